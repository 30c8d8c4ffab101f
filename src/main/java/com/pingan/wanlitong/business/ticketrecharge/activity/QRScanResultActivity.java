package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.ticketrecharge.view.LinkEnabledTextView;

/**
 * Shows raw scan text with clickable links. Links outside the app's own domain need
 * confirmation before opening.
 */
public class QRScanResultActivity extends BaseNavigateActivity implements LinkEnabledTextView.OnTextLinkClickListenerV2 {
	private LinkEnabledTextView resultView;
	String resultText;

	public static void start(Activity activity, String result) {
		Intent intent = new Intent();
		intent.setClass(activity, QRScanResultActivity.class);
		intent.putExtra("STR_QR_SCAN_RESULT", result);
		activity.startActivity(intent);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		resultView =(LinkEnabledTextView)findViewById(R.id.result_tv);
		resultView.setOnTextLinkClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			resultText = bundle.getString("STR_QR_SCAN_RESULT");
			resultView.setTextWithLinks(resultText);
		}
		resultView.setLinkTextColor(getResources().getColor(R.color.qr_scan_result_hyperlink_color));
		resultView.setTextColor(getResources().getColor(R.color.qr_scan_result_text_color));
		MovementMethod m = resultView.getMovementMethod();
		// Link spans only receive taps under LinkMovementMethod. It is installed only if it is
		// missing and links are clickable.
		if ((m == null || !(m instanceof LinkMovementMethod)) && resultView.getLinksClickable()) {
			resultView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// This keeps taps on plain text from acting as a click on the whole view, so only links
		// react.
		resultView.setClickable(false);//禁用整块文字点击
		getSupportActionBar().setTitle(getString(R.string.qr_scan_result));
		getSupportActionBar().addImageButton(R.drawable.scan_copy).setOnClickListener(new CopyToClipboardListener(this));
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.qr_scan_result_activity;
	}

	@Override
	public void onTextLinkClick(View clickedView, final String linkData) {
		// Only a link whose host is wanlitong.com or one of its subdomains opens at once; any
		// other link, one without a host included, goes through a confirm dialog first.
		String host = Uri.parse(linkData).getHost();
		if(host == null || !(host.equals("wanlitong.com") || host.endsWith(".wanlitong.com"))){
			confirmOpen(getResources().getString(R.string.qr_dialog_message),linkData);
		}else{
			openLink(linkData);
		}
		

	}
	private void confirmOpen(String content,final String linkData) {
		dialogTools.showTwoButtonDialog(content,this, "取消", "确定", new NoOpClickListener(this),
				new ResultLinkClickListener(this,linkData));
	}
	void openLink(String linkData){
		Intent it = new Intent(Intent.ACTION_VIEW);
		// startActivity throws ActivityNotFoundException when no app can handle the URI; such taps are ignored.
		it.setData(Uri.parse(linkData));
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			// No app can open this link.
		}
	}

	/*
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back finishes this page and starts the scanner again.
		super.onBackPressed();
		QRScanActivity.start(this);
	}

}
