/*
 * Handles a list item's detail button by passing that message's link to
 * RequestParamsBuilder.openKeyword with the adapter's context. One instance is created per bound
 * row and holds the message bound to it.
 */
package com.pingan.wanlitong.business.message.adapter;

import android.view.View;

import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class DetailClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;

    final MessageBean message;

    DetailClickListener(MessageListAdapter adapter, MessageBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        RequestParamsBuilder.openKeyword(adapter.context, message.getLink());
    }

}
