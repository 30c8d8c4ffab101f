/*
 * Shows the game hall page in a full-screen GameWebView and hands the view to the base class so
 * its listener and callbacks work. It brackets the screen's lifetime with matching analytics page
 * start and end events under the same label.
 */
package com.pingan.gamecenter.activty;

import android.os.Bundle;

import com.pingan.gamecenter.view.GameWebView;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.tendcloud.tenddata.TCAgent;

/**
 * 游戏大厅
 */
public class GameHallActivity extends BaseWebActivity {
    private GameWebView gameWebView;

    @Override
    protected void onDestroy() {
        TCAgent.onPageEnd(this, "星辰游戏大厅");
        super.onDestroy();
    }

    @Override
    protected void onInit(Bundle bundle) {
        TCAgent.onPageStart(this, "星辰游戏大厅");
        gameWebView = new GameWebView(this);
        setContentView(gameWebView);
        setGameWebView(gameWebView);

        getSupportActionBar().setTitle("游戏大厅");
        gameWebView.loadUrl(CommonUrl.GET_GAMEHALL_URL.getUrl());
    }

}
