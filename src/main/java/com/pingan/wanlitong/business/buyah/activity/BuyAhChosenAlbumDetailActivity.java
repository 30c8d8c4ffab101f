/*
 * Shows a chosen album's detail in a BuyahChosenAlbumDetailFragment, with collect and share
 * buttons added to the title bar, both disabled at first. process gives a new fragment the album
 * id as its currentAlbumId argument and hands the title bar to the fragment's detail listener.
 * Collect replies and share text come back through deliver by request code. shareTo stores the
 * platform that the share-text reply later uses.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.base.TitleImageButton;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.business.buyah.bean.CollectAlbumResponse;
import com.pingan.wanlitong.business.buyah.fragment.BuyahChosenAlbumDetailFragment;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingRequest;
import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.business.ticketrecharge.preferences.RechargeFlagPrefs;
import com.pingan.wanlitong.d.TouchDismissDialog;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.newbean.ShareBean;
import com.pingan.wanlitong.util.JsonParser;
import com.umeng.socialize.sso.UMSsoHandler;

public class BuyAhChosenAlbumDetailActivity extends BaseTitleBarActivity
		implements ResponseCallback {

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	private BuyahChosenAlbumDetailFragment detailFragment;

	TitleImageButton shareButton;
	TitleImageButton collectButton;
	private ChosenAlbumBean categoryItem;

	public static final void start(Activity activity, ChosenAlbumBean item) {
		Intent i = new Intent(activity, BuyAhChosenAlbumDetailActivity.class);
		i.putExtra("OBJ_BUYAH_CATEGORY_ITEM", item);
		activity.startActivity(i);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		TitleBar titleBar = getSupportActionBar();

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// After recreation, the fragment restored into R.id.contain is reused instead of built
		// again.
		detailFragment = savedInstanceState == null ? new BuyahChosenAlbumDetailFragment()
				: (BuyahChosenAlbumDetailFragment) fragmentManager.findFragmentById(R.id.contain);

		// The extras may be absent; categoryItem then stays null and the fragment gets no album
		// id.
		if (null != getIntent().getExtras()) {
			categoryItem = (ChosenAlbumBean) getIntent().getExtras().get(
					"OBJ_BUYAH_CATEGORY_ITEM");
		}

		// Arguments go only to a fresh fragment; a restored one keeps those it was saved with.
		if (null != categoryItem && savedInstanceState == null) {
			Bundle extra = new Bundle();
			extra.putString("currentAlbumId", categoryItem.getId());
			detailFragment.setArguments(extra);
		}

		if (savedInstanceState == null) {
			fragmentTransaction.add(R.id.contain, detailFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
		collectButton = titleBar
				.addImageButton(R.drawable.buyah_album_detail_unselect);
		shareButton = titleBar
				.addImageButton(R.drawable.buyah_share_pressed);
		// Both buttons start disabled, so their click listeners fire only once something enables
		// them.
		collectButton.setEnabled(false);
		shareButton.setEnabled(false);
		collectButton.setOnClickListener(new ChosenFavoriteClickListener(this));
		shareButton.setOnClickListener(new ChosenActionClickListener(this));
		detailFragment
				.setDetailListener(new ChosenAlbumDetailCallbackImpl(this,
						titleBar));

		// Show the guide overlay only once
		if (RechargeFlagPrefs.getInstance().getAlbumFlag()) {
			new TouchDismissDialog(this, R.layout.buyah_album_detail_guid)
					.show();
			RechargeFlagPrefs.getInstance().setAlbumFlag(false);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_buyah_category_detail;
	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {

	}

	/**
	 * Current collect state, used by deliver to choose the toast and to roll back a refused
	 * change.
	 */
	boolean collected = false;

	@Override
	public void deliver(Object t, int requestCode) {
		if (t != null) {
			String result = new String((byte[]) t);
			if (requestCode == 6) {
				Logger2.errorWithTag("set collect:", result);
				try {
					CollectAlbumResponse response = JsonParser.parse(result,
							CollectAlbumResponse.class);
					if ((response.isSuccess() && response.isResultSuccess())) {
						// The toast wording follows collected as it stood when the request was
						// sent.
						if (collected)
							Toast.makeText(this,
									getString(R.string.buyah_collect_album_sucess),
									Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(
									this,
									getString(R.string.buyah_cancel_collect_album_sucess),
									Toast.LENGTH_SHORT).show();
					} else {
						// The server refused: the button goes back to the state it had before the tap.
						collected = !collected;
						collectButton.setResId(collected ? R.drawable.buyah_album_detail_selected : R.drawable.buyah_album_detail_unselect);
						dialogTools.showConfirmDialog(response.getMessage(),
								this, false);
					}

				} catch (Exception e) {
					// Any parse failure, a malformed body included, is shown as a connection
					// error.
					e.printStackTrace();
					dialogTools.showConfirmDialog(
							getString(R.string.network_error_connect_failed),
							this, false);
				}

			} else if (requestCode == 100) {
				// Loading is dismissed before parsing; a parse or share failure is only printed,
				// with no message to the user.
				dialogTools.dismissLoading();
				try {
					ShareBean sb = JsonParser.parse(result, ShareBean.class);

					String content = sb.getLink();
					content = replaceAlbumId(content);

					ShareData data = ShareManager.INSTANCE.populateShareData(
                        "ExampleAPP,\u79ef\u5206\u5f53\u94b1\u82b1", this.shareContent, this.shareUrl, null, content);
					ShareManager.INSTANCE.share(this, shareConfig, data, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Package-visible share inputs: albumId is used by replaceAlbumId, and shareUrl and
	 * shareContent by the code-100 branch of deliver.
	 */
	String albumId;
	String shareUrl;
	String shareContent;

	/**
	 * Replaces every "###" in the link with albumId; for example, a link ending "id=###" with
	 * albumId 42 becomes "id=42". An empty link or one without the token is returned unchanged.
	 * albumId must be non-null when the token is present, because String.replace throws on a null
	 * replacement and deliver's catch would then drop the share.
	 */
	private String replaceAlbumId(String content) {
		if (!TextUtils.isEmpty(content)
				&& content.contains("###")) {
			content = content.replace("###", albumId);
		}
		return content;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hand SSO login results back to the share SDK
		UMSsoHandler ssoHandler = ShareManager.INSTANCE.getController().a()
					.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Each platform in the share dialog gets its own listener, all bound to this activity.
	 */
	final void showSharePopup() {
		ShareDialog popup = new ShareDialog(this,
				R.layout.view_buyah_share_popup, R.style.dialog);
		popup.setSinaWeiboListener(new ShareSinaAlbumListener(this));
		popup.setWechatCircleListener(new ChosenShareWeixinCircleListener(this));
		popup.setWechatListener(new ChosenShareWeixinListener(this));
		popup.setQqListener(new ChosenShareQqListener(this));
		popup.setQzoneListener(new ChosenShareQzoneListener(this));
		popup.setSmsListener(new ChosenShareSmsListener(this));
		popup.setEmailListener(new ChosenShareEmailListener(this));

		popup.show();
	}

    private com.umeng.socialize.bean.SHARE_MEDIA shareConfig;
	/**
	 * Stores the target platform, then requests the share text; the code-100 reply in deliver
	 * shares to the stored config. A second call before the reply replaces the platform that will
	 * be used.
	 */
	protected void shareTo(String content, com.umeng.socialize.bean.SHARE_MEDIA config) {
		Logger2.errorWithTag("share", content);
		EventTracker.trackEvent(this, content, "" + shareContent);
		this.shareConfig = config;

		dialogTools.dismissLoading();
        DianPingRequest request = new DianPingRequest(this);
        request.requestShareText(8);

	}

}
