package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.bizmsg.CommonBusinessManager;
import com.pingan.anydoor.common.bizmsg.model.BizData;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.util.Locale;

/**
 * One plugin on anydoor's panels. Subclasses build their children in initViews, the plugin icon
 * always first; bindInfo shows a plugin: its title, detail, icon, corner icon and message count.
 */
public abstract class PluginItem extends ViewGroup {

	protected TextView titleView;
	protected TextView detailView;
	protected TextView messageNumView;
	protected TextView unreadCountView;
	protected View messagePointView;
	protected View dynamicView;
	protected View cornerMarkView;
	protected ImageView cornerIconView;
	protected String packageName;
	protected int circleMargin;

	public PluginItem(Context context) {
		super(context);
	}

	public abstract void initViews();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	public void bindInfo(PluginInfo info) {
		bindPluginInfo(info);
	}

	public void bindPluginInfo(PluginInfo info) {
		if (info == null) {
			return;
		}
		setTag(info);
		setText(titleView, info.title);
		setText(detailView, info.detail);
		View icon = getChildAt(0);
		if (icon instanceof ImageView) {
			if (!TextUtils.isEmpty(info.iconColor)) {
				icon.setBackgroundColor(AnydoorTools.parseColor(info.iconColor));
			}
			loadImage(info.icon, (ImageView) icon);
		}
		if (cornerIconView != null) {
			cornerIconView.setVisibility(TextUtils.isEmpty(info.iconImg) ? View.GONE : View.VISIBLE);
			loadImage(info.iconImg, cornerIconView);
		}
		BizData bizData = CommonBusinessManager.getInstance().getBizData(info.pluginUid);
		String count = bizData == null ? null : bizData.getDisMsgCount();
		boolean hasCount = !TextUtils.isEmpty(count) && !"0".equals(count);
		setText(messageNumView, hasCount ? count : "");
		setText(unreadCountView, hasCount ? count : "");
		if (messagePointView != null) {
			messagePointView.setVisibility(hasCount || "Y".equalsIgnoreCase(info.hasMessage) ? View.VISIBLE : View.GONE);
		}
	}

	/** Reloads the item's web page; only the operation plugin item shows one. */
	public void updateWebView() {
	}

	/** Whether the item shows its red message point. */
	public boolean hasNotice() {
		return messagePointView != null && messagePointView.getVisibility() == View.VISIBLE;
	}

	/** Shows the SDK's version and build date in place of the detail (test environments only). */
	public void setVersion(String version) {
		if (!TextUtils.isEmpty(version)) {
			setText(detailView, version);
		}
	}

	private static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
		}
	}

	/** An http(s) URL goes through the image fetcher, anything else names an anydoor drawable. */
	private static void loadImage(String src, ImageView view) {
		if (TextUtils.isEmpty(src)) {
			return;
		}
		if (src.toLowerCase(Locale.CHINA).startsWith("http")) {
			if (PAAnydoor.getInstance().getImageFetcher() != null) {
				PAAnydoor.getInstance().getImageFetcher().loadImage(src, view);
			}
		} else {
			int id = AppResources.getInnerRIdValue("com.pingan.anydoor.R.drawable." + src);
			if (id != -1) {
				view.setImageResource(id);
			}
		}
	}
}
