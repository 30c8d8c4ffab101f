/*
 * Shows the result of a winning slot spin, built from intent extras: reel frames and a centre
 * image in WinView, a prize name or a score, and action buttons. process fills the fields, then
 * requests share data (link, text, thumbnail) from the CMS ad endpoint, keyed by winId. deliver
 * stores that data and recomputes the buttons. The back key makes WinView fly away and posts a
 * delayed task. closeWin stops the animation and returns result code 101, with the win type and
 * the bet total. The share buttons open a bottom dialog whose seven channel listeners lead to
 * share.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.laba.bean.LabaCMSWinResponse;
import com.pingan.wanlitong.business.laba.view.PrizeType;
import com.pingan.wanlitong.business.laba.view.WinScoreView;
import com.pingan.wanlitong.business.laba.view.WinView;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.util.JsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

/**
 * 电子拉霸中奖
 */
public class LabaNewWinActivity extends BaseActivity implements ResponseCallback {
	
	/**
	 * Selects between the named-prize display (winName and the PrizeType image) and the score
	 * display (winGameCash multiplied by winNumber). It also decides whether closeWin increments
	 * the history count.
	 */
	private boolean isShiWuWin = false;

	private ImageView closeButton;
	private TextView awardNameText;
	private TextView awardScoreText;
	private TextView xText;
	private TextView awardNumberText;
	private TextView bigAwardPromptText;
	private WinScoreView winScoreView;
	private Button lookButton;
	private Button useButton;
	private Button shareButton;
	WinView winView;
	/**
	 * link, shareContent and shareSrc are filled only by deliver and stay null until the CMS
	 * response is parsed. share uses shareSrc as the thumbnail and shareContent as the
	 * description.
	 */
	String link;
	private String shareContent;
	private String shareSrc;
	/**
	 * Handed to winView.setCenterH before the animation starts. It is 0 when the extra is absent.
	 */
	private int centerH;
	SHARE_MEDIA selectedShareMedia;
	/**
	 * Compared against PrizeType codes to choose the image, text and buttons, and also sent as the
	 * "section" request parameter.
	 */
	private String winId = "";
	private String winName = "";
	private String winGameCash = "";
	/**
	 * Multiplier for the score and the bet total. The values 2, 10 and 100 also drive which
	 * buttons are shown.
	 */
	private int winNumber = 1;
	/**
	 * Fruit index per reel column, with -1 meaning no fruit. Index 1 is the centre column.
	 */
	private int[] winBitmapList = { -1, -1, -1 };
	/**
	 * When not -1, only the columns whose fruit equals this value receive a frame, and it picks
	 * the centre win image for score wins.
	 */
	private int win2Fruit = -1;
	/**
	 * When false, the look, use and share buttons are all hidden regardless of prize type.
	 */
	private boolean winIdSwitch = false;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_laba_new_win;
	}

	@Override
	protected void initPageView() {
		// 屏幕适配
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		closeButton = (ImageView) findViewById(R.id.iv_cancel);
		winView = (WinView) findViewById(R.id.laba_winview);
		awardNameText = (TextView) findViewById(R.id.tv_winview_awardname);
		awardScoreText = (TextView) findViewById(R.id.tv_winview_awardscore);
		xText = (TextView) findViewById(R.id.tv_winview_x);
		awardNumberText = (TextView) findViewById(R.id.tv_winview_awardnumber);
		bigAwardPromptText = (TextView) findViewById(R.id.tv_winview_bigaward_prompt);
		winScoreView = (WinScoreView) findViewById(R.id.win_score);
		lookButton = (Button) findViewById(R.id.btn_look);
		useButton = (Button) findViewById(R.id.btn_use);
		shareButton = (Button) findViewById(R.id.btn_share);
	}

	@Override
	protected void initPageViewListener() {
		closeButton.setOnClickListener(clickListener);
		lookButton.setOnClickListener(clickListener);
		useButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			isShiWuWin = intent.getBooleanExtra("isShiWuWin", false);
			// getStringExtra returns null for an absent extra, replacing the empty-string defaults
			// above.
			winId = intent.getStringExtra("winID");		
			winName = intent.getStringExtra("winName");
			winGameCash = intent.getStringExtra("winGameCash");
			winNumber = intent.getIntExtra("winNumber", 1);
			// getIntArrayExtra returns null when the extra is absent; updateWinImages checks for
			// that.
			winBitmapList = intent.getIntArrayExtra("winBitmapList");
			win2Fruit = intent.getIntExtra("win2Fruit", -1);
			centerH = intent.getIntExtra("centerH", 0);
			winIdSwitch = intent.getBooleanExtra("winIDSwitch", false);
		}
		
		//获得分享内容
		requestAdData();
		
		// The share request is asynchronous. The buttons are set now from the intent and set again
		// in deliver once the share data arrives.
		updateWinImages();
		updateWinText();
		//更新按钮显示
		updateButtons();
		// The centre height is passed to WinView before startAnimation is called.
		winView.setCenterH(centerH);
		winView.startAnimation();
		if (winNumber == 2 || winNumber == 10) {
			// For multipliers 2 and 10 the close button is hidden by updateButtons, and a reload
			// task is posted on its handler after 2000 ms.
			closeButton.postDelayed(new LabaNewWinReloadTask(this), 2 * 1000);
		}
	}

	/**
	 * Fetches the share link, text and thumbnail for the prize section named by winId. The reply
	 * arrives in deliver with tag 0.
	 */
	public void requestAdData() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
        	Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("section", winId);
            params.put("platform", "android");
            SignUtil.signWithCmsKey(params);
            // A new RequestManager is created on each call instead of being kept in a field.
            RequestManager netRequester = new RequestManager(this);
            netRequester.sendRequest(params, CmsUrl.LABA_SLOT_ADS.getUrl(), 0,
                    this);
        }
    }

	/**
	 * The close button is hidden for multipliers 2 and 10 and shown for any other value. The
	 * action buttons then depend on winIdSwitch and on the win type.
	 */
	private void updateButtons() {
		if (winNumber == 2 || winNumber == 10) {
			closeButton.setVisibility(View.INVISIBLE);
		} else {
			closeButton.setVisibility(View.VISIBLE);
		}
		if (winIdSwitch) {
			if (isShiWuWin) {
				updateShiWuButtons();
			} else {
				updateShareButtons();
			}
		} else {
			lookButton.setVisibility(View.GONE);
			useButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A multiplier of 2 or 10 hides all three buttons, and 100 shows share and use. Any other
	 * value leaves the buttons as they already are.
	 */
	private void updateShareButtons() {
		if (winNumber == 2 || winNumber == 10) {
			lookButton.setVisibility(View.GONE);
			useButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE); 
		} else if (winNumber == 100) {
			shareButton.setVisibility(View.VISIBLE);
			useButton.setVisibility(View.VISIBLE);
			lookButton.setVisibility(View.GONE);
		}
	}

	/**
	 * A winId matching no PrizeType code hides every button. The four big-prize codes show only
	 * share. Any other known code shows look and share.
	 */
	private void updateShiWuButtons() {
		if (isUnknownWinId(winId)) {
			lookButton.setVisibility(View.GONE);
			useButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		} else if (winId.equals(PrizeType.CAMERA.getCode()) || winId.equals(PrizeType.GOLD.getCode())
				|| winId.equals(PrizeType.IPAD.getCode()) || winId.equals(PrizeType.IPHONE.getCode())) {
			lookButton.setVisibility(View.GONE);
			useButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE); //四个大奖时只显示分享
		} else {
			lookButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			useButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Named-prize wins show the prize name and hide the score view. Score wins show winGameCash,
	 * the score view and the multiplier.
	 */
	private void updateWinText() {
		if (isShiWuWin) {
			awardNameText.setVisibility(View.VISIBLE);
			awardScoreText.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(winName)) {
				awardNameText.setText(winName);
			}
			winScoreView.setVisibility(View.GONE);
			if (isUnknownWinId(winId)) { //判断是否为未知奖品
				// An unknown code replaces the name set just above with a prefixed version and
				// shows the secret-prize prompt.
				awardNameText.setText("神秘大奖：" + winName);
				bigAwardPromptText.setVisibility(View.VISIBLE);
				bigAwardPromptText.setText(getResources().getString(R.string.newlaba_win_secret_award));
				awardNumberText.setVisibility(View.GONE);
				xText.setVisibility(View.GONE);
				awardNumberText.setVisibility(View.GONE);
			} else if (winId.equals(PrizeType.IPAD.getCode()) || winId.equals(PrizeType.IPHONE.getCode())
					|| winId.equals(PrizeType.GOLD.getCode()) || winId.equals(PrizeType.CAMERA.getCode())) {
				awardNumberText.setVisibility(View.GONE);
				xText.setVisibility(View.GONE);
				bigAwardPromptText.setVisibility(View.VISIBLE);
				bigAwardPromptText.setText(getResources().getString(R.string.newlaba_win_bigaward));
			} else {
				// An ordinary known prize shows "x N" with the multiplier, e.g. 3 for three of the
				// same prize.
				awardNumberText.setVisibility(View.VISIBLE);
				xText.setVisibility(View.VISIBLE);
				bigAwardPromptText.setVisibility(View.GONE);
				awardNumberText.setText(String.valueOf(winNumber));
			}
		} else {
			awardNameText.setVisibility(View.GONE);
			awardScoreText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(winGameCash)) {
				awardScoreText.setText(winGameCash);
			}
			winScoreView.setVisibility(View.VISIBLE);
			// If winGameCash does not parse as an integer, the score is left unset. For example, "50" with
			// winNumber 10 shows 500.
			try {
				winScoreView.setScore(Integer.parseInt(winGameCash) * winNumber);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			awardNumberText.setVisibility(View.VISIBLE);
			// The multiplier is shown for every score win, whatever its value.
			awardNumberText.setText(String.valueOf(winNumber));
		}
	}

	/**
	 * Searches PrizeType for the code and decodes its image. If no code matches, or decoding
	 * yields null, it falls back to the secret-prize image.
	 */
	private Bitmap loadBitmapByName(String winId) {
		Bitmap bitmap = null;
		for (int i = 0; i < PrizeType.values().length; i++) {
			if (winId.equals(PrizeType.values()[i].getCode())) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						PrizeType.values()[i].getImageResId());
				break;
			}
		}
		bitmap = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.icon_labanew_win_screat) : bitmap;
		return bitmap;
	}
	
	/**
	 * Returns true when no PrizeType code equals winId, which marks the prize as unknown.
	 */
	private boolean isUnknownWinId(String winId) {
		for (int i = 0; i < PrizeType.values().length; i++) {
			if (winId.equals(PrizeType.values()[i].getCode())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Example: list {2,2,4} with win2Fruit 2 gives frames [strawberry, strawberry, null], and the
	 * centre image becomes the strawberry win icon. A named-prize win with a non-empty winId
	 * replaces the centre image with the prize image.
	 */
	private void updateWinImages() {
		Bitmap[] frames = { null, null, null };
		// 默认使用中间一列的中奖图
		Bitmap centerWinBitmap = null;
		if (winBitmapList != null) {
			for (int i = 0; i < winBitmapList.length; i++) {
				int frameFruit = winBitmapList[i];
				if (frameFruit != -1) {
					if (win2Fruit != -1) {
						if (win2Fruit == frameFruit) {
							frames[i] = loadFruitBitmap(winBitmapList[i]);
						} else {
							frames[i] = null;
						}
					} else {
						frames[i] = loadFruitBitmap(winBitmapList[i]);
					}
				}
				// The centre column always sets a provisional win image, even when it holds -1;
				// loadWinBitmap maps -1 to the secret image.
				if (i == 1) {
					centerWinBitmap = loadWinBitmap(winBitmapList[i]);
				}
			}
		}
		if (isShiWuWin) {
			if (!TextUtils.isEmpty(winId)) {
				centerWinBitmap = loadBitmapByName(winId);
			}
		} else {
			if (win2Fruit != -1) {
				centerWinBitmap = loadWinBitmap(win2Fruit);
			}
		}

		winView.setFrames(frames, centerWinBitmap);
	}

	/**
	 * Maps fruit indices 0 to 5 to reel images. Any other index, or an OutOfMemoryError during
	 * decoding, yields null, and that frame is left empty.
	 */
	private Bitmap loadFruitBitmap(int i) {
		Bitmap bitmap = null;
		try {
			switch (i) {
			case 0:
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laba_lemon);
				break;
			case 1:
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laba_mango);
				break;
			case 2:
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laba_strawberry);
				break;
			case 3:
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laba_gold);
				break;
			case 4:
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laba_watermelon);
				break;
			case 5:
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laba_unknown);
				break;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Same indices as loadFruitBitmap, but the default branch also yields the secret image, so
	 * only an OutOfMemoryError returns null.
	 */
	private Bitmap loadWinBitmap(int i) {
		Bitmap bitmap = null;
		try {
			switch (i) {
			case 0:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_labanew_win_lemon);
				break;
			case 1:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_labanew_win_mangosteen);
				break;
			case 2:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_labanew_win_strawberry);
				break;
			case 3:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_labanew_win_goldpig);
				break;
			case 4:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_labanew_win_watermelon);
				break;
			case 5:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_labanew_win_screat);
				break;
			default:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_labanew_win_screat);
				break;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void deliver(Object data, int tag) {
		// A null payload is ignored. A parse failure or a null bean is caught, which leaves the
		// share fields unchanged.
		if (data != null) {
			try {
				byte[] datab = (byte[]) data;
				String strData = new String(datab);
				LabaCMSWinResponse bean = JsonParser.parse(strData,
						LabaCMSWinResponse.class);
				link = bean.getLink();
				shareContent = bean.getShareContent();
				shareSrc = bean.getShareSrc();
				// The buttons are recomputed after the share data is stored.
				updateButtons();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each of the seven channel views gets its own listener, constructed with this activity and
	 * the dialog.
	 */
	final void showShareDialog() {
		Dialog shareDialog = new ShareDialog(this, R.layout.view_buyah_share_popup, R.style.dialog);

		shareDialog.findViewById(R.id.sina_weibo).setOnClickListener(new ShareSinaClickListener(this, shareDialog));
		shareDialog.findViewById(R.id.wechat_circle).setOnClickListener(new ShareWeixinCircleClickListener(this, shareDialog));
		shareDialog.findViewById(R.id.wechat).setOnClickListener(new ShareWeixinClickListener(this, shareDialog));
		shareDialog.findViewById(R.id.qq).setOnClickListener(new ShareQqClickListener(this, shareDialog));
		shareDialog.findViewById(R.id.qzone).setOnClickListener(new ShareQzoneClickListener(this, shareDialog));
		shareDialog.findViewById(R.id.sms).setOnClickListener(new ShareSmsClickListener(this, shareDialog));
		shareDialog.findViewById(R.id.email).setOnClickListener(new ShareEmailClickListener(this, shareDialog));

		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}
	
	/**
	 * 分享
	 * @param shareMedia
	 */
	void share(SHARE_MEDIA shareMedia) {
		String shareThumb = shareSrc; //分享缩略图
		String shareDesc = shareContent; //分享内容
		String shareUrl = "http://www.points-mall.example/appnew/index.jsp?WT.mc_id=00110B0601082203"; 
		// The title comes from a string resource. The description and thumbnail are null if
		// deliver has not yet stored them.
		ShareData shareData = ShareManager.INSTANCE.populateShareData(getString(R.string.laba_win_share_default_title), 
				shareDesc, shareThumb, null, shareUrl);
		ShareManager.INSTANCE.share(this, shareMedia, shareData, null);	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the page is not finished directly. The fly-away
		// animation starts and a task is posted after 600 ms. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			winView.setFlyAway(true);
			winView.postDelayed(new LabaNewWinUpdateTask(this), 600);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 关闭中奖页面并返回中奖结果
	 */
	public void closeWin() {
		winView.stopAnimation();
		if (isShiWuWin) {
			int historyCount = AppPrefs.getInstance().getHistoryCount();
			// Only named-prize wins increment the stored history count.
			AppPrefs.getInstance().setHistoryCount(historyCount + 1);
		}
		Intent i = new Intent();
		i.putExtra("isShiWuWin", isShiWuWin);
		try {
			// For example, winGameCash "50" with winNumber 2 puts 100. A non-numeric winGameCash
			// omits the extra, but the result is still set.
			i.putExtra("winBets", Integer.parseInt(winGameCash) * winNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setResult(101, i);
		finish();
	}

	/**
	 * Built when the activity is constructed. initPageViewListener attaches this one listener to
	 * the close, look, use and share views.
	 */
	View.OnClickListener clickListener = new WinDialogClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share library's single sign-on handler registered for this
		// request code, if one exists.
		UMSsoHandler ssoHandler = ShareManager.INSTANCE.getController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Bottom-anchored dialog, full width and only as tall as its content. Its dismiss listener is
	 * installed in onCreate.
	 */
	class ShareDialog extends Dialog {

		public ShareDialog(Context context, int layoutResID, int themeResId) {
			super(context, themeResId);
			setContentView(layoutResID);
			Window wlp = getWindow();
			android.view.WindowManager.LayoutParams lp = wlp.getAttributes();
			lp.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
			lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM;
			wlp.setAttributes(lp);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setOnDismissListener(new WinDialogDismissListener(this));
		}

	}
}
