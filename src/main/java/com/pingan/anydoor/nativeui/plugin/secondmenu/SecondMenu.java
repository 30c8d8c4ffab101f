/*
 * Keeps at most one menu open through a singleton. show first dismisses any open menu. It then
 * builds a SecondMenuView with one text row per sub-plugin of the anchor's tagged PluginInfo,
 * places it beside the anchor and adds it to the activity's content frame. menuView and pluginUid
 * are set while a menu is up and cleared together by dismiss. Each row is tagged with its
 * sub-plugin and uses PluginLauncher's shared click listener.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

/**
 * The menu of a grouped plugin (category SET): its sub-plugins in a column next to the grouped
 * plugin's item, laid over the activity's content. A tap on a row opens that plugin.
 */
public final class SecondMenu {

	/** Pixels between the grouped plugin's item and its menu. */
	public static int gap = 0;

	private static final SecondMenu INSTANCE = new SecondMenu();
	private SecondMenuView menuView;
	private String pluginUid;

	private SecondMenu() {
	}

	public static SecondMenu getInstance() {
		return INSTANCE;
	}

	public boolean isShowing() {
		// Attachment counts, not just existence: a container that was detached elsewhere reads as
		// not showing.
		return menuView != null && menuView.getContainer().getParent() != null;
	}

	public String getPluginUid() {
		return pluginUid;
	}

	/** anchor is the grouped plugin's item, its tag the grouped PluginInfo. */
	public void show(Context context, View anchor, String loc) {
		// Dismissing first means any failed check below leaves no menu open and pluginUid null.
		dismiss();
		if (anchor == null || !(anchor.getTag() instanceof PluginInfo) || !(anchor.getContext() instanceof Activity)) {
			return;
		}
		PluginInfo group = (PluginInfo) anchor.getTag();
		if (group.subPluginInfos == null || group.subPluginInfos.isEmpty()) {
			return;
		}
		Activity activity = (Activity) anchor.getContext();
		menuView = new SecondMenuView(activity);
		int rowHeight = (int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_height);
		for (PluginInfo sub : group.subPluginInfos) {
			// Each sub-plugin is stamped with loc before its row is built; this changes the shared
			// PluginInfo objects themselves.
			sub.setLoc(loc);
			TextView row = new TextView(activity);
			// A non-empty alias takes precedence over the title.
			row.setText(TextUtils.isEmpty(sub.alias) ? sub.title : sub.alias);
			row.setTextColor(Color.WHITE);
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_alia_textsize));
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding((int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_alia_left_margin), 0, 0, 0);
			row.setTag(sub);
			row.setContentDescription(sub.pluginUid);
			row.setOnClickListener(PluginLauncher.getInstance().itemClickListener);
			menuView.itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
		}
		MenuLayoutHelper.positionNearAnchor(anchor, menuView.getContainer());
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		content.addView(menuView.getContainer());
		// pluginUid is set last, so it stays null after any early return above.
		pluginUid = group.pluginUid;
	}

	public void dismiss() {
		if (isShowing()) {
			((ViewGroup) menuView.getContainer().getParent()).removeView(menuView.getContainer());
		}
		// Cleared even when the menu was not attached, so a detached menu leaves no stale
		// reference behind.
		menuView = null;
		pluginUid = null;
	}
}
