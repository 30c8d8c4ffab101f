/*
 * Tests the cashier page driven through LightCordovaActivity.exec: each window gets a
 * CashierPlugin whose bridge holds fixed order data and an Outcome that records each callback as
 * "kind:message". A "realtime" call returns data at once, while "execute" calls for closing events
 * reach the listener and finish the window. One Outcome serves every window in a test, so its list
 * keeps the order of the calls.
 */
package com.valvabex.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fenbenor.core.CashierBridge;
import com.fenbenor.core.CashierPlugin;
import com.fenbenor.core.UnionCashier;
import com.fenbenor.core.util.ResourceUtil;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cashier page's calls reach the cashier plugin by name; its outcome reaches the host's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierPageTest {

    /**
     * The labels follow the page's event names rather than the listener method names, e.g.
     * onNotice is recorded as "unknownPayStatus".
     */
    static class Outcome implements UnionCashier.CashierListener {
        final List<String> calls = new ArrayList<String>();

        public void onStart() { calls.add("start"); }
        public void onNotice(String m) { calls.add("unknownPayStatus:" + m); }
        public void onCancel(String m) { calls.add("canceled:" + m); }
        public void onError(String m) { calls.add("error:" + m); }
        public void onSuccess(String m) { calls.add("successed:" + m); }
        public void onFailure(String m) { calls.add("failed:" + m); }
        public void onUrlChange(String m) { calls.add("otherPayTool:" + m); }
    }

    /**
     * Shared by every window that cashierWindow makes in one test.
     */
    final Outcome outcome = new Outcome();

    LightCordovaActivity cashierWindow() {
        // setup drives the activity through create, start and resume.
        LightCordovaActivity window = Robolectric.buildActivity(LightCordovaActivity.class).setup().get();
        HybridAppInfo info = HybridAppInfo.getInstance(
                new ByteArrayInputStream("{\"appId\":\"app_000016\",\"versionsNow\":\"3\"}".getBytes()));
        window.init();
        // The first JSON argument is what getOrder returns and the last is what getInitData
        // returns, as the first test asserts.
        window.mHybirdFramePlugin = new CashierPlugin(new CashierBridge(window, new Handler(Looper.getMainLooper()),
                "{\"appId\":\"300000\"}", "order-1", "{}", "[]", "[]", "sign", info, null, outcome, "{\"orderInfo\":{}}"),
                null, null);
        return window;
    }

    @Test
    public void pageReadsTheOrderAndItsCloseCallsReportTheOutcome() {
        LightCordovaActivity window = cashierWindow();
        // The realtime call hands back the bridge's order string unchanged.
        assertEquals("{\"appId\":\"300000\"}", window.exec("UnionCashier", "realtime", "cb0", "[\"getOrder\",[]]"));
        assertEquals("{\"orderInfo\":{}}", window.exec("UnionCashier", "realtime", "cb1", "[\"getInitData\",[]]"));
        assertFalse(window.isFinishing());

        // The argument is a JSON string inside the JSON args array, so its quotes are escaped once
        // for JSON and once for Java.
        window.exec("UnionCashier", "execute", "cb2", "[\"onSuccessed\",[\"{\\\"tradeId\\\":\\\"t1\\\"}\"]]");
        assertEquals("[successed:{\"tradeId\":\"t1\"}]", outcome.calls.toString());
        // A closing event finishes the window as well as reporting to the listener.
        assertTrue(window.isFinishing());
    }

    @Test
    public void eachClosingEventReachesItsOwnListenerMethod() {
        // Each event gets its own fresh window, but all report into the one outcome, so the
        // recorded order follows this array.
        String[] events = { "onFailed", "onCanceled", "onUnknownPayStatus", "onOtherPayTool" };
        for (String event : events) {
            cashierWindow().exec("UnionCashier", "execute", "cb", "[\"" + event + "\",[\"m\"]]");
        }
        assertEquals("[failed:m, canceled:m, unknownPayStatus:m, otherPayTool:m]", outcome.calls.toString());
    }

    @Test
    public void anAlertNotificationShowsItsDialogWhosePositiveButtonClosesItAndReportsTheCancel() {
        LightCordovaActivity window = cashierWindow();
        window.exec("UnionCashier", "execute", "cb", "[\"notification\",[{\"function\":\"alert\",\"title\":\"提示\",\"content\":\"余额不足\",\"positiveString\":\"确定\"}]]");
        // The alert is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // View ids are looked up by name at run time through ResourceUtil.
        assertEquals("提示", ((TextView) dialog.findViewById(ResourceUtil.getResourceId(window, "id", "paf_text_title"))).getText().toString());
        assertEquals("余额不足", ((TextView) dialog.findViewById(ResourceUtil.getResourceId(window, "id", "paf_text_content"))).getText().toString());

        dialog.findViewById(ResourceUtil.getResourceId(window, "id", "paf_btn_positive")).performClick();
        assertFalse(dialog.isShowing());
        // The positive button reports a cancel whose message is the alert's content.
        assertEquals("[canceled:余额不足]", outcome.calls.toString());
    }
}
