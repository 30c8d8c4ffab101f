/*
 * Static helpers that turn keyword strings into Android launch intents and build request-parameter
 * maps, plus small time, bitmap, masking and device utilities. The core path is
 * buildKeywordIntent. It decodes a keyword or URL and checks it first against prefixes, then exact
 * keywords, then colon-separated forms, and returns an explicit Intent with a target class and
 * extras. Screens that need an account are reached through buildLoginRedirectIntent. When
 * UserInfoCommon reports no login, it nests the real intent inside one aimed at LoginActivity;
 * wrapWithHomeIntent nests it inside one for HomeActivity instead. openKeyword and the
 * startLoginRequired methods start what is built, while the param builders fill maps with fixed
 * protocol fields, a timestamp, and device or session data.
 */
package com.pingan.wanlitong.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.gamecenter.activty.GameHallActivity;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.activity.PointsWalletActivity;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhCategoryDetailActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhMainActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhMainFragment.MainFragmentTab;
import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyAhSearchActivity;
import com.pingan.wanlitong.business.buyah.activity.UGCRecruitNewActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.chailv.activity.AirTicketSearchActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.CustomersMerchantDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingCategoryHomeActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingHomeActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingTuanListActivity;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.entertainmentchannel.activity.EntertainmentChannelActivity;
import com.pingan.wanlitong.business.exmerchant.activity.ExMerchantActivity;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.fillcalls.activity.FillCallsActivity;
import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.kuanter.KuanterActivity;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.lottery.activity.LotteryActivity;
import com.pingan.wanlitong.business.mytask.activity.TaskActivity;
import com.pingan.wanlitong.business.oilcard.activity.OilFilledSwitchMallActivity;
import com.pingan.wanlitong.business.onescore.activity.OneSocreActivity;
import com.pingan.wanlitong.business.order.activity.AirTicketOrderActivity;
import com.pingan.wanlitong.business.order.activity.CouponOrderActivity;
import com.pingan.wanlitong.business.order.activity.DianpingOrderActivity;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.order.activity.LifeOrderActivity;
import com.pingan.wanlitong.business.order.activity.OilFillOrderActivity;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivity;
import com.pingan.wanlitong.business.order.activity.TaobaoOrderActivity;
import com.pingan.wanlitong.business.order.activity.WanggouOrderActivity;
import com.pingan.wanlitong.business.pingangame.GameType;
import com.pingan.wanlitong.business.pingangame.activity.AirPlaneActivity;
import com.pingan.wanlitong.business.pingangame.activity.BaseWebGameActivity;
import com.pingan.wanlitong.business.pinganjin.activity.PinganjinWebViewActivity;
import com.pingan.wanlitong.business.radar.activity.RadarActivity;
import com.pingan.wanlitong.business.rafflerecords.activity.RaffleRecordsActivity;
import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;
import com.pingan.wanlitong.business.scorelottery.activity.ProductDetailsActivity;
import com.pingan.wanlitong.business.scorelottery.activity.ScoreLotteryActivity;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallActivity;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallProductDetailActivity;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivity;
import com.pingan.wanlitong.business.shake.activity.ShakeNewActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontConsumeActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontDetailActivity;
import com.pingan.wanlitong.business.taobao.activity.SuperRebateMerchantsActivity;
import com.pingan.wanlitong.business.taobao.activity.TaoBaoNewActivity;
import com.pingan.wanlitong.business.taobao.activity.TaoBaoSearchNewActivity;
import com.pingan.wanlitong.business.taobao.activity.TaobaoWebViewActivity;
import com.pingan.wanlitong.business.ticket.activity.AddElectronicCouponActivity;
import com.pingan.wanlitong.business.ticket.activity.ElectronicCouponListActivity;
import com.pingan.wanlitong.business.ticketrecharge.activity.PointsCouponsRechargeActivity;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.GlobalData;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.d.a.BottomMenuDialog;
import com.pingan.wanlitong.d.a.BottomMenuItem;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Every member is static and the class is final, so callers use it without an instance; it keeps
 * no state of its own, but several methods read login state from UserInfoCommon or write the
 * GlobalData refresh flag.
 */
public final class RequestParamsBuilder {

	/**
	 * 解析Url保存在json中的字段
	 */
	public static String resolveCdnField(JSONObject object, String key) {
		// Three spellings are tried in priority order and the first non-empty one wins: for key
		// "icon" it reads "icon_cdn", then "cdn_icon", then "icon", and returns the empty string
		// when none of them holds a non-empty value.
		String urlPath = object.optString(key + "_cdn", "");
		if (TextUtils.isEmpty(urlPath)) {
			urlPath = object.optString("cdn_" + key, "");
			if (TextUtils.isEmpty(urlPath)) {
				urlPath = object.optString(key, "");
			}
		}
		return urlPath;
	}
	
	
	/**
     * 获取绝对Url
     * @param url
     * @return 绝对Url
     */
    public static String toAbsoluteUrl(Context context, String url) {
    	if (!url.startsWith("http://") && !url.startsWith("https://")) {
    		url = CmsUrl.getHost() + url;
    	}
    	return url;
    }
    
	/**
	 * 设置LoginActivity跳转Intent
	 * @param sourceClass 来源Activity
	 * @param jumpClass 返回Intent的目标Activity
	 * @param intent 登录后要打开的Intent
	 * @param flag removeTemporary 标志
	 */
	public static Intent buildLoginRedirectIntent(Context context, Class<? extends Activity> sourceClass, Class<? extends Activity> jumpClass, Intent intent, boolean flag) {
		// The caller's intent is not modified; it travels as the "targetIntent" extra next to the
		// source class, the removeTemporary flag and a "jump" extra that is always true here.
		Intent intentJump = new Intent();
		intentJump.putExtra("sourceActivity", sourceClass);
		intentJump.putExtra("targetIntent", intent);
		intentJump.putExtra("removeTemporary", flag);
		intentJump.putExtra("jump", true);
		// The component is built from the application context, so the returned intent keeps no
		// link to the Activity that asked for it.
		intentJump.setClass(context.getApplicationContext(), jumpClass);
		return intentJump;
	}
	
	/**
	 * 封装HomeActivity 跳转Intent, 目的是相当于在HomeActivity中打开对应的Activity
	 */
	public static Intent wrapWithHomeIntent(Context context, Intent intent) {
		// Wraps rather than copies: HomeActivity becomes the component, and the real destination
		// sits under the same "targetIntent" key that the login redirect uses.
		Intent wrapperIntent = new Intent();
		wrapperIntent.setClass(context.getApplicationContext(), HomeActivity.class);
		wrapperIntent.putExtra("targetIntent", intent);
		return wrapperIntent;
	}
    
	
	/**
	 * 解析跳转标识
	 */
	public static void openKeyword(Context context, String url) {
		try {
			// buildKeywordIntent returns null for unknown keywords and for the recharge keyword,
			// which shows a dialog instead; exceptions from building or starting are logged here
			// and do not propagate to the caller.
			context.startActivity(buildKeywordIntent(context, url));
		} catch (Exception e) {
			Logger2.error("gotoKeyword FAIL: " + e.toString());
		}
		
	}
	
	/**
	 *  跳转到需要登陆检查的Activity
	 * @param targetClass 需要跳到的Activity
	 */
	public static void startLoginRequiredActivity(Context context, Class<?> targetClass) {
		try {
			Intent intent = new Intent();
			// The component is built with the caller's context, not the application context; login
			// gating and error handling happen in startLoginRequiredIntent.
			intent.setClass(context, targetClass);
			startLoginRequiredIntent(context, intent);
		} catch (Exception e) {
			Logger2.error("startNeedLoginActivity FAIL: " + e.toString());
		}
	}
	
	/**
	 *  跳转到需要登陆检查的Activity
	 * @param intent 需要跳到的Activity
	 */
	public static void startLoginRequiredIntent(Context context, Intent intent) {
		try {
			// Login state is read at call time; when logged out, the intent is nested in a login
			// redirect whose source class is HomeActivity and whose removeTemporary flag is true.
			if (UserInfoCommon.getInstance().isLogined()) {
				context.startActivity(intent);
			} else {
				context.startActivity(new Intent(buildLoginRedirectIntent(context, HomeActivity.class, LoginActivity.class, intent, true)));
			}
		} catch (Exception e) {
			Logger2.error("startNeedLoginActivity FAIL: " + e.toString());
		}
	}
	
	public static Intent buildKeywordIntent(Context context, String url) {
		// Defaults channelId to the empty string, so channel-specific wrapping never applies and
		// the score_mall_detail form sets SCORE_MALL_TYPE to 1.
		return buildKeywordIntent(context, url, "");
	}
	
	/**
	 * 解析跳转标识
	 */
	public static Intent buildKeywordIntent(Context context, String url, String channelId) {
		// Records HomeActivity as the source class in any login redirect built for this keyword.
		return buildKeywordIntent(context, url, channelId, HomeActivity.class);
	}
	
	/**
	 * Returns null for a null or empty url and for an unrecognised keyword or malformed composite
	 * form. It also returns null for the recharge keyword, which shows a menu instead, and when
	 * the external-app launch below fails. A null result therefore does not always mean the
	 * keyword was unknown.
	 */
	public static Intent buildKeywordIntent(Context context, String url, String channelId, Class<? extends Activity> homeClazz) {
		Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
        	// 未解码的原始url放入Intent
        	String rawUrl = url;
        	try {
				// Matching uses the trimmed, URL-decoded text, so "%3A" becomes ':' and '+'
				// becomes a space; if decoding throws, for example on a broken '%' escape, the
				// trimmed text is matched as it is.
				url = URLDecoder.decode(url.trim(), "UTF-8");
			} catch (Exception e) {
				url = url.trim();
			}
            String tag = "Wlttools";
                
            Logger2.errorWithTag(tag,
                    "channelId = " + channelId + " , url = " + url);
            // intent is the direct target used when no login is needed; intentJump mirrors its
            // extras and becomes the target carried inside the login redirect when the user is
            // logged out.
            intent = new Intent();
            intent.putExtra("channelId", channelId);
            intent.putExtra("url", rawUrl);
			// fromActivity records the caller's simple class name only for AbsBaseActivity
			// contexts; other contexts leave the extra unset on both intents.
			if(context instanceof AbsBaseActivity){
				intent.putExtra("fromActivity", context.getClass().getSimpleName());
			}
            
            Intent intentJump = new Intent();
            intentJump.putExtra("channelId", channelId);
            intentJump.putExtra("url", rawUrl);
			if(context instanceof AbsBaseActivity){
				intentJump.putExtra("fromActivity", context.getClass().getSimpleName());
			}
            // The redirect is built once, up front. Each logged-out branch below then sets
            // intentJump's class and extras after this call and returns or assigns intentLogin,
            // which carries intentJump.
            Intent intentLogin = buildLoginRedirectIntent(context.getApplicationContext(), homeClazz, LoginActivity.class, intentJump, true);
                
            // Prefix checks run before the web, exact-keyword and generic colon branches, so
            // "game:..." or "exmerchant:..." never reach the colon parsing below even though they
            // contain a colon.
            if (isGameUrl(url)) {//游戏
            	String type = null;
            	String href = null;
            	
            	try {
            		// isGameUrl guarantees a colon, so start is at least 4; for "pacaipiao:abc"
            		// type is "pacaipiao" and href is "abc", and only the first colon splits, so a
            		// href holding further colons stays whole.
            		int start = url.indexOf(":");	
            		type = url.substring(0, start);
                    href = url.substring(start + 1, url.length());
    			} catch (Exception e) {}
            	
                // These three types are exactly the prefixes isGameUrl accepts, so one of them
                // always sets the class; each passes the remainder under "gcp_url".
                if ("game".equals(type)) {
                	intent.putExtra("gcp_url", href);
                    intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                } else if ("pacaipiao".equals(type)) {
                	intent.putExtra("gcp_url", href);
                    intent.setClass(context.getApplicationContext(), LotteryActivity.class);
                } else if ("wlt_pay".equals(type)) {
                	intent.putExtra("gcp_url", href);
                    intent.setClass(context.getApplicationContext(), PinganjinWebViewActivity.class);
                }
            } else if (isExMerchantUrl(url)) { //商户跳转
            	String href = null;
            	try {
            		int start = url.indexOf(":");	
            		// Everything after the first colon becomes the merchant URL, and the branch
            		// below writes it over the raw "url" extra on whichever intent is used.
            		href = url.substring(start + 1, url.length());
    			} catch (Exception e) {}
               
                
                // Logged out: the merchant target and its URL go on intentJump, and intent is
                // replaced by the login redirect.
                if (!UserInfoCommon.getInstance().isLogined()) {
                    intentJump.setClass(context.getApplicationContext(),
                            ExMerchantActivity.class);
                    intentJump.putExtra("url", href);
                    intent = intentLogin;
                } else {
                	intent.putExtra("url", href);
                    intent.setClass(context.getApplicationContext(),
                            ExMerchantActivity.class);
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {  //wap跳转
            	// Web URLs keep the undecoded rawUrl in the "url" extra; WebViewUrlUtils decides
            	// whether the address needs the dedicated login-gated web screen or the generic
            	// WebViewActivity.
            	if (WebViewUrlUtils.isTaobaoUrl(url)) {
            		if (!UserInfoCommon.getInstance().isLogined()) {
                        intentJump.setClass(context.getApplicationContext(),
                        		TaobaoWebViewActivity.class);
                        intent = intentLogin;
                    } else {
                        intent.setClass(context.getApplicationContext(), TaobaoWebViewActivity.class);
                    }
            	} else {
            		intent.setClass(context.getApplicationContext(), WebViewActivity.class);
            	}
            } else if (url.equals("daodanbudui")) {
                if (!UserInfoCommon.getInstance().isLogined()) {
                    intentJump.setClass(context.getApplicationContext(),
                    		BaseWebGameActivity.class);
                    // A fixed channelId replaces the caller's value here, on both the login and
                    // the direct path.
                    intentJump.putExtra("channelId", "kuailelu");
                    intent = intentLogin;
                } else {
                    intent.putExtra("channelId", "kuailelu");
                    intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
                }
            } else if (url.equals("shake")) { //摇一摇
                if (!UserInfoCommon.getInstance().isLogined()) {
                    intentJump.setClass(context.getApplicationContext(), ShakeNewActivity.class);
                    intent = intentLogin;
                } else { 
                	intent.setClass(context.getApplicationContext(), ShakeNewActivity.class);
                }
            }else if (url.equals("lotteryticket") || url.equals("caipiao")) {//彩票
            	// The global refresh flag is raised while the intent is being built, so it is set
            	// even if the caller never starts the activity.
            	GlobalData.isNeedRefreshUserInfo = true;
        		intent.setClass(context.getApplicationContext(), LotteryActivity.class);
            } else if (url.equals("phonefee")) {//充话费
                if (!UserInfoCommon.getInstance().isLogined()) {
                    intentJump.setClass(context.getApplicationContext(),
                            FillCallsActivity.class);
                    intent = intentLogin;
                } else {
                    intent.setClass(context.getApplicationContext(),
                            FillCallsActivity.class);
                    
                    // Tracking fires only on the logged-in path and at build time, not when the
                    // activity actually starts.
                    EventTracker.trackEvent(context, "花积分-#充值#", "花积分-#充值#");
                }
            } else if (url.equals("oilcard")) {//充油卡
                if (!UserInfoCommon.getInstance().isLogined()) {
                    intentJump.setClass(context.getApplicationContext(),
                            OilFilledSwitchMallActivity.class);
                    intent = intentLogin;
                } else {
                    intent.setClass(context.getApplicationContext(),
                            OilFilledSwitchMallActivity.class);
                }
            } else if (url.equals("register")) {//注册
                intent.setClass(context.getApplicationContext(), LoginActivity.class);
                // current_item 1 is the only thing separating registration from the plain login
                // keyword below, which leaves the extra unset.
                intent.putExtra("current_item", 1);
            } else if (url.equals("login")) {//登陆
                intent.setClass(context.getApplicationContext(), LoginActivity.class);
            } else if (url.equals("tbrebate")) {//淘宝
                intent.setClass(context.getApplicationContext(), TaoBaoNewActivity.class);
            } else if (url.equals("slotsgame")) {
            	intent.setClass(context.getApplicationContext(), LabaNewActivity.class);
            } else if (url.equals("dianmianduihuan")) {
            	intent.setClass(context.getApplicationContext(), StoreFrontConsumeActivity.class);
            } else if (url.equals("chargebycoupon")) {//电子券充值
            	if (!UserInfoCommon.getInstance().isLogined()) {
                	intentJump.setClass(context.getApplicationContext(),
                            PointsCouponsRechargeActivity.class);
                    intent = intentLogin;
                } else {
                	intent.setClass(context.getApplicationContext(), PointsCouponsRechargeActivity.class);
                }
            } else if (url.equals("feedback")) {
                intent.setClass(context.getApplicationContext(), FeedBackAndHelpActivity.class);
            } else if (url.equals("usedpointlist")) {//用过的花积分列表
            	 if (!UserInfoCommon.getInstance().isLogined()) {
                 	intentJump.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                 	// Index 0 here and 1 in availpointlist are the only difference between the two
                 	// keywords, which open the same activity.
                 	intentJump.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 0);
                    intent = intentLogin;
                 } else {
                	 intent.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                	 intent.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 0);
                 }
            }else if(url.equals("availpointlist")){ //可用的花积分列表
            	 if (!UserInfoCommon.getInstance().isLogined()) {
                 	intentJump.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                 	intentJump.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 1);
                    intent = intentLogin;
                 } else {
                	 intent.setClass(context.getApplicationContext(), ScoreDetailListNewActivity.class);
                	 intent.putExtra(ScoreDetailListNewActivity.EXTRA_SELECTED_INDEX, 1);
                 }
            } else if(url.equals("rafflerecordlist")){//抽奖记录
            	 if (!UserInfoCommon.getInstance().isLogined()) {
                 	intentJump.setClass(context.getApplicationContext(), RaffleRecordsActivity.class);
                    intent = intentLogin;
                 } else {
                	 intent.setClass(context.getApplicationContext(), RaffleRecordsActivity.class);
                 }
            }else if(url.equals("mycouponlist")) { //电子券列表
            	if (!UserInfoCommon.getInstance().isLogined()) {
            		intentJump.setClass(context.getApplicationContext(), ElectronicCouponListActivity.class);
            		intent = intentLogin;
            	}else{
            		// For these two channels the coupon list is wrapped in a HomeActivity intent
            		// instead of being started directly; any other channelId, including the
            		// default empty one, gets the plain intent.
            		if ("channel_pay".equals(channelId) || "kuanter_channel".equals(channelId)) {
            			intentJump.setClass(context.getApplicationContext(), ElectronicCouponListActivity.class);
            			intent = wrapWithHomeIntent(context.getApplicationContext(), intentJump);
            		} else {
            			intent.setClass(context.getApplicationContext(), ElectronicCouponListActivity.class);
            		}
            	}
            }else if(url.equals("electronic_voucher_add")) {//添加电子券
            	if (!UserInfoCommon.getInstance().isLogined()) {
            		intentJump.setClass(context.getApplicationContext(), AddElectronicCouponActivity.class);
            		intent = intentLogin;
            	}else{
            		intent.setClass(context.getApplicationContext(), AddElectronicCouponActivity.class);
            	}
            }else if(url.equals("home")) { //首页
            	intent.setClass(context.getApplicationContext(), HomeActivity.class);
            } else if (url.equals("movietickets")) {//电影票
            	intent.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
            } else if (url.equals("airtickets")) {//飞机票查询
            	intent.setClass(context.getApplicationContext(), AirTicketSearchActivity.class);
            } else if(url.equals("kuanter")){ //快的
            	intent.setClass(context.getApplicationContext(), KuanterActivity.class);
            } else if(url.equals("lotterylist")) { // 积分彩首页
                intent.setClass(context.getApplicationContext(), ScoreLotteryActivity.class);
            } else if(url.equals("pinganjin")) {//平安金
            	// The screen receives a fixed server URL under "gcp_url"; nothing from the keyword
            	// is passed along.
            	intent.putExtra("gcp_url", ServerUrl.PINGANJIN_H5.getUrl());
            	intent.setClass(context.getApplicationContext(), PinganjinWebViewActivity.class);
            } else if(url.equals("pointsaccount")) {//我的积分
                intent.setClass(context.getApplicationContext(), PointsWalletActivity.class);
            } else if (url.equals("securitycenter")) {
            	intent.setClass(context.getApplicationContext(), SecurityCenterHomeActivity.class);
            } else if (url.equals("task_home")) { //完成任务赢积分
            	intent.setClass(context.getApplicationContext(), TaskActivity.class);
            }else if(url.indexOf(":") >= 0) {
            	// split drops trailing empty strings, so "lotterydetail:" yields a single element
            	// and skips the two-part block.
            	String[] arr = url.split(":");
            	// Only exactly one colon qualifies here; forms joined with '|', such as
            	// "category:x|orderby:y", split into more parts and fall through to the composite
            	// checks below.
            	if(arr != null && arr.length == 2){
            		String key = arr[0];
            		String value = arr[1];
            		
            		// lotterylist accepts only the value "0"; any other value skips this block,
            		// matches no composite key and ends as null.
            		if (key.equals("lotterylist") && value.equals("0")) {
            			intent.setClass(context.getApplicationContext(), ScoreLotteryActivity.class);
            			return intent;
            		}else if (key.equals("lotterydetail")) {
            			// The value is passed on unchecked as the product id string, with type 1
            			// and isLottery true.
            			intent.setClass(context.getApplicationContext(), ProductDetailsActivity.class);
            			intent.putExtra("type", 1);
                        intent.putExtra("isLottery", true);
                        intent.putExtra("productId", value);
                        return intent;
            		} else if(key.equals("dianpingshangpin")) {
            			intent.setClass(context.getApplicationContext(), DianPingDealDetailActivity.class);
                		intent.putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, value);
                		return intent;
            		} else if(key.equals("dianpingshanghu")) {
            			intent.setClass(context.getApplicationContext(),  CustomersMerchantDetailActivity.class);
            			intent.putExtra(CustomersMerchantDetailActivity.EXTRA_BUSINESS_ID, value);
            			return intent;
            		} else if(key.equals("buyalbum")) {
	   	            		// value must parse as a long; otherwise Long.valueOf throws
	   	            		// NumberFormatException out of this method, which openKeyword catches
	   	            		// but direct callers do not.
	   	            		Album mAlbum = new Album();
	   	            		mAlbum.setId(Long.valueOf(value));
	   	            		mAlbum.setTitle("");
	   						intent.putExtra("OBJ_BUYAH_ALBUM", mAlbum);
	   						intent.putExtra("STR_BUYAH_ALBUM_PRODUC_ID", "");
   						intent.setClass(context.getApplicationContext(), BuyAhAlbumDetailActivity.class);
   						return intent;
            		} else if(key.equals("buycommodity")) {
            			FavoriteProduct mFavoriteProduct = new FavoriteProduct();
            			mFavoriteProduct.setId(value);
            			mFavoriteProduct.setTitle("");
                        intent.putExtra("OBJ_BUYAH_PRODUCT", mFavoriteProduct);
                        intent.setClass(context.getApplicationContext(), BuyAhProductDetailActivity.class);
                        return intent;
            		} else if(key.equals("buycategory_detail")) {
            			// This two-part form carries only an id and an empty title; the
            			// '|'-separated form handled further down also supplies a title.
            			ChosenAlbumBean category = new ChosenAlbumBean();
            			category.setId(value);
            			category.setTitle("");
                        intent.putExtra("OBJ_BUYAH_CATEGORY_ITEM", category);
                        intent.setClass(context.getApplicationContext(), BuyAhCategoryDetailActivity.class);
                        return intent;
            		} else if(key.equals("dianpingcategoryhome")) {
            			intent.setClass(context.getApplicationContext(), DianPingCategoryHomeActivity.class);
            			Bundle fBundle = new Bundle();
            			fBundle.putString("category", value);
            			intent.putExtras(fBundle);
            			return intent;
            		}
            		
            	  
            	}

            	// 实现KEY 和 VALUE 都包含":"的字段处理
            	if (arr[0].equals("dianmianduihuanDetail")) {
            		String[] pars=new String[2];
            		// Expects "dianmianduihuanDetail:12|city:34": storeId is "12" and cityId is
            		// "34", each taken as the text between its part's first and second colon; the
            		// second part's key name is not checked, and without a '|' the result is null.
            		int order_style=url.indexOf("|");
            		if(order_style>0){
            			pars[0] = url.substring(0, order_style);
            			pars[1] = url.substring(order_style + 1);
            			String storeId = pars[0].split(":")[1];
            			String cityId = pars[1].split(":")[1];
            			intent.setClass(context.getApplicationContext(), StoreFrontDetailActivity.class);
            			intent.putExtra("storeId", storeId);
            			intent.putExtra("cityId", cityId);
            			return intent;
            		}
            	}else if (arr[0].equals("category")) {
            		// 格式如 category:x|subcategory:y|orderby:z
            		String[] pars=new String[3];
            		String category_value;
            		String subcategory_value = null;
            		String orderby_value = null;
            		// Splits on at most two '|', so any text after a third '|' stays in pars[2];
            		// "category:food|orderby:2" gives pars ["category:food", "orderby:2", null].
            		int first_sep=url.indexOf("|");
            		if(first_sep>0){
            			pars[0] = url.substring(0, first_sep);
            			int second_sep = url.indexOf("|", first_sep + 1);
            			if (second_sep > 0) {
            				pars[1] = url.substring(first_sep + 1, second_sep);
            				pars[2] = url.substring(second_sep + 1);
            			} else {
            				pars[1] = url.substring(first_sep + 1);
            			}
            			// Reset because the loop below reads the category from whichever part is
            			// labelled category, in any position.
            			category_value = null;
            		}else{
            			pars[0] = url;
            			// Single-part form "category:x": the value comes straight from the split,
            			// and the loop then reads the same value again from pars[0].
            			category_value = pars[0].split(":")[1];
            		}
    	        	// Null slots and parts without exactly one colon are skipped; when a label
    	        	// repeats, the later part overwrites the earlier one.
    	        	for (String item : pars) {
    	        		if (!TextUtils.isEmpty(item)) {
    	        			String[] pair = item.split(":");
    	        			if (pair != null && pair.length == 2) {
    	        				if (TextUtils.equals("category", pair[0])) {
    	        					category_value = pair[1];
    	        				}
    	        				if (TextUtils.equals("subcategory", pair[0])) {
    	        					subcategory_value = pair[1];
    	        				}
    	        				if (TextUtils.equals("orderby", pair[0])) {
    	        					orderby_value = pair[1];
    	        				}
    	        			}
    	        		}
    				}
    	        	intent.setClass(context.getApplicationContext(), DianpingTuanListActivity.class);
    	        	Bundle fBundle = new Bundle();
					// Only non-empty values become Bundle entries, so an absent part leaves the
					// list activity without that key; orderby is converted through the helper's
					// getSortLabel before it is stored.
					if (!TextUtils.isEmpty(category_value)) {
						fBundle.putString("category", category_value);
					}
					if (!TextUtils.isEmpty(subcategory_value)) {
						fBundle.putString("subCategory", subcategory_value);
					}
					if(!TextUtils.isEmpty(orderby_value)){
						String order_value=DianPingHelper.getSortLabel(orderby_value);
						fBundle.putString("orderby", order_value);
					}
					intent.putExtras(fBundle);
					return intent;
            	}else 	if (arr[0].equals("buycategory_detail")) {
            		String[] pars=new String[2];
            		int order_style=url.indexOf("|");
            		// Expects "buycategory_detail:7|title:Shoes": id "7" and title "Shoes", each
            		// the text between its part's first and second colon; an empty id or title, or
            		// a missing '|', gives null.
            		if(order_style>0){
            			pars[0] = url.substring(0, order_style);
            			pars[1] = url.substring(order_style + 1);
            			String buy_id = pars[0].split(":")[1];
            			String buy_title = pars[1].split(":")[1];
            			if(!TextUtils.isEmpty(buy_id)&&!TextUtils.isEmpty(buy_title)){
            				ChosenAlbumBean category = new ChosenAlbumBean();
            				category.setId(buy_id);
            				category.setTitle(buy_title);
            				intent.putExtra("OBJ_BUYAH_CATEGORY_ITEM", category);
            				intent.setClass(context.getApplicationContext(), BuyAhCategoryDetailActivity.class);
            				return intent;
            			}
            		}	
            	}else if(arr[0].equals("score_mall_detail")){ //积分商城
            	
            		// type is everything after the first colon, so
            		// "score_mall_detail:P1|sku:S9|area:A3" gives "P1|sku:S9|area:A3".
            		int type_of=url.indexOf(":");
            		String type="";
            		if(type_of>0){
            			type=url.substring(type_of+1);
            		}
            		
            		if(!TextUtils.isEmpty(type)){
            			String[] type_strs=null;
            			// The character class "[|]" splits on a literal bar, since a bare "|" is a
            			// regex alternation; exactly three parts are required.
            			type_strs=type.split("[|]");
            			if(type_strs.length==3){
	            			String productId=type_strs[0];// 产品ID
	            			
	            			String product_str_solr_repo=type_strs[1];// 库存类别|获取库存内容
	            			String product_str_cata_area=type_strs[2]; //目录地区|目录地区内容
	            			// For the example, productId is "P1", and sku "S9" and area "A3" are
	            			// the text after each part's first colon; a part without a colon fails
	            			// the length check and the result is null.
	            			if(!TextUtils.isEmpty(productId)&&product_str_solr_repo.split(":").length>1&&product_str_cata_area.split(":").length>1){
	            				String sku_id=product_str_solr_repo.split(":")[1];
	            				String area_id=product_str_cata_area.split(":")[1];
	            				if(!TextUtils.isEmpty(productId)&&!TextUtils.isEmpty(sku_id)&&!TextUtils.isEmpty(area_id)){
	            					intent.putExtra("SCORE_MALL_PRODUCT_ID", productId);
	            					intent.putExtra("SCORE_MALL_REPOSITORY_ID", sku_id);
	            					intent.putExtra("SCORE_MALL_CATAAREA_ID", area_id);
	            					// 使用channelId表示积分商城商品ID的类型
	            					if (TextUtils.isEmpty(channelId)) {
	            						intent.putExtra("SCORE_MALL_TYPE", 1);
									} else {
										// A non-numeric channelId makes Integer.valueOf throw
										// NumberFormatException out of this method.
										intent.putExtra("SCORE_MALL_TYPE", Integer.valueOf(channelId));
									}
	            					intent.setClass(context.getApplicationContext(), ScoreMallProductDetailActivity.class);
	            					return intent;
	            				}
	            			}
            			}
            		}
            	}
            	// 无法识别的标识
            	intent = null;
            
            } else if(url.equals("yjfAct")) { //一积分
               	intent.setClass(context.getApplicationContext(), OneSocreActivity.class);
	        } else if(url.equals("meishizhuanqu")) { //美食专区
	        	// Fixed-URL keywords put a server or common URL under "url", overwriting rawUrl,
	        	// so the web screen loads that address and not the keyword text.
	        	intent.putExtra("url", ServerUrl.MEI_SHI_ZHUAN_QU.getUrl());
	        	intent.putExtra("channelId", "Xq");
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("youxidating")) { //游戏大厅
	        	intent.setClass(context.getApplicationContext(), GameHallActivity.class);
	        } else if(url.equals("caidaxiao")) { //猜大小
	        	GlobalData.isNeedRefreshUserInfo = true;
	        	// The web game keywords share BaseWebGameActivity and differ only in
	        	// INT_WEB_GAME_ID from GameType; each one also raises the global refresh flag as
	        	// the intent is built.
	        	intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
	        	intent.putExtra("INT_WEB_GAME_ID", GameType.CAIDAXIAO.getId());
	        } else if(url.equals("danzhuji")) {
	        	GlobalData.isNeedRefreshUserInfo = true;
	        	intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
	        	intent.putExtra("INT_WEB_GAME_ID", GameType.DANZHUJI.getId());
	        } else if(url.equals("zhongchaozhengba")) {
	        	GlobalData.isNeedRefreshUserInfo = true;
	        	intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
	        	intent.putExtra("INT_WEB_GAME_ID", GameType.ZHONGCHAOZHENGBA.getId());
	        } else if(url.equals("pazhongchao")) {
	        	GlobalData.isNeedRefreshUserInfo = true;
	        	intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
	        	intent.putExtra("INT_WEB_GAME_ID", GameType.PAZHONGCHAO.getId());
	        } else if(url.equals("crazyapple")) { //疯狂苹果
	        	GlobalData.isNeedRefreshUserInfo = true;
	        	intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
	        	intent.putExtra("INT_WEB_GAME_ID", GameType.CRAZYAPPLE.getId());
	        } else if(url.equals("zhongchaoshequ")) {
	        	intent.putExtra("url", ServerUrl.ZHONG_CHAO_SHE_QU.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("wltweixin")) {
	        	intent.putExtra("url", CommonUrl.WLT_WEIXIN.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("service_onlinekf")) {
	        	intent.putExtra("url", CommonUrl.ONLINE_SERVICE.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("service_finance")) {
	        	intent.putExtra("url", CommonUrl.FINANCIAL_MALL.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("service_investment")) {
	        	intent.putExtra("url", CommonUrl.INVESTMENT_AND_FINANC.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("financial_management")) {
	        	intent.putExtra("url", CommonUrl.FINANCIAL_MANAGEMENT.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("service_loan")) {
	        	intent.putExtra("url", CommonUrl.DIRECT_LOAN.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        } else if(url.equals("yiqifa")) {//易起发
	        	intent.putExtra("url", CommonUrl.YIQIFA.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
	        }else if(url.equals("koudaiyinhang")){
	        	String name_pack = "com.pingan.pabank.activity";
	    		if (!isPackageInstalled(context, name_pack)) {
					// When the package is not installed, an ACTION_VIEW intent for a download
					// address is returned, so whatever handles that URI opens it instead of the
					// app.
					Uri uri = Uri.parse("https://download.example/app/android/upgrade/bank.apk?20131011");
					return new Intent(Intent.ACTION_VIEW, uri);
				} else {
					try {
						// Any failure while getting or adjusting the launch intent is caught and
						// leaves null as the result.
						intent = context.getPackageManager().getLaunchIntentForPackage(name_pack);
						intent.setAction("android.intent.action.MAIN");
						intent.addCategory("android.intent.category.LAUNCHER");
						// FLAG_ACTIVITY_NEW_TASK lets the launch start another app's task, which
						// the platform requires when the starting context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						return intent;
					} catch (Exception e) {
						intent = null;
					}
				}
			} else if(url.equals("ordercenter")) {//订单中心首页
				// The order keywords return directly; the gated ones return intentLogin while
				// logged out, carrying intentJump with the matching order activity.
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), OrderCenterHomeActivity.class);
					return intentLogin;
				}else{
					intent.setClass(context.getApplicationContext(), OrderCenterHomeActivity.class);
				}
	        } else if(url.equals("guaguale")) {//刮刮乐
	        	GlobalData.isNeedRefreshUserInfo = true;
	        	intent.setClass(context.getApplicationContext(), BaseWebGameActivity.class);
	        	intent.putExtra("INT_WEB_GAME_ID", GameType.GUAGUALE.getId());
	        	
			} else if(url.equals("ordercenter_taobao") || url.equals("taobaorebateorders")) {//淘宝订单
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), TaobaoOrderActivity.class);
					return intentLogin;
				}else{
					intent.setClass(context.getApplicationContext(), TaobaoOrderActivity.class);
					return intent;
				}
			} else if(url.equals("ordercenter_movie")) {//影院订单
				if(!UserInfoCommon.getInstance().isLogined()) {
					intentJump.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
					intentJump.putExtra("isOrder", true);
					return intentLogin;
				} else {
					intent.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
	    			intent.putExtra("isOrder", true);
	    			return intent;
				} 
			} else if(url.equals("ordercenter_air")) {//飞机票订单
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), AirTicketOrderActivity.class);
					return intentLogin;
				}else{
					intent.setClass(context.getApplicationContext(), AirTicketOrderActivity.class);
					return intent;
				}
			} else if(url.equals("ordercenter_quan")) {//电子券订单
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), CouponOrderActivity.class);
					return intentLogin;
				}else{
					intent.setClass(context.getApplicationContext(), CouponOrderActivity.class);
					return intent;
				}
			} else if(url.equals("kuantudingdan")) {//电子券管理
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), CouponOrderActivity.class);
					return intentLogin;
				}else{
					// Logged in, this keyword still goes through intentJump, but wrapped in a
					// HomeActivity intent instead of the login redirect.
					intentJump.setClass(context.getApplicationContext(), CouponOrderActivity.class);
					return wrapWithHomeIntent(context.getApplicationContext(), intentJump);
				}
			} else if(url.equals("ordercenter_shiwu")) {//实物订单
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), ExchangeGoodsOrderActivity.class);
					return intentLogin;
				}else{
					intent.setClass(context.getApplicationContext(), ExchangeGoodsOrderActivity.class);
					return intent;
				}
			} else if (url.equals("jifenmall")) {//积分商城
				intent.setClass(context.getApplicationContext(), ScoreMallActivity.class);
				return intent;
			} else if (url.equals("jifenmall_o2o")) {//积分商城(o2o)
				intent.setClass(context.getApplicationContext(), ScoreMallActivity.class);
				return intent;
			} else if (url.equals("ordercenter_oil")) {//加油卡订单
				// Unlike the other order keywords, this one is not login-gated.
				intent.setClass(context.getApplicationContext(), OilFillOrderActivity.class);
				return intent;
			} else if (url.equals("tuangoudingdan")) {//团购订单
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), DianpingOrderActivity.class);
					return intentLogin;
				}else{
					// Only channel_pay wraps in HomeActivity here; the second channel that
					// mycouponlist also wraps gets the plain intent for this keyword.
					if ("channel_pay".equals(channelId)) {
						intentJump.setClass(context.getApplicationContext(), DianpingOrderActivity.class);
						return wrapWithHomeIntent(context.getApplicationContext(), intentJump);
					} else {
						intent.setClass(context.getApplicationContext(), DianpingOrderActivity.class);
						return intent;
					}
				}
			} else if(url.equals("ordercenter_wanggou")) {//网购订单
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), WanggouOrderActivity.class);
					return intentLogin;
				}else{
					intent.setClass(context.getApplicationContext(), WanggouOrderActivity.class);
					return intent;
				}
			} else if(url.equals("convenienceorder")) {//生活服务订单
				if(!UserInfoCommon.getInstance().isLogined()){
					intentJump.setClass(context.getApplicationContext(), LifeOrderActivity.class);
					return intentLogin;
				}else{
					intent.setClass(context.getApplicationContext(), LifeOrderActivity.class);
					return intent;
				}
			} else if(url.equals("dianpingtuangou")) {//团购
	        	// Not login-gated; for channel_pay the home screen is wrapped in HomeActivity,
	        	// otherwise it is the direct target.
	        	if ("channel_pay".equals(channelId)) {
	        		intentJump.setClass(context.getApplicationContext(), DianPingHomeActivity.class);
	        		return wrapWithHomeIntent(context.getApplicationContext(), intentJump);
	        	} else {
		        	intent.setClass(context.getApplicationContext(), DianPingHomeActivity.class);
	        	}
	        } else if(url.equals("fenqishangcheng")) {//分期商城
	        	intent.putExtra("url", CommonUrl.FEN_QI_SHANG_CHENG.getUrl());
	        	intent.setClass(context.getApplicationContext(), WebViewActivity.class);
			} else if(url.equals("buyproduct")) {//用得买播播
				// Both keywords open BuyAhMainActivity and differ only in the starting tab
				// position taken from MainFragmentTab.
				intent.putExtra("INT_TAB_POSITION", MainFragmentTab.ALBUM.getPosition());
				intent.setClass(context.getApplicationContext(), BuyAhMainActivity.class);
			} else if(url.equals("buymarket")) {//用得买商家
				intent.putExtra("INT_TAB_POSITION", MainFragmentTab.MERCHANT.getPosition());
				intent.setClass(context.getApplicationContext(), BuyAhMainActivity.class);
			} else if(url.equals("tbsearch")) {//返利搜搜
				intent.setClass(context.getApplicationContext(), TaoBaoSearchNewActivity.class);
			} else if(url.equals("superrebate")) {//超级返利
				intent.setClass(context.getApplicationContext(), SuperRebateMerchantsActivity.class);
			} else if(url.equals("3dgame")) {//3D游戏娱乐
				intent.setClass(context.getApplicationContext(), EntertainmentChannelActivity.class);
			} else if(url.equals("buyzhaoshang")) {//用得买招商
				intent.setClass(context.getApplicationContext(), UGCRecruitNewActivity.class);
	        } else if(url.equals("buy_search")) {//用得买搜索
				intent.setClass(context.getApplicationContext(), BuyAhSearchActivity.class);
	        } else if(url.equals("xiuxian_tuangou")) {//休闲娱乐
				intent.setClass(context.getApplicationContext(), DianpingTuanListActivity.class);
				Bundle fragmentBundle = new Bundle();
				// The three list keywords pass a fixed category label under the same "category"
				// key that the category: composite form uses.
				fragmentBundle.putString("category", "休闲娱乐");
				intent.putExtras(fragmentBundle);
	        } else if(url.equals("tuangou_meishi")) {//美食
				intent.setClass(context.getApplicationContext(), DianpingTuanListActivity.class);
				Bundle fragmentBundle = new Bundle();
				fragmentBundle.putString("category", "美食");
				intent.putExtras(fragmentBundle);
	        } else if(url.equals("jiudian")) {//酒店
				intent.setClass(context.getApplicationContext(), DianpingTuanListActivity.class);
				Bundle fragmentBundle = new Bundle();
				fragmentBundle.putString("category", "酒店");
				intent.putExtras(fragmentBundle);
	        } else if(url.equals("radaranimation")) {//雷达
				intent.setClass(context.getApplicationContext(), RadarActivity.class);
	        } else if(url.equals("zhaojifen")){//找积分
	        	// Opens HomeActivity itself with a boolean extra rather than a separate screen.
	        	intent.setClass(context.getApplicationContext(), HomeActivity.class);
	        	intent.putExtra("BOOLEAN_IS_JUMP_TO_FIND_SCORE", true);
	        } else if(url.equals("gewara_h5")){//格瓦拉电影
	        	if(!UserInfoCommon.getInstance().isLogined()) {
	        		intentJump.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
	        		return intentLogin;
	        	} else {
	        		intent.setClass(context.getApplicationContext(), GewaraWebViewActivity.class);
	        	}
	        } else if(url.equals("dafeiji")){//大飞机
	        	if(!UserInfoCommon.getInstance().isLogined()) {
	        		intentJump.setClass(context.getApplicationContext(), AirPlaneActivity.class);
	        		return intentLogin;
	        	} else {
	        		intent.setClass(context.getApplicationContext(), AirPlaneActivity.class);
	        	}
	        } else if (url.equals("chongzhi")) {
		    	//充值Action
	    		new BottomMenuDialog(context, true, "充值", buildRechargeMenuItems()).showWithAnimation();
			    // The recharge keyword shows a bottom menu immediately with the caller's context
			    // and returns null; each menu item carries a keyword that this method handles as
			    // an exact match.
			    return null;
		    } else {
		    	// 无法识别的标识
		    	intent = null;
		    }
        }
		// Reached by every path that did not return early; intent is null here for an empty url or
		// an unrecognised keyword.
		return intent;
	}
	
	/**
	 * 构建bottommenu list for 充值
	 */
	private static List<BottomMenuItem> buildRechargeMenuItems(){
		// Items are added in list order: phone fee, oil card, coupon. All three share the same
		// analytics event pattern, and their keywords match the exact-keyword branches of
		// buildKeywordIntent.
		List<BottomMenuItem> menuList = new ArrayList<BottomMenuItem>();
		BottomMenuItem item_phone = new BottomMenuItem(R.drawable.icon_dialog_bottommenu_huanfei, "积分充话费", "phonefee", EventPattern.HOME_WALLET_RECHAGE);
		BottomMenuItem item_oil = new BottomMenuItem(R.drawable.icon_dialog_bottommenu_youka, "积分充油卡", "oilcard", EventPattern.HOME_WALLET_RECHAGE);
		BottomMenuItem item_coupon = new BottomMenuItem(R.drawable.icon_dialog_bottommenu_jifenquan, "积分券充值", "chargebycoupon", EventPattern.HOME_WALLET_RECHAGE);
		menuList.add(item_phone);
		menuList.add(item_oil);
		menuList.add(item_coupon);
		return menuList;
	}
	
	private static boolean isGameUrl(String url) {
		// Each prefix includes the colon, so a bare "game" keyword does not count as a game URL.
		return url.startsWith("game:") || url.startsWith("pacaipiao:") || url.startsWith("wlt_pay:");
	}
	
	private static boolean isExMerchantUrl(String url) {
		// The colon is part of the prefix, so only "exmerchant:" followed by a target is treated
		// as a merchant link.
		return url.startsWith("exmerchant:");
	}
	
	public static String maskByType(String id) {
		// Checks run in order and the first match wins, so an input passing both the phone and the
		// id-card check is masked as a phone; anything unrecognised falls back to maskTail.
		if (StringUtils.isEmail(id)) {
			return StringUtils.maskEmail(id);
		} else if (StringUtils.isPhoneNumber(id)) {
			return StringUtils.maskPhone(id);
		} else if (StringUtils.isIdCard(id)) {
			return StringUtils.maskIdCard(id);
		} else {
			return StringUtils.maskTail(id);
		}
	}
	
 
	
	/**
	 * 构建参数
	 */
	public static Map<String, String> buildBaseParams() {
		// A HashMap, so iteration order is unspecified, unlike the TreeMap in buildCommonParams;
		// reqTime is the current epoch milliseconds as a decimal string, so each call yields a
		// different map.
		Map<String, String> param = new HashMap<String, String>();
		param.put("msgVersion", "5.2.0");
		param.put("reqAppId", "YOUR_REQ_APP_ID");
		param.put("custString", "wlt_app");
		param.put("reqTime", String.valueOf(System.currentTimeMillis()));
		param.put("authType", "SHA1");
		param.put("platform", "android");
		return param;
	}
	
	/**
	 * 构建参数
	 */
	public static Map<String, String> buildTokenParams(Context context) {
		// Adds the session token on top of the common parameters; getUserInfo() must return a
		// non-null object because its token field is read directly.
		Map<String, String> param = buildCommonParams(context);
		param.put("token", UserInfoCommon.getInstance().getUserInfo().token);
		return param;
	}
	
	/**
	 * 构建公共参数
	 */
	public static Map<String, String> buildCommonParams(Context context) {
		// A TreeMap keeps keys in ascending string order whatever the insertion order. Unlike
		// buildBaseParams it adds machineNo and coordinate but not authType or platform.
		Map<String, String> param = new TreeMap<String, String>();
		param.put("msgVersion", "5.2.0");
		param.put("reqAppId", "YOUR_REQ_APP_ID");
		param.put("custString", "wlt_app");
		param.put("machineNo", StringUtils.getDeviceIdentifier(context));
		param.put("reqTime", String.valueOf(System.currentTimeMillis()));
		// The coordinate is read from the location manager singleton at call time, so it reflects
		// the last value that manager holds.
		param.put("coordinate", BaiduLocationManager.INSTANCE.getCoordinate()); //经纬度
		return param;
	}
	
	/**
	 * Mutates the given map in place, overwriting any existing entries under the same three keys.
	 */
	public static void appendDeviceInfo(Context context, Map<String, String> param) {
		param.put("deviceType", "android");
		param.put("osVersion", android.os.Build.VERSION.RELEASE);
		param.put("anyDoorSdkVersion", PAAnydoor.getInstance().getSDKVersion());
	}
	
	public static long minutesBetween(String startTime, String endTime) {
		// Integer division truncates toward zero: 90 seconds apart gives 1, and an end 90 seconds
		// before the start gives -1; empty or unparseable input gives 0.
		return millisBetween(startTime, endTime) / (60 * 1000);
	}

	public static long millisBetween(String startTime, String endTime) {
		long diff = 0;
		if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
			return diff;
		// A new formatter is made on each call; SimpleDateFormat instances are not thread-safe, so
		// sharing one across threads would need synchronisation.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date date1 = format.parse(startTime);
			Date date2 = format.parse(endTime);
			// Positive when endTime is later; a parse failure of either string leaves diff at 0,
			// which looks the same as equal times.
			diff = date2.getTime() - date1.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return diff;
	}

	/*
	 * 获取当前时间到指定时间的间隔天数
	 */
	public static int daysUntil(String endTime) {
		int days = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		try {
			// 24 * 3600 * 1000 = 86,400,000 fits in an int, so the product does not overflow
			// before it widens to long.
			long millionSeconds = 24 * 3600 * 1000;

			Date date = format.parse(endTime);
			Date dateNow = new Date();
			// Truncates toward zero: an endTime 36 hours ahead gives 1, and one 36 hours past
			// gives -1. The current time is read here, so results change as the clock moves, and
			// any failure, including an unparseable endTime, leaves 0.
			days = (int) ((date.getTime() - dateNow.getTime()) / millionSeconds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return days;
	}

	public static int scaleRounded(float scale, float length) {
		// Adding 0.5 before the int cast rounds half up for non-negative products: scale 1.5 and
		// length 13 give 19.5 + 0.5 = 20, while negative products are truncated toward zero
		// instead.
		return (int) (length * scale + 0.5f);
	}

	public static Bitmap decodeBitmap(byte[] pix) {
		Bitmap bitmap = null;
		try {
			// decodeByteArray reads the whole array and returns null for data it cannot decode; a
			// null array throws at pix.length and is caught, so callers get null in both cases.
			bitmap = BitmapFactory.decodeByteArray(pix, 0, pix.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 生成请求Id
	 */
	public static String generateRequestId() {
		// For r in [0, 1), 999999 * (1.9121 + r) lies between about 1,912,098 and 2,912,097,
		// always seven digits, so the six-character prefix below never runs past the end. With r =
		// 0.5, 999999 * 2.4121 = 2,412,097.59, which casts to 2412097 and gives "241209".
		int num = (int) (999999 * (1.9121 + Math.random()));
		String timestamp = String.valueOf(System.currentTimeMillis());
		String numStr = String.valueOf(num).subSequence(0, 6).toString();
		// 时间戳后加6位随机数
		return timestamp + numStr;
	}

	/**
	 * 清除Webview中的Cookie
	 */
	@SuppressWarnings("deprecation")
	public static void clearWebCookies(Context context) {
		// createInstance sets up the sync manager singleton for this context before the store is
		// cleared; removeAllCookie then drops every WebView cookie, session and persistent alike.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * Check if application is installed already.
	 * 
	 * @param context
	 *            the calling Context.
	 * @param packageName
	 *            the application to be checked.
	 * 
	 * @return true if application is installed, otherwise, false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// Fetches the full installed-package list with no extra flags and compares names exactly
		// and case-sensitively, so the cost grows with the number of installed apps.
		for (PackageInfo pi : context.getPackageManager()
				.getInstalledPackages(0)) {
			if (pi.packageName.equals(packageName))
				return true;
		}
		return false;
	}

	public static void saveUserScore(Context context, UserBean userInfo) {
		// Null users and empty point strings are ignored, so a partial response never overwrites
		// the stored score with an empty value.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getAvailPoints())) {
			return;
		}
		UserInfoCommon.getInstance().setUserScore(userInfo.getAvailPoints());
	}
}
