/*
 * Invitation-code entry screen. initComp looks up the code field and submit button, bindListeners
 * attaches InvitationSubmitListener to that button, and onCreate gives the navigation bar's back
 * button an InvitationExitClickListener. A static getter exposes the code field to outside code.
 */
package com.pingan.pinganwifi.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.InvitationExitClickListener;
import com.pingan.wifi.InvitationSubmitListener;

public class InvitationActivity extends PAActivity {

	private Button invitationButton;
	private EditText invitationEditText;
	
	/**
	 * 获得邀请码输入框
	 * @param activity InvitationActivity
	 * @return 邀请码输入框
	 */
	public static EditText getInvitationEditText(InvitationActivity activity) {
		return activity.invitationEditText;
	}

	public InvitationActivity() {
		
	}
	
	@Override
	protected final void bindListeners() {
		///为邀请码提交按钮添加监听器
		invitationButton.setOnClickListener(new InvitationSubmitListener(InvitationActivity.this));
	}
	
	@Override
	protected final void initComp() {
		invitationEditText = (EditText) findViewById(R.id.invitation_editText1);
		invitationButton = (Button) findViewById(R.id.invitation_button1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);

		//为邀请码界面的返回按钮添加监听器
		navigationBar.backButton.setOnClickListener(new InvitationExitClickListener(InvitationActivity.this));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key calls exitAppWithToast and is still passed on to the default
		// handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitAppWithToast();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
