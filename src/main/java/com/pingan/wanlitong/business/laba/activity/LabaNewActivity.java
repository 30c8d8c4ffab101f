/*
 * Runs a three-reel slot game screen with bet controls, sound, an ad plane, a daily announcement
 * and a level progress bar. process() fires LabaRequestHelper requests, and deliver() routes each
 * response by request code to a handle* method. A run response stores the pending win in the win*
 * fields and calls postWheelAction with a mode from 0 to 4, the same modes spinByMode handles.
 * spinByMode picks the reel indexes and uploads the result record. showWinResult must come after
 * it, because it needs those indexes to form a match; it then opens the win screen and clears all
 * the win state.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.laba.bean.LabaAddPointsResponse;
import com.pingan.wanlitong.business.laba.bean.LabaAdsResponse;
import com.pingan.wanlitong.business.laba.bean.LabaCMSListBean;
import com.pingan.wanlitong.business.laba.bean.LabaCMSListResponse;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounceResponse;
import com.pingan.wanlitong.business.laba.bean.LabaGivePointsResponse;
import com.pingan.wanlitong.business.laba.bean.LabaResultBean;
import com.pingan.wanlitong.business.laba.bean.LabaRunResponse;
import com.pingan.wanlitong.business.laba.resultupload.LabaResultRecordStore;
import com.pingan.wanlitong.business.laba.resultupload.UploadServiceManager;
import com.pingan.wanlitong.business.laba.view.AddScoreButton;
import com.pingan.wanlitong.business.laba.view.AnnounceDialog;
import com.pingan.wanlitong.business.laba.view.DigitalImageEdittText;
import com.pingan.wanlitong.business.laba.view.GoButton;
import com.pingan.wanlitong.business.laba.view.LabaProgressBarView;
import com.pingan.wanlitong.business.laba.view.LabaRequestHelper;
import com.pingan.wanlitong.business.laba.view.PlaneView;
import com.pingan.wanlitong.business.laba.view.ReduceScoreButton;
import com.pingan.wanlitong.business.laba.view.RewardDialog;
import com.pingan.wanlitong.business.laba.view.SoundPlayer;
import com.pingan.wanlitong.business.laba.view.SubscriptView;
import com.pingan.wanlitong.business.laba.view.WheelView;
import com.pingan.wanlitong.business.laba.view.WinScoreView;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also receives network callbacks through deliver/handleResponse* and reward-dialog clicks through
 * onRewardClaimed.
 */
public class LabaNewActivity extends BaseActivity implements OnClickListener,
		ResponseCallback, RewardDialog.OnRewardClickListener {

	private ImageView soundButton;
	private ImageView gameRuleButton;
	private ImageView historyButton;
	private ReduceScoreButton reduceButton;
	private AddScoreButton addButton;
	private ImageView maxBetsButton;

	TextView balanceText;
	DigitalImageEdittText betsInput;
	private PlaneView planeView;

	private SoundPlayer soundPlayer;
	/**
	 * Overwritten from AppPrefs in initPageView; it gates playSoundEffect and startMusic but not
	 * stopMusic.
	 */
	private boolean soundOn = true;
	boolean initialized = false;

	/**
	 * Bets run from 50 to 100000 in steps of 50; setBetAmount and validateBet both enforce these
	 * three values.
	 */
	private final int minBet = 50;
	int currentBet = minBet;
	private final int betStep = 50;
	private final int maxBet = 100000;

	String toastMessage;
	TextView toastText;
	Runnable toastRunnable = new ShowMessageRunnable(this);
	/**
	 * Formatted balance from the last run or give-points response; showPendingPoints does nothing
	 * while it is empty.
	 */
	String lastPoints = "";

	String usedPoints;
	private Handler handler;
	WinScoreView winScoreView;
	/**
	 * Pending-win state, filled by handleNormalWin or handleRedeemWin and read, then reset to
	 * these defaults, by showWinResult.
	 */
	private boolean hasPendingWin = false;
	private boolean winIsProduct = false;
	private String winProductId = "";
	private String winProductName = "";
	private String winGameCash = "";
	private int winNumber = 1;
	/**
	 * Reel indexes of the last winning stop; -1 in any slot means no win, so isMatchingWin rejects
	 * it. Mode 0 of spinByMode never writes it.
	 */
	private int[] winWheelIndexes = new int[] { -1, -1, -1 };
	/**
	 * Set only by mode 4, to the index that lands on two of the three reels.
	 */
	private int winFruitCode = -1;

	WheelView wheelView;
	GoButton goButton;
	Runnable refreshRunnable = new ShowRewardDialogRunnable(this);

	/**
	 * Replaced only by a non-empty CMS list, so an empty response keeps the previous entries.
	 */
	private List<LabaCMSListBean> allowList = new ArrayList<LabaCMSListBean>();

	private List<BannerBean> adsBanners = new ArrayList<BannerBean>();

	/**
	 * Level thresholds in ascending use; computeLevelTarget picks the first one above the points
	 * used.
	 */
	private List<Integer> levelList;
	/**
	 * Divisor in updateProgress; it keeps its old value when usedPoints has reached every level.
	 */
	private double progressTarget = 0;
	int spinCount = 0;

	/**
	 * Lottery points of the last normal win; onActivityResult shows the score only when the win
	 * screen returns this same value.
	 */
	int lotteryPoint = -1;

	boolean waitingForResult = false;
	/**
	 * While true, postWheelAction posts nothing.
	 */
	boolean isDisplayingResult = false;
	private boolean levelSwitch;
	LabaProgressBarView progressBar;

	RelativeLayout inputLayout;
	/**
	 * handleRunResponse accepts a run response only when its custString equals this value and then
	 * clears it, so each stored value is matched once.
	 */
	String pendingCustString = "";
	String earnPoints = "0";
	/**
	 * One record shared by the run, timeout and result-code steps; uploadResult inserts it into
	 * the store after each stop.
	 */
	final LabaResultBean resultBean = new LabaResultBean();

	LabaRequestHelper dailyTaskHelper;
	RewardDialog actionListener;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_laba_new;
	}

	@Override
	protected void initPageView() {
		// Created first, because postToast, postToastIfAny and postRefresh post to it.
		handler = new Handler();
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);

		soundButton = (ImageView) findViewById(R.id.sound);
		soundButton.setOnClickListener(this);
		soundOn = AppPrefs.getInstance().isOpenSound();
		soundButton
				.setImageResource(soundOn ? R.drawable.laba_sound_on_selector
						: R.drawable.laba_sound_off_selector);

		ImageView logoView = (ImageView) findViewById(R.id.logo);

		// The logo's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable logoAnimation = (AnimationDrawable) logoView
				.getBackground();
		logoAnimation.start();

		planeView = (PlaneView) findViewById(R.id.plane);
		planeView.setOnClickListener(this);

		winScoreView = (WinScoreView) findViewById(R.id.win_score);

		toastText = (TextView) findViewById(R.id.tv_newlaba_mytoast);

		betsInput = (DigitalImageEdittText) findViewById(R.id.bets);
		betsInput.addTextChangedListener(betWatcher);
		balanceText = (TextView) findViewById(R.id.balance);

		// Shows the cached balance of a logged-in user, and zero otherwise, until handleAddPoints
		// replaces it with the server value.
		if (UserInfoCommon.getInstance().isLogined()) {
			UserBean user = UserInfoCommon.getInstance().getUserInfo();
			balanceText.setText(StringUtils.formatThousands(user
					.getAvailPoints()));
		} else {
			balanceText.setText(StringUtils.formatThousandsInt(0));
		}

		reduceButton = (ReduceScoreButton) findViewById(R.id.reduce_score);
		reduceButton.setOnReduceTriggerListener(new ReduceScoreListener(this));
		addButton = (AddScoreButton) findViewById(R.id.add_score);
		addButton.setOnAddTriggerListener(new AddScoreButtonListener(this));
		maxBetsButton = (ImageView) findViewById(R.id.max_bets);
		maxBetsButton.setOnClickListener(this);
		gameRuleButton = (ImageView) findViewById(R.id.game_rule);
		gameRuleButton.setOnClickListener(this);
		historyButton = (ImageView) findViewById(R.id.history);
		historyButton.setOnClickListener(this);
		// Set before ensureDelayedTask, so its OvertimeRunnable fallback is not used on this path.
		delayedTask = new OvertimeResetRunnable(this);
		ensureDelayedTask();

		goButton = (GoButton) findViewById(R.id.go);
		goButton.setEnabled(true);
		goButton.setOnGoClickListener(new GoButtonClickListener(this));
		wheelView = (WheelView) findViewById(R.id.wheel);

		wheelView.setOnStateChangedListener1(new WheelStartListener(this));
		wheelView.setOnStateChangedListener2(new WheelSpinListener(this));

		wheelView.setOnStateChangedListener(new WheelStopListener(this));

		SubscriptView subscriptView = (SubscriptView) findViewById(R.id.subscript);
		// onDestroy resets this stored count to 0, and onResume reads it again.
		subscriptView.setCount(AppPrefs.getInstance().getHistoryCount());

		progressBar = (LabaProgressBarView) findViewById(R.id.progressBar);

		inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
	}

	/**
	 * Plays two animations on the bet input area: a translate that slides it down from a
	 * density-scaled 23 units over 500 ms, and a 1 s scale from zero about its centre, which goes
	 * to the translate's listener. The post with zero delay runs the start after the current
	 * message finishes.
	 */
	private void playEntranceAnimation() {
		Animation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(1000);
		final TranslateAnimation animation2 = new TranslateAnimation(0, 0,
				-RequestParamsBuilder.scaleRounded(MyApplication.getDensity(), 23.0f),
				0);
		animation2
				.setAnimationListener(new RewardAnimationListener(this, scaleAnimation));
		animation2.setDuration(500L);
		inputLayout.postDelayed(
				new StartAnimationRunnable(this, animation2), 0L);
	}

	Runnable delayedTask;

	@Override
	protected void initPageViewListener() {

	}

	/**
	 * Calls setBetAmount, which uses reduceButton and addButton, so initPageView must have run
	 * first.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		initialized = false;
		soundPlayer = new SoundPlayer(this);
		setBetAmount(minBet);

		if (dailyTaskHelper == null) {
			dailyTaskHelper = new LabaRequestHelper(this);
		}
		// The announcement request is sent once per calendar day: the formatted date is stored and
		// compared on the next entry.
		String today = formatToday();
		String temp = AppPrefs.getInstance().getPopDialog();
		if (!today.equals(temp)) {
			AppPrefs.getInstance().setPopDialog(today);
			dailyTaskHelper.requestDailyAnnounce();
		}
		// Login-only requests; onActivityResult sends the same three again after the login screen
		// returns.
		if (UserInfoCommon.getInstance().isLogined()) {
			dailyTaskHelper.requestAddPoints();
			dailyTaskHelper.requestInitCmsList();
			dailyTaskHelper.requestScoreGiftAds();
		}
		startSpin();

	}

	/**
	 * Formats today with a pattern containing Chinese date characters, so the result only serves
	 * as a day key for comparison.
	 */
	private String formatToday() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日",
				Locale.CHINA);
		Date today = new Date(System.currentTimeMillis());
		return dateFormat.format(today);
	}

	final void showPendingPoints() {
		if (!TextUtils.isEmpty(lastPoints)) {
			balanceText.postDelayed(new ShowPendingTextRunnable(this), 100);
		}
	}

	/**
	 * Creates an OvertimeRunnable only when no task has been assigned yet.
	 */
	public void ensureDelayedTask() {
		if (delayedTask == null) {
			delayedTask = new OvertimeRunnable(this);
		}

	}

	/**
	 * Locks bet input and the go button, then rolls the reels to index 3 on all three, the same
	 * stop as mode 2.
	 */
	private void startSpin() {
		initialized = true;
		setInputEnabled(false);
		goButton.setEnabled(false);
		wheelView.rollTo(3, 3, 3);
	}

	/**
	 * The 100 ms delay lets pending view updates finish first; the runnable receives the flag.
	 */
	void setInputEnabled(boolean flag) {
		betsInput.postDelayed(new SetButtonEnabledRunnable(this, flag), 100);
	}

	final void enableGoButton() {
		goButton.postDelayed(new EnableViewRunnable(this), 100);
	}

	/**
	 * Zero or negative points show nothing; positive points appear after a 1 s delay.
	 */
	private void showWinScore(int winPoints) {
		if (winPoints > 0) {
			winScoreView.postDelayed(new AddScoreRunnable(this, winPoints),
					1000);
		}
	}

	/**
	 * Unlike postToast, this stays silent while a win is pending, so a message does not cover the
	 * win screen.
	 */
	final void postToastIfAny() {
		if (!TextUtils.isEmpty(toastMessage) && !hasPendingWin) {
			handler.post(toastRunnable);
		}
	}

	@Override
	public void handleResponseFail(int requestCode) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startMusic();

		SubscriptView subscriptView = (SubscriptView) findViewById(R.id.subscript);
		subscriptView.setCount(AppPrefs.getInstance().getHistoryCount());

	}

	@Override
	protected void onDestroy() {
		// Clears the stored history badge count, so a new entry starts at zero.
		AppPrefs.getInstance().setHistoryCount(0);
		// The release happens only when the player holds a sound pool.
		if (soundPlayer.getSoundPool() != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
		if (planeView != null) {
			planeView.stopFlying();
			planeView = null;
		}
		super.onDestroy();
	}

	/**
	 * Linear search where the first entry with a matching id decides; the win is enabled only for
	 * code "1", and an unknown id gives false. id must not be null.
	 */
	private boolean isIdWinEnabled(String id) {
		int len = allowList.size();
		for (int i = 0; i < len; ++i) {
			LabaCMSListBean bean = allowList.get(i);
			if (id.equals(bean.getId())) {
				return "1".equals(bean.getCode());
			}
		}
		return false;
	}

	/**
	 * Stops the reels for a result mode. 0 is a loss: three distinct indexes from 0 to 5, so no
	 * two match. 1 is all 5s, a product win. 2 is all 3s, a 100x win. 3 is one of 0, 1, 2 or 4 on
	 * all reels, a 10x win. 4 is two of a kind, a 2x win. Every mode except 0 sets
	 * winWheelIndexes, and each mode writes the result code and uploads.
	 */
	void spinByMode(int mode) {
		int random;
		List<Integer> list = new ArrayList<Integer>();
		switch (mode) {
		case 0:
			for (int i = 0; i < 6; i++) {
				list.add(i);
			}

			Collections.shuffle(list);

			wheelView.stopAt(list.get(0), list.get(1), list.get(2));

			setResultCode(list.get(0), list.get(1), list.get(2));
			uploadResult();
			list.clear();
			break;
		case 1:
			wheelView.stopAt(5, 5, 5);
			winWheelIndexes = new int[] { 5, 5, 5 };
			setResultCode(5, 5, 5);
			uploadResult();
			break;
		case 2:
			wheelView.stopAt(3, 3, 3);
			winWheelIndexes = new int[] { 3, 3, 3 };
			setResultCode(3, 3, 3);
			uploadResult();
			break;
		case 3:

			list.add(0);
			list.add(1);
			list.add(2);
			list.add(4);

			Collections.shuffle(list);

			wheelView.stopAt(list.get(0), list.get(0), list.get(0));
			winWheelIndexes = new int[] { list.get(0), list.get(0), list.get(0) };

			setResultCode(list.get(0), list.get(0), list.get(0));
			uploadResult();
			list.clear();

			break;
		case 4:

			list.add(0);
			list.add(1);
			list.add(2);
			list.add(4);

			Collections.shuffle(list);

			// Truncation gives 0, 1 or 2, which picks the reel that gets the odd index. For
			// example, shuffled [2,0,4,1] with random 1 stops at 2,0,2, and winFruitCode becomes
			// 2.
			random = (int) (Math.random() * 3);

			if (random == 0) {
				wheelView.stopAt(list.get(1), list.get(0), list.get(0));
				winWheelIndexes = new int[] { list.get(1), list.get(0),
						list.get(0) };
				winFruitCode = list.get(0);

				setResultCode(list.get(1), list.get(0), list.get(0));
				uploadResult();

			} else if (random == 1) {
				wheelView.stopAt(list.get(0), list.get(1), list.get(0));
				winWheelIndexes = new int[] { list.get(0), list.get(1),
						list.get(0) };
				winFruitCode = list.get(0);
				setResultCode(list.get(0), list.get(1), list.get(0));
				uploadResult();
			} else {
				wheelView.stopAt(list.get(0), list.get(0), list.get(1));
				winWheelIndexes = new int[] { list.get(0), list.get(0),
						list.get(1) };
				winFruitCode = list.get(0);
				setResultCode(list.get(0), list.get(0), list.get(1));
				uploadResult();
			}

			list.clear();

			break;

		}
	}

	/**
	 * Maps each reel index through WheelView.IMAGE_CODES and joins the three codes with commas in
	 * reel order.
	 */
	private void setResultCode(int first, int second, int third) {
		String code = WheelView.IMAGE_CODES.get(first) + ","
				+ WheelView.IMAGE_CODES.get(second) + ","
				+ WheelView.IMAGE_CODES.get(third);
		resultBean.setImageCode(code);

	}

	/**
	 * Stores the current resultBean, then starts polling so the upload service sends the stored
	 * records.
	 */
	private void uploadResult() {
		LabaResultRecordStore.INSTANCE.insertRecord(resultBean);
		UploadServiceManager.startPolling(LabaNewActivity.this);
	}

	/**
	 * Posts the mode after 200 ms. While a result is on display the call is dropped, not queued.
	 */
	public void postWheelAction(int type) {
		if (!isDisplayingResult) {
			wheelView.postDelayed(new DeferredStopRunnable(this, type), 200);
		}
	}

	protected void startLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// Request code 1857 is matched in onActivityResult to refresh the balance and reload data.
		startActivityForResult(intent, 1857);
	}

	protected void openRankings() {
		Intent intent = new Intent(this, LabaRankingsActivity.class);
		startActivity(intent);
	}

	/**
	 * A win screen opens only when a win is pending and the reels show a match. Sound 6 plays for
	 * 2x and 10x wins, and sound 7 for 100x and product wins. centerH is the top bar height plus
	 * half the wheel height. All win fields are reset afterwards on either branch, so a result is
	 * shown at most once.
	 */
	protected void showWinResult() {
		if (hasPendingWin && isMatchingWin(winWheelIndexes)) {

			if (winNumber == 2 || winNumber == 10) {
				playSoundEffect(6, 0);
			} else {
				playSoundEffect(7, 0);
			}

			int centerH = findViewById(R.id.rl_labanew_top).getHeight()
					+ wheelView.getHeight() / 2;
			boolean winIDSwitch = isIdWinEnabled(winProductId);

			Intent intent = new Intent();
			intent.setClass(this, LabaNewWinActivity.class);

			intent.putExtra("isShiWuWin", winIsProduct);
			intent.putExtra("winID", winProductId);
			intent.putExtra("winName", winProductName);
			intent.putExtra("winGameCash", winGameCash);
			intent.putExtra("winNumber", winNumber);
			intent.putExtra("winBitmapList", winWheelIndexes);
			intent.putExtra("win2Fruit", winFruitCode);
			intent.putExtra("centerH", centerH);
			intent.putExtra("winIDSwitch", winIDSwitch);
			this.startActivityForResult(intent, 100);

		} else {
			playSoundEffect(5, 0);
		}
		hasPendingWin = false;
		winIsProduct = false;
		winProductId = "";
		winProductName = "";
		winGameCash = "";
		winNumber = 1;
		winWheelIndexes = new int[] { -1, -1, -1 };
		winFruitCode = -1;

	}

	/**
	 * True when any two of three valid indexes are equal: {2,0,2} matches on the first and third,
	 * {0,1,2} does not. An array of another length or one holding -1 fails.
	 */
	public boolean isMatchingWin(int[] list) {
		if (!(list.length == 3 && list[0] != -1 && list[1] != -1 && list[2] != -1)) {
			return false;
		}
		if (list[0] == list[1]) {
			return true;
		} else {
			return list[0] == list[2] ? true : list[1] == list[2];
		}

	}

	/**
	 * Rounds down to the step and then clamps, disabling the button at the bound reached. For
	 * example, 175 becomes 150 with both buttons on, 120000 becomes 100000 with add off, and 30
	 * becomes 0 and then 50 with reduce off.
	 */
	public void setBetAmount(int bets) {

		reduceButton.setEnabled(true);
		addButton.setEnabled(true);
		bets = bets - bets % betStep;
		if (bets >= maxBet) {
			currentBet = maxBet;
			addButton.setEnabled(false);
		} else if (bets <= minBet) {
			currentBet = minBet;
			reduceButton.setEnabled(false);
		} else {
			currentBet = bets;
		}

		betsInput.setText(String.valueOf(currentBet));

	}

	private final TextWatcher betWatcher = new ScoreTextWatcher(LabaNewActivity.this);

	/**
	 * Returns 0 when valid, 1 when either string fails to parse (including null point), 2 below
	 * the minimum, 3 above the maximum, 4 off the step, and 5 above the balance. Commas are
	 * stripped from point, so "1,234" parses as 1234. For example, bets "120" with point "100"
	 * sets 4 and then 5, so the result is 5.
	 */
	public int validateBet(String bets, String point) {
		// Every check runs; a later failing check overrides an earlier code.
		int result = 0;
		try {
			int intBets = Integer.parseInt(bets);

			double pointNumber = Double.parseDouble(point.replaceAll(",", ""));

			if (intBets < minBet) {
				result = 2;
			}
			if (intBets > maxBet) {
				result = 3;
			}

			if (intBets % betStep != 0) {
				result = 4;
			}
			if (intBets > pointNumber) {
				result = 5;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 1;
		}
		return result;

	}

	/**
	 * Failures from the player are printed and ignored, so a sound error never interrupts the
	 * game.
	 */
	public void playSoundEffect(int index, int repeats) {
		if (soundOn) {
			try {
				soundPlayer.playSound(index, repeats);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void startMusic() {
		if (soundOn) {
			try {
				if (!soundPlayer.isBackgroundPlaying()) {
					soundPlayer.startBackground();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Not gated by soundOn, so turning sound off still pauses the background track.
	 */
	private void stopMusic() {
		try {
			if (soundPlayer.isBackgroundPlaying()) {
				soundPlayer.pauseBackground();
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopMusic();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK's SSO handler, if one exists for this request code, gets the result first;
		// the game cases below run as well.
		UMSsoHandler ssoHandler = ShareManager.INSTANCE.getController()
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case 100:
			// A missing isShiWuWin extra defaults to true, which counts as a product win and shows
			// no score.
			if (resultCode == 101) {
				boolean isShiWuWin = data
						.getBooleanExtra("isShiWuWin", true);
				int winBets = data.getExtras().getInt("winBets");
				if (!isShiWuWin && winBets > 0 && winBets == lotteryPoint) {
					showWinScore(lotteryPoint);
				}

			}
			break;
		case 1857:
			if (resultCode == RESULT_OK) {
				if (UserInfoCommon.getInstance().isLogined()) {
					UserBean user = UserInfoCommon.getInstance().getUserInfo();
					balanceText.setText(StringUtils.formatThousands(user
							.getAvailPoints()));
				} else {
					balanceText.setText(StringUtils.formatThousandsInt(0));
				}
			}
			// Runs for any result code, so data is reloaded whenever the user is logged in, even
			// if login was cancelled.
			if (UserInfoCommon.getInstance().isLogined()) {
				dailyTaskHelper.requestAddPoints();
				dailyTaskHelper.requestInitCmsList();
				dailyTaskHelper.requestScoreGiftAds();
			}
			break;

		}
	}

	private void showMaxBetDialog() {

		// Its confirm, cancel and dismiss listeners all receive the dialog so they can close it.
		final ButtonDialog dialog = new ButtonDialog(this,
				R.layout.layout_confirm_dialog_forlaba, R.style.dialog, true);
		dialog.setMessage("真的确定要全部投注吗？\n（最高投注10W）");
		dialog.setConfirmText("确定");
		dialog.setCancelText("取消");
		dialog.setConfirmListener(new AdjustScoreClickListener(this, dialog));
		dialog.setCancelListener(new DialogCloseClickListener(this, dialog));
		dialog.setOnDismissListener(new DialogDismissCloseListener(this, dialog));
		dialog.show();

	}

	private void handleBackPressed() {
		if (UserInfoCommon.getInstance().isLogined()) {
			if (AppPrefs.getInstance().isCanShow()) {
				long oldTime = AppPrefs.getInstance().getDialogShowTime();
				long newTime = System.currentTimeMillis();
				// 30 days in ms: 30*24*3600 is computed as int (2592000), and multiplying by 1000L
				// widens it to long. The full value, 2592000000, would overflow int. When the
				// rating dialog shows, this method does not finish the activity.
				if (newTime - oldTime >= 30 * 24 * 3600 * 1000L) {

					dialogTools.showThreeButtonDialog("程序猿们好辛苦，去评论顶一下吧！",
							LabaNewActivity.this, "赏个好评", "我要反馈", "狠心拒绝",
							new MarketRateClickListener(LabaNewActivity.this),
							new FeedbackClickListener(LabaNewActivity.this),
							new NextTimeClickListener(LabaNewActivity.this));

				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void handleResponseTimeout(int requestCode) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			handleBackPressed();
			break;
		case R.id.sound:
			// The setting is toggled first, and only then saved and applied to the music.
			onSoundClick();
			saveSoundSetting();
			break;
		case R.id.plane:
			onPlaneClick();
			break;

		case R.id.max_bets:
			onMaxBetClick();
			break;
		case R.id.history:
			onHistoryClick();
			break;
		case R.id.game_rule:
			onGameRuleClick();
			break;
		}
	}

	private void onHistoryClick() {
		TCAgent.onEvent(this, "拼人品2.0版奖杯按钮_点击",
				"拼人品2.0版奖杯按钮_点击");
		playSoundEffect(3, 0);
		if (UserInfoCommon.getInstance().isLogined()) {
			openRankings();
		} else {
			startLogin();
		}
	}

	private void onMaxBetClick() {
		TCAgent.onEvent(this, "拼人品2.0版MAX按钮_点击",
				"拼人品2.0版MAX按钮_点击");
		playSoundEffect(3, 0);
		showMaxBetDialog();
	}

	private void onGameRuleClick() {
		playSoundEffect(3, 0);
		Intent intent = new Intent(this, LabaGameRuleActivity.class);
		startActivity(intent);
	}

	/**
	 * Taps count only while the plane is flying and ads are loaded. The current ad index selects
	 * both the tracked name and the link, and any exception from lookup or launch is printed and
	 * ignored.
	 */
	private void onPlaneClick() {

		if (planeView.isFlying()) {
			try {

				if (adsBanners != null && adsBanners.size() > 0) {
					TCAgent.onEvent(
							this,
							"拼人品2.0版小飞机广告_点击",
							adsBanners.get(planeView.getCurrentAds())
									.getName());
					Intent newIntent = RequestParamsBuilder.buildKeywordIntent(this,
							adsBanners.get(planeView.getCurrentAds()).getLink());
					if (newIntent != null) {
						this.startActivity(newIntent);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private void onSoundClick() {
		playSoundEffect(3, 0);
		soundOn = !soundOn;
		soundButton
				.setImageResource(soundOn ? R.drawable.laba_sound_on_selector
						: R.drawable.laba_sound_off_selector);
	}

	private void saveSoundSetting() {
		AppPrefs.getInstance().setOpenSound(soundOn);
		if (soundOn) {
			startMusic();
		} else {
			stopMusic();
		}
	}

	@Override
	public void deliver(Object body, int requestCode) {

		if (body == null) {
			return;
		}
		// The body must be a byte array; it is decoded with the platform default charset.
		String result = new String((byte[]) body);

		// Codes 2 to 7 map to add-points, CMS list, run, ads, announcement and give-points; any
		// other code is ignored.
		switch (requestCode) {
		case 3:
			handleCmsList(result);
			break;
		case 7:
			handleGivePointsResponse(result);
			break;
		case 2:
			handleAddPoints(result);
			break;
		case 6:
			handleDailyAnnounce(result);
			break;
		case 4:
			handleRunResponse(result);
			break;
		case 5:
			handleAds(result);
			break;

		}

	}

	/**
	 * Updates lastPoints only when both the response and the grant succeed; parse errors are
	 * ignored silently.
	 */
	private void handleGivePointsResponse(String result) {
		try {
			LabaGivePointsResponse bean = JsonParser.parse(result, LabaGivePointsResponse.class);
			if (bean.isResultSuccess()) {
				if (bean.getIsSuccess()) {
					lastPoints = bean.getAvaliblePoints();
					showPendingPoints();
				}
			}
		} catch (Exception e) {

		}
	}

	private void handleDailyAnnounce(String result) {
		try {
			LabaDailyAnnounceResponse bean = JsonParser.parse(result, LabaDailyAnnounceResponse.class);
			if (bean.isResultSuccess()) {
				new AnnounceDialog(
						LabaNewActivity.this,
						R.layout.dialog_laba_daily_announce)
						.showAnnounces(bean);
			} else {
				// The error path also posts a loss stop (mode 0), as do all showOutOfHandError
				// callers.
				showOutOfHandError();
			}
		} catch (Exception e) {
			showOutOfHandError();
		}
	}

	private void handleRunResponse(String result) {
		try {
			// These fields are stamped before parsing, so a response that fails the custString
			// check still overwrites them. The flag "0" marks a real response;
			// prepareTimeoutResult sets "1".
			resultBean.setResTime(DateUtil.currentDateTime());
			resultBean.setMemberId(userBean.getMemberId());
			resultBean.setTimeoutFlag("0");
			LabaRunResponse runResponse = JsonParser.parse(result, LabaRunResponse.class);
			// A response whose custString does not match gets no further handling here; the reels
			// are not stopped.
			if (runResponse.getCustString().equals(pendingCustString)) {
				pendingCustString = "";
				if (UserInfoCommon.getInstance().isLogined()) {
					lastPoints = StringUtils.formatThousands(runResponse
							.getPointScore());
				}
				if (!TextUtils.isEmpty(runResponse.getHeadRspCode())
						&& runResponse.getHeadRspCode().equals("0")) {
					// Level progress is refreshed before the win branch, using the new used-points
					// total.
					if (runResponse.hasBody()) {
						if (levelSwitch) {
							usedPoints = runResponse.getUseTotalPoints();
							computeLevelTarget();
							updateProgress();
						}
						earnPoints = runResponse.getEarnPoints();
						if (runResponse.isGameSuccess()) {
							if (runResponse.isRedeemProduct()) {
								handleRedeemWin(runResponse);
							} else {
								handleNormalWin(runResponse);
							}
						} else {
							// Each non-success case sets its own toast text and stops the reels on
							// a loss (mode 0).
							if (runResponse.isExceedDailyLimit()) {
								toastMessage = getString(R.string.newlaba_exceed_daily_limit);
								postWheelAction(0);

							} else {
								if (runResponse.isUnAward()) {
									toastMessage = getString(R.string.newlaba_failed);
									postWheelAction(0);

								} else {
									toastMessage = runResponse
											.getErrorMessage();
									postWheelAction(0);

								}

							}

						}
					} else {
						showOutOfHandError();

					}

				} else {
					showOutOfHandError();

				}

			}

		} catch (Exception e) {
			showOutOfHandError();
		}
	}

	/**
	 * Product ids map to multipliers and modes: "02" gives 2x and mode 4, "010" gives 10x and mode
	 * 3, "0100" gives 100x and mode 2. An id of "0", an empty id or name, or any other id counts
	 * as a loss. The toast is cleared on a win so no failure text follows it.
	 */
	private void handleNormalWin(LabaRunResponse runResponse) {
		if ("0".equals(runResponse.getProductId())
				|| TextUtils.isEmpty(runResponse.getProductId())
				|| TextUtils.isEmpty(runResponse.getProductName())) {
			toastMessage = getString(R.string.newlaba_failed);
			postWheelAction(0);
		} else {
			toastMessage = "";

			if ("02".equals(runResponse.getProductId())) {
				lotteryPoint = runResponse.getLotteryPoint();
				hasPendingWin = true;
				winIsProduct = false;
				winGameCash = runResponse.getGameCash();
				winNumber = 2;
				winProductId = "02";
				postWheelAction(4);
			} else if ("010".equals(runResponse.getProductId())) {
				lotteryPoint = runResponse.getLotteryPoint();
				hasPendingWin = true;
				winIsProduct = false;
				winGameCash = runResponse.getGameCash();
				winNumber = 10;
				winProductId = "010";
				postWheelAction(3);
			} else if ("0100".equals(runResponse.getProductId())) {
				lotteryPoint = runResponse.getLotteryPoint();
				hasPendingWin = true;
				winIsProduct = false;
				winGameCash = runResponse.getGameCash();
				winNumber = 100;
				winProductId = "0100";
				postWheelAction(2);
			} else {
				toastMessage = getString(R.string.newlaba_failed);
				postWheelAction(0);
			}
		}
	}

	/**
	 * Product wins always stop on mode 1 with multiplier 1; lotteryPoint is not updated.
	 */
	private void handleRedeemWin(LabaRunResponse runResponse) {
		if (TextUtils.isEmpty(runResponse.getProductId())
				|| TextUtils.isEmpty(runResponse.getProductName())) {
			toastMessage = getString(R.string.newlaba_failed);
			postWheelAction(0);
		} else {
			toastMessage = "";
			hasPendingWin = true;
			winIsProduct = true;
			winProductId = runResponse.getProductId();
			winProductName = runResponse.getProductName();
			winNumber = 1;
			postWheelAction(1);
		}
	}

	/**
	 * A failed or unparsable response shows the out-of-hand message and stops the reels on a loss.
	 */
	private void handleCmsList(String result) {
		try {
			LabaCMSListResponse cmsListResponse = JsonParser.parse(result, LabaCMSListResponse.class);
			if (cmsListResponse.isResultSuccess()) {
				ArrayList<LabaCMSListBean> list = cmsListResponse.getAllowList();
				if (list != null && list.size() > 0) {
					allowList = list;
				}
			} else {
				showOutOfHandError();
			}
		} catch (Exception e) {
			showOutOfHandError();
		}
	}

	/**
	 * The plane starts flying only when a non-empty banner list arrives; the list is also kept for
	 * click lookups.
	 */
	private void handleAds(String result) {
		try {
			LabaAdsResponse bean = JsonParser.parse(result, LabaAdsResponse.class);
			if (bean.isResultSuccess()) {
				ArrayList<BannerBean> list = bean.getResult().getBannerList();
				if (list != null && list.size() > 0) {
					adsBanners = list;
					planeView.setAdsList(adsBanners);
					planeView.startFlying();
				}

			} else {
				showOutOfHandError();
			}
		} catch (Exception e) {
			showOutOfHandError();
		}
	}

	/**
	 * Sets the generic failure toast and stops the reels on a loss, whichever request failed.
	 */
	private void showOutOfHandError() {
		toastMessage = getString(R.string.newlaba_outhand);
		postWheelAction(0);
	}

	private void handleAddPoints(String result) {
		try {
			LabaAddPointsResponse bean = JsonParser.parse(result, LabaAddPointsResponse.class);
			if (!TextUtils.isEmpty(bean.getHeadRspCode())
					&& bean.getHeadRspCode().equals("0")) {
				if (bean.hasBody()) {
					if (bean.getAddPointsIsSuccess()) {
						toastMessage = getString(R.string.newlaba_addpoints1)
								+ bean.getPresentPoints()
								+ getString(R.string.newlaba_addpoints2);
						// Uses postToast rather than postToastIfAny, so this message shows even
						// while a win is pending.
						postToast();
					}
					usedPoints = bean.getUseTotalPoints();
					levelSwitch = bean.getLevelSwitch();
					// levelList is assigned whenever this flag is true, so later calls from
					// handleRunResponse have a list to read.
					if (levelSwitch) {
						levelList = bean.getLevelList();
						computeLevelTarget();
						refreshLevelProgress();
					}
					balanceText.setText(StringUtils.formatThousands(bean
							.getAvaPoints()));
				}

			} else {
				showOutOfHandError();
			}
		} catch (Exception e) {
			showOutOfHandError();
		}
	}

	/**
	 * Takes the first threshold above the used points. For example, levels [1000, 5000, 20000]
	 * with used "3000" give a target of 5000. If no level is above it, the previous target stays.
	 */
	private void computeLevelTarget() {
		double target = parseUsedPoints(usedPoints);
		for (int i = 0; i < levelList.size(); i++) {
			if (target < levelList.get(i)) {
				progressTarget = levelList.get(i);
				break;
			}
		}
	}

	private double parseUsedPoints(String usedPoints) {
		// Null or empty counts as 0. Non-numeric text throws NumberFormatException, which the try
		// blocks of both response handlers turn into the out-of-hand error.
		return TextUtils.isEmpty(usedPoints) ? 0 : Double.valueOf(usedPoints);
	}

	/**
	 * Also plays the entrance animation, which only the add-points path uses.
	 */
	private void refreshLevelProgress() {
		updateProgress();
		playEntranceAnimation();
	}

	private void updateProgress() {
		double now = parseUsedPoints(usedPoints);
		// With used 3000 and target 5000, the bar gets 0.6.
		double progress = now / progressTarget;
		progressBar.setProgress(progress);
	}

	@Override
	public void handleResponseNeedRelogin(String resultDesc) {

		// Stops the reels on a loss before the base class handles the relogin.
		postWheelAction(0);
		super.handleResponseNeedRelogin(resultDesc);
	}

	@Override
	public void onRewardClaimed(String id) {
		// Requests the points grant, whose code-7 response updates lastPoints. The win result is
		// shown right away only when waitingForResult is true.
		dailyTaskHelper.requestGivePoints(id);
		if (waitingForResult) {
			showWinResult();
		}
	}

	final void postRefresh() {
		handler.post(refreshRunnable);
	}

	final void postToast() {
		if (!TextUtils.isEmpty(toastMessage)) {
			handler.post(toastRunnable);
		}
	}

	/**
	 * Marks the shared record as a timeout, with no response time and flag "1", as opposed to the
	 * "0" stamped by handleRunResponse.
	 */
	final void prepareTimeoutResult() {
		resultBean.setResTime(null);
		resultBean.setMemberId(userBean.getMemberId());
		resultBean.setTimeoutFlag("1");
	}

}
