/*
 * Shows the user agreement as a local HTML file from the app's private files directory in a
 * WebView, with JavaScript on and file URLs barred from reaching other files or origins.
 * Back-button handling goes to AgreementClickListener, which receives this activity.
 */
package com.pingan.pinganwifi.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.wifi.AgreementClickListener;

/**
 * 用户协议
 *
 */
public class UserProtocol extends PAActivity {
	private ImageButton    backButton;
	private WebView        webView;
	private TextView 	   loadingErrorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = JarUtils.inflate(this, R.layout.activity_protocol2, null);
		setContentView(contentView);

		backButton = (ImageButton) findViewById(R.id.protocol2_button);
		loadingErrorView = (TextView) findViewById(R.id.loading_error);
		webView    = (WebView) findViewById(R.id.protocol2_webView);
		navigationBar.init();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

		// 从应用私有目录读取
		final String dirRoot = getFilesDir() + "/pawifi/";
		// The path is the files directory plus pawifi/agreement_android.html, so the page has to
		// be placed there before this screen opens or nothing is loaded.
		String url = "file:///" + dirRoot + "agreement_android.html";
		webView.loadUrl(url);

		backButton.setOnClickListener(new AgreementClickListener(this));
	}
}
