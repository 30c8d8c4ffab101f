/*
 * Shows one points account passed in the launch intent: its amount and points value, plus either
 * the own-points look with a recharge action or a partner logo, rate and recent-activity action.
 * start packs the bean under "accountBean", and process reads it back into the views that
 * initPageView located, so initPageView must run first. The content button branches on the same
 * isWltPoints flag to open the recharge screen or a web view with the decoded brand activity URL.
 */
package com.pingan.wanlitong.business.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse.ExWalletPointsBean;
import com.pingan.wanlitong.business.ticketrecharge.activity.PointsCouponsRechargeActivity;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.view.RemoteImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 积分账户中心
 */
public class AccountCenterActivity extends BaseActivity implements
		View.OnClickListener {
	private RemoteImageView iconView;
	private TextView amountView;
	private TextView ratioView;
	private TextView pointsValueView;
	// action
	private TextView contentView;
	/**
	 * Set in process and read again in onClick to choose the content action.
	 */
	private ExWalletPointsBean bean;

	public static final void start(Activity activity,
			ExWalletPointsBean accountBean) {
		Intent intent = new Intent(activity, AccountCenterActivity.class);
		// This key must match the one process reads.
		intent.putExtra("accountBean", accountBean);
		activity.startActivity(intent);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			bean = (ExWalletPointsBean) getIntent().getExtras().get(
					"accountBean");
			if (bean != null) {
				amountView.setText(bean.getAmt());
				pointsValueView.setText(bean.getPoints());
				// Boolean.TRUE.equals treats a null flag as false, so an account without the flag
				// gets the partner layout.
				if (Boolean.TRUE.equals(bean.isWltPoints)) {
					iconView.setImageResource(R.drawable.wlt_avantar);
					contentView.setText("充值");
				} else {
					ratioView.setText(bean.getPointsRate());
					iconView.setImageType(AbsRemoteImageView.ImageType.ROUND);
					// The logo address joins host, imagePath and logoUrl directly, with no
					// separators added.
					iconView.loadImage(ServerUrl.getHost() + bean.imagePath
							+ bean.logoUrl,
							R.drawable.default_image_wlt_circle);
					contentView.setText("近期活动");
				}
			}
		}
	}

	@Override
	protected void initPageView() {
		iconView = (RemoteImageView) findViewById(R.id.riv_icon);
		amountView = (TextView) findViewById(R.id.tv_amt);
		ratioView = (TextView) findViewById(R.id.tv_ratio);
		pointsValueView = (TextView) findViewById(R.id.tv_amt_points_value);
		contentView = (TextView) findViewById(R.id.tv_content);

	}

	@Override
	protected void initPageViewListener() {
		contentView.setOnClickListener(this);
		findViewById(R.id.fl_back).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.account_activity_account_center;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_content:
			if (Boolean.TRUE.equals(bean.isWltPoints)) {
				Intent intent = new Intent();
				intent.setClass(this, PointsCouponsRechargeActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				String url = bean.getBrandActivityUrl();
				// url keeps the raw value first, so a decoding failure still sends the undecoded
				// address; for example, "a%2Fb" decodes to "a/b".
				try {
					url = URLDecoder.decode(bean.getBrandActivityUrl(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				intent.putExtra("url", url);
				intent.setClass(this, WebViewActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.fl_back:
			finish();
			break;
		default:
			break;
		}
	}
}
