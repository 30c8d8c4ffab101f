/*
 * Static helpers for an Android SDK: they classify the active connection as WIFI, 3G, 2G or wap
 * and pick a request timeout from it, encrypt and decrypt strings with a key read from
 * configuration, and record analytics events with common fields plus an optional local debug log.
 * They also convert colors, dp and px, and times. Screen density is read once and cached in static
 * fields for dp2px and px2dp. recordEvent first initializes the statistics library, then adds app,
 * user and version fields, sends the event and writes the log line.
 */
package com.pingan.anydoor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.garnonia.hyperion.core.hfendecrypt.MD5Coder;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.garnonia.hyperion.core.hfstatistics.HFStatistics;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AnydoorTools {

    /**
     * getNetworkType2 returns this value and getTimeout compares against it, so changing it
     * changes both sides together.
     */
    private static final String NETWORK_TYPE_2G = "2G";

    /**
     * getTimeout returns these: SLOW_TIMEOUT only for a 2G result and FAST_TIMEOUT for every other
     * result.
     */
    private static final int FAST_TIMEOUT = 10000;
    private static final int SLOW_TIMEOUT = 30000;
    private static String TAG = "Tools";
    /**
     * 屏幕密度
     */
    private static float density = 1f;
    /**
     * 屏幕密度是否被初始化过
     */
    private static boolean densityInitialized = false;

    /**
     * 将值加密后保存到本地
     * 如果加密key为空，则保存原值
     *
     * @param key   key
     * @param value value
     */
    public static void putEncryptedValue(Context context, String key, String value) {
        // A null or empty value skips encryption, and a missing key stores plain text;
        // getPrefDecrypted reads these values back under the same key rule.
        if (!TextUtils.isEmpty(value)) {
            String encryptKey = getEncryptKey();
            if (!TextUtils.isEmpty(encryptKey)) {
                // 加密
                value = AESCBCUtils.encrypt(value, encryptKey);
            }
        }
        PreferencesUtils.saveString(context, key, value);
    }

    /**
     * Holds 0 until setStartTime is called; only setStartTime writes it and getStartTime reads it.
     */
    private static long startTime = 0L;

    /**
     * Returns "" for a null context and "INVALID" when no active connected network exists.
     * Otherwise it returns "WIFI", "3G" or "2G" for mobile without a proxy, "wap" for mobile with
     * a proxy, and "" for any other transport type.
     */
    public static String getNetworkType2(Context context) {
        if (context == null) {
            return "";
        }

        // 当互联网链接时，获取网络类型
        // 初始化为无效
        String ret = "INVALID";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            String typeName = net.getTypeName();
            if (typeName != null && "WIFI".equalsIgnoreCase(typeName)) {
                ret = "WIFI";
            } else if ("MOBILE".equalsIgnoreCase(typeName)) {
                // 判断当前连接是否为wap
                if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    boolean networkStatus = isNetworkFast(context);
                    if (networkStatus) {
                        ret = "3G";
                    } else {
                        ret = NETWORK_TYPE_2G;
                    }
                } else {
                    ret = "wap";
                }
            } else {
                ret = "";
            }
        }
        return ret;
    }

    /**
     * Maps the telephony radio type to a fast or slow flag. EVDO, the HSPA family, UMTS, EHRPD and
     * LTE count as fast. 1xRTT, CDMA, EDGE, GPRS, IDEN and any type not listed fall to false, so
     * they are reported as "2G".
     */
    private static boolean isNetworkFast(Context context) {
        switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD: // API level 11
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // API level 9
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP: // API level 13
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN: // API level 8
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE: // API level 11
                return true;
            default:
                return false;
        }

    }

    /**
     * 写Debug日志
     */
    private static void writeDebugLog(String category, String action, Map<String, String> map) {
        // Writing happens only when the logSwitch config equals "open" in any letter case and the
        // environment config is not "prd".
        String logSwitch = ADConfigManager.getInstance().getConfig("logSwitch");
        if (TextUtils.isEmpty(logSwitch) || !logSwitch.equalsIgnoreCase("open")) { // 日志开关
            return;
        }
        if("prd".equalsIgnoreCase(ADConfigManager.getInstance().getConfig
                ("environment"))){
            return;
        }
        // Each entry takes the form "[category][action]  [timestamp][key][value]..." followed by a
        // newline, with one bracket pair per key and value.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        StringBuffer log = new StringBuffer("");
        log.append("[").append(category).append("]").append("[").append(action).append("]").append("  ").append("[")
                .append(timeStamp).append("]");
        // The map must be non-null; both recordEvent overloads pass the result of addCommonParams,
        // which never returns null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            log.append("[").append(entry.getKey()).append("]").append("[").append(entry.getValue()).append("]");
        }
        log.append("\n");

        File file = null;
        // The public external directory is used only at GINGERBREAD and above; on older levels a
        // toast is shown and nothing is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            File dir = Environment.getExternalStoragePublicDirectory("/AnyDoor_Log/");
            dir.mkdirs();

            file = Environment.getExternalStoragePublicDirectory("/AnyDoor_Log/TalkingData_Log.txt");
            if (!file.exists()) {
                try {
                    // If creating the file fails, the error is logged and the append is still
                    // attempted below.
                    file.createNewFile();
                } catch (IOException e) {
                    HFLogger.e(TAG, e.toString());
                }
            }
        } else {
            Toast.makeText(PAAnydoor.getInstance().getContext(), "没有找到sd卡", Toast.LENGTH_SHORT).show();
        }
        if (null != file) {
            appendToFile(file.toString(), log.toString());
        }
    }

    /**
     * Opens the file in append mode on every call, so each message goes to the end of the file.
     * Write errors are logged and not thrown, and close errors are ignored.
     */
    private static void appendToFile(String fileName, String message) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(fileName, true);
            fileWriter.write(message);
        } catch (IOException ex) {
            HFLogger.e(TAG, ex.toString());
        } finally {
            if (null != fileWriter) {
                try {
                    fileWriter.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * The first call takes the device id from HFStatistics, shortens it with getShortMd5 and
     * caches it in preferences. Later calls return the cached value. If hashing throws, the raw id
     * is returned and not saved, so the next call tries again.
     */
    private static String getCachedDeviceId(Context context) {
        String savedDeviceId = PreferencesUtils.getStringWithDefault(context, "anydoorWlcDeviceId", "");

        if (TextUtils.isEmpty(savedDeviceId)) {
            savedDeviceId = HFStatistics.getDeviceId(context);
            try {
                savedDeviceId = getShortMd5(savedDeviceId);
                PreferencesUtils.saveString(context, "anydoorWlcDeviceId", savedDeviceId);

            } catch (Exception e) {
                HFLogger.e(TAG, e.toString());
            }
        }
        return savedDeviceId;
    }

    private static String getShortMd5(String source) throws Exception {
        String longMd5 = md5(source);
        // Keeps characters 8 through 23 of the digest string, which is 16 characters in all.
        return longMd5.substring(8, 24);
    }

    // 判断时间是否在今天零点之后
    public static boolean isToday(long time) {
        // Formatting to minutes and parsing back drops the seconds and milliseconds of the given
        // time before it is compared.
        String start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        if (start_time == null || "".equals(start_time)) {
            return true;
        }
        Date date;
        try {
            date = df.parse(start_time);
            HFLogger.i(TAG, "parse_date" + date.toString());
        } catch (Exception e) {
            HFLogger.e(TAG, e);
            date = new Date();
        }
        Calendar start = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        // start still holds the current time here, so its date fields set now to today's local
        // midnight. The order matters: start is overwritten with the parsed date only afterwards.
        now.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0, 0);

        Calendar preNow = Calendar.getInstance();
        preNow.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE) - 1, 0, 0, 0);

        start.setTime(date);
        // Only a truncated time strictly after today's midnight returns true; every other branch
        // returns false.
        if (start.after(now)) {
            return true;
        } else if (start.before(now)) {
            if (start.after(preNow)) {
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 将三个整数值做为R、G、B值，拼成一个Hex Color值
     *
     * @param color 例如 33,33,33
     * @return color 例如#212121
     */
    public static String toHexColorString(String color) {
        // Worked example: "33,33,33" gives 33 for each channel, which becomes "21" and then
        // "#212121". "5,0,255" pads "5" to "05" and "0" to "00" and gives "#0500ff". Fewer than
        // three parts or a non-numeric part gives "", and parts after the third are ignored.
        String tempColor = "";
        if (TextUtils.isEmpty(color)) {
            return "";
        }
        try {
            String[] rgb = color.split(",");
            if (rgb.length > 2) {
                int r = Integer.parseInt(rgb[0].trim());
                int g = Integer.parseInt(rgb[1].trim());
                int b = Integer.parseInt(rgb[2].trim());
                StringBuffer hexBuffer = new StringBuffer();

                String hexR = Integer.toHexString(r);
                String hexG = Integer.toHexString(g);
                String hexB = Integer.toHexString(b);

                if (hexR.length() == 1) {
                    hexR = "0" + hexR;
                }
                if (hexG.length() == 1) {
                    hexG = "0" + hexG;
                }
                if (hexB.length() == 1) {
                    hexB = "0" + hexB;
                }

                hexBuffer.append("#").append(hexR).append(hexG).append(hexB);
                tempColor = hexBuffer.toString();
            }
        } catch (Exception e) {
            HFLogger.e(TAG, e.toString());
        }
        return tempColor;
    }

    /**
     * 格式化时间
     *
     * @param pattern 时间格式 ，例如：yyyyMMddHHmmss
     * @return 当前时间，指定格式
     */
    public static String formatCurrentTime(String pattern) {
        // SimpleDateFormat throws IllegalArgumentException for an invalid pattern, and nothing
        // here catches it.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());// 设置日期格式
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 加密给定的值
     * 如果加密key为空，则返回原值
     *
     * @param value value
     */
    public static String encryptValue(String value) {

        // Follows the same rule as putEncryptedValue but returns the result instead of saving it,
        // so a null, empty or unkeyed value comes back unchanged.
        if (!TextUtils.isEmpty(value)) {
            String encryptKey = getEncryptKey();
            if (!TextUtils.isEmpty(encryptKey)) {
                value = AESCBCUtils.encrypt(value, encryptKey);
            }
        }
        return value;
    }

    /**
     * @param encryptedValue 加密后的值
     * @return 解密后的值；如果加密key为空，将原来的值进行返回
     */
    public static String decryptValue(String encryptedValue) {

        if (!TextUtils.isEmpty(encryptedValue)) {
            String encryptKey = getEncryptKey();
            if (!TextUtils.isEmpty(encryptKey)) {

                encryptedValue = AESCBCUtils.decrypt(encryptedValue, encryptKey);

                if (!TextUtils.isEmpty(encryptedValue)) {
                    // 删除解密结果中的空格、换行符等字符
                    encryptedValue = encryptedValue.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");
                }
            }
        }
        return encryptedValue;
    }

    private static String md5(String source) throws Exception {
       return  MD5Coder.encodeToString(source);
    }

    /**
     * Worked example: "33,33,33" gives Color.rgb(33,33,33), which is the opaque 0xFF212121. Parts
     * are not trimmed, so " 33" throws and the result stays -1, which is also the int value of
     * opaque white.
     */
    public static int parseColor(String color) {
        int col = -1;
        try {
            String[] rgb = color.split(",");
            if (rgb.length >= 3) {
                col = Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
            }
        } catch (Exception e) {
            HFLogger.e(TAG, Arrays.toString(e.getStackTrace()));
        }
        return col;
    }

    public static String getSystemVersion() {
        String versioncode;
        try {
            versioncode = Build.VERSION.RELEASE;
            // A null or empty release string is reported as "unknown".
            if (versioncode == null || versioncode.equals("")) {
                versioncode = "unknown";
            }
        } catch (Exception e) {
            HFLogger.e("::::::rym::::::", e.toString());
            versioncode = null;
        }
        return versioncode;

    }


    /**
     * Reads WIFI_KEY from configuration and cuts it to its first 16 characters when it has at
     * least 16. A shorter non-empty key is returned as is, and an empty result means callers leave
     * values unencrypted.
     */
    private static String getEncryptKey() {
        String encryptKey = ADConfigManager.getInstance().getConfig("WIFI_KEY");
        
        if (!TextUtils.isEmpty(encryptKey) && encryptKey.length() >= 16) {
            encryptKey = encryptKey.substring(0, 16);
        }
        return encryptKey;
    }

    public static int getTimeout() {

        // Uses the SDK's global context, so this works only after PAAnydoor holds a context.
        final Context context = PAAnydoor.getInstance().getContext();
        final String networkType = getNetworkType2(context);
        if (NETWORK_TYPE_2G.equalsIgnoreCase(networkType)) {
            return SLOW_TIMEOUT;
        }

        return FAST_TIMEOUT;
    }

    private static String getResourceString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * A null map is replaced with a new one, and a non-null map is changed in place. APPid,
     * UserType, MAMCid and Version are always written, with "" when a value is missing, and they
     * overwrite any caller entries with the same keys.
     */
    private static Map<String, String> addCommonParams(Map<String, String> map) {
        if (null == map) {
            map = new HashMap<String, String>();
        }

        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        String appId = anydoorInfo.appId;
        String sdkVersion = anydoorInfo.sdkVersion;
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        String mamcId = "";
        if(loginInfo != null){
            mamcId = loginInfo.getmAMCID();
        }
        if(!TextUtils.isEmpty(appId)){
            map.put("APPid", appId);
        }else {
            map.put("APPid", "");
        }
        if(!TextUtils.isEmpty(mamcId)){
            // UserType is the second and third characters of the id, so "A12345" gives "12"; this
            // needs an id of at least three characters.
            map.put("UserType", mamcId.substring(1, 3));
            map.put("MAMCid", mamcId);
        }else {
            map.put("UserType", "");
            map.put("MAMCid", "");
        }
        if(!TextUtils.isEmpty(sdkVersion)){
            map.put("Version", sdkVersion);
        }else {
            map.put("Version", "");
        }
        return map;
    }

    /**
     * 记录自定义事件
     *
     * @param _action
     * @param _label
     * @param pageId
     * @param activityId
     */
    public static void recordEvent(Context context, String _action, String _label, String pageId, String activityId) {
        // A null context records nothing. pageId must be non-null because equals is called on it.
        // An empty pageId adds no custom entry; otherwise pageId is the key and activityId the
        // value.
        if (context != null) {
            initStatistics(context);
            Map<String, String> map = new HashMap<String, String>();

            if (!pageId.equals("")) {
                map.put(pageId, activityId);
            }
            map = addCommonParams(map);
            HFStatistics.onEvent(context, _action, _label, map);
            writeDebugLog(_action, _label, map);
        }
    }

    /**
     * A null map is allowed, and addCommonParams creates one. Passing HashMap order means the
     * debug log lists entries in no fixed order.
     */
    public static void recordEvent(Context context, String _action, String _label, Map<String, String> map) {
        if (context != null) {
            initStatistics(context);
            map = addCommonParams(map);
            HFStatistics.onEvent(context, _action, _label, map);
            writeDebugLog(_action, _label, map);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        if (context != null) {
            if (!densityInitialized) {
                initDensity(context);
            }
            return (int) (dp * density + 0.5f);
        } else {
            return 0;
        }
    }

    /**
     * 格式化时间为String
     *
     * @return
     */
    private static String formatTime(long time) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        return df.format(new Date(time));
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float px2dp(Context context, float pxValue) {
        // No rounding is applied: 28 px at density 2.75 gives about 10.18 dp.
        if (context == null) {
            return 0.0f;
        } else {
            if (!densityInitialized) {
                initDensity(context);
            }
            return pxValue / density;
        }
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Returns true if any network is in the CONNECTED state, not just the active one as in
     * getNetworkType2; context must be non-null.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static String getPrefDecrypted(Context context, String key) {
        // A missing key reads as "", which decryptValue returns unchanged.
        String encryptedDataString = PreferencesUtils.getStringWithDefault(context, key, "");
        return decryptValue(encryptedDataString);
    }


    /**
     * The flag is set even when the resources or metrics are null, so density then stays 1f and is
     * not read again. Only a null context leaves the flag unset for a later retry.
     */
    private static void initDensity(Context tmpContext) {
        if (tmpContext != null) {
            Resources res = tmpContext.getResources();
            if (res != null) {
                DisplayMetrics dm = res.getDisplayMetrics();
                if (dm != null) {
                    density = dm.density;
                }
            }
            densityInitialized = true;
        }
    }

    /**
     * Returns 0 for a null context, a missing display or any exception, so callers must treat 0 as
     * unknown.
     */
    public static int getScreenWidth(Context context) {
        int screenWidth = 0;
        try {
            if (context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                Display defaultDisplay = wm.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(metrics);

                    screenWidth = metrics.widthPixels;

                }
            }
        } catch (Exception e) {
        }

        return screenWidth;
    }

    @SuppressWarnings("deprecation")
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int displayWidth;
        // Above HONEYCOMB_MR2 the size comes from Display.getSize; older levels use getWidth. The
        // context must be non-null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point displaySize = new Point();
            display.getSize(displaySize);
            displayWidth = displaySize.x;
        } else {
            displayWidth = display.getWidth();  // deprecated
        }

        return displayWidth;
    }

    /**
     * 判断当前接入的网络是否为高速网络，比如WiFi或者3G
     *
     * @param context
     * @return
     */
    public static boolean isHighSpeedNetwork(Context context) {
        String networkType = getNetworkType2(context);

        // Because the comparison ignores case, getNetworkType2's "WIFI" matches here; "2G", "wap",
        // "INVALID" and "" count as not high speed.
        return "wifi".equalsIgnoreCase(networkType) || "3G".equalsIgnoreCase(networkType);
    }

    /**
     * 读取流内容到String
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        // Uses the platform default charset. Every line, including the last, ends with "\r\n", and
        // the reader is always closed.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuffer buffer = new StringBuffer();
        String line = "";

        try {
            // 每次读取一整行
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line).append("\r\n");
            }
        } finally {
            // 关掉流
            bufferedReader.close();
        }

        return buffer.toString();
    }

    /**
     * Runs on every recordEvent. The last "_" segment of the app id is the second init argument,
     * so "abc_123" passes "123", and an id without "_" passes the whole id. Uncaught-exception
     * reporting is switched on whenever the app id is non-empty, even when init is skipped for
     * lack of configuration.
     */
    private static void initStatistics(Context context) {
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();

        String appId = anydoorInfo.appId;

        if (!TextUtils.isEmpty(appId)) {
            String[] appids = appId.split("_");

            HFStatistics.setReportUncaughtExceptions(true);
            if (null != context && ADConfigManager.getInstance().getConfig("talkingDataAppId") != null && appids.length
                    > 0) {
                HFStatistics.init(context, ADConfigManager.getInstance().getConfig("talkingDataAppId"),
                        appids[appids.length - 1]);

            }
        }
    }

    /**
     * Stores the value as given with no check; getStartTime returns it unchanged.
     */
    public static void setStartTime(long currentStartTime) {
        startTime = currentStartTime;
    }
}
