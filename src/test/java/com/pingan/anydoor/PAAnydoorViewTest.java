/*
 * Robolectric test that builds a screen with the anydoor bar through standin.Anydoor.barOnAScreen,
 * runs the main looper's queued work, then searches the window's view tree for an AnydoorView and
 * checks that it is visible.
 */
package com.pingan.anydoor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.anydoor.nativeui.common.AnydoorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** anydoor's view goes into a screen the way HomeActivity puts it there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PAAnydoorViewTest {

	/**
	 * Depth-first search: returns the view itself if it is an instance of type, otherwise the
	 * first match among its children in index order, or null if there is none.
	 */
	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void theViewIsAddedToTheScreen() {
		Activity activity = standin.Anydoor.barOnAScreen();
		// Runs work queued on the main looper, so that a view added by a posted task is in the
		// tree before the search.
		ShadowLooper.idleMainLooper();
		View view = find(activity.getWindow().getDecorView(), AnydoorView.class);
		assertNotNull(view);
		assertTrue(view.getVisibility() == View.VISIBLE);
	}
}
