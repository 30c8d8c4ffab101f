package com.pingan.anydoor.nativeui.app;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.module.app.model.Appdata;

/** The app list of the personal center's mask: one tile per app, in the order given. */
public class AppView extends ScrollView {

	private final LinearLayout column;

	public AppView(Activity activity) {
		super(activity);
		column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);
	}

	/** Shows the apps; refreshState also resets each existing tile to the app's download state. */
	public void setAppData(Appdata appdata, boolean refreshState) {
		if (appdata == null || appdata.getData() == null) {
			return;
		}
		for (int i = 0; i < appdata.getData().size(); i++) {
			AppInfo app = appdata.getData().get(i);
			int type = "Y".equals(app.isInstalled) ? AppItemView.TYPE_INSTALLED : app.localExists ? AppItemView.TYPE_HAS_DOWNLOAD_NO_INSTALL : AppItemView.TYPE_NO_DOWNLOAD_NO_INSTALL;
			AppItemView item = i < column.getChildCount() ? (AppItemView) column.getChildAt(i) : null;
			// A new tile has no face yet: it takes the app's download state.
			boolean created = item == null;
			if (created) {
				item = new AppBigItemView(getContext(), type);
				column.addView(item);
			}
			item.setItemData(app, type, refreshState || created);
		}
		while (column.getChildCount() > appdata.getData().size()) {
			column.removeViewAt(column.getChildCount() - 1);
		}
	}

	public void removeAllSons() {
		column.removeAllViews();
	}
}
