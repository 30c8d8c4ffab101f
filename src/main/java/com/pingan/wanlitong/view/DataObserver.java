/*
 * Reacts to adapter changes for a HorizontialListView. A change sets the view's dataChanged flag
 * under the view's lock, and an invalidation resets the view. Both cases redraw and request a
 * layout.
 */
package com.pingan.wanlitong.view;

import android.database.DataSetObserver;

class DataObserver extends DataSetObserver {

	final HorizontialListView owner;

	DataObserver(HorizontialListView horizontiallistview) {
		owner = horizontiallistview;
	}

	public void onChanged() {
		synchronized (owner) {
			owner.dataChanged = true;
		}
		owner.invalidate();
		owner.requestLayout();
	}

	public void onInvalidated() {
		owner.reset();
		owner.invalidate();
		owner.requestLayout();
	}
}
