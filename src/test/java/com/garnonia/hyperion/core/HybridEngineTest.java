/*
 * Robolectric tests of the hybrid engine's parts: the HFDataBase wrapper over SQLite, the HFXml
 * config parser, the HFNativeFunManager bridge that turns a page's JSON call into a static Java
 * call, and the engine's EventBus. The bridge tests register the nested Bridge class, whose
 * getUser stores its arguments in static fields that the tests then read. The web-view test sends
 * a call through HFWebChromeClient.onJsPrompt and answers it with an HFHybridEvent on the bus. The
 * last test checks that the engine's bus delivers to subscribers registered on greenrobot's
 * default bus.
 */
package com.garnonia.hyperion.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import org.robolectric.RuntimeEnvironment;

import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hfdatabase.HFDataBase;
import com.garnonia.hyperion.core.hfdatabase.IHFDBCreateCallback;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFHybridEvent;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hfhybird.HFNativeFunManager;
import com.garnonia.hyperion.core.hfhybird.HFWebChromeClient;
import com.garnonia.hyperion.core.hfhybird.HFWebView;
import com.garnonia.hyperion.core.hfxml.HFXml;
import com.garnonia.hyperion.core.hfxml.HFXmlItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the anydoor layer relies on: its database cursor, its config XML, its JS bridge and its event bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HybridEngineTest {

    /**
     * Opening the same file twice at version 18 runs onCreate only the first time, and rows
     * inserted before the close are still there after it.
     */
    @Test
    public void databaseIsBuiltOnceAndAResultStartsOnItsFirstRow() {
        // A one-element array lets the anonymous callback increase a counter that the test reads
        // afterwards.
        final int[] creates = {0};
        final HFDataBase db = new HFDataBase();
        IHFDBCreateCallback cb = new IHFDBCreateCallback() {
            public void onCreate(HFDataBase d) {
                creates[0]++;
                db.execDML("CREATE TABLE t_voice(_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT)");
            }
            public void onUpgrade(HFDataBase d, int o, int n) { }
            public void onDowngrade(HFDataBase d, int o, int n) { }
        };
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        assertTrue(db.create(dir, "anydoor.db", 18, cb));
        for (String k : new String[] {"a", "b"}) {
            ContentValues v = new ContentValues();
            v.put("key", k);
            // Each insert must report success; the table has no unique key besides _id, so
            // CONFLICT_REPLACE has nothing to replace here.
            assertTrue(db.insert("t_voice", null, v, SQLiteDatabase.CONFLICT_REPLACE));
        }
        db.close();
        // Reopening the existing file at the same version must not call onCreate again, which the
        // count of 1 checks.
        assertTrue(db.create(dir, "anydoor.db", 18, cb));
        assertEquals(1, creates[0]);
        HFDBResultSet rs = db.execQuery("select * from t_voice order by _id");
        List<String> keys = new ArrayList<String>();
        // The do-while reads a row before the first next(). Getting "a" first shows the result set
        // is already on its first row when returned, and next() returns false after the last row.
        do {
            keys.add(rs.getStringValue(rs.getColumnIndexByKey("key")));
        } while (rs.next());
        rs.close();
        assertEquals("[a, b]", keys.toString());
        // Invalid SQL makes execDML return false rather than throw.
        assertFalse(db.execDML("not sql"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void configXmlKeepsDocumentOrderListsAndAttributes() {
        // The parse keeps element order in the map's keys and turns the two url children into a
        // list. A text-only element becomes a String, while host, which has an attribute, becomes
        // an HFXmlItem whose content is its text.
        Map<String, Object> map = HFXml.parse("<config><common><environment>prd</environment></common>"
                + "<android><url>a</url><url>b</url></android><host env=\"stg\">h</host></config>");
        Map<String, Object> config = (Map<String, Object>) map.get("config");
        assertEquals("[common, android, host]", config.keySet().toString());
        assertEquals("prd", ((Map<String, Object>) config.get("common")).get("environment"));
        assertEquals("[a, b]", ((Map<String, Object>) config.get("android")).get("url").toString());
        assertEquals("h", ((HFXmlItem) config.get("host")).getContent());
        // Unparsable input gives an empty map rather than an exception.
        assertTrue(HFXml.parse("<broken").isEmpty());
    }

    /**
     * Static fields shared by the bridge tests; each test resets lastParam to null before a call
     * so that it sees only that call.
     */
    static String lastParam;
    static HFJsCallbackParam lastCallback;

    /**
     * Registered below as the native-function class; getUser takes the callback and the raw param
     * string that the calls supply.
     */
    public static class Bridge {
        public static void getUser(HFJsCallbackParam cb, String param) {
            lastCallback = cb;
            lastParam = param;
        }
    }

    @Test
    public void pageCallsReachTheRegisteredNativeFunction() {
        // initNativeFun registers Bridge's methods. initInjectedNatvieFunToJS then builds the JS
        // text that defines window.getUser for pages.
        HFNativeFunManager.initNativeFun(Bridge.class);
        HFNativeFunManager.initInjectedNatvieFunToJS();
        assertTrue(HFNativeFunManager.getInjectedJSString().contains("window.getUser="));
        lastParam = null;
        // The JSON call names the method, its param string, and the names of the success and fail
        // JS functions. The param reaches getUser unchanged as "{}".
        HFNativeFunManager.doNativeCall("{\"method\":\"getUser\",\"param\":\"{}\",\"success\":\"ok\",\"fail\":\"ko\"}", "h");
        assertEquals("{}", lastParam);
        assertEquals("ok", lastCallback.getSuccessCallback());
        lastParam = null;
        // An unknown method and input that isn't JSON are both dropped without throwing and
        // without reaching getUser, so lastParam stays null.
        HFNativeFunManager.doNativeCall("{\"method\":\"nope\"}", "h");
        HFNativeFunManager.doNativeCall("not json", "h");
        assertNull(lastParam);
    }

    @Test
    public void aCallsResultRunsOnlyInTheWebViewWhosePageMadeIt() {
        HFNativeFunManager.initNativeFun(Bridge.class);
        HFWebView caller = new HFWebView(RuntimeEnvironment.getApplication());
        HFWebView other = new HFWebView(RuntimeEnvironment.getApplication());
        // The call comes through caller's JS prompt. Answering it on the bus with status 1001 and
        // the text "('u')" must load javascript:ok('u') into caller only, while other, made at the
        // same time, loads nothing.
        new HFWebChromeClient().onJsPrompt(caller, "http://h/p.html",
                "{\"method\":\"getUser\",\"param\":\"{}\",\"success\":\"ok\",\"fail\":\"ko\"}", "",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    public void onJsResultComplete(JsResult result) { }
                }));
        EventBus.getDefault().post(new HFHybridEvent(lastCallback, 1001, "('u')"));
        caller.destroy();
        other.destroy();
        assertEquals("javascript:ok('u')", shadowOf(caller).getLastLoadedUrl());
        assertNull(shadowOf(other).getLastLoadedUrl());
    }

    /**
     * greenrobot's bus finds this handler by the method name onEvent and its String parameter.
     */
    public static class Subscriber {
        final List<String> got = new ArrayList<String>();

        public void onEvent(String event) {
            got.add(event);
        }
    }

    @Test
    public void engineEventsReachTheAppsBusSubscribers() {
        Subscriber s = new Subscriber();
        // The subscriber is registered on greenrobot's default bus, but the post goes through the
        // engine's EventBus; the assertion shows that the post reaches it.
        de.greenrobot.event.EventBus.getDefault().register(s);
        try {
            EventBus.getDefault().post("closeWebview");
        } finally {
            // Unregistering in finally keeps the subscriber from reaching later tests through the
            // shared default bus.
            EventBus.getDefault().unregister(s);
        }
        assertEquals("[closeWebview]", s.got.toString());
    }
}
