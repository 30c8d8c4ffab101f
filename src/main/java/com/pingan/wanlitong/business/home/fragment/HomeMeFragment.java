package com.pingan.wanlitong.business.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse.ExWalletPointsBean;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse.ExWalletPointsResult;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.event.HomeAccountInfoChangedEvent;
import com.pingan.wanlitong.business.home.event.HomeRedPointEvent;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class HomeMeFragment extends Fragment {
	private LinearLayout loginLayout;
	private LinearLayout assetsLayout;
	
	private TextView allAmountText;
	private TextView walletScoreText;
	private TextView scoreAccountText;
	private TextView redPointText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without a parent, so the root's own layout params are not applied. The red
		// point view is looked up first because refreshRedPoint below needs it.
		View view = inflater.inflate(R.layout.home_fragment_me, null);
		redPointText = (TextView) view.findViewById(R.id.tv_red_point);
		initViews(view);
		initServiceViews(view);
		// Fills the header once at creation. onResume and the account-changed event repeat the
		// same refresh later.
		refreshLoginState();
		refreshRedPoint();
		return view;
	}
	
	private void initViews(View view) {
		loginLayout = (LinearLayout) view.findViewById(R.id.llyt_login);
		loginLayout.setOnClickListener(new HomeMeLoginClickListener(this));
		
		HomeMePointsWalletClickListener assetsClickListener = new HomeMePointsWalletClickListener(this);
		assetsLayout = (LinearLayout) view.findViewById(R.id.llyt_assets);
		assetsLayout.setOnClickListener(assetsClickListener);
		((RelativeLayout) view.findViewById(R.id.rlyt_score_account_num)).setOnClickListener(assetsClickListener);
		((RelativeLayout) view.findViewById(R.id.rlyt_wlt_score)).setOnClickListener(new HomeMeWltPointsClickListener(this));

		allAmountText = (TextView) view.findViewById(R.id.tv_all_amt);
		walletScoreText = (TextView) view.findViewById(R.id.tv_wlt_score);
		scoreAccountText = (TextView) view.findViewById(R.id.tv_score_account_num);
	}
	
	private void initServiceViews(View view) {
		view.findViewById(R.id.llyt_service).setOnClickListener(new HomeMeMessageClickListener(this));
		view.findViewById(R.id.llyt_bill).setOnClickListener(new HomeMeOrderCenterClickListener(this));
		view.findViewById(R.id.llyt_coupon).setOnClickListener(new HomeMeCouponClickListener(this));
		view.findViewById(R.id.llyt_points_card).setOnClickListener(new HomeMePointsCardClickListener(this));
		view.findViewById(R.id.llyt_draw_record).setOnClickListener(new RaffleRecordClickListener(this));
		view.findViewById(R.id.llyt_task).setOnClickListener(new TaskClickListener(this));
		view.findViewById(R.id.llyt_shake).setOnClickListener(new HomeMeShakeClickListener(this));
		view.findViewById(R.id.llyt_scan).setOnClickListener(new HomeMeScanClickListener(this));
		view.findViewById(R.id.llyt_setting).setOnClickListener(new HomeMeSettingClickListener(this));
	}
	
	/**
	 * Opens the page behind a key known to RequestParamsBuilder. When it yields no intent for the
	 * key, the tap does nothing.
	 */
	void openPage(String key) {
		Intent intent = RequestParamsBuilder.buildKeywordIntent(getActivity(), key);
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshLoginState();
		refreshRedPoint();
	}
	
	/**
	 * Null, as for a logged-out user, shows "---" in all three fields. Otherwise the account count
	 * is the wallet entries plus the bound entries, leaving out partner "7_0".
	 */
	private void updatePointsInfo(ExWalletPointsResult exWalletPointsResult) {
		if (exWalletPointsResult != null) {
			ArrayList<ExWalletPointsBean> exPointsList = exWalletPointsResult.exPointsList;
			String walletPoints = "";
			String allAmount = exWalletPointsResult.allAmt;
			int scoreAccountNum = 0;
			for (ExWalletPointsBean exPoint : exPointsList) {
				if (Boolean.TRUE.equals(exPoint.isWltPoints)) {
					scoreAccountNum ++;
					// If several wallet entries exist, the last one's points are shown.
					walletPoints = exPoint.points;
				} else if (exPoint.isBinding()) {
					if (!"7_0".equals(exPoint.getPartnerNo())) {
						scoreAccountNum ++;
					}
				}
			}
			// Renders two decimals, e.g. "12.5" becomes "12.50".
			allAmountText.setText(String.format("%.2f", new Double(allAmount)));
			String tongBi = TongBiManager.INSTANCE.formatWrappedTongBi(walletPoints);
			// The TongBi figure goes on a second line only when the formatter returns text.
			if (TextUtils.isEmpty(tongBi)) {
				walletScoreText.setText(walletPoints);
			} else {
				walletScoreText.setText(walletPoints + "\n" + tongBi);
			}
			scoreAccountText.setText(String.valueOf(scoreAccountNum));
		} else {
			allAmountText.setText("---");
			walletScoreText.setText("---");
			scoreAccountText.setText("---");
		}
	}
	
	private void refreshLoginState() {
		if (UserInfoCommon.getInstance().isLogined()) {
			loginLayout.setVisibility(View.GONE);
			assetsLayout.setVisibility(View.VISIBLE);
			updatePointsInfo(HomePrefs.getInstance().getExWalletPointsResult());
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			assetsLayout.setVisibility(View.GONE);
			updatePointsInfo(null);
		}
	}
	
	private void refreshRedPoint() {
		// The view can be missing, because events may arrive from onAttach on, before onCreateView
		// has run.
		if (redPointText != null) {
			if (UserInfoCommon.getInstance().isLogined()) {
				long unreadCount = MessageManager.countUnread();
				if (unreadCount > 0) {
					redPointText.setVisibility(View.VISIBLE);
					redPointText.setText(String.valueOf(unreadCount));
				} else {
					redPointText.setVisibility(View.GONE);
				}
			} else {
				redPointText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * EventBus calls this on the main thread, so views can be touched directly.
	 */
	public void onEventMainThread(HomeAccountInfoChangedEvent event) {
		refreshLoginState();
	}
	
	public void onEventMainThread(HomeRedPointEvent event) {
		refreshRedPoint();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration lasts from attach to detach, so events reach this fragment even while it is
		// not resumed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}
}
