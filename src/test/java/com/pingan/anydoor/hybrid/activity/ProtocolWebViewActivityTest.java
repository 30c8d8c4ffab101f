package com.pingan.anydoor.hybrid.activity;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The protocol page that H5 opens (ADH5IfCommon.openProtocolView) shows its URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolWebViewActivityTest {
	@Test
	public void theProtocolPageOpens() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolWebViewActivity.class);
		intent.putExtra("url", "http://127.0.0.1:4080/anydoor/plugin/help.html");
		ProtocolWebViewActivity a = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup().get();
		assertFalse(a.isFinishing());
	}
}
