/*
 * Shows the outcome of a comment submission when message 0 arrives, unless the activity has
 * exited.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NewCommentHandler extends Handler{
	
	final NewCommentActivity activity;
	
	NewCommentHandler(NewCommentActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(!activity.mIsExit){
			if(msg.what==0){
				if(activity.response != null ){
					 // Status "0000" counts as success, and its dialog carries an intent to
					 // CommentListActivity. Any other status shows the server's message.
					 if("0000".equals(activity.response.optString("statusCode"))){
							Intent intent = new Intent(activity,CommentListActivity.class);
							activity.dialogTools.showMessageDialogWithIntent(activity.response.optString("message"), activity, "确认",intent);
					 }else{
						 activity.dialogTools.showMessageDialog(activity.response.optString("message"), activity, false);
					 }
					 
				}else
				{
				  // A null response gets a fixed failure message; message codes other than 0 are
				  // ignored.
				  activity.dialogTools.showMessageDialog("提交失败！", activity, false);	
				}
		   }
		}
	}

}
