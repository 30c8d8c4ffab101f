/*
 * Fullscreen dialog that shows a points total. When its button is pressed, it passes that total to
 * an OnRewardClickListener through RewardClickListener and then closes.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.d.FullscreenDialog;

public class RewardDialog extends FullscreenDialog<String>{

    /**
     * Package-visible and read at click time, so setListener can be called before or after
     * showReward.
     */
    OnRewardClickListener listener;

	public RewardDialog(Context context, int layoutId) {
		super(context, layoutId);
	}
	
	public void setListener(OnRewardClickListener listener) {
		this.listener = listener;
	}

	public void showReward(String totalPoints) {
        View view = getContentView();
        TextView rewardText = (TextView) view.findViewById(R.id.reward_num);
		Button getRewardBtn = (Button) view.findViewById(R.id.get_reward_btn);
		// Binding the handler again on every call makes the button report the total shown last,
		// not an earlier one.
		getRewardBtn.setOnClickListener(new RewardClickListener(this, totalPoints));
		rewardText.setText(totalPoints);
		show();
	}

	public interface OnRewardClickListener {
		void onRewardClaimed(String totalPoints);
	}
}
