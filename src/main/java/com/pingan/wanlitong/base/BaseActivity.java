/*
 * Base for the app's screens. In onCreate it takes the current user, copies the launching intent's
 * extras into protected fields, and picks an analytics page id from the exact runtime class.
 * onResume and onPause start and end page tracking for that id. For the gesture lock, onStop
 * stores a timestamp in the shared gesture cache when the whole app leaves the foreground, and
 * onResume compares it with ten minutes to decide whether to open gesture-password entry; the
 * stamp is then cleared. The network callbacks show a reused toast or a confirm dialog, and the
 * re-login path logs out before prompting.
 */
package com.pingan.wanlitong.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.about.activity.AboutActivity;
import com.pingan.wanlitong.business.account.activity.PointsWalletActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhSearchActivity;
import com.pingan.wanlitong.business.buyah.activity.PersonInfoActivity;
import com.pingan.wanlitong.business.buyah.activity.RegistrationFormActivity;
import com.pingan.wanlitong.business.buyah.activity.UGCRecruitNewActivity;
import com.pingan.wanlitong.business.chailv.activity.AirTicketSearchActivity;
import com.pingan.wanlitong.business.common.address.activity.AddressListNewActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.CustomersMerchantDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingHomeActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingSearchActivity;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.feedback.activity.FrequentQsActivity;
import com.pingan.wanlitong.business.feedback.activity.FrequentQsCatActivity;
import com.pingan.wanlitong.business.fillcalls.activity.ConfirmFillingCallInfoActivity;
import com.pingan.wanlitong.business.gesture.password.activity.InputGesturePwdForToForeground;
import com.pingan.wanlitong.business.gesture.password.activity.SetGesturePwdForGuideActivity;
import com.pingan.wanlitong.business.gesture.password.activity.SetGesturePwdForSecurityCenterActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;
import com.pingan.wanlitong.business.laba.activity.LabaRankingsActivity;
import com.pingan.wanlitong.business.login.findname.FindNameHomeActivity;
import com.pingan.wanlitong.business.login.findpwd.FindPwdActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.business.login.yzt.YZTLoginActivity;
import com.pingan.wanlitong.business.lottery.activity.LotteryActivity;
import com.pingan.wanlitong.business.oilcard.activity.OilFilledActivity;
import com.pingan.wanlitong.business.oilcard.activity.OilFilledSwitchMallActivity;
import com.pingan.wanlitong.business.oilcard.activity.OilStatementActivity;
import com.pingan.wanlitong.business.order.activity.AirTicketOrderDetailActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.order.activity.TaobaoOrderDetailActivity;
import com.pingan.wanlitong.business.rafflerecords.activity.RaffleRecordsActivity;
import com.pingan.wanlitong.business.rafflerecords.activity.RaffleRecordsDetailActivity;
import com.pingan.wanlitong.business.scorelottery.activity.ScoreLotteryActivity;
import com.pingan.wanlitong.business.securitycenter.activity.PayLimitActivity;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivity;
import com.pingan.wanlitong.business.setting.activity.SettingActivity;
import com.pingan.wanlitong.business.shake.activity.ShakeNewActivity;
import com.pingan.wanlitong.business.storefront.activity.OtherStoreActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontConsumeActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontDetailActivity;
import com.pingan.wanlitong.business.taobao.activity.TaoBaoNewActivity;
import com.pingan.wanlitong.business.ticket.activity.TicketDetailActivity;
import com.pingan.wanlitong.business.ticketrecharge.activity.PointsCouponsRechargeActivity;
import com.pingan.wanlitong.business.ticketrecharge.activity.QRScanActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

public abstract class BaseActivity extends AbsBaseActivity {

	/**
	 * Shared singleton holding the gesture password and the background timestamp. It is assigned
	 * at the end of onCreate, so onResume, onStop and onPause rely on onCreate having run first.
	 */
	private GesturePwdCache gesturePreference;

	/**
	 * Stays null for any class not matched in initPageName, and a null value turns off page
	 * tracking in onResume and onPause.
	 */
	protected PageId talkingPage;

	/**
	 * This field and the next two stay null when the launching intent carries no extras or lacks
	 * the key.
	 */
	protected Class<Activity> sourceActivity;

	protected String fromActivity;

	protected Intent targetIntent;

	/**
	 * Created lazily on the first failure or timeout, then reused, so later messages replace the
	 * text on one toast instead of stacking new ones.
	 */
	private Toast networkToast;
	
	/**
	 * Snapshot of the user info taken once in onCreate; it is not refreshed on later login or
	 * logout.
	 */
	public UserBean userBean;
	
	protected String pageName = "";
	
	protected String pageId = "";
	
	/**
	 * Both flags default to false when the intent has no extras.
	 */
	protected boolean removeTemporary;
	
	/**
	 * 页面跳转标志
	 */
	protected boolean jump;
	/**
	 * Milliseconds: 10 * 60 * 1000 = 600000. This is the background interval at or above which
	 * onResume asks for the gesture password.
	 */
	public static final long TEN_MINUTES = 10 * 60 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the field is already set while the superclass onCreate
		// runs.
		userBean = UserInfoCommon.getInstance().getUserInfo();
		super.onCreate(savedInstanceState);
		
		// Depends only on the runtime class, so it can run before the extras are read.
		initPageName();

		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// A missing key gives null. The cast is unchecked, so a value of another
				// serializable type would only fail when it is later used as a class.
				sourceActivity = (Class<Activity>) bundle.getSerializable("sourceActivity");
				fromActivity = bundle.getString("fromActivity");
				targetIntent = bundle.getParcelable("targetIntent");
				removeTemporary = bundle.getBoolean("removeTemporary", false);
				jump = bundle.getBoolean("jump", false);
				Logger2.errorWithTag(TAG,"url = " + bundle.getString("url") + ", channelId = " + bundle.getString("channelId"));
			}
			Logger2.errorWithTag(TAG, "savedInstanceState = " + savedInstanceState + " : bundle = " + bundle);
		}
		gesturePreference = GesturePwdCache.getInstance();
	}
	
	/**
	 * Compares getClass() with ==, so a subclass of a listed activity does not match and gets no
	 * page id. The first matching branch wins, and unlisted classes leave talkingPage null. Some
	 * ids are shared: for example, OilFilledActivity and OilFilledSwitchMallActivity both map to
	 * FILL_OIL_CARD.
	 */
	private void initPageName() {
		if (getClass() == ScoreLotteryActivity.class)
			talkingPage = PageId.SCORE_LOTTERY_DRAW;
		else if (getClass() == OilFilledActivity.class)
			talkingPage = PageId.FILL_OIL_CARD;
		else if (getClass() == OilFilledSwitchMallActivity.class)
			talkingPage = PageId.FILL_OIL_CARD;
		else if (getClass() == OilStatementActivity.class)
			talkingPage = PageId.FILL_OIL_CARD_RULES;
		else if (getClass() == LotteryActivity.class)
			talkingPage = PageId.SCORE_BUY_CAIPIAO;
		else if (getClass() == PointsCouponsRechargeActivity.class)
			talkingPage = PageId.SCORE_TICKET_HOME;
		else if (getClass() == AddressListNewActivity.class)
			talkingPage = PageId.DELIVERY_ADDRESS;
		else if (getClass() == FeedBackAndHelpActivity.class)
			talkingPage = PageId.FEEDBACK_AND_HELP;
		else if (getClass() == SettingActivity.class)
			talkingPage = PageId.SETTING;
		else if (getClass() == StoreFrontDetailActivity.class)
			talkingPage = PageId.SCORE_SHOP_CONSUME_SHOP_INFO;
		else if (getClass() == OtherStoreActivity.class)
			talkingPage = PageId.SCORE_SHOP_CONSUME_OTHER_SHOP;
		else if (getClass() == ConfirmFillingCallInfoActivity.class)
			talkingPage = PageId.FILL_CALLS_CONFIRM;
		else if (getClass() == ShakeNewActivity.class)
			talkingPage = PageId.SHAKE;
		else if (getClass() == RaffleRecordsActivity.class)
			talkingPage = PageId.LOTTERY_DRAW_HOME;
		else if (getClass() == GewaraWebViewActivity.class)
			talkingPage = PageId.SCORE_BUY_MOVIE_TICKET;
		else if (getClass() == OrderCenterHomeActivity.class) 
			talkingPage = PageId.ORDER_CENTER_HOME;
		else if (getClass() == AirTicketSearchActivity.class) 
			talkingPage = PageId.AIR_TICKET_ORDER_ICON;
		else if (getClass() == TaobaoOrderDetailActivity.class)
			talkingPage = PageId.ORDER_CENTER_TAOBAO_DETAIL;
		else if (getClass() == AirTicketOrderDetailActivity.class)
			talkingPage = PageId.ORDER_CENTER_AIR_TICKET_DETAIL;
		else if (getClass() == TicketDetailActivity.class)
			talkingPage = PageId.ELETRONIC_TICKET_DETAIL;
		else if (getClass() == RaffleRecordsDetailActivity.class)
			talkingPage = PageId.LOTTERY_DRAW_DETAIL_HOME;
		else if (getClass() == AddressListNewActivity.class)
			talkingPage = PageId.MY_ACCOUNT_DELIVERY_ADDRESS;
		else if (getClass() == FrequentQsCatActivity.class)
			talkingPage = PageId.FEEDBACK_FQA_HOME;
		else if (getClass() == FrequentQsActivity.class)
			talkingPage = PageId.FEEDBACK_FQA_DETAIL_HOME;
		else if (getClass() == LabaRankingsActivity.class)
			talkingPage = PageId.LABA_RANKING_HOME;
		else if (getClass() == TaoBaoNewActivity.class)
			talkingPage = PageId.TAOBAO_HOME20;
		else if (getClass() == DianPingDealDetailActivity.class)
			talkingPage = PageId.DIANPING_PRODUCT_DETAIL;
		else if (getClass() == CustomersMerchantDetailActivity.class)
			talkingPage = PageId.DIANPING_BUSINESS_DETAIL;
		else if (getClass() == RegistrationFormActivity.class)
			talkingPage = PageId.MAIAH_REGISTRATION;
		else if (getClass() == UGCRecruitNewActivity.class)
			talkingPage = PageId.MAIAH_SIGN_UP;
		else if (getClass() == BuyAhProductDetailActivity.class)
			talkingPage = PageId.MAIAH_PRODUCT_DETAIL;
		else if (getClass() == PersonInfoActivity.class)
			talkingPage = PageId.PERSONAL_CENTER_DATA;
		else if (getClass() == SecurityCenterHomeActivity.class)
			talkingPage = PageId.SECURITY_CENTER_HOME;
		else if (getClass() == PayLimitActivity.class)
			talkingPage = PageId.SECURITY_CENTER_PAY_LIMIT;
		else if (getClass() == AboutActivity.class)
			talkingPage = PageId.APP_ABOUT;
		else if (getClass() == SetGesturePwdForGuideActivity.class)
			talkingPage = PageId.GESTURE_SETTING;
		else if (getClass() == SetGesturePwdForSecurityCenterActivity.class)
			talkingPage = PageId.GESTURE_SETTING;
		else if (getClass() == QRScanActivity.class)
			talkingPage = PageId.SCAN_HOME;
		else if (getClass() == PointsWalletActivity.class)
			talkingPage = PageId.SCORE_WALLET_MANAGER;
		else if (getClass() == YZTLoginActivity.class)
			talkingPage = PageId.LOGIN_YZT_LOGIN;
		else if (getClass() == FindPwdActivity.class)
			talkingPage = PageId.LOGIN_RETRIEVE_PWD;
		else if (getClass() == FindNameHomeActivity.class)
			talkingPage = PageId.LOGIN_RETRIEVE_ACCOUNT;
		else if (getClass() == BuyAhSearchActivity.class)
			talkingPage = PageId.BUYAH_SEARCH;
		else if (getClass() == DianPingHomeActivity.class)
			talkingPage = PageId.DIANPING_HOME;
		else if (getClass() == DianPingSearchActivity.class)
			talkingPage = PageId.DIANPING_SEARCH;
		else if (getClass() == StoreFrontConsumeActivity.class)
			talkingPage = PageId.STORE_EXCHANGE;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (talkingPage != null) {
			// Paired with endPageTrack in onPause, using the same talkingPage value.
			EventTracker.startPageTrack(this, talkingPage);
		}
		gesturePreference.getBackgroundTime();
		
		// The lock is checked only when a user is logged in and a non-empty gesture password is
		// stored.
		if(UserInfoCommon.getInstance().isLogined()&&!TextUtils.isEmpty(gesturePreference.getPassword())){
			long backgroundTime = gesturePreference.getBackgroundTime();
			Logger2.error("BackgroundTime:" + backgroundTime);
			
			// Zero means no background stamp is pending. The stamp is zeroed at the end of this
			// method and in onPause, and set only in onStop.
			if (backgroundTime != 0) {
				long currentTime = System.currentTimeMillis();
				long interval = currentTime - backgroundTime;
				Logger2.error("interval:" + interval);
				// Example: backgrounded at t and resumed at t + 600000 gives interval 600000 >=
				// TEN_MINUTES, so the lock screen opens. At t + 599999 nothing happens.
				if (interval >= TEN_MINUTES) {
					// Started on top of this activity; this activity is not finished.
					startActivity(new Intent(this, InputGesturePwdForToForeground.class));
				}
			}
			
		}
		
		// Reset on every resume so that later resumes from in-app navigation do not lock again on
		// the same old stamp.
		gesturePreference.setBackgroundTime(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// Records the time only when the app as a whole has left the foreground, not when the user
		// moves between the app's own activities.
		if (!StringUtils.isAppInForeground(this)) {
			Logger2.errorWithTag("gesture", "on backeground" + System.currentTimeMillis());			
			gesturePreference.setBackgroundTime(System.currentTimeMillis());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (talkingPage != null) {
			EventTracker.endPageTrack(this, talkingPage);
		}

		// onPause runs before onStop, so a stamp written by this activity's own onStop survives
		// until the next onResume. Only a stamp left over from earlier is cleared here.
		if (gesturePreference.getBackgroundTime() != 0) {
			gesturePreference.setBackgroundTime(0);
		}
	}

	/**
	 * isShowDialog comes from the superclass. When it is false, the failure is silent apart from
	 * the progress dismissal below.
	 */
	@Override
	public void handleResponseFail(int requestCode) {
		// ResponseMessageCallback dismisses the loading view only after this returns, and that
		// dismiss does nothing once the activity is finishing (PayActivity finishes right after
		// super), so it is dismissed here first.
		dialogTools.dismissProgress();
		if (isShowDialog) {
			if (networkToast == null) {
				networkToast = Toast.makeText(this, R.string.network_error_connect_failed, Toast.LENGTH_SHORT);
			}
			// setText is needed on every call because the reused toast may have been created by
			// the timeout path with the other message.
			networkToast.setText(R.string.network_error_connect_failed);
			networkToast.show();
		}
	}

	@Override
	public void handleResponseTimeout(int requestCode) {
		// Same reused toast as the failure path, showing the timeout text; the progress view is
		// not dismissed here.
		if (isShowDialog) {
			if (networkToast == null) {
				networkToast = Toast.makeText(this, R.string.network_error_timeout, Toast.LENGTH_SHORT);
			}
			networkToast.setText(R.string.network_error_timeout);
			networkToast.show();
		}
	}

	@Override
	public void handleResponseCommonCode(String errorCode, String errorMsg, final int requestCode) {
		if (isShowDialog) {
			// Code "1020" shows a fixed message in place of the server's errorMsg; every other
			// code shows errorMsg as sent.
			if(TextUtils.equals("1020", errorCode)){
				dialogTools.showConfirmDialog("缺少必要参数 ：sign", BaseActivity.this, false);
			}else{
				dialogTools.showConfirmDialog(errorMsg, BaseActivity.this, false);
			}
		}
	}

	@Override
	public void handleResponseNeedRelogin(String errorCode) {
		
		// Logout runs first and for every code, so the session is cleared even if the user never
		// taps the dialog.
		LogoutHelper.logout(this);//需要重新登录,完成注销操作
		
		// Default hint. Codes not listed below keep it, and "9013" sets the same string
		// explicitly.
		String tip = getString(R.string.need_relogin_hint);
		
		if (TextUtils.equals("9010", errorCode)) {
			tip = getString(R.string.need_relogin_data_exception);
		} else if (TextUtils.equals("9011", errorCode)) {//session失效
			tip = getString(R.string.need_relogin_session_expired);
		} else if (TextUtils.equals("9012", errorCode)) {//设备改变，需要重新登陆
			tip = getString(R.string.need_relogin_device_changed);
		} else if (TextUtils.equals("9013", errorCode)) {
			tip = getString(R.string.need_relogin_hint);
		} else if (TextUtils.equals("403", errorCode)) {
			// Codes are compared as strings with TextUtils.equals, so a null errorCode matches
			// none and keeps the default hint.
			tip = getString(R.string.need_relogin_fail_403);
		}
		// The dialog's single button runs a LoginClickListener bound to this activity.
		dialogTools.showConfirmDialogWithListener(tip, this, "重新登录", new LoginClickListener(this));
	}

	@Override
	public void handleResponseNeedUpgrade(String errorCode) {
		// Only these two codes show the upgrade dialog; any other code is ignored with no message.
		// The left button runs FinishClickListener and the right one
		// FinishAndUpgradeClickListener.
		if(TextUtils.equals("0002", errorCode)
				|| TextUtils.equals("9005", errorCode)){
			dialogTools.showTwoButtonDialogWithListeners(getString(R.string.network_error_need_upgrade), this, "暂不升级", "立即升级", new FinishClickListener(this),
					new FinishAndUpgradeClickListener(this));
		}
	}

}
