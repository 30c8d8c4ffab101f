/*
 * Decides whether the AnyDoor service should stay shown for a host app, acting as a remote off
 * switch. anyDoorToggle re-evaluates at most once per ten minutes and stores the result in the
 * toggle field that isToggle reads. Each evaluation reads an XML rule file cached in app-private
 * storage and parses it into an AnyDoor model. It turns toggle off when the SDK version matches a
 * forbidden prefix or the app's entry is closed. The same evaluation starts a background fetch
 * that overwrites the cache for the next evaluation.
 */
package com.pingan.anydoor.control.anydoorToggle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.pingan.anydoor.model.AnyDoor;
import com.pingan.anydoor.model.AppItem;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.frame.tools.net.AsyncHttpClient;
import com.pingan.frame.tools.net.AsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Process-wide singleton: the Context passed on the first getInstance call is kept for all later
 * file access, and contexts passed later are ignored.
 */
public class AnyDoorToggle {
    protected static final String TAG = "AnyDoorToggle";
    private static AnyDoorToggle anyDoorToggle = null;
    private Context mContext = null;
    /**
     * Starts true, so the service shows until an evaluation finds a reason to hide it; each
     * evaluation resets it to true, then compareVersion and the app entries may lower it.
     */
    private boolean toggle = true;
    /**
     * Zero makes the first anyDoorToggle call always evaluate, since the current time is far more
     * than ten minutes past the epoch.
     */
    private long lastUpdateTime = 0L;

    private AnyDoorToggle(Context context) {
        this.mContext = context;
    }

    public static AnyDoorToggle getInstance(Context context) {
        if (anyDoorToggle == null) {
            anyDoorToggle = new AnyDoorToggle(context);
        }
        return anyDoorToggle;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    /**
     * A null or empty app id returns at once, leaving toggle and the timer unchanged.
     */
    public void anyDoorToggle(String currentAppId) {
        if (TextUtils.isEmpty(currentAppId)) {
            return;
        } else {
            /**
             * 10分钟获取一次配置文件；
             */
            long currentTime = System.currentTimeMillis();
            // 1000 * 60 * 10 is 600000 ms: a call 300000 ms after the last evaluation keeps the
            // old toggle, and a call at 600000 ms or later re-evaluates.
            if (currentTime - lastUpdateTime >= 1000 * 60 * 10L) {
                toggle = isShowAnyDoor(currentAppId);
                // The timestamp advances even when the cache was missing or unparseable, so that
                // case is not retried for another ten minutes.
                lastUpdateTime = currentTime;
            }
        }
    }

    /**
     * 实现容灾功能，关闭 anydoor服务
     */
    private boolean isShowAnyDoor(String currentAppId) {
        // Resetting to shown means a missing, empty or unparseable cache leaves the service
        // visible.
        toggle = true;
        String xmlStr = getXMLFromLocal(mContext);
        // The fetch runs on its own thread and only rewrites the cache file, and xmlStr was read
        // before it starts, so its result is seen by the next evaluation, not this one.
        getXMLFromServerAndCacheToLocal(mContext);

        if (!TextUtils.isEmpty(xmlStr)) {
            AnyDoor anyDoor = null;
            try {
                anyDoor = parseXml(xmlStr);
            } catch (Exception e) {
                AnydoorLog.i("EXP", e.getMessage());
            }
            if (anyDoor != null) {
                AnydoorLog.i("AnyDoorTogglexyztoggle", "isShowAnyDoor():" + anyDoor.toString());
                String sdkVersion = AnydoorConfig.getConfig("version");
                AnydoorLog.i("AnyDoorTogglexyztoggle", "isShowAnyDoor(): sdk版本：" + sdkVersion);
                // The global rule comes first: a forbidden prefix matching the SDK version hides
                // the service for every app, and the app list is then skipped.
                toggle = compareVersion(sdkVersion,anyDoor.forbiddenSdkList);
                if (toggle && anyDoor.appList!=null && anyDoor.appList.size()>0) {
                    // Every entry with a matching appId is applied in turn, so with duplicates the
                    // last one decides. A closed entry forces false, and an open one checks its
                    // own list. Because compareVersion only lowers the field, an open entry cannot
                    // turn back on what an earlier entry turned off.
                    for (AppItem appItem : anyDoor.appList) {
                        if (currentAppId.equals(appItem.appId)) {
                            if (appItem.appIsOpen) {
                                toggle = compareVersion(sdkVersion, appItem.appForbiddenSdkList);
                            } else {
                                toggle = false;
                            }
                        }
                    }
                }
            }
        }
        return toggle;
    }

    /**
     * Sets the field to false when sdkVersion starts with any non-empty entry and otherwise
     * returns the field unchanged. For example, version 3.2.1 against entries 3.1 and 3.2 matches
     * 3.2 and yields false.
     */
    private boolean compareVersion(String sdkVersion, List<String> list) {
        if (!TextUtils.isEmpty(sdkVersion) && list!=null && list.size()>0) {
            for (String  str: list) {
                if (!TextUtils.isEmpty(str) && sdkVersion.startsWith(str)) {
                    toggle = false;
                }
            }
        }

        return toggle;
    }

    /**
     * Walks pull-parser events to build the model: version tags before the end of forbiddenSdkList
     * go to the global list, and later ones go to the current appItem's appForbiddenSdkList. A tag
     * outside the element it needs, such as appList before AnyDoor or appId outside an appItem,
     * makes the whole parse return null. Unknown tags are ignored.
     */
    private AnyDoor parseXml(String xmlStr) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xmlStr));
        int type = parser.getEventType();
        AnyDoor anyDoor = null;
        AppItem appItem = null;
        // Flips to false at the first forbiddenSdkList end tag and never back, so the global list
        // must come before the app entries.
        boolean isForbiddenSdkList = true;

        for (; type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    if ("AnyDoor".equals(parser.getName())) {
                        anyDoor = new AnyDoor();
                    } else if ("forbiddenSdkList".equals(parser.getName())) {
                        if (anyDoor == null)
                            return null;
                        anyDoor.forbiddenSdkList = new ArrayList<String>();
                    } else if ("version".equals(parser.getName())) {
                        String version = parser.nextText();
                        // Every version tag needs the global list to exist, so a document with
                        // app-level versions but no forbiddenSdkList parses to null.
                        if (anyDoor == null)
                            return null;
                        if (anyDoor.forbiddenSdkList == null)
                            return null;
                        if (isForbiddenSdkList) {
                            anyDoor.forbiddenSdkList.add(version);
                        } else {
                            if (appItem == null)
                                return null;
                            if (appItem.appForbiddenSdkList == null)
                                return null;
                            appItem.appForbiddenSdkList.add(version);
                        }
                    } else if ("appList".equals(parser.getName())) {
                        if (anyDoor == null)
                            return null;
                        anyDoor.appList = new ArrayList<AppItem>();
                    } else if ("appItem".equals(parser.getName())) {
                        appItem = new AppItem();
                    } else if ("appId".equals(parser.getName())) {
                        String appId = parser.nextText();
                        if (appItem == null)
                            return null;
                        appItem.appId = appId;
                    } else if ("appIsOpen".equals(parser.getName())) {
                        String appIsOpen = parser.nextText();
                        if (appItem == null)
                            return null;
                        // Only the exact text true opens the app; any other value, including empty
                        // text, closes it.
                        appItem.appIsOpen = "true".equals(appIsOpen) ? true
                                : false;
                    } else if ("appForbiddenSdkList".equals(parser.getName())) {
                        if (appItem == null)
                            return null;
                        appItem.appForbiddenSdkList = new ArrayList<String>();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("forbiddenSdkList".equals(parser.getName())) {
                        isForbiddenSdkList = false;
                    } else if ("appItem".equals(parser.getName())) {
                        // An item is added to the model only at its end tag, and only if an
                        // appList was started first; otherwise the parse returns null.
                        if (anyDoor == null)
                            return null;
                        if (anyDoor.appList == null)
                            return null;
                        anyDoor.appList.add(appItem);
                        appItem = null;
                    }
                    break;
            }
        }
        return anyDoor;
    }

    /**
     * Reads the whole cached file into memory in 256-byte chunks. Any failure, including a file
     * that does not exist before the first successful fetch, yields null, which isShowAnyDoor
     * treats as no rules.
     */
    private String getXMLFromLocal(Context mContext) {
        String xmlStr = null;
        try {
            FileInputStream fis = mContext.openFileInput("simple.xml");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[256];
            int length = -1;

            while ((length = fis.read(bytes)) != -1) {
                baos.write(bytes, 0, length);
            }
            fis.close();
            baos.close();
            xmlStr = baos.toString();
            AnydoorLog.i("AnyDoorTogglexyztoggle", "容灾开关" + baos.toString());
        } catch (Exception e) {
            AnydoorLog.i("AnyDoorTogglexyztoggle", "容灾开关:从本地获取失败" + e.getStackTrace());
        }

        return xmlStr;
    }

    /**
     * Starts a new thread on every evaluation; with no anyDoorToggle URL configured, nothing is
     * fetched and the cache stays as it is.
     */
    private void getXMLFromServerAndCacheToLocal(final Context mContext) {
        new Thread() {
            public void run() {
                String anyDoorToogleURL = AnydoorConfig.getConfig("anyDoorToggle");
                AnydoorLog.i("AnyDoorTogglexyztoggle", "容灾开关:anyDoorToogleURL:"
                        + anyDoorToogleURL);
                if (anyDoorToogleURL != null) {
                    AsyncHttpClient anyDoorToggle = new AsyncHttpClient();
                    anyDoorToggle.get(anyDoorToogleURL,
                            new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(String content) {
                                    System.out.println(content);
                                    try {
                                        // MODE_PRIVATE replaces the whole cached file with the
                                        // response body, which the next getXMLFromLocal call
                                        // reads.
                                        FileOutputStream fos = mContext
                                                .openFileOutput(
                                                        "simple.xml",
                                                        Context.MODE_PRIVATE);
                                        OutputStreamWriter osw = new OutputStreamWriter(
                                                fos);
                                        osw.write(content);
                                        osw.close();
                                        AnydoorLog.i("AnyDoorTogglexyztoggle", "容灾开关:缓存成功");
                                    } catch (Exception e) {
                                        AnydoorLog.i("AnyDoorTogglexyztoggle", "容灾开关:缓存失败"
                                                + e.getStackTrace());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable error,
                                                      String content) {
                                    // A failed request leaves the previous cache in place, so the
                                    // last rules that were fetched keep applying.
                                    super.onFailure(error, content);
                                    AnydoorLog.i("AnyDoorTogglexyztoggle", "容灾开关:网络不通"
                                            + error.getStackTrace());
                                }

                            });
                }
            }
        }.start();
    }
}
