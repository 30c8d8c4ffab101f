package com.pingan.wanlitong.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection menu callback that never opens the menu, so the text can't be copied or pasted.
 */
class DistrictButtonClickListener implements ActionMode.Callback {

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
