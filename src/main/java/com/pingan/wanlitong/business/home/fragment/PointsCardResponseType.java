/*
 * Captures the full generic type WltServerRsp<GetPointsCard> as a Gson TypeToken subclass so the
 * request can parse the points-card reply despite erasure; it also keeps the listener that created
 * it.
 */
package com.pingan.wanlitong.business.home.fragment;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.bean.WltServerRsp;
import com.pingan.wanlitong.business.home.bean.GetPointsCard;

class PointsCardResponseType extends TypeToken<WltServerRsp<GetPointsCard>> {
  final HomeMePointsCardClickListener owner;

  PointsCardResponseType(HomeMePointsCardClickListener owner) {
    this.owner = owner;
  }
}
