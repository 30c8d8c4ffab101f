/*
 * Runs once when the page is set up and shows no lasting screen of its own. It records an
 * analytics event and hands the score-wall SDK one joined string that identifies the current user.
 * It then either shows a one-time notice dialog or opens the score wall at once, and it finishes
 * itself on both paths. A boolean under "YJF_DIALOG" in this activity's own preferences decides
 * which path is taken.
 */
package com.pingan.wanlitong.business.yijifen.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.pingan.common.tools.AESTools;
import com.pingan.common.view.CustomDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.manager.SecurityManager;
import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.adver.score.scorewall.ScoreWallSDK;
import org.adver.score.sdk.YjfSDK;

public class YJFActivity extends BaseTitleBarActivity {
	/**
	 * Preference key for the notice flag. It is set to true only by the dialog's left button, and
	 * a missing key reads as false, so the notice shows on the first visit.
	 */
	final String KEY = "YJF_DIALOG";
	SharedPreferences yjfPreferences;

	@Override
	protected void initPageView() {
		// getPreferences returns a file private to this activity class, so no other screen shares
		// the flag.
		yjfPreferences = getPreferences(Activity.MODE_PRIVATE);

		TCAgent.onEvent(this, "娱乐频道_积分墙访问量", "积分墙首页");

		try {
			// The joined string is device id, then app id, then the member id AES-encrypted and
			// URL-encoded as UTF-8, then "_" and the login id. If encoding throws, setCoopInfo is
			// skipped and the page still goes on to the dialog or wall.
			YjfSDK.getInstance(YJFActivity.this, null).setCoopInfo(SecurityManager.getYJFDevId() + SecurityManager.getYJFAppId()
					+ URLEncoder.encode(AESTools.encryptWithUTF8(userBean.getMemberId(),
							SecurityManager.getYJFAesKey()), "UTF-8".toString()) + "_" + userBean.getLoginId());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (!yjfPreferences.getBoolean(KEY, false)) {
			final CustomDialog simpleDialog = new CustomDialog(YJFActivity.this, R.layout.layout_configure_height,
					R.style.dialog, true);
			simpleDialog.setLeftButtonText("不再显示");
			simpleDialog.setRightButtonText("关闭");
			simpleDialog.setMessage(getString(R.string.yjf_dialog_msg));
			simpleDialog.setLeftButtonListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The flag is written with commit before dismissing, so the next visit skips
					// the dialog.
					yjfPreferences.edit().putBoolean(KEY, true).commit();
					simpleDialog.dismiss();
				}
			});
			simpleDialog.setRightButtonListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					simpleDialog.dismiss();
				}
			});
			// Both buttons end in dismiss, so whichever the user picks, the score wall opens here
			// and the activity finishes.
			simpleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					ScoreWallSDK.getInstance(YJFActivity.this).showScoreWall();
					finish();
				}
			});
			simpleDialog.show();
		} else {
			// Same end as the dialog's dismiss path, for users who turned the notice off.
			ScoreWallSDK.getInstance(YJFActivity.this).showScoreWall();
			finish();
		}
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_yjf;
	}

}
