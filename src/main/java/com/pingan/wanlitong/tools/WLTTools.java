/*
 * Static helpers for the app's navigation, web views, request parameters, dates and views.
 * getResultIntent is the hub: it turns a web link, a bare keyword or a "prefix:value" string into
 * an Intent for the matching screen, and sends logged-out users to the login screen with the real
 * destination attached. shouldOverrideUrlLoading runs web-view links through it and also handles
 * sms, tel and app-specific schemes. Request maps are built by getM2sMap or getM2DefaultHeaderMap,
 * extended by addRYMParamMap, and signed last by signM2Map. Two static caches are shared by all
 * callers: item-id rules read lazily from the item.txt asset, and the header map built on the
 * first call to getFakeUserHeader.
 */
package com.pingan.wanlitong.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.encrypt.NativeEncryptor;
import com.pingan.common.nethelper.NetHeaders;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.gamecenter.activty.GameHallActivity;
import com.pingan.wanlitong.bean.PixelBean;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.appcenter.activity.AppCenterActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhCategoryDetailActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhMainActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhMainFragment;
import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhSearchActivity;
import com.pingan.wanlitong.business.buyah.activity.UGCRecruitNewActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.chailv.activity.AirTicketSearchActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.CustomersMerchantDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingHomeActivity;
import com.pingan.wanlitong.business.entertainmentchannel.activity.EntertainmentChannelActivity;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.fillcalls.activity.FillCallsActivity;
import com.pingan.wanlitong.business.freepostage.activity.FreePostageActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.kuanter.KuanterActivity;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.lottery.activity.LotteryActivity;
import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;
import com.pingan.wanlitong.business.nearbymerchants.activity.CouponDealDetailActivity;
import com.pingan.wanlitong.business.nearbymerchants.activity.DDExchangeDetailActivity;
import com.pingan.wanlitong.business.nearbymerchants.activity.DDShowDetailActivity;
import com.pingan.wanlitong.business.nearbymerchants.activity.NearbyMerchantDetailActivity;
import com.pingan.wanlitong.business.nearbymerchants.activity.NearbyMerchantsActivity;
import com.pingan.wanlitong.business.oilcard.activity.OilFilledActivity;
import com.pingan.wanlitong.business.onescore.activity.OneSocreActivity;
import com.pingan.wanlitong.business.order.activity.AirTicketOrderActivity;
import com.pingan.wanlitong.business.order.activity.CouponOrderActivity;
import com.pingan.wanlitong.business.order.activity.DianpingOrderActivity;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.order.activity.LifeOrderActivity;
import com.pingan.wanlitong.business.order.activity.MovieOrderActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.order.activity.TaobaoOrderActivity;
import com.pingan.wanlitong.business.order.activity.WanggouOrderActivity;
import com.pingan.wanlitong.business.pingangame.WebGameModel;
import com.pingan.wanlitong.business.pingangame.activity.BaseWebGameActivity;
import com.pingan.wanlitong.business.pinganjin.activity.PinganjinWebViewActivity;
import com.pingan.wanlitong.business.preferentialmerchant.activity.PreferentialMerchantActivity;
import com.pingan.wanlitong.business.preferentialmerchant.activity.PreferentialMerchantDetailActivity;
import com.pingan.wanlitong.business.rafflerecords.activity.RaffleRecordsActivity;
import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;
import com.pingan.wanlitong.business.scoregift.activity.ScoreGiftCatalogActivity;
import com.pingan.wanlitong.business.scoregift.activity.ScoreGiftDetailActivity;
import com.pingan.wanlitong.business.scoregift.activity.ScoreGiftMainActivity;
import com.pingan.wanlitong.business.scorelottery.activity.ProductDetailsActivity;
import com.pingan.wanlitong.business.scorelottery.activity.ScoreLotteryActivity;
import com.pingan.wanlitong.business.shake.activity.ShakeGuideActivity;
import com.pingan.wanlitong.business.shake.activity.ShakeNewActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontConsumeActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontDetailActivity;
import com.pingan.wanlitong.business.taobao.activity.SuperRebateMerchantsActivity;
import com.pingan.wanlitong.business.taobao.activity.TaoBaoNewActivity;
import com.pingan.wanlitong.business.taobao.activity.TaoBaoSearchNewActivity;
import com.pingan.wanlitong.business.tianxiatong.TianXiaTongActivity;
import com.pingan.wanlitong.business.ticket.activity.TicketListActivity;
import com.pingan.wanlitong.business.ticketrecharge.activity.PointsCouponsRechargeActivity;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.business.yijifen.activity.YJFActivity;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.GlobalData;
import com.pingan.wanlitong.common.PerformanceTestLog;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.newbean.WltLoginCallbackBean;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public final class WLTTools {

    /**
     * Maps a whole-URL regex to a second regex that locates the item id, as read from item.txt. It
     * starts empty and is filled on the first parseItemId call, so loading depends on a Context
     * being available then.
     */
    private static Map<String, String> itemMap = new HashMap<String, String>();

    /**
     * Built on the first getFakeUserHeader call and then reused, so the headers reflect the
     * Context and values at that moment.
     */
    private static HashMap<String, String> fakeUserHeader;

    private WLTTools() {

    }

    /**
     * Separates a keyword from its value in link strings such as "game:..." or "giftdetail:...".
     */
    private static final String COLON = ":";
    /**
     * The three keywords below are the only prefixes isGameCaiPayURL accepts, and each has its own
     * branch in getResultIntent.
     */
    private static final String GAME_KEY = "game";
    private static final String CAIPIAO_KEY = "pacaipiao";
    private static final String WLT_PAY_KEY = "wlt_pay";

    /**
     * 通过key ,从cms返回的json串中得到CDN地址. 优先级依次为 key_cdn，cdn_key，最后为原始key对应的地址.
     * 
     * @param jsonObject
     *            jsonObject
     * @param path
     *            path
     * @return String
     */
    public static String getCDNURL(JSONObject jsonObject, String path) {
        // Lookup order for path "banner": "banner_cdn", then "cdn_banner", then "banner". An empty
        // value counts as missing, and if all three are empty the result is "".
        String cdnImageUrl = path + "_cdn";
        String url = jsonObject.optString(cdnImageUrl, "");
        if (TextUtils.isEmpty(url)) {
            cdnImageUrl = "cdn_" + path;
            url = jsonObject.optString(cdnImageUrl, "");
            if (TextUtils.isEmpty(url)) {
                url = jsonObject.optString(path, "");
            }
        }
        return url;
    }

    /**
     * @param context
     *            context
     * @param url
     *            url
     * @return String
     */
    public static String getCMSURL(Context context, String url) {
        // The check is case-sensitive, so only lowercase schemes pass through unchanged. A
        // relative path such as "/img/a.png" gets the ad-image host put in front. The context is
        // not used, and a null url throws.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return CmsUrl.ADVER_IMG_HOST.getHost() + url;
        }
        return url;
    }

    /**
     * @param context
     *            context
     * @param clsSrc
     *            clsSrc
     * @param clsDst
     *            clsDst
     * @param intentTagerDst
     *            intentTagerDst
     * @param needLogined
     *            needLogined
     * @return 返回Intent
     */
    public static Intent generateJumpingIntent(Context context, Class<? extends Activity> clsSrc,
        Class<? extends Activity> clsDst, Intent intentTagerDst, boolean needLogined) {
        // The intent starts clsDst, which receives the screen to return to, the real destination,
        // the needLogined flag under "removeTemporary" and a "jump" marker. getResultIntent uses
        // it to send logged-out users to the login screen.
        Intent intent = new Intent();
        intent.putExtra("sourceActivity", clsSrc);
        intent.putExtra("targetIntent", intentTagerDst);
        intent.putExtra("removeTemporary", needLogined);
        intent.putExtra("jump", true);
        // The application context is used so the intent does not hold a reference to the calling
        // activity.
        intent.setClass(context.getApplicationContext(), clsDst);
        return intent;
    }

    /**
     * 生成经由首页跳转到目标页面的Intent.
     * 
     * @param context
     *            context
     * @param intentTargetSrc
     *            intentTargetSrc
     * @return Intent
     */
    public static Intent generateJumpingIntent(Context context, Intent intentTargetSrc) {
        // Routes through the home screen, which receives the real destination under
        // "targetIntent". getResultIntent uses this when the existing back stack should be kept.
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), HomeActivity.class);
        intent.putExtra("targetIntent", intentTargetSrc);
        return intent;
    }

    /**
     * 是否是淘宝网址.
     * 
     * @param url
     *            url
     * @return false:不是网址或者网址为空 ture：为淘宝网址
     */
    public static boolean isTaobaoWeb(String url) {
        // Stays false for null input, for schemes other than http or https, and when parsing
        // throws.
        boolean flag = false;
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A URL with no scheme, such as "m.tmall.com/x", is still checked for the domain
                // text.
                if (scheme == null || TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    // Plain substring test anywhere in the string, so the domain appearing in a
                    // path or query also counts.
                    if (url.contains("taobao.com") || url.contains("tmall.com")) {
                        flag = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }

    /**
     * 是否是淘宝的登录网址.
     * 
     * @param url
     *            url
     * @return boolean
     */
    public static boolean isTaobaoLoginWeb(String url) {
        // String.matches needs the whole URL to match, and the trailing ".*" allows any query
        // after the page path. The url must not be null.
        return url.matches("http://login.m.taobao.com/login.htm.*")
            || url.matches("https://login.taobao.com/member/login.jhtml.*");
    }

    /**
     * 判断是否是需要进行是否客户端判断跳转的淘宝网址域名.
     * 
     * @param url
     *            url
     * @return 是否是淘宝跳转网址
     */
    public static boolean isTaobaoJumpingWeb(String url) {
        // Only the http form with a "/t?" path matches; an https link returns false.
        return url.matches("http://s\\.click\\.taobao\\.com/t\\?.*");
    }

    /**
     * @param url
     *            url
     * @return Intent
     */
    public static Intent getResultIntent(Context context, String url) {
        // Uses an empty channel id and the home screen as the source.
        return getResultIntent(context, url, "");
    }

    /**
     * @param context
     *            context
     * @param url
     *            url
     * @param tbChannelId
     *            tbChannelId
     * @return Intent
     */
    public static Intent getResultIntent(Context context, String url, String tbChannelId) {
        // The home screen is recorded as the source screen for any login detour.
        return getResultIntent(context, url, tbChannelId, HomeActivity.class);
    }

    /**
     * 根据链接生成跳转的Intent.
     * 
     * @param context
     *            context
     * @param url
     *            url
     * @param tbChannelId
     *            tbChannelId
     * @param actity
     *            现在的Activity
     * @return Intent
     */
    public static Intent getResultIntent(Context context, String url, String tbChannelId, Class<? extends Activity> actity) {
        // Null or empty input gives null, and every caller must handle a null result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // The link is decoded once, so "game%3Ahttp..." becomes "game:http...". If decoding
            // fails, for example on a stray "%", the trimmed raw text is used.
            url = URLDecoder.decode(url.trim(), "UTF-8");
        } catch (Exception e) {
            url = url.trim();
        }
        LogsPrinter.debugError("Wlttools", "channelId = "+tbChannelId+" , url = "+url);
        // intent is the direct route, targetIntent is the destination handed to the login screen,
        // and both carry the same channel and url extras. A branch either gives intent a class or
        // swaps it for jumpIntent.
        Intent intent = new Intent();
        intent.putExtra("channelId", tbChannelId);
        intent.putExtra("url", url);

        Intent targetIntent = new Intent();
        targetIntent.putExtra("channelId", tbChannelId);
        targetIntent.putExtra("url", url);
        
        //添加fromActivity参数，统计网页进入之前所在的页面
        if(context instanceof AbsBaseActivity){
            targetIntent.putExtra("fromActivity", context.getClass().getSimpleName());
            intent.putExtra("fromActivity", context.getClass().getSimpleName());
        }

        // Built before any branch runs, with targetIntent nested under "targetIntent". The login
        // branches below give targetIntent its class afterwards and then return this intent, so
        // the class has to be set before the caller starts it.
        Intent jumpIntent = WLTTools.generateJumpingIntent(context.getApplicationContext(), actity, LoginHomeActivity.class,
            targetIntent, true);
        /** 游戏、彩票或平安金的消息体(格式为game:h5url、pacaipiao:h5url或wlt_pay:h5url) */
        String gcpUrl = null;
        String gcpKeyword = null;
        if (isGameCaiPayURL(url)) {
            try {
                gcpKeyword = url.substring(0, url.indexOf(COLON));
                gcpUrl = url.substring(url.indexOf(COLON) + 1, url.length());
            } catch (Exception e) {
            }
            if (GAME_KEY.equals(gcpKeyword)) {
                intent.putExtra("gcp_url", gcpUrl);
                intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
            } else if (CAIPIAO_KEY.equals(gcpKeyword)) {
                intent.putExtra("gcp_url", gcpUrl);
                intent.setClass(context.getApplicationContext(), LotteryActivity.class);
            } else if (WLT_PAY_KEY.equals(gcpKeyword)) {
                intent.putExtra("gcp_url", gcpUrl);
                intent.setClass(context.getApplicationContext(), PinganjinWebViewActivity.class);
            }
        } else {
            // Only lowercase http links open as web pages here. Any other text, including https
            // links, falls through to the keyword and "prefix:value" matching below.
            if (url.startsWith("http://")) {
                if (isTaobaoWeb(url)) {// 是否淘宝链接，如果是淘宝链接并未登录，则跳转登录页。否则，进入淘宝web
                    // Shopping-site links go through login first; the web screen opens after the
                    // login screen finishes with the passed targetIntent.
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), WebViewActivity.class);
                        intent = jumpIntent;
                    } else {
                        intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                    }
                } else {
                    intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                }
            } else {
                if (url.equals("daodanbudui")) {
                    // 登录判断
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                        // The channel id is overridden on both paths so the game screen gets
                        // "kuailelu" whatever channel the caller passed.
                        targetIntent.putExtra("channelId", "kuailelu");
                        intent = jumpIntent;
                    } else {
                        intent.putExtra("channelId", "kuailelu");
                        intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                    }
                } else if (url.equals("shake")) {
                    // 判断登录
                    if (UserInfoCommon.getInstance().isLogined()) {
                        // Logged-in users get the shake screen, and everyone else gets the guide
                        // screen instead of a login detour.
                        intent.setClass(context.getApplicationContext(), ShakeNewActivity.class);
                    } else {
                        intent.setClass(context.getApplicationContext(), ShakeGuideActivity.class);
                    }
                } else if (url.equals("lotteryticket") || url.equals("caipiao")) {
                    // The global refresh flag is set as soon as the intent is built, even if the
                    // caller never starts it.
                    GlobalData.isNeedRefreshUserInfo = true;
                    intent.setClass(context.getApplicationContext(), LotteryActivity.class);

                } else if (url.equals("phonefee")) {
                    // 判断登录
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), FillCallsActivity.class);
                        intent = jumpIntent;
                    } else {
                        intent.setClass(context.getApplicationContext(), FillCallsActivity.class);
                    }
                } else if (url.equals("oilcard")) {
                    // 判断登录
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), OilFilledActivity.class);
                        intent = jumpIntent;
                    } else {
                        intent.setClass(context.getApplicationContext(), OilFilledActivity.class);
                    }
                } else if (url.equals("ddmerchantlist")) {
                    intent.setClass(context.getApplicationContext(), NearbyMerchantsActivity.class);
                } else if (url.equals("register")) {
                    intent.setClass(context.getApplicationContext(), LoginHomeActivity.class);
                    // Extra 1 asks the login screen to open on its second tab; plain "login" below
                    // leaves it unset.
                    intent.putExtra("current_item", 1);
                } else if (url.equals("login")) {
                    intent.setClass(context.getApplicationContext(), LoginHomeActivity.class);
                } else if (url.equals("99products")) {
                    intent.setClass(context.getApplicationContext(), FreePostageActivity.class);
                } else if (url.equals("tbrebate")) {
                    intent.setClass(context.getApplicationContext(), TaoBaoNewActivity.class);
                } else if (url.equals("slotsgame")) {
                    intent.setClass(context.getApplicationContext(), LabaNewActivity.class);
                } else if (url.equals("merchantlist")) {
                    intent.setClass(context.getApplicationContext(), StoreFrontConsumeActivity.class);
                } else if (url.equals("specialmerchantlist")) {
                    intent.setClass(context.getApplicationContext(), PreferentialMerchantActivity.class);
                } else if (url.equals("chargebycoupon")) {
                    // 判断登录
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), PointsCouponsRechargeActivity.class);
                        intent = jumpIntent;
                    } else {
                        intent.setClass(context.getApplicationContext(), PointsCouponsRechargeActivity.class);
                    }
                } else if (url.equals("feedback")) {
                    intent.setClass(context.getApplicationContext(), FeedBackAndHelpActivity.class);
                } else if (url.equals("usedpointlist")) {
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                        // Index 0 and index 1 select two different tabs of the same points screen;
                        // availpointlist below uses 1. Each value is set on whichever intent is
                        // actually returned.
                        targetIntent.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 0);
                        intent = jumpIntent;
                    } else {
                        intent.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                        intent.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 0);
                    }
                } else if (url.equals("availpointlist")) {
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                        targetIntent.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 1);
                        intent = jumpIntent;
                    } else {
                        intent.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                        intent.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 1);
                    }
                } else if (url.equals("rafflerecordlist")) {
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), RaffleRecordsActivity.class);
                        intent = jumpIntent;
                    } else {
                        intent.setClass(context.getApplicationContext(), RaffleRecordsActivity.class);
                    }
                } else if (url.equals("mycouponlist")) {
                    if (!UserInfoCommon.getInstance().isLogined()) {
                        targetIntent.setClass(context.getApplicationContext(), TicketListActivity.class);
                        intent = jumpIntent;
                    } else {
                        // 如果为联动优势页面打开的我的券列表，则不清除之前的activity栈以便返回到之前的联动优势的页面
                        if ("channel_pay".equals(tbChannelId) || "kuanter_channel".equals(tbChannelId)) {
                            targetIntent.setClass(context.getApplicationContext(), TicketListActivity.class);

                            jumpIntent = generateJumpingIntent(context.getApplicationContext(), targetIntent);
                            intent = jumpIntent;
                        } else {
                            intent.setClass(context.getApplicationContext(), TicketListActivity.class);
                        }
                    }
                } else if (url.equals("home")) {
                    intent.setClass(context.getApplicationContext(), HomeActivity.class);
                } else if (url.equals("movietickets")) {
                    intent.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
                } else if (url.equals("movie")) {
                    intent.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
                } else if (url.equals("airtickets")) {
                    intent.setClass(context.getApplicationContext(), AirTicketSearchActivity.class);
                } else if (url.equals("kuanter")) {
                    intent.setClass(context.getApplicationContext(), KuanterActivity.class);
                } else if (url.equals("lotterylist")) {
                    intent.setClass(context.getApplicationContext(), ScoreLotteryActivity.class);
                } else if (url.equals("pinganjin")) {
                    intent.putExtra("gcp_url", ServerUrl.PINGANJIN_H5.getUrl());
                    intent.setClass(context.getApplicationContext(), PinganjinWebViewActivity.class);
                } else {
                    // From here on there are two link shapes. A single colon, as in
                    // "giftdetail:123", is handled by the prefix table. Several colons joined by
                    // "|", as in "merchantdetail:12|city:5", are handled by the branches after it.
                    if (url.indexOf(":") >= 0) {
                        String tag[] = url.split(":");
                        // split(":") gives exactly two parts only when there is one colon;
                        // "merchantdetail:12|city:5" gives three and goes to the else-if chain.
                        if (tag != null && tag.length == 2) {
                            String prefix = tag[0];
                            String content = tag[1];
                            if ("ddmerchantdetail".equals(prefix)) {// 进入附近商家页面
                                intent.setClass(context.getApplicationContext(), NearbyMerchantDetailActivity.class);
                                intent.putExtra("merchantId", content);

                            } else if (prefix.equals("giftlist")) {// 电子礼品列表
                                intent.setClass(context.getApplicationContext(), ScoreGiftCatalogActivity.class);
                                intent.putExtra("categoryId", content);
                            } else if (prefix.equals("giftdetail")) {// 电子礼品详情
                                intent.setClass(context.getApplicationContext(), ScoreGiftDetailActivity.class);
                                intent.putExtra("productId", content);
                            } else if (prefix.equals("lotterylist") && content.equals("0")) {// 积分抽奖列表
                                intent.setClass(context.getApplicationContext(), ScoreLotteryActivity.class);
                            } else if (prefix.equals("lotterydetail")) {// 积分抽奖详情
                                intent.setClass(context.getApplicationContext(), ProductDetailsActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("isLottery", true);
                                intent.putExtra("productId", content);
                            } else if (prefix.equals("specialmerchantdetail")) {// 优惠商家详情
                                intent.setClass(context.getApplicationContext(), PreferentialMerchantDetailActivity.class);
                                intent.putExtra("merchantId", content);
                            } else if (prefix.equals("moviedetail")) {// 电影票详情
                                intent.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
                                intent.putExtra("movieId", content);
                            } else if (prefix.equals("dianpingshangpin")) {// 大众点评商品详情
                                intent.setClass(context.getApplicationContext(), DianPingDealDetailActivity.class);
                                intent.putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, content);
                            } else if (prefix.equals("dianpingshanghu")) {// 大众点评商户详情
                                intent.setClass(context.getApplicationContext(), CustomersMerchantDetailActivity.class);
                                intent.putExtra(CustomersMerchantDetailActivity.EXTRA_BUSINESS_ID, content);
                            } else if (prefix.equals("buyalbum")) {// BuyAh专辑详情
                                Album clickItem = new Album();
                                // The value must be a decimal number; "buyalbum:abc" makes
                                // Long.valueOf throw, and nothing in this method catches it.
                                clickItem.setId(Long.valueOf(content));
                                clickItem.setTitle("");
                                intent.putExtra("OBJ_BUYAH_ALBUM", clickItem);
                                intent.putExtra("STR_BUYAH_ALBUM_PRODUC_ID", "");
                                intent.setClass(context.getApplicationContext(), BuyAhAlbumDetailActivity.class);
                            } else if (prefix.equals("buycommodity")) {// BuyAh商品详情
                                FavoriteProduct clickItem = new FavoriteProduct();
                                clickItem.setId(content);
                                clickItem.setTitle("");
                                intent.putExtra("OBJ_BUYAH_PRODUCT", clickItem);
                                intent.setClass(context.getApplicationContext(), BuyAhProductDetailActivity.class);

                            }
                            
                            else if(prefix.equals("buycategory_detail")) {// BuyAh品类详情(品类id)
                                ChosenAlbumBean clickItem = new ChosenAlbumBean();
                                clickItem.setId(content);
                                clickItem.setTitle("");
                                intent.putExtra("OBJ_BUYAH_CATEGORY_ITEM", clickItem);
                                intent.setClass(context.getApplicationContext(), BuyAhCategoryDetailActivity.class);
                            }

                            else {
                                // An unknown prefix returns null instead of a blank intent.
                                return null;
                            }

                            // Every matched prefix returns here, so the login checks further down
                            // never apply to these routes.
                            return intent;
                        } else if (tag[0].equals("merchantdetail")) {// 电子优惠券商家
                            String[] tag1 = new String[2];
                            // For "merchantdetail:12|city:5", i is the index of "|", the left part
                            // "merchantdetail:12" gives id "12" and the right part "city:5" gives
                            // cityId "5". Only the text after each part's first colon is used, and
                            // the right-hand key name is not checked.
                            int i = url.indexOf("|");
                            if (i > 0) {
                                tag1[0] = url.substring(0, i);
                                tag1[1] = url.substring(i + 1);
                                String id = tag1[0].split(COLON)[1];
                                String cityId = tag1[1].split(COLON)[1];
                                intent.setClass(context.getApplicationContext(), StoreFrontDetailActivity.class);
                                intent.putExtra("storeId", id);
                                intent.putExtra("cityId", cityId);
                                return intent;
                            }
                        } else if (tag[0].equals("moviedetail")) {// 积分电影详情(电影id|电影名称)
                            String[] tag1 = new String[2];
                            int i = url.indexOf("|");
                            // "moviedetail:88|name:Title" gives movieId "88" and movieName
                            // "Title". Without a "|" the branch does nothing and the method
                            // returns null.
                            if (i > 0) {
                                tag1[0] = url.substring(0, i);
                                tag1[1] = url.substring(i + 1);
                                String movieId = tag1[0].split(COLON)[1];
                                String movieName = tag1[1].split(COLON)[1];
                                intent.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
                                intent.putExtra("movieId", movieId);
                                intent.putExtra("movieName", movieName);
                                return intent;
                            }
                        } else if (tag[0].equals("category")) {// 品类(品类|排序)
                            String[] tag1 = new String[2];
                            int i = url.indexOf("|");
                            if (i > 0) {
                                tag1[0] = url.substring(0, i);
                                tag1[1] = url.substring(i + 1);
                                String category = tag1[0].split(COLON)[1];
                                String orderby = tag1[1].split(COLON)[1];
                                intent.putExtra("category", category);
                                intent.putExtra("orderby", orderby);
                                return intent;
                            }
                        } else if (tag[0].equals("ddcoupondetail")) {// 优惠券详情，包括秀价格和兑换券
                            // The expected form is "ddcoupondetail:5|merchantid:7|type:1". Each
                            // key is checked by name, and any other number of parts leaves the ids
                            // empty, so the method returns null.
                            String[] tag1 = url.split("\\|");
                            if (GenericUtil.isEmpty(tag1)) {
                                return null;
                            }
                            String couponid = "";
                            String merchantid = "";
                            String type = "";
                            if (3 == tag1.length) {
                                String[] ids = tag1[0].split(COLON);
                                if ("ddcoupondetail".equals(ids[0])) {
                                    couponid = ids[1];
                                }
                                ids = tag1[1].split(COLON);
                                if ("merchantid".equals(ids[0])) {
                                    merchantid = ids[1];
                                }
                                ids = tag1[2].split(COLON);
                                if ("type".equals(ids[0])) {
                                    type = ids[1];
                                }
                            }
                            if (TextUtils.isEmpty(couponid) || TextUtils.isEmpty(merchantid)) {
                                return null;
                            }
                            // Type "1" opens the show detail screen and type "2" the exchange
                            // detail screen; a missing or other type returns null.
                            if (TextUtils.equals("1", type)) {// 秀
                                intent.setClass(context.getApplicationContext(), DDShowDetailActivity.class);
                                intent.putExtra("couponId", couponid);
                                intent.putExtra("merchantId", merchantid);
                                return intent;
                            } else if (TextUtils.equals("2", type)) {// 兑换券
                                intent.setClass(context.getApplicationContext(), DDExchangeDetailActivity.class);
                                intent.putExtra("couponId", couponid);
                                intent.putExtra("merchantId", merchantid);
                                return intent;
                            }
                            return null;
                        } else if (tag[0].equals("buycategory_detail")) {// BuyAh品类详情(品类id|品类名称)
                            String[] tag1 = new String[2];
                            int i = url.indexOf("|");
                            if (i > 0) {
                                tag1[0] = url.substring(0, i);
                                tag1[1] = url.substring(i + 1);
                                String id = tag1[0].split(COLON)[1];
                                String title = tag1[1].split(COLON)[1];
                                // Unlike the single-colon form, this form needs both a non-empty
                                // id and a title, as in "buycategory_detail:3|title:Shoes".
                                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
                                    ChosenAlbumBean clickItem = new ChosenAlbumBean();
                                    clickItem.setId(id);
                                    clickItem.setTitle(title);
                                    intent.putExtra("OBJ_BUYAH_CATEGORY_ITEM", clickItem);
                                    intent.setClass(context.getApplicationContext(), BuyAhCategoryDetailActivity.class);
                                    return intent;
                                }
                            }
                        }
                        // Reached when a multi-colon link has an unknown first part or lacks the
                        // "|" its branch needs.
                        return null;
                    } else {

                        // With no colon, the link must be one of the keywords below. The ones that
                        // return immediately skip the final return, but the result is the same
                        // intent.
                        if (url.equals("giftlistindex")) {// 礼品馆
                            intent.setClass(context.getApplicationContext(), ScoreGiftMainActivity.class);
                            return intent;
                        } else if (url.equals("yjfAct")) {// 一积分
                            intent.setClass(context.getApplicationContext(), OneSocreActivity.class);
                            return intent;
                        } else if (url.equals("meishizhuanqu")) {// 美食专区
                            // The keyword's own text is replaced in the "url" extra by a
                            // configured address, and the channel is fixed to "Xq".
                            intent.putExtra("url", ServerUrl.MEI_SHI_ZHUAN_QU.getUrl());
                            intent.putExtra("channelId", "Xq");
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        } else if (url.equals("youxidating")) {// 游戏大厅
                            intent.setClass(context.getApplicationContext(), GameHallActivity.class);
                            return intent;
                        } else if (url.equals("caidaxiao")) {// 猜大小
                            // The game keywords below set the global refresh flag and tell the
                            // shared game screen which game to load through its id extra.
                            GlobalData.isNeedRefreshUserInfo = true;
                            intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                            intent.putExtra("INT_WEB_GAME_ID", WebGameModel.CAIDAXIAO.getId());
                            return intent;
                        } else if (url.equals("danzhuji")) {
                            GlobalData.isNeedRefreshUserInfo = true;
                            intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                            intent.putExtra("INT_WEB_GAME_ID", WebGameModel.DANZHUJI.getId());
                            return intent;
                        } else if (url.equals("zhongchaozhengba")) {// 中超争霸
                            GlobalData.isNeedRefreshUserInfo = true;
                            intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                            intent.putExtra("INT_WEB_GAME_ID", WebGameModel.ZHONGCHAOZHENGBA.getId());
                            return intent;
                        } else if (url.equals("pazhongchao")) {
                            GlobalData.isNeedRefreshUserInfo = true;
                            intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                            intent.putExtra("INT_WEB_GAME_ID", WebGameModel.PAZHONGCHAO.getId());
                            return intent;
                        } else if (url.equals("crazyapple")) {
                            GlobalData.isNeedRefreshUserInfo = true;
                            intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                            intent.putExtra("INT_WEB_GAME_ID", WebGameModel.CRAZYAPPLE.getId());
                            return intent;
                        } else if (url.equals("zhongchaoshequ")) {// 中超社区
                            intent.putExtra("url", ServerUrl.ZHONG_CHAO_SHE_QU.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        } else if (url.equals("wltweixin")) {// 微信公众号
                            intent.putExtra("url", CommonUrl.WLT_WEIXIN.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        }else if(url.equals("service_onlinekf")){//在线客服专用
                            //埋点  在线客服  打点开始
                            PerformanceTestLog.printLog(PerformanceTestLog.Funcation.WEBVIEW.getName(), "action_start");
                            intent.putExtra("url", CommonUrl.ONLINE_SERVICE.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        }
                        else if(url.equals("service_finance")){//金融商城
                            intent.putExtra("url", CommonUrl.FINANCIAL_MALL.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        }else if(url.equals("service_investment")){//投资理财
                            intent.putExtra("url", CommonUrl.INVESTMENT_AND_FINANC.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        }else if(url.equals("service_loan")){//贷款服务
                            intent.putExtra("url", CommonUrl.DIRECT_LOAN.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        }
                        else if(url.equals("yiqifa")){
                            intent.putExtra("url", CommonUrl.YIQIFA.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                            return intent;
                        }
                        else if(url.equals("koudaiyinhang")){//口袋银行
                            // If the package is not installed, a view intent for a download
                            // address is returned instead of a launch intent.
                            if(!appIsInstalled(context,"com.pingan.pabank.activity")){
                                Uri uri = Uri
                                        .parse("http://download.example/app/android/upgrade/bank.apk?20131011");
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                return intent;
                            }else{
                                try {
                                    // getLaunchIntentForPackage gives null when the package has no
                                    // launcher entry. The resulting NullPointerException is caught
                                    // and the method returns null.
                                    intent = context.getPackageManager()
                                            .getLaunchIntentForPackage("com.pingan.pabank.activity");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    // NEW_TASK is added because the other app's screen runs in its
                                    // own task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    return intent;
                                } catch (Exception e) {
                                }
                                return null;
                            }
                        }
                        else if (url.equals("ordercenter")) {// 订单中心首页
                            // 判断登录
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), OrderCenterHomeActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), OrderCenterHomeActivity.class);
                            }
                        } else if (url.equals("guaguale")) {// 刮刮乐游戏
                            // Like the other games, it sets the refresh flag. Unlike them it does
                            // not return here and reaches the final return, with the same result.
                            GlobalData.isNeedRefreshUserInfo = true;
                            intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                            intent.putExtra("INT_WEB_GAME_ID", WebGameModel.GUAGUALE.getId());
                        } else if (url.equals("ordercenter_taobao") || url.equals("taobaorebateorders")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), TaobaoOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), TaobaoOrderActivity.class);
                            }
                        } else if (url.equals("ordercenter_movie")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), MovieOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), MovieOrderActivity.class);
                            }
                        } else if (url.equals("ordercenter_air")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), AirTicketOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), AirTicketOrderActivity.class);
                            }
                        } else if (url.equals("ordercenter_quan")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), CouponOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), CouponOrderActivity.class);
                            }
                        } else if (url.equals("kuantudingdan")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), CouponOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                // Even when logged in, this route goes through the home screen
                                // instead of starting the order screen directly.
                                targetIntent.setClass(context.getApplicationContext(), CouponOrderActivity.class);
                                jumpIntent = generateJumpingIntent(context.getApplicationContext(), targetIntent);
                                intent = jumpIntent;

                            }
                        } else if (url.equals("ordercenter_shiwu")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), ExchangeGoodsOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), ExchangeGoodsOrderActivity.class);
                            }
                        } else if (url.equals("tuangoudingdan")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), DianpingOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                // 如果是联动优势页面进入，则保持activity栈进入订单列表
                                if ("channel_pay".equals(tbChannelId)) {
                                    targetIntent.setClass(context.getApplicationContext(), DianpingOrderActivity.class);
                                    jumpIntent = generateJumpingIntent(context.getApplicationContext(), targetIntent);
                                    intent = jumpIntent;
                                } else {
                                    intent.setClass(context.getApplicationContext(), DianpingOrderActivity.class);
                                }
                            }
                        } else if (url.equals("ordercenter_wanggou")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), WanggouOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), WanggouOrderActivity.class);
                            }
                        } else if (url.equals("convenienceorder")) {
                            if (!UserInfoCommon.getInstance().isLogined()) {
                                targetIntent.setClass(context.getApplicationContext(), LifeOrderActivity.class);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), LifeOrderActivity.class);
                            }
                        } else if (url.equals("jifenqiang")) {
                            if (UserInfoCommon.getInstance().isLogined()) {
                                intent.setClass(context.getApplicationContext(), YJFActivity.class);
                            } else {
                                targetIntent.setClass(context.getApplicationContext(), YJFActivity.class);
                                intent = jumpIntent;
                            }
                        } else if (url.equals("patianxiatong")) {
                            if (UserInfoCommon.getInstance().isLogined()) {
                                intent.setClass(context.getApplicationContext(), TianXiaTongActivity.class);
                            } else {
                                targetIntent.setClass(context.getApplicationContext(), TianXiaTongActivity.class);
                                intent = jumpIntent;
                            }
                        } else if (url.equals("more")) {
                            intent.setClass(context.getApplicationContext(), AppCenterActivity.class);
                        } else if (url.equals("dianpingtuangou")) {// 大众点评首页
                            // 如果是联动优势页面进入，则保持activity栈进入大众点评
                            if ("channel_pay".equals(tbChannelId)) {
                                targetIntent.setClass(context.getApplicationContext(), DianPingHomeActivity.class);
                                jumpIntent = generateJumpingIntent(context.getApplicationContext(), targetIntent);
                                intent = jumpIntent;
                            } else {
                                intent.setClass(context.getApplicationContext(), DianPingHomeActivity.class);
                            }
                        } else if (url.equals("maidanglao")) {
                            intent.setClass(context.getApplicationContext(), CouponDealDetailActivity.class);
                        } else if (url.equals("fenqishangcheng")) {// 分期商城
                            intent.putExtra("url", CommonUrl.FEN_QI_SHANG_CHENG.getUrl());
                            intent.setClass(context.getApplicationContext(), WebViewActivity.class);
                        } else if (url.equals("buyfresh")) {// BuyAh专辑列表首页
                            // The three keywords open the same screen on different tabs, chosen by
                            // the position stored in the extra.
                            intent.putExtra("INT_TAB_POSITION", BuyAhMainFragment.PAGES.ALBUM.getPosition());
                            intent.setClass(context.getApplicationContext(), BuyAhMainActivity.class);

                        } else if (url.equals("buyproduct")) {// BuyAh商品列表首页
                            intent.putExtra("INT_TAB_POSITION", BuyAhMainFragment.PAGES.ITEM.getPosition());
                            intent.setClass(context.getApplicationContext(), BuyAhMainActivity.class);

                        } else if (url.equals("buycategory")) {// BuyAh品类列表首页
                            intent.putExtra("INT_TAB_POSITION", BuyAhMainFragment.PAGES.CATEROGY.getPosition());
                            intent.setClass(context.getApplicationContext(), BuyAhMainActivity.class);
                        } else if (url.equals("tbsearch")) {// 淘宝搜索
                            intent.setClass(context.getApplicationContext(), TaoBaoSearchNewActivity.class);
                        } else if (url.equals("superrebate")) {// 大额返利
                            intent.setClass(context.getApplicationContext(), SuperRebateMerchantsActivity.class);
                        } else if (url.equals("3dgame")) {// 3D游戏
                            intent.setClass(context.getApplicationContext(), EntertainmentChannelActivity.class);
                        } else if (url.equals("buyzhaoshang")) {// ugc招商
                            intent.setClass(context.getApplicationContext(), UGCRecruitNewActivity.class);
                        } else if (url.equals("buy_search")) {// Buy搜索
                            intent.setClass(context.getApplicationContext(), BuyAhSearchActivity.class);
                        }

                        else {
                            // An unknown plain keyword returns null, so the caller can decide not
                            // to start anything.
                            return null;
                        }
                    }
                }
            }
        }
        // Reached by the http, keyword and login-gated routes. The result is either the direct
        // intent or a jump intent that goes through the login or home screen.
        return intent;

    }

    /**
     * 判断url是小游戏类型还是彩票还是平安金.
     * 
     * @param url
     *            url
     * @return boolean
     */
    private static boolean isGameCaiPayURL(String url) {
        // All three prefixes need the colon straight after the keyword, so "game" alone or
        // "games:x" does not match.
        return url.startsWith(GAME_KEY + COLON) || url.startsWith(CAIPIAO_KEY + COLON) || url.startsWith(WLT_PAY_KEY + COLON);
    }

    /**
     * 按item.txt中的规则从url中解析出商品id.
     * 
     * @param context
     *            context
     * @param url
     *            url
     * @return long 解析失败返回-1
     */
    public static long parseItemId(Context context, String url) {
        // The rules are read only when the cache is empty, so a missing or empty item.txt causes a
        // fresh read on every call.
        if (itemMap == null || itemMap.size() == 0) {
            generateItemMap(context);
        }
        // HashMap order is not defined, so if several URL patterns match, which one supplies the
        // id is not fixed.
        Iterator<String> iterator = itemMap.keySet().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            // The key must match the whole URL. Its paired regex then finds the part holding the
            // id, for example "id=123456", and the first digit run in that part, "123456", becomes
            // 123456.
            if (url.matches(key)) {
                String regex = itemMap.get(key);
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(url);
                if (m.find()) {
                    String str = url.substring(m.start(), m.end());
                    Pattern p1 = Pattern.compile("\\d+");
                    Matcher m1 = p1.matcher(str);
                    if (m1.find()) {
                        String digit = str.substring(m1.start(), m1.end());
                        LogsPrinter.debugError("parseItemId key:" + key + ";digit:" + digit);
                        // A digit run too long for a long makes parseLong throw, and the caller
                        // gets the exception.
                        return Long.parseLong(digit);
                    }
                }
            }
        }
        // -1 means no pattern both matched and yielded digits.
        return -1;
    }

    /**
     * 从assets中的item.txt读取url匹配规则.
     * 
     * @param context
     *            context
     */
    private static void generateItemMap(Context context) {
        // The map is cleared first, so a second read replaces the rules instead of adding
        // duplicates.
        itemMap.clear();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getApplicationContext().getAssets()
                .open("item.txt"), "utf-8"));
            String key;

            while ((key = in.readLine()) != null) {
                if (!key.startsWith("#")) {
                    // Each non-comment line must hold exactly two whitespace-separated fields, the
                    // URL regex and the id regex. Lines with more or fewer fields are skipped, and
                    // a repeated URL regex keeps its last id regex.
                    String[] items = key.split("\\s+");
                    if (items != null && items.length == 2) {
                        itemMap.put(items[0], items[1]);
                    }
                }
            }
            // close runs only on success; if readLine throws, the exception is printed and the
            // reader is left to be collected.
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对用户名做掩码处理.
     * 
     * @param userName
     *            userName
     * @return String
     */
    public static String formatUserName(String userName) {
        // The checks run in this order, so a value that fits more than one format is masked by the
        // first type it matches, and anything unrecognised gets the generic mask.
        if (CommonHelper.isEmail(userName)) {
            userName = CommonHelper.markEmail(userName);
        } else if (CommonHelper.isCellPhoneNumber(userName)) {
            userName = CommonHelper.markPhoneNumber(userName);
        } else if (CommonHelper.isIdCard(userName)) {
            userName = CommonHelper.markIdCard(userName);
        } else {
            userName = CommonHelper.markCommonString(userName);
        }
        return userName;
    }

    /**
     * @param context
     *            context
     * @return HashMap
     */
    public static HashMap<String, String> getFakeUserHeader(Context context) {
        // The map is built once from the first Context's network headers plus the fixed login and
        // member ids. Callers share this mutable instance, so an entry one caller adds is seen by
        // all later callers.
        if (fakeUserHeader == null) {
            fakeUserHeader = new HashMap<String, String>(NetHeaders.getHeaders(context));

            fakeUserHeader.put("loginId", CommonUrl.FAKE_LOGIN_ID.getUrl());
            fakeUserHeader.put("memberId", CommonUrl.FAKE_MEMBER_ID.getUrl());
        }
        return fakeUserHeader;
    }

    //创建head头集合
    /**
     * @return Map<String,String>
     */
    public static Map<String, String> newDefaultHeaderMap(){
        // A new map on each call, so reqTime is the moment this method runs, not when the request
        // is sent.
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("msgVersion", "4.3.1");
        headMap.put("reqAppId", "android_app_wanlitong");
        headMap.put("custString", "wlt_app");
        headMap.put("reqTime", String.valueOf(System.currentTimeMillis()));
        return headMap;
    }
    
    /**
     * @return Map
     */
    public static Map<String, String> getM2DefaultHeaderMap(Context ctx) {
        // getM2sMap gives the common fields, and the logged-in user's token is added on top.
        // Callers add their own fields and then call signM2Map last.
        Map<String, String> mapHead = getM2sMap(ctx);
        mapHead.put("token", UserInfoCommon.getInstance().getUserInfo().token);
        return mapHead;

    }

    /** M2，去掉token，memberId后的默认参数集合. @param ctx @return Map<String,String> */
    public static Map<String, String> getM2sMap(Context ctx) {
        // A TreeMap keeps keys sorted, so anything walking it, including the signing in signM2Map,
        // sees the same key order for the same entries.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("msgVersion", "4.3.1");
        map.put("reqAppId", "android_app_wanlitong");
        map.put("custString", "wlt_app");
        // Device id, a fresh timestamp and the current location coordinate are read on every call.
        map.put("machineNo", CommonHelper.getDeviceId(ctx));
        map.put("reqTime", String.valueOf(System.currentTimeMillis()));
        map.put("coordinate", BaiduLocationManager.INSTANCE.getCoordinate());
        return map;
    }

    /**
     * 添加设备类型、系统版本和SDK版本参数.
     * 
     * @param ctx
     *            ctx
     * @param requestParam
     *            requestParam
     */
    public static void addRYMParamMap(Context ctx, Map<String, String> requestParam) {

        requestParam.put("deviceType", "android");
        requestParam.put("osVersion", Build.VERSION.RELEASE);
        // Reads the SDK config's "version" entry; if it is missing, the map gets a null value.
        requestParam.put("anyDoorSdkVersion", AnydoorConfig.getConfigMap().get("version"));

    }

    /** 用除sign外的参数计算签名，赋值给sign. @param mapHead void */
    public static void signM2Map(Map<String, String> mapHead) {
        // The signature covers the map as it is at this moment, so every other field must be added
        // before this call. Fields put in afterwards are not covered.
        String sign = NativeEncryptor.encrypt(mapHead, com.pingan.wanlitong.manager.SecurityManager.getM2SignKey());
        mapHead.put("sign", sign);

    }

    /**
     * 用于设置ListView高度.
     * 
     * @param listView
     *            listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height stays as it is.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // Each row view is created and measured with no size limit, and the heights are
                // summed. Three rows of 100px with a 2px divider give 300 + 2 * 2 = 304px.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // A list with n rows has n - 1 dividers; Math.max keeps an empty list from getting a
            // negative divider total. The list must already have layout params.
            params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    /**
     * Picks the largest of four fixed image sizes that fits inside the screen in both width and
     * height. A 1080x1920 screen gets 720x1280, a 600x1024 screen gets 480x800, and a landscape
     * 1280x720 screen fails every height check and gets 320x480.
     */
    public static PixelBean getImagePixel(Context ctx) {

        PixelBean pixelBean = new PixelBean();
        int mWidthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        int mHightPixels = ctx.getResources().getDisplayMetrics().heightPixels;

        int cropImageWidth = 0;
        int cropImageHeight = 0;
        if (mWidthPixels >= 720 && mHightPixels >= 1280) {
            cropImageWidth = 720;
            cropImageHeight = 1280;
        } else {
            if (mWidthPixels >= 640 && mHightPixels >= 960) {
                cropImageWidth = 640;
                cropImageHeight = 960;
            } else {
                if (mWidthPixels >= 480 && mHightPixels >= 800) {
                    cropImageWidth = 480;
                    cropImageHeight = 800;
                } else {
                    cropImageWidth = 320;
                    cropImageHeight = 480;
                }
            }
        }
        pixelBean.setHeightPixels(cropImageHeight);
        pixelBean.setWidthPixels(cropImageWidth);

        return pixelBean;
    }

    /**
     * 计算两个时间差，返回相差的天数.
     * 
     * @param smdate
     *            开始日期
     * @param bdate
     *            结束日期
     * @return 日期间隔天数
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(smdate);

        long time1 = cal.getTimeInMillis();

        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // The millisecond difference divided by 86,400,000 is cut toward zero, so 1.9 days gives 1
        // and a bdate 1.9 days before smdate gives -1.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Going through a String means a day count outside the int range throws
        // NumberFormatException instead of wrapping around.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 计算两个时间相差的分钟数.
     * 
     * @param sTime
     *            开始时间
     * @param bTime
     *            结束时间
     * @return long
     */
    public static long minutesBetween(String sTime, String bTime) {
        // Truncating division: 150 seconds apart gives 150000 ms, which is 2 minutes. Empty or
        // unparsable times give 0, the same as equal times.
        return millisTimeBetween(sTime, bTime) / (1000 * 60);
    }

    /**
     * 计算两个时间相差的毫秒数，任一时间为空时返回0.
     * 
     * @param sTime
     *            sTime
     * @param bTime
     *            bTime
     * @return long
     */
    public static long millisTimeBetween(String sTime, String bTime) {
        long millis = 0L;
        // Both times must use the "yyyy-MM-dd HH:mm:ss" pattern in the device's default time zone;
        // a negative result means bTime is earlier.
        if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(bTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
            try {
                Date sDate = sdf.parse(sTime); 
                Date bDate = sdf.parse(bTime); 
                millis = (bDate.getTime() - sDate.getTime());    
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millis;
    }

    /**
     * 将年月日时分秒的string结构的时间分离出时分秒.
     * @param date
     *            date
     * @return  HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
	public static String getTimeFromDate(String date) {

        // 注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        // The input is parsed with the full date-time pattern and only the time of day is printed,
        // so "... 08:05:09" gives "08:05:09".
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

        try {
            Date date2 = sdf.parse(date);
            return sdfTime.format(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails, the input comes back unchanged, and null input comes back as null.
        return date;
    }

    /**
     * @param ymdhms
     *            ymdhms
     * @return Date
     */
    public static Date getYmdFromDate(String ymdhms) {

        // 注意format的格式要与日期String的格式相匹配
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Only the first ten characters, the "yyyy-MM-dd" part, are parsed, and a shorter string
        // is parsed as it is. A null argument throws here, outside the try.
        String ymd = ymdhms.substring(0, (ymdhms.length() <= 10 ? ymdhms.length() : 10));
        Date date = null;
        try {
            date = sdf.parse(ymd);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means the date part could not be parsed.
        return date;
    }

    /**
     * 计算日期和当天的相差天数.
     * @param ymdhms ymdhms
     * @return int
     */
    public static int daysFromToday(String ymdhms) {
        // 注意format的格式要与日期String的格式相匹配
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        int days = 0;
        try {
            long time = df.parse(ymdhms).getTime();
            long nowTime = new Date().getTime();
            // Positive for a future time, negative for a past one, cut toward zero: 36 hours ahead
            // gives 1 and 23 hours ahead gives 0. Parse failure leaves 0.
            days = (int) ((time - nowTime) / (3600 * 24 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素).
     * 
     * @param density
     *            密度
     * @param dipValue
     *            原值
     * @return int
     */
    public static int dip2px(float density, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results: 11dp at density 1.5 gives 16.5 +
        // 0.5 = 17px.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 将数值转为32进制字符串.
     * 
     * @param outerCode
     *            outerCode
     * @return String
     */
    public static String change10To32(long outerCode) {
        String encodeLongStr = "";
        try {
            // Digits run 0-9 then a-v, so 31 gives "v" and 1024 gives "100"; negative values keep
            // a leading "-".
            encodeLongStr = Long.toString(outerCode, 32);
        } catch (Exception e) {
        }
        return encodeLongStr;
    }

    /**
     * 字节数组转化为bitmap对象.
     * 
     * @param b
     *            b
     * @return Bitmap
     */
    public static Bitmap stringtoBitmap(byte[] b) {
        Bitmap bitmap = null;
        try {
            // decodeByteArray gives null for bytes it cannot decode, and a null array is caught
            // and also gives null.
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成时间戳(当前系统毫秒数 + 6 位随机数)
     * 
     * @return 时间戳
     */
    public static String generateTimestamp() {

        // 7 位随机数，取前 6 位
        int number = (int) (999999.0 * (1.9121 + Math.random()));

        // 999999 * 1.9121 is about 1912098, and the factor stays below 2.9121, so the number
        // always has seven digits starting with 1 or 2. Its first six digits follow the
        // millisecond count.
        return String.valueOf(System.currentTimeMillis()) + String.valueOf(number).subSequence(0, 6);
    }

    /**
     * 清除Cookie.
     * 
     * @param context
     *            context
     */
    public static void clearCookies(Context context) {
        // Edge case: an illegal state exception is thrown if an instance of
        // CookieSyncManager has not be created. CookieSyncManager is normally
        // created by a WebKit view, but this might happen if you start the
        // app, restore saved state, and click logout before running a UI
        // dialog in a WebView -- in which case the app crashes
        CookieSyncManager.createInstance(context);
        // Removes every cookie the web views hold, not just those of one site.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * 判断是否安装app.
     * 
     * @param context
     *            context
     * @param packageName
     *            包名
     * @return true 安装 false 未安装
     */
    public static boolean appIsInstalled(Context context, String packageName) {
        boolean appIsInstalled = false;
        PackageManager pm = context.getPackageManager();
        // Walks the full installed-package list and stops at the first exact name match.
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        for (PackageInfo pi : packageInfo) {
            if (pi.packageName.equals(packageName)) {
                appIsInstalled = true;
                break;
            }
        }
        return appIsInstalled;
    }

    /**
     * 保存用户信息.
     * 
     * @param context
     *            context
     * @param userBean
     *            登录返回的用户信息
     */
    public static void saveUserInfo(Context context, UserBean userBean) {
        // Null input changes nothing, and an empty points field keeps the stored value.
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getAvailPoints())) {
                UserInfoCommon.getInstance().setUserScore(userBean.getAvailPoints());
            }
            if (!TextUtils.isEmpty(userBean.getYqbPoints())) {
                UserInfoCommon.getInstance().setUserYqbScroe(userBean.getYqbPoints());
            }

            try {
                // The stored own-points figure is available minus the other points, as a double
                // string, so 1500 and 300 give "1200.0". If either value fails to parse, the
                // exception is printed and the old figure is kept.
                Double userWltScore = userBean.getAvailPointsDouble() - userBean.getYqbPointsDouble();
                String userWltScoreString = Double.toString(userWltScore);
                UserInfoCommon.getInstance().setUserWltScore(userWltScoreString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从wlt://gotonative链接中取出tbchannel参数.
     * @param context   context
     * @param url       webview返回的url
     * @return String
     */
    public static String getChannelId(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), "wlt")
                && TextUtils.equals(uri.getAuthority(), "gotonative")
                && uri.getQuery() != null
                && uri.getQuery().contains("tbchannel")) {
                String tbChannelId = uri.getQueryParameter("tbchannel");
                // When the parameter is absent or empty, for example "tbchannel=", the fallback
                // channel "Xx" is returned.
                if (TextUtils.isEmpty(tbChannelId)) {
                    tbChannelId = "Xx";
                }
                return tbChannelId;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 处理webview中的链接跳转.
     * @param context
     *            context
     * @param webview
     *            webview
     * @param url
     *            url
     * @param defaultChanelId
     *            channelid
     * @param requestCode
     *            requestCode
     * @return boolean
     */
    public static boolean shouldOverrideUrlLoading(Context context, WebView webview, String url, String defaultChanelId,
        int requestCode) {
        // Returning false lets the web view load the URL itself; true means the link was handled
        // here.
        if (context == null) {
            return false;
        }
        // Shopping-site links are checked first. If getResultIntent has no route for one, it falls
        // through to the scheme checks and usually ends with false.
        if (isTaobaoWeb(url)) {
            // 拦截淘宝链接，由WLT处理
            Intent intent = getResultIntent(context, url, defaultChanelId);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        }

        try {
            Uri uri = Uri.parse(url);
            // 处理前端给过来url跳转
            // wltjscall://food_item?productLink=productLink
            if (TextUtils.equals(uri.getScheme(), "wltjscall")
                && TextUtils.equals(uri.getAuthority(), "food_item")) {

                String productLink = uri.getQueryParameter("productLink");
                // The target page loads in the same web view instead of opening a new screen.
                webview.loadUrl(productLink);
                return true;
            }
            // 处理sms
            // sms:10086?body=dddd
            else if (TextUtils.equals(uri.getScheme(), "sms")) {
                String body = uri.getQuery();
                // A link with no query makes body null; the exception is caught at the end and the
                // method returns false.
                String[] bodys = body.split("&");

                Map<String, String> map = new HashMap<String, String>();
                if (bodys != null) {
                    for (String temp : bodys) {
                        // Only the text between the first and second "=" is kept, so "body=a=b"
                        // gives "a". Pairs without a value are dropped.
                        String[] mybodys = temp.split("=");
                        if (mybodys != null && mybodys.length >= 2) {
                            map.put(mybodys[0], mybodys[1]);
                        }
                    }
                }

                String str = map.get("body");
                Pattern pattern = Pattern.compile("^sms:([^?]+)");// 以sms:开头的字符串，截取sms:这之后的除?之外的内容
                // For "sms:12345?body=hi" the group is "12345", and the SMS app opens addressed to
                // it with "hi" as the draft text.
                Matcher matcher = pattern.matcher(uri.toString());
                String number = "";
                if (matcher.find()) {
                    number = matcher.group(1);
                }

                Uri smsToUri = Uri.parse("smsto:" + number);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", str);
                context.startActivity(intent);
                return true;
            }
            // 处理tel
            else if (TextUtils.equals(uri.getScheme(), "tel")) {
                // Dial only fills in the number in the dialer; the call itself is made by the
                // user.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
                return true;
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                && TextUtils.equals(uri.getAuthority(), "gotonative")) {
                String link = uri.getQueryParameter("link");
                if (link != null) {
                    // Web links inside "link" load in the current view. Anything else goes through
                    // getResultIntent, and a link it cannot route leaves the method returning
                    // false.
                    if (link.startsWith("http://") || link.startsWith("https://")) {
                        // 加载网页
                        webview.loadUrl(link);
                        return true;
                    } else {
                        Intent intent = WLTTools.getResultIntent(context, link, defaultChanelId);
                        if (intent != null) {
                            context.startActivity(intent);
                            return true;
                        }
                    }

                }
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                && TextUtils.equals(uri.getAuthority(), "login")) {

                // A logged-in user is reported straight to the page. Otherwise the login screen
                // opens for a result with the caller's requestCode, and the calling screen handles
                // that result.
                if (UserInfoCommon.getInstance().isLogined()) {
                    callBackWebViewOnLoginSuccess(context, webview);
                    return true;
                } else {
                    // A non-activity context cannot get a result, so the link is left unhandled
                    // and the method returns false.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(new Intent(context, LoginHomeActivity.class),
                            requestCode);
                        return true;
                    }

                }
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                && TextUtils.equals(uri.getAuthority(), "goback")) {

                //销毁当前web容器
                if(context instanceof Activity){
                    ((Activity) context).finish();
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 登录成功后通知h5进行页面刷新. Only a page on one of the app's own hosts, or on the host of the
     * page the web view was opened with, is given the member's details.
     * 
     * @param context
     *            context
     * @param webview
     *            webview
     */
    public static void callBackWebViewOnLoginSuccess(Context context, WebView webview) {
        // All four conditions must hold, or nothing is sent to the page.
        if (context != null && webview != null && UserInfoCommon.getInstance().isLogined()
            && WebViewUrlUtils.isAppPage(webview)) {

            UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
            // The page receives the member id, login id, token and a fixed message version as
            // JSON.
            WltLoginCallbackBean wltLoginCallbackBean = new WltLoginCallbackBean(userBean.getMemberId(),
                userBean.getLoginId(), userBean.token, "4.3.1");

            String str = JsonUtil.toJson(wltLoginCallbackBean);
            str.replace("\"", "'");
            // Calls the page's global onLoginSuccess function with the JSON object as its
            // argument.
            webview.loadUrl("javascript:onLoginSuccess(" + str + ")");
        }

    }

}
