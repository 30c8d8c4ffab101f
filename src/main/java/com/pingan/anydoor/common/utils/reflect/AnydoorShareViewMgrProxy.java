package com.pingan.anydoor.common.utils.reflect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.utils.ShareThroughHost;
import com.pingan.anydoor.module.share.PAAnydoorShare;
import com.pingan.anydoor.module.share.ShareCallback;
import com.pingan.anydoor.module.share.ShareIdentityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel of an H5 page: lists the channels the host registered for host sharing
 * (WeChat, WeChat moments, QQ, Weibo) and hands the chosen one to the host's ShareListener.
 */
public class AnydoorShareViewMgrProxy {

	private static final String[] CHANNELS = { PAAnydoorShare.CHANNEL_WX, PAAnydoorShare.CHANNEL_WX, PAAnydoorShare.CHANNEL_QQ, PAAnydoorShare.CHANNEL_SINA };
	private static final String[] NAMES = { "微信好友", "微信朋友圈", "QQ", "新浪微博" };
	/** The platform numbers the host's ShareListener takes. */
	private static final int[] PLATFORMS = { 1, 2, 3, 6 };

	private AlertDialog panel;

	public void showShareUI(final Activity activity, boolean enabled, String title, String desc, String url, String imgUrl) {
		ShareIdentityInfo shareInfo = PAAnydoorShare.getInstance().getShareInfo();
		if (!enabled || activity == null || shareInfo == null || shareInfo.getShareListener() == null) {
			return;
		}
		final List<Integer> offered = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < CHANNELS.length; i++) {
			if (ShareThroughHost.isHostShare(CHANNELS[i])) {
				offered.add(i);
				names.add(NAMES[i]);
			}
		}
		if (offered.isEmpty()) {
			return;
		}
		final ShareEntity entity = new ShareEntity(title, desc, url, imgUrl);
		final ShareThroughHost host = new ShareThroughHost(shareInfo.getShareListener());
		release();
		panel = new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				host.share(activity, entity, PLATFORMS[offered.get(which)], new ShareCallback());
			}
		}).create();
		panel.show();
	}

	/** Closes the panel if it is open; true when there was one to close. */
	public boolean withdrawShareView() {
		if (panel != null && panel.isShowing()) {
			panel.dismiss();
			return true;
		}
		return false;
	}

	public void release() {
		withdrawShareView();
		panel = null;
	}
}
