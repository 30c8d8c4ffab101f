/*
 * Handles taps on rows of AddPointAccountActivity's point-account list by reading the tapped bean
 * from the activity's adapter. If BindScoreFiles reports that bean's partner number as downloaded,
 * BindScoreActivity is started for that partner; otherwise a ScoreBindPopup is shown, attached to
 * the account list view.
 */
package com.pingan.wanlitong.business.account.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.bindscore.activity.BindScoreActivity;
import com.pingan.wanlitong.business.bindscore.check.BindScoreFiles;
import com.pingan.wanlitong.business.home.view.ScoreBindPopup;

/**
 * 积分账户列表项单击
 */
class AddPointAccountItemClickListener implements AdapterView.OnItemClickListener {
    final AddPointAccountActivity activity;

    AddPointAccountItemClickListener(AddPointAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExWalletPointsResponse.ExWalletPointsBean accountBean =
                activity.adapter.getItem(position);
        // A null item from the adapter makes the tap do nothing.
        if (accountBean != null) {
            if (BindScoreFiles.isDownloaded(accountBean.partnerNo)) {
                BindScoreActivity.start(activity, accountBean.partnerNo);
            } else {
                ScoreBindPopup popup = new ScoreBindPopup(activity);
                popup.showAtLocation((View) activity.findViewById(R.id.lv_account_list),
                        Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }
}
