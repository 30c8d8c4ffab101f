/*
 * Robolectric test that an EventBusHandler with no callback set is no longer registered on
 * greenrobot's default bus after a type 42 BusEvent is posted there.
 */
package com.pingan.anydoor.common.eventbus;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page's wait for the message pull's result (a type 42 event) on the global bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusHandlerTest {

	@Test
	public void theResultEndsTheWaitWhenNoCallBackIsSet() {
		// The handler is given a plain WebView, the success and error JS names and a "{}" params
		// string; no callback is set on it.
		EventBusHandler handler = new EventBusHandler(new WebView(RuntimeEnvironment.getApplication()), "onOk", "onError", "{}");
		EventBus.getDefault().post(new BusEvent(42, new HashMap<String, String>()));
		// After the post, isRegistered is false, which shows the type 42 event ended the handler's
		// subscription.
		assertFalse(EventBus.getDefault().isRegistered(handler));
	}
}
