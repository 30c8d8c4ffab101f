/*
 * Drives a personal-center panel: it turns a configuration of up to four comma-separated entries
 * into item slots, fetches the user's profile through an encrypted request, and sends item clicks
 * to web pages, the wifi module or a plugin launcher. loadUrlConfig, or ensureUrlData/getUrlData,
 * fills urlData and must have run before the click handlers, which read the slots from it.
 * requestPersonalInfo encrypts a JSON body with a fresh AES key and sends that key RSA-encrypted
 * and signed. The response is decrypted with the same key and parsed, which stores
 * personalCenterData, sets isLogin and posts an event. logout clears both fields and posts the
 * same event code with no data.
 */
package com.pingan.anydoor.module.pcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfendecrypt.RSACoder;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AESCBCUtils;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ReflectionUtils;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.hybrid.activity.MsgCenterWebviewActivity;
import com.pingan.anydoor.module.pcenter.model.EncryptPersonalCenterData;
import com.pingan.anydoor.module.pcenter.model.PersonalCenter;
import com.pingan.anydoor.module.pcenter.model.PersonalCenterData;
import com.pingan.anydoor.module.pcenter.model.UrlData;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

/**
 * 个人中心管理类，单例模式。
 */
public final class PersonalCenterManager {
    private static final String TAG = "ADPersonalCenterManager";
    /**
     * Configuration keys under which ADConfigManager holds the Base64 RSA public key and the
     * private signing key.
     */
    private static final String rsaPublicKeyConfig = "pcenterrsapublickey";
    private static final String rsaPrivateKeyConfig = "pcenterrsaprivatekey";
    /**
     * Value of an entry's login field (index 2) that requires login; "N" is the only other value
     * isConfigValid accepts.
     */
    private static final String flagYes = "Y";
    /**
     * Values of an entry's first field that pick its slot: "1" to "4" fill the first to fourth
     * slot in loadUrlConfig.
     */
    private static final String typeFirst = "1";
    private static final String typeSecond = "2";
    private static final String typeThird = "3";
    private static final String typeFourth = "4";
    /**
     * An entry must split into more than three fields, and isConfigValid checks the first four.
     */
    private static final int itemCountThree = 3;
    private static final int itemCountFour = 4;
    /**
     * Key under which the clicked entry's configuration id is recorded in the analytics event map.
     */
    private static final String PLUGIN_ID_KEY = "Pluginid";

    /**
     * Profile data from the last successful parse; it is null before any login and after logout.
     */
    PersonalCenterData personalCenterData;

    /**
     * Parsed item configuration; the click handlers read their slots and ids from it.
     */
    private UrlData urlData;

    /**
     * Set true only by parsePersonalCenter on a successful response and reset by logout.
     */
    boolean isLogin = false;

    /**
     * Same value as isLoggedIn.
     */
    public final boolean isLogin() {
        return isLogin;
    }

    /**
     * 个人中心第一项点击事件
     *
     * @param view
     */
    public final void onPersonalCenterClick(View view) {
        // Handles a click on the first slot, whose entry has the form type,title,login flag,url.
        // The entry is opened as a web page when the user is logged in or the entry needs no
        // login. It is handed to the plugin launcher when login is needed but missing. In both
        // cases an analytics event records the Login value.
        HashMap<String, String> map = new HashMap<String, String>();
        String uid = urlData.getMyFirstId();
        String url = urlData.getMyFirst();
        // isLogin reflects a profile fetched by this manager, not merely a ticket being present,
        // unlike onIconClick, which tests the ticket.
        if (isLogin || "N".equals(getSplitField(url, 2))) {
            // When canOpen is false the page is not opened, but the event below is still recorded,
            // with an empty map.
            if (canOpen(url) && urlData != null) {
                if ("N".equals(getSplitField(url, 2))) {
                    map.put("Login", "N");
                } else {
                    map.put("Login", "Y");
                }
                // Field 3 is the text after the third comma up to the next comma, so a url that
                // itself contains a comma is cut short there.
                String openUrl = getSplitField(url, 3);
                HFLogger.i(TAG, "open myinfo-------" + openUrl);
                openWebView(view, openUrl, uid);
            }
        } else if (flagYes.equals(getSplitField(url, 2))) {
            PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setPluginUid(uid);
            String urlInfo = getSplitField(url, 3);
            pluginInfo.setUrl(urlInfo);
            HFLogger.i(TAG, "个人中心点击登录");
            map.put("Login", "N");
            PluginLauncher.getInstance().dispatchPlugin(pluginInfo);
        } else {
            // A missing or malformed first entry (login field neither Y nor N) returns without
            // recording any event.
            return;
        }
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), AppResources.getResources().getString(R.string.rym_pcenter), AppResources.getResources().getString(R.string.rym_pcenter_info), map);
    }

    /**
     * 向服务器请求个人中心数据
     */
    public final void requestPersonalInfo(String sso_ticket) {
        //个人中心接口请求地址前缀
        String commonUrl = ADConfigManager.getInstance().getConfig("getuserInfo_center");
        HFLogger.i(TAG, "个人中心信息请求url前缀:" + commonUrl);
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        // Without the request url prefix or the device information that IconTable requires, no
        // request is made.
        if (TextUtils.isEmpty(commonUrl) || !AnydoorDatabase.IconTable.hasRequiredInfo(anydoorInfo)) {
            return;
        }
        //生成个人中心请求参数
        RequestParams commonParams = AnydoorDatabase.IconTable.buildRequestParams(anydoorInfo);
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        // Yields the "timestamp" and "SHA1Value" entries used below, computed from the stored
        // login ticket and key; the ticket in the body comes from the argument instead.
        HashMap<String, String> map = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
        if (map == null) {
            return;
        }
        String rsaPublicKey = ADConfigManager.getInstance().getConfig(rsaPublicKeyConfig);
        String rsaPrivateKey = ADConfigManager.getInstance().getConfig(rsaPrivateKeyConfig);
        // A new 16-character key per request; it must be kept for decrypting this request's
        // response, which is why it is final and captured by the callback.
        final String aesKey = generateAesKey();
        // The JSON body is assembled by hand, with the timestamp from the signature map repeated
        // under "_t" and "timestamp".
        StringBuilder source = new StringBuilder();
        source.append("{");
        source.append("\"_t\":");
        source.append("\"" + map.get("timestamp") + "\"");
        source.append(",");
        source.append("\"deviceId\":");
        source.append("\"" + anydoorInfo.devicedId + "\"");
        source.append(",");
        source.append("\"deviceType\":");
        source.append("\"" + anydoorInfo.deviceType + "\"");
        source.append(",");
        source.append("\"osVersion\":");
        source.append("\"" + anydoorInfo.osVersion + "\"");
        source.append(",");
        source.append("\"appVersion\":");
        source.append("\"" + anydoorInfo.appVersion + "\"");
        source.append(",");
        source.append("\"appId\":");
        source.append("\"PA01100000000_02_GRZX\"");
        source.append(",");
        source.append("\"appName\":");
        source.append("\"PA01100000000_02_GRZX\"");
        source.append(",");
        source.append("\"ssoTicket\":");
        source.append("\"" + sso_ticket + "\"");
        source.append(",");
        source.append("\"signature\":");
        source.append("\"" + map.get("SHA1Value") + "\"");
        source.append(",");
        source.append("\"timestamp\":");
        source.append("\"" + map.get("timestamp") + "\"");
        source.append("}");
        String sourcedata = source.toString();
        // access_t is the JSON body encrypted with the random AES key.
        String access_t = AESCBCUtils.encrypt(sourcedata, aesKey);
        // Decodes the configured public key, which is expected as Base64 text without line wraps.
        byte[] publicKeyByte = Base64.decode(rsaPublicKey, Base64.NO_WRAP);

        byte[] encryptBytes = null;
        String access_sign;
        try {
            // access_k carries the AES key's UTF-8 bytes encrypted with the RSA public key under
            // PKCS#1 padding, so the server can recover the key.
            encryptBytes = RSACoder.encodeByPublicKey(aesKey.getBytes("UTF-8"), publicKeyByte,
                    "RSA/None/PKCS1Padding");
            // access_sign is an RSA signature over the AES key text, made with the configured
            // private key using SHA1withRSA and the BC provider; any exception here leaves it
            // null.
            access_sign = RSACoder.sign(aesKey, rsaPrivateKey, "UTF-8", "BC", "SHA1withRSA");
        } catch (Exception e) {
            HFLogger.e(e);
            access_sign = null;
        }
        HFLogger.i(TAG, "access_sign" + access_sign);
        // If any of the three pieces is null the failure is only logged, and no request or failure
        // event follows.
        if (encryptBytes == null) {
            HFLogger.e(TAG, "null == encryptBytes");
        } else if (access_t == null) {
            HFLogger.e(TAG, "null == access_t");
        } else if (access_sign == null) {
            HFLogger.i(TAG, "access_sign" + access_sign);
            HFLogger.e(TAG, "null == access_sign");
        } else {
            // Encodes without line wraps; the replaceAll steps below also remove any CR, LF or
            // spaces from all three values before they become parameters.
            String access_k = Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
            String access_type = "3";
            //将生成的3个参数分别去掉回车、换行与空格后再传参
            access_t = access_t.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");
            access_k = access_k.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");
            access_sign = access_sign.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");
            commonParams.put("access_type", access_type);
            commonParams.put("access_t", access_t);
            commonParams.put("access_k", access_k);
            commonParams.put("access_sign", access_sign);
            commonParams.put("appName", "PA01100000000_02_GRZX");
            commonParams.put("appId", "PA01100000000_02_GRZX");
            //最终的完整url
            HFLogger.i(TAG, "个人中心请求完整url" + commonUrl + "?" + commonParams.toString());
            // The response body is JSON whose data field holds ciphertext under the same AES key;
            // onSuccess decrypts it and passes the plain JSON to parsePersonalCenter.
            HttpManager.getInstance().request(commonUrl, commonParams,
                    new HttpResponseCallback() {
                        @Override
                        public void onSuccess(byte[] responseBody) {
                            String str = new String(responseBody);
                            HFLogger.i(TAG, "获取个人中心加密信息成功：" + str);
                            String decryptString = decryptPersonalData(str, aesKey);
                            HFLogger.i(TAG, "获取个人中心解密信息成功：" + decryptString);
                            parsePersonalCenter(decryptString);
                        }

                        @Override
                        public void onFailure(Throwable error, byte[] responseBody) {
                            String str = new String(responseBody);
                            HFLogger.i(TAG, "个人中心信息失败：" + str);
                            // A failed request posts a BusEvent with code 20, no data and the
                            // value 1.
                            EventBus.getDefault().post(
                                    new BusEvent(20, null, 1));
                        }
                    });
        }
    }

    /**
     * 加载配置信息
     *
     * @see UrlData
     */
    public final void loadUrlConfig() {
        // Replaces urlData with the configuration from InitialConfigManager and fills the four
        // slots from it. cfgList is a comma-separated list of ids, and cfgMap maps each id to its
        // entry. For example, cfgList "a,b" with a = "2,Assets,N,page" stores that entry in the
        // second slot with id "a". A later id whose entry has the same type overwrites an earlier
        // one.
        urlData = InitialConfigManager.getInstance().getPersonalConfig();
        if (urlData != null) {
            String dataList = urlData.getCfgList();
            HashMap<String, String> mapTemp = urlData.getCfgMap();
            if (!TextUtils.isEmpty(dataList)) {
                String[] items = dataList.split(",");
                if (mapTemp != null) {
                    // Ids missing from cfgMap, entries with four or fewer fields, invalid entries
                    // and types outside "1"–"4" are skipped without error.
                    for (String item : items) {
                        String url = mapTemp.get(item);
                        //判断项是否合法，格式为开放标识1，标题1，是否登录1，url1
                        if (url != null && !TextUtils.isEmpty(url)) {
                            String[] itemList = url.split(",");
                            //取得各项标志数据
                            if (itemList.length > itemCountThree) {
                                boolean isItemLegal = isConfigValid(itemList);
                                if (isItemLegal) {
                                    String type = itemList[0];
                                    if (typeFirst.equals(type)) {
                                        urlData.setMyFirst(url);
                                        urlData.setMyFirstId(item);
                                    } else if (typeSecond.equals(type)) {
                                        urlData.setMySecond(url);
                                        urlData.setMySecondId(item);
                                    } else if (typeThird.equals(type)) {
                                        urlData.setMyThird(url);
                                        urlData.setMyThirdId(item);
                                    } else if (typeFourth.equals(type)) {
                                        urlData.setMyFourth(url);
                                        urlData.setMyFourthId(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Posted whenever configuration exists, even if no slot was filled; nothing is posted
            // when getPersonalConfig returns null.
            EventBus.getDefault().post(new BusEvent(15, urlData));
            HFLogger.i(TAG, urlData.toString());
        }
    }


    /**
     * 个人中心任一图标点击事件接口
     *
     * @param view
     */
    public final void onIconClick(View view) {
        HFLogger.i(TAG, "图标被点击---------");
        // Handles clicks on the second and third slots, told apart by view id 3 (second slot) and
        // 4 (third slot); other ids do nothing. With an SSO ticket present, or when the entry's
        // login flag is N, the entry is opened through handleUrlClick after recording an event
        // titled "点击" plus the entry title. With no ticket and flag Y, it is handed to
        // PluginLauncher without recording an event.
        HashMap<String, String> map = new HashMap<String, String>();
        // Also returns when the configuration has no cfgList, so loadUrlConfig must have produced
        // one before clicks take effect.
        if (urlData == null || urlData.getCfgList() == null) {
            return;
        }

        //获取选项2的url信息
        String url_first = urlData.getMySecond();
        //获取选项3的url信息
        String url_second = urlData.getMyThird();
        // Login flags of the two entries; getSplitField yields "" for a missing entry, which
        // matches neither N nor Y below.
        String login_first = getSplitField(url_first, 2);
        String login_second = getSplitField(url_second, 2);
        Integer viewId = view.getId();
        HFLogger.i(TAG, "url信息不为空----");
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        String ticket = loginInfo != null ? loginInfo.getMamc_sso_ticket() : "";
        if (!TextUtils.isEmpty(ticket)) {
            switch (viewId) {
                case 3: {
                    String plugin_id = urlData.getMySecondId();
                    map.put(PLUGIN_ID_KEY, plugin_id);
                    String name = getSplitField(url_first, 1);
                    AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), AppResources.getResources().getString(R.string.rym_pcenter), "点击" + name, map);
                    String assetUrl = getSplitField(url_first, 3);
                    HFLogger.i(TAG, "open assetUrl--------" + assetUrl);
                    // When canOpen rejects the entry, an empty url is passed and openWebView then
                    // returns without starting anything.
                    handleUrlClick(view, !canOpen(urlData.getMySecond()) ? "" : assetUrl, plugin_id);
                    break;
                }
                case 4: {
                    String plugin_id = urlData.getMyThirdId();
                    map.put(PLUGIN_ID_KEY, plugin_id);
                    String name = getSplitField(url_second, 1);
                    AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), AppResources.getResources().getString(R.string.rym_pcenter), "点击" + name, map);
                    String msgUrl = getSplitField(url_second, 3);
                    HFLogger.i(TAG, "open msgUrl--------" + msgUrl);
                    handleUrlClick(view, !canOpen(urlData.getMyThird()) ? "" : msgUrl, plugin_id);
                    break;
                }
            }
        } else {
            if (viewId == 3 && "N".equals(login_first)) {
                String plugin_id = urlData.getMySecondId();
                map.put(PLUGIN_ID_KEY, plugin_id);
                String name = getSplitField(url_first, 1);
                AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), AppResources.getResources().getString(R.string.rym_pcenter), "点击" + name, map);
                String assetUrl = getSplitField(url_first, 3);
                HFLogger.i(TAG, "open assetUrl--------" + assetUrl);
                handleUrlClick(view, !canOpen(urlData.getMySecond()) ? "" : assetUrl, plugin_id);
            } else if (viewId == 4 && "N".equals(login_second)) {
                String plugin_id = urlData.getMyThirdId();
                map.put(PLUGIN_ID_KEY, plugin_id);
                String name = getSplitField(url_second, 1);
                AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), AppResources.getResources().getString(R.string.rym_pcenter), "点击" + name, map);
                String msgUrl = getSplitField(url_second, 3);
                HFLogger.i(TAG, "open msgUrl--------" + msgUrl);
                handleUrlClick(view, !canOpen(urlData.getMyThird()) ? "" : msgUrl, plugin_id);
            } else if (viewId == 3 && "Y".equals(login_first)) {
                PluginInfo pluginInfo = new PluginInfo();
                String pluginUid = urlData.getMySecondId();
                pluginInfo.setPluginUid(pluginUid);
                String urlInfo = getSplitField(url_first, 3);
                pluginInfo.setUrl(urlInfo);
                String url = pluginInfo.getUrl();
                String pluginId = pluginInfo.getPluginUid();
                handleWifiRedirect(url, pluginId);
                PluginLauncher.getInstance().dispatchPlugin(pluginInfo);
            } else if (viewId == 4 && "Y".equals(login_second)) {
                PluginInfo pluginInfo = new PluginInfo();
                String pluginUid = urlData.getMyThirdId();
                pluginInfo.setPluginUid(pluginUid);
                String secUrl = getSplitField(url_second, 3);
                pluginInfo.setUrl(secUrl);
                String url = pluginInfo.getUrl();
                String pluginId = pluginInfo.getPluginUid();
                handleWifiRedirect(url, pluginId);
                PluginLauncher.getInstance().dispatchPlugin(pluginInfo);
            }
        }
    }

    /**
     * 是否已有ssoticket
     *
     * @return 有ssoticket时为true
     */
    private boolean hasSsoTicket() {
        // Same test as the ticket check in onIconClick: a null login info or an empty ticket
        // counts as none.
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        String ticket = loginInfo != null ? loginInfo.getMamc_sso_ticket() : "";
        return !TextUtils.isEmpty(ticket);
    }

    /**
     * 单例模式
     */
    private PersonalCenterManager() {
    }

    /**
     * 按最大宽度截断文字
     *
     * @param flag        是否携带省略号，true为携带
     * @param value       文字内容
     * @param textView    样式
     * @param MaxWidth    最大宽度
     * @return 省略后的内容
     */
    public static String ellipsizeText(boolean flag, String value, TextView textView, float MaxWidth) {
        // Shortens value so that its width, measured with a Paint at the TextView's text size,
        // fits about MaxWidth, and optionally appends "...". The width of the appended ellipsis is
        // not part of the measurement. A null value gives "", and a null TextView gives the value
        // unchanged.
        if (value == null) {
            return "";
        }
        if (textView == null) {
            return value;
        }
        try {
            String mFlag = "";
            if (flag) {
                mFlag = "...";
            }
            String str = value;
            float textSize = textView.getTextSize();
            Paint paint = new Paint();
            paint.setTextSize(textSize);

            // A text measuring zero or less becomes "", and text within MaxWidth is returned
            // without the ellipsis.
            float measureText = paint.measureText(value);
            if (measureText <= 0) {
                str = "";
            } else if (measureText <= MaxWidth) {
                str = value;
            } else {
                // Estimates the cut point from width proportion. Example: 10 characters measuring
                // 200 with MaxWidth 100 gives 5.
                int mTempLength = (int) (MaxWidth / measureText * value.length());
                // If the first 5 characters are still too wide, one character is dropped and 4 are
                // kept. Otherwise a 6th is tried and kept only if the prefix then still fits.
                if (paint.measureText(value.substring(0, mTempLength)) > MaxWidth) {//如果大于设置宽度
                    int i = mTempLength - 1;
                    String steStart = value.substring(0, i);
                    str = steStart + mFlag;
                } else {
                    //如果小于设置宽度，尝试多加一个字符
                    int i = mTempLength + 1;
                    // When the estimate already reaches the end of the text, no extra character
                    // can be tried.
                    if (i <= value.length()) {
                        String steStart = value.substring(0, i);
                        if (paint.measureText(steStart) > MaxWidth) {
                            String steStart1 = value.substring(0, mTempLength);
                            str = steStart1 + mFlag;
                        } else {
                            String steStart1 = value.substring(0, i);
                            str = steStart1 + mFlag;
                        }
                    } else {//已到文字末尾
                        String steStart1 = value.substring(0, mTempLength);
                        str = steStart1 + mFlag;
                    }
                }
            }
            return str;
        } catch (Exception e) {
            // Any exception while measuring or cutting falls back to the full text.
            HFLogger.e(TAG, e);
            return value;
        }
    }

    /**
     * 处理url跳转，包括wifi插件
     *
     * @param view     视图
     * @param openUrl  打开路由
     * @param pluginId 插件id
     */
    private void handleUrlClick(View view, String openUrl, String pluginId) {
        // Only this exact route goes to the wifi module. The module is reached by class name
        // through ReflectionUtils, with the method names openPcenterWIFI and getInstance, so this
        // class holds no compile-time reference to it. Any other url, including "", goes to
        // openWebView.
        if ("redirecttosdknativeplugin://wifi".equals(openUrl)) {
            PluginManager.getInstance().setSelectedPluginUid(pluginId);
            ReflectionUtils
                    .getInstance()
                    .invokeStaticThenMethod("com.pingan.anydoor.module.wifi.ADWIFIManager",
                            "openPcenterWIFI",
                            "getInstance");
        } else {
            openWebView(view, openUrl, pluginId);
        }
    }

    /**
     * 请求加密的个人信息
     *
     * @param sso_ticket 票据
     */
    private void requestEncryptedPersonalInfo(String sso_ticket) {
        //个人中心接口请求地址前缀
        String commonUrl = ADConfigManager.getInstance().getConfig("getuserInfo_center");
        // Builds, encrypts, signs and sends the profile request in the same steps as
        // requestPersonalInfo, with the same parameters and the same handling of the response and
        // failure.
        HFLogger.i(TAG, "个人中心信息请求url前缀:" + commonUrl);
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        if (TextUtils.isEmpty(commonUrl) || !AnydoorDatabase.IconTable.hasRequiredInfo(anydoorInfo)) {
            return;
        }
        //生成个人中心请求参数
        RequestParams commonParams = AnydoorDatabase.IconTable.buildRequestParams(anydoorInfo);
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        HashMap<String, String> map = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
        if (map == null) {
            return;
        }
        String rsaPublicKey = ADConfigManager.getInstance().getConfig(rsaPublicKeyConfig);
        String rsaPrivateKey = ADConfigManager.getInstance().getConfig(rsaPrivateKeyConfig);
        // The key is captured by the callback, so the response is decrypted with the key sent in
        // this request.
        final String aesKey = generateAesKey();
        StringBuilder source = new StringBuilder();
        source.append("{");
        source.append("\"_t\":");
        source.append("\"" + map.get("timestamp") + "\"");
        source.append(",");
        source.append("\"deviceId\":");
        source.append("\"" + anydoorInfo.devicedId + "\"");
        source.append(",");
        source.append("\"deviceType\":");
        source.append("\"" + anydoorInfo.deviceType + "\"");
        source.append(",");
        source.append("\"osVersion\":");
        source.append("\"" + anydoorInfo.osVersion + "\"");
        source.append(",");
        source.append("\"appVersion\":");
        source.append("\"" + anydoorInfo.appVersion + "\"");
        source.append(",");
        source.append("\"appId\":");
        source.append("\"PA01100000000_02_GRZX\"");
        source.append(",");
        source.append("\"appName\":");
        source.append("\"PA01100000000_02_GRZX\"");
        source.append(",");
        source.append("\"ssoTicket\":");
        source.append("\"" + sso_ticket + "\"");
        source.append(",");
        source.append("\"signature\":");
        source.append("\"" + map.get("SHA1Value") + "\"");
        source.append(",");
        source.append("\"timestamp\":");
        source.append("\"" + map.get("timestamp") + "\"");
        source.append("}");
        String sourcedata = source.toString();
        String access_t = AESCBCUtils.encrypt(sourcedata, aesKey);
        byte[] publicKeyByte = Base64.decode(rsaPublicKey, Base64.NO_WRAP);

        byte[] encryptBytes = null;
        String access_sign;
        try {
            encryptBytes = RSACoder.encodeByPublicKey(aesKey.getBytes("UTF-8"), publicKeyByte,
                    "RSA/None/PKCS1Padding");
            access_sign = RSACoder.sign(aesKey, rsaPrivateKey, "UTF-8", "BC", "SHA1withRSA");
        } catch (Exception e) {
            HFLogger.e(e);
            access_sign = null;
        }
        HFLogger.i(TAG, "access_sign" + access_sign);
        if (encryptBytes == null) {
            HFLogger.e(TAG, "null == encryptBytes");
        } else if (access_t == null) {
            HFLogger.e(TAG, "null == access_t");
        } else if (access_sign == null) {
            HFLogger.i(TAG, "access_sign" + access_sign);
            HFLogger.e(TAG, "null == access_sign");
        } else {
            String access_k = Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
            String access_type = "3";
            //将生成的3个参数分别去掉回车、换行与空格后再传参
            access_t = access_t.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");
            access_k = access_k.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");
            access_sign = access_sign.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll(" ", "");
            commonParams.put("access_type", access_type);
            commonParams.put("access_t", access_t);
            commonParams.put("access_k", access_k);
            commonParams.put("access_sign", access_sign);
            commonParams.put("appName", "PA01100000000_02_GRZX");
            commonParams.put("appId", "PA01100000000_02_GRZX");
            //最终的完整url
            HFLogger.i(TAG, "个人中心请求完整url" + commonUrl + "?" + commonParams.toString());
            HttpManager.getInstance().request(commonUrl, commonParams,
                    new HttpResponseCallback() {
                        @Override
                        public void onSuccess(byte[] responseBody) {
                            String str = new String(responseBody);
                            HFLogger.i(TAG, "获取个人中心加密信息成功：" + str);
                            String decryptString = decryptPersonalData(str, aesKey);
                            HFLogger.i(TAG, "获取个人中心解密信息成功：" + decryptString);
                            parsePersonalCenter(decryptString);
                        }

                        @Override
                        public void onFailure(Throwable error, byte[] responseBody) {
                            String str = new String(responseBody);
                            HFLogger.i(TAG, "个人中心信息失败：" + str);
                            EventBus.getDefault().post(
                                    new BusEvent(20, null, 1));
                        }
                    });
        }
    }

    /**
     * 打开webview
     *
     * @param view     视图
     * @param url      url
     * @param pluginId 插件Id
     */
    private static void openWebView(View view, String url, String pluginId) {
        // Opens url in one of two web activities and passes a PluginInfo carrying the url and
        // plugin id under "plugin". An empty url returns without starting anything.
        Context context = view.getContext();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        // Only an exact match with the configured message-center url picks
        // MsgCenterWebviewActivity.
        if (url.equals(InitialConfigManager.getInstance().getMsgCenterUrl())) {
            intent = new Intent(context, MsgCenterWebviewActivity.class);
        } else {
            intent = new Intent(context, CacheableWebViewActivity.class);
        }
        Bundle mBundle = new Bundle();
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setUrl(url);
        pluginInfo.setPluginUid(pluginId);
        // A clone of the PluginInfo is put into the bundle as a Serializable.
        mBundle.putSerializable("plugin", pluginInfo.clone());
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * 解析个人中心，并发送更新广播
     *
     * @param rspStr 服务器返回的数据
     */
    private void parsePersonalCenter(String rspStr) {
        // Receives the decrypted JSON. A parse IOException is logged and treated like a null
        // result, so no state changes.
        HFLogger.json(TAG, rspStr);
        PersonalCenter personalCenter = null;
        try {
            personalCenter = HFJson.parse(rspStr, PersonalCenter.class);
        } catch (IOException e) {
            HFLogger.e(TAG, e);
        }
        if (personalCenter == null) {
            HFLogger.e(TAG, "null == personalCenter");
        } else {
            HFLogger.d(TAG, "personalCenter：" + personalCenter.toString());
            String code = personalCenter.getCode();
            // Only code "0" whose data has isTOAUser equal to Y stores the data and marks the user
            // logged in. Any other code or flag leaves the previous state as it was.
            if ("0".equals(code)) {
                String tag = personalCenter.getData().getIsTOAUser();
                if (flagYes.equals(tag)) {
                    personalCenterData = personalCenter.getData();
                    HFLogger.i(TAG, "获取到数据，准备发送广播" + personalCenterData.toString());
                    isLogin = true;
                    // Event code 10 carries the new data; logout posts the same code with null.
                    EventBus.getDefault().post(
                            new BusEvent(
                                    10, personalCenterData));
                }
            } else if ("910005".equals(code)) {
            }
        }
    }

    /**
     * 判断某项是否合法
     *
     * @param items 项
     * @return true表示合法，
     */
    private static boolean isConfigValid(String[] items) {
        // The caller must pass at least four fields, since indices 0 to 3 are read; any empty one
        // makes the entry invalid.
        for (int i = 0; i < itemCountFour; i++) {
            if (TextUtils.isEmpty(items[i])) {
                return false;
            }
        }
        // Example: "2,Assets,N,page" is valid, while "2,Assets,X,page" fails here.
        return (flagYes.equals(items[2]) || "N".equals(items[2]));
    }

    /**
     * 个人中心管理类单例
     *
     * @return PersonalCenterManager
     */
    public static PersonalCenterManager getInstance() {
        // The holder class is first loaded when this is called, and the JVM's class initialization
        // then creates the single instance exactly once, even across threads.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 单例类实现静态内部类
     */
    final static class SingletonHolder {
        static final PersonalCenterManager INSTANCE = new PersonalCenterManager();

        private SingletonHolder() {

        }
    }

    /**
     * 获取Sso_Ticket
     *
     * @return 返回Sso
     */
    public static String getSsoTicket() {
        // Returns "" when there is no login info at all.
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.getMamc_sso_ticket();
        }
        return "";
    }

    /**
     * 该方法用于生成一个16位的AES密钥
     * <p/>
     * 该密钥由生成的随机数随机选择字母或数字组成。如果生成的字母或数字是字母，则进一步的大小写转换
     *
     * @return 返回 生成的aes密钥
     */
    private static String generateAesKey() {
        // Builds a 16-character key. For each position a coin flip picks a letter or a digit, and
        // for a letter a second flip picks upper case ('A'–'Z' from 65) or lower case ('a'–'z'
        // from 97). The result is all ASCII, so its UTF-8 encoding used for RSA is 16 bytes.
        String key = "";
        SecureRandom mRandom = new SecureRandom();
        String type = "";
        String mem = "";
        for (int i = 0; i < 16; i++) {
            // nextInt(2) returns 0 or 1, so the % 2 leaves the value unchanged and each branch has
            // even odds.
            if (mRandom.nextInt(2) % 2 == 0) {
                type = "char";
            } else {
                type = "num";
            }
            if ("char".equalsIgnoreCase(type)) {
                if (mRandom.nextInt(2) % 2 == 0) {
                    mem = (char) (mRandom.nextInt(26) + 65) + "";
                } else {
                    mem = (char) (mRandom.nextInt(26) + 97) + "";
                }
                key += mem;
            } else if ("num".equalsIgnoreCase(type)) {
                // A digit position appends one character from 0 to 9.
                key += String.valueOf(mRandom.nextInt(10));
            }
        }
        return key;
    }

    /**
     * 分隔区域信息，并取出相应区域
     *
     * @param val    原始数据
     * @param region 脚标，从0开始计数
     * @return 返回 制定脚标的分隔结果
     */
    public static String getSplitField(String val, int region) {
        // Splits on commas and returns the field at a zero-based index. Example: "1,Title,Y,page"
        // with region 2 gives "Y", and region 4 gives "". A null or empty val also gives "".
        return !TextUtils.isEmpty(val) && val.split(",").length > region ? val.split(",")[region] : "";
    }

    /**
     * 解密加密信息
     *
     * @param encryptResult 加密结果
     * @param aesKey        秘钥
     * @return 返回 解密后的信息
     */
    static String decryptPersonalData(String encryptResult, String aesKey) {
        // Takes the JSON wrapper of a response, reads its data field and AES-CBC-decrypts it with
        // the key sent in the request. A parse failure or null result returns "".
        EncryptPersonalCenterData encryptPersonalCenterData = null;
        try {
            encryptPersonalCenterData = HFJson.parse(encryptResult, EncryptPersonalCenterData.class);
        } catch (IOException e) {
            HFLogger.e(e);
        }
        if (encryptPersonalCenterData == null) {
            HFLogger.e(TAG, "null == encryptPersonalCenterData");
            return "";
        }
        String encryptData = encryptPersonalCenterData.getData();
        return AESCBCUtils.decrypt(encryptData, aesKey);
    }

    /**
     * 确保UrlConfig已经在内存中
     */
    public final void ensureUrlData() {
        // Reloads when the configuration is missing or has no cfgList, which is the same condition
        // under which onIconClick returns early.
        if (urlData == null || urlData.getCfgList() == null) {
            loadUrlConfig();
        }
    }

    /**
     * 获取urlData，如果UrlData为null，则尝试加载urlData
     */
    public final UrlData getUrlData() {
        // Reloads only when urlData is null, and still returns null if no configuration exists.
        if (urlData == null) {
            loadUrlConfig();
        }
        return urlData;
    }

    /**
     * 退出登录
     */
    public final void logout() {
        // Resets both login fields before posting, so listeners reading them see the logged-out
        // state.
        isLogin = false;
        personalCenterData = null;
        HFLogger.i(TAG, "退出登录了");
        EventBus.getDefault().post(
                new BusEvent(10, null));
    }

    /**
     * 获取个人中心数据
     */
    public final PersonalCenterData getPersonalCenterData() {
        // Null until a successful parse with isTOAUser Y, and null again after logout.
        return personalCenterData;
    }

    /**
     * Same flag as isLogin().
     */
    public final boolean isLoggedIn() {
        return isLogin;
    }

    /**
     * Only records the selected plugin id for the wifi route; launching is left to the caller's
     * dispatch that follows.
     */
    private static void handleWifiRedirect(String url, String pluginId) {
        if ("redirecttosdknativeplugin://wifi".equals(url)) {
            PluginManager.getInstance().setSelectedPluginUid(pluginId);
        }
    }

    /**
     * With no configuration loaded (urlData or its cfgList null) any url passes, even an empty
     * one. Once loaded, only a non-empty url passes.
     */
    public final boolean canOpen(String url) {
        return !(urlData != null && urlData.getCfgList() != null) || !TextUtils.isEmpty(url);
    }
}
