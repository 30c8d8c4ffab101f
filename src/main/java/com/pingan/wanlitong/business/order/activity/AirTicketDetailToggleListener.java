/*
 * Toggles the air-ticket order detail on each click. It rotates the fold icon with the fold or
 * unfold animation, calls the matching show or hide of the cash-sum detail, and flips the
 * activity's expanded flag, which picks the branch on the next click.
 */
package com.pingan.wanlitong.business.order.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pingan.wanlitong.R;

class AirTicketDetailToggleListener implements View.OnClickListener {

	final AirTicketOrderDetailActivity activity;

	public AirTicketDetailToggleListener(AirTicketOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// When expanded is true the cash detail is shown and the flag is set false; the else
		// branch does the opposite.
		if (activity.expanded) {
			// The fold area is disabled before each animation starts, and the new animation
			// listener is given this object.
			activity.foldLayout.setEnabled(false);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fold_rotate);
			animation.setAnimationListener(new FoldAnimationListener(this));
			activity.foldIcon.startAnimation(animation);
			activity.showSumCashDetail();
			activity.expanded = false;
		} else {
			activity.foldLayout.setEnabled(false);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.unfold_rotate);
			animation.setAnimationListener(new UnfoldAnimationListener(this));
			activity.foldIcon.startAnimation(animation);
			activity.hideSumCashDetail();
			activity.expanded = true;
		}
	}

}
