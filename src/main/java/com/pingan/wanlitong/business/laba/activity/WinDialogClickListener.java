/*
 * Click handler for the win dialog's buttons, dispatching on view id; any other id does nothing.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.tendcloud.tenddata.TCAgent;

class WinDialogClickListener implements View.OnClickListener {
    final LabaNewWinActivity activity;

    WinDialogClickListener(LabaNewWinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close starts the fly-away, and a DelayedRefreshTask built from this listener runs
            // 600 ms later, giving the animation time to play.
            case R.id.iv_cancel:
                this.activity.winView.setFlyAway(true);
                this.activity.winView.postDelayed(new DelayedRefreshTask(this), 600);
                return;
            case R.id.btn_share:
                // Share records a TCAgent event and then opens the share dialog.
                TCAgent.onEvent(this.activity, "\u62fc\u4eba\u54c12.0\u7248\u4e2d\u5956\u5f39\u6846\u7684\u5206\u4eab\u6309\u94ae_\u70b9\u51fb", "\u62fc\u4eba\u54c12.0\u7248\u4e2d\u5956\u5f39\u6846\u7684\u5206\u4eab\u6309\u94ae_\u70b9\u51fb");
                this.activity.showShareDialog();
                return;
            case R.id.btn_look:
            // Look and use share one path: the same TCAgent event, then the intent built from
            // activity.link. When buildKeywordIntent returns null, nothing is started.
            case R.id.btn_use:
                TCAgent.onEvent(this.activity, "\u62fc\u4eba\u54c12.0\u7248\u4e2d\u5956\u5f39\u6846\u7684\u53bb\u4f7f\u7528\u6309\u94ae_\u70b9\u51fb", "\u62fc\u4eba\u54c12.0\u7248\u4e2d\u5956\u5f39\u6846\u7684\u53bb\u4f7f\u7528\u6309\u94ae_\u70b9\u51fb");
                Intent intent = RequestParamsBuilder.buildKeywordIntent(this.activity, this.activity.link);
                if (intent != null) {
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
