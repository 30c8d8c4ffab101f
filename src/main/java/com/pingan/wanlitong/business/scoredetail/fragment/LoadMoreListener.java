/*
 * Keeps the fragment it serves; ScoreDetailFragment installs it as its load-more footer's
 * listener.
 */
package com.pingan.wanlitong.business.scoredetail.fragment;

import com.pingan.wanlitong.helper.LoadMoreFooter;

class LoadMoreListener implements LoadMoreFooter.LoadMoreListener {

    private final ScoreDetailFragment fragment;

    LoadMoreListener(ScoreDetailFragment fragment) {
        this.fragment = fragment;
    }

}
