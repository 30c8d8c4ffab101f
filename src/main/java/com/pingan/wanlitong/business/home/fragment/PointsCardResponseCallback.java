/*
 * Acts on the points-card reply for HomeMePointsCardClickListener, reaching the fragment through
 * that listener. Only a reply whose success flag and result flag both hold and whose result is
 * non-null is used: an empty cartNumbers list shows a short toast, otherwise the fragment opens
 * the points-card page from CommonUrl. Any other reply is dropped without feedback.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.widget.Toast;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.bean.WltServerRsp;
import com.pingan.wanlitong.business.home.bean.GetPointsCard;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.util.ListUtils;

class PointsCardResponseCallback extends RequestCallback<WltServerRsp<GetPointsCard>>{
  final HomeMePointsCardClickListener owner;

  PointsCardResponseCallback(HomeMePointsCardClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(WltServerRsp<GetPointsCard> rsp) {
    if(rsp.isSuccess() && rsp.isResultSuccess() && rsp.getResult() != null) {
      if(ListUtils.isEmpty(rsp.getResult().cartNumbers)) {
        Toast.makeText(owner.fragment.getActivity(),"您还没绑定任何积分卡，详情请咨询示例商城客服",Toast.LENGTH_SHORT).show();
      } else {
        owner.fragment.openPage(CommonUrl.POINTS_CARD.getUrl());
      }
    }
  }
}
