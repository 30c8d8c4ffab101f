/*
 * Holds the ranking dialog for LoadMoreFooter load-more callbacks and adds no behaviour of its
 * own.
 */
package com.pingan.wanlitong.business.shake.activity;

import com.pingan.wanlitong.helper.LoadMoreFooter;

class PopupCallback implements LoadMoreFooter.LoadMoreListener {
    final ShakeNewActivity.RankingDialog popup;

    PopupCallback(ShakeNewActivity.RankingDialog popup) {
        this.popup = popup;
    }
}
