package com.bw.wftapi.portal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Logging off an operator's portal answers 1 (off) or 0 (failed). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortalLogoutTest {

	@Test
	public void aLogoutWithoutAUrlFails() {
		// No login has been parsed yet, so the stored logout URL is null.
		assertEquals(0, new ChinaNetLogin().logout(null));
		assertEquals(0, new ChinaMobileLogin().logout(null));
	}
}
