/*
 * Screen asking the user to complete their profile. One button hands off to RegisterClickListener
 * and the other to ExitClickListener, and the result for request code 100 decides whether to go on
 * to the main Wi-Fi screen or close this one.
 */
package com.pingan.pinganwifi.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.RegisterClickListener;
import com.pingan.wifi.ExitClickListener;

public class CompletInfo extends PAActivity {

	public CompletInfo() {
		
	}

	ImageButton finishButton;
	Button immediateCompleteButton;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					// If the IS_REGISTER_KEY extra is missing it defaults to true, so the user
					// moves on to PingAnWifiActivity; only an explicit false closes this screen.
					boolean isRegister = data.getBooleanExtra("IS_REGISTER_KEY", true);
					if (isRegister) {
						pushActivity(PingAnWifiActivity.class, true);
					} else {
						finish();
					}
					break;
			}
		} else {
			// Any result other than RESULT_OK for request 100, such as the user backing out, just
			// finishes this screen.
			switch (requestCode) {
				case 100:
					finish();
					break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complet_info);
		finishButton = (ImageButton) findViewById(R.id.ib_finish);
		immediateCompleteButton = (Button) findViewById(R.id.bt_Immediat_complet);
		//立即完善按钮单击事件
		immediateCompleteButton.setOnClickListener(new RegisterClickListener(CompletInfo.this));
		//退出app按钮单击事件
		finishButton.setOnClickListener(new ExitClickListener(CompletInfo.this));
		navigationBar.hideBackButton();
	}
	
}
