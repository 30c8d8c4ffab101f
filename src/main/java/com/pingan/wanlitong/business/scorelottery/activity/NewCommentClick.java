/*
 * Opens the new-comment screen for the activity's product when the user is logged in. Otherwise it
 * sets pendingLogin on the activity and opens the login screen.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

class NewCommentClick implements View.OnClickListener{
	
	final CommentListActivity activity;
	
	NewCommentClick(CommentListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(UserInfoCommon.getInstance().isLogined()){
		Intent intent = new Intent(activity,NewCommentActivity.class);
		intent.putExtra("productId", activity.productId);
		activity.startActivity(intent);
		}else{
			// Marks on the activity that the login screen was opened from this button.
			activity.pendingLogin = true;
			Intent intent = new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
		}
	}

}
