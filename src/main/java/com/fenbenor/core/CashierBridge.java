/*
 * Holds the data of one cashier session and serves the hybrid page's calls: getters for the order
 * JSON strings, UI actions that run on the activity's UI thread through small Runnable classes,
 * token and cookie storage, and close methods that report to the CashierListener and end the
 * activity. The constructor clears the static sharedToken, opens the "paf" preferences and the
 * app's local storage, and then expires cookies saved by an earlier session. Loading hints are
 * shown one after another by LoadingQueueRunner, which the shared handler runs.
 */
package com.fenbenor.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe.bridge.PafLocalStorage;
import com.valvabex.hybridframe_support.ManifestController;
import com.jallelia.sdk.common.model.PADialogInfo;
import com.jallelia.sdk.common.model.PALoadingInfo;
import com.jallelia.sdk.common.utils.PACrypto;
import com.jallelia.sdk.common.utils.PADeviceInfoUtil;
import com.jallelia.sdk.common.utils.PASession;
import com.jallelia.sdk.common.utils.PAUDIDUtil;
import com.jallelia.sdk.common.utils.PAUtils;
import com.jallelia.sdk.common.widget.PALoading;
import com.garnonia.zhifu.wallet.activity.db.sqlite3sec;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierBridge
{
  /**
   * Reset to null each time a bridge is constructed.
   */
  public static String sharedToken = null;

  PALoading loading;
  /**
   * The list passed to showLoadingQueue is kept by reference, and LoadingQueueRunner removes items
   * from its head, so the caller's list is emptied as the hints are shown.
   */
  ArrayList<PALoadingInfo> loadingQueue;
  private boolean loadingShown = false;
  /**
   * Posted on handler; each run shows one queued hint and posts itself again after that hint's
   * time.
   */
  Runnable loadingDismissTask = new LoadingQueueRunner(this);
  private String paramsJson;
  private String orderJson;
  private String extInfoJson;
  private String productsJson;
  private String itemsJson;
  private String orderInfoJson;
  private String merchantKey;
  private ManifestController.HybridAppInfo appInfo;
  private Map<String, String> extInfoMap;
  Handler handler;
  private PACrypto crypto;
  private SharedPreferences prefs;
  UnionCashier.CashierListener listener;
  PafLocalStorage localStorage;

  /**
   * Parameter names do not match the fields, so the assignments decide what each getter returns.
   * CashierLaunchTask passes the appId/clientId JSON first (getOrderJson), the order number second
   * (getParamsJson), and the accessToken/orderInfo JSON last (getOrderInfoJson).
   */
  public CashierBridge(Context paramContext, Handler paramHandler, String paramJsonObject1,
            String orderInfoString, String paramJsonObject2, String paramJsonArray1,
            String paramJsonArray2, String paramString,
            ManifestController.HybridAppInfo paramHybridAppInfo, Map<String, String> paramMap,
            UnionCashier.CashierListener paramCashierListener, String paramString2)
  {
    sharedToken = null;
    this.appInfo = paramHybridAppInfo;
    this.orderJson = paramJsonObject1;
    this.paramsJson = orderInfoString;
    this.extInfoJson = paramJsonObject2;
    this.productsJson = paramJsonArray1;
    this.itemsJson = paramJsonArray2;
    this.merchantKey = paramString;
    this.orderInfoJson = paramString2;
    this.extInfoMap = paramMap;
    this.prefs = paramContext.getSharedPreferences("paf", 0);
    this.crypto = new PACrypto();
    this.handler = paramHandler;
    this.listener = paramCashierListener;
    this.localStorage = PafLocalStorage.getInstance(paramHybridAppInfo.getAppId(), paramContext);
    // Must run after localStorage is assigned, because it reads the saved cookie keys from it.
    restoreCookies();
  }

  public String getOrderJson()
  {
    return this.orderJson;
  }

  public String getProtocolInfoJson()
  {  
    // Serializes the whole map as one JSON object; a null map gives an empty string rather than
    // "{}".
    return (this.extInfoMap == null) ? "" : new JSONObject(this.extInfoMap).toString();
  }

  public String getDeviceInfo(Context paramContext)
  {
    return PADeviceInfoUtil.getDataCollectionInfo(paramContext);
  }

  public String getSessionId()
  {
    PAUtils.e("PASession:" + PASession.session);
    return PASession.session;
  }

  /**
   * Returns null at once; the toast appears later, when the UI thread runs ToastTask.
   */
  public String showMessage(Activity paramActivity, String paramString)
  {
    paramActivity.runOnUiThread(new ToastTask(this, paramActivity, paramString));

    return null;
  }

  @JavascriptInterface
  public String showAlert(Activity paramActivity, String paramString1, String paramString2)
  {
    paramActivity.runOnUiThread(new LoadingCommandTask(this, paramString1, paramString2, paramActivity));

    return null;
  }

  /**
   * 通过loadingDismissTask依次显示loadingQueue中的加载提示
   */
  void showLoadingQueue(Activity paramActivity, ArrayList<PALoadingInfo> paramList)
  {
    // An existing PALoading is reused; dismissLoading nulls it, so a new one is created after a
    // dismissal.
    if (this.loading == null)
    {
      this.loading = new PALoading(paramActivity);
    }
    this.loadingQueue = paramList;
    this.loading.setOnDismissListener(new DialogDismissListener(this));
    // A delay of 0 shows the first hint on the next handler turn; LoadingQueueRunner schedules the
    // rest.
    this.handler.postDelayed(this.loadingDismissTask, 0L);
  }

  final void dismissLoading()
  {
    if (this.loading != null && this.loading.isShowing())
    {
      this.loading.dismiss();
      this.loading = null;
    }
  }

  public String handleNotification(Activity paramActivity, String paramString)
  {
    PAUtils.e("notification:" + paramString);

    PADialogInfo temPADialogInfo = new PADialogInfo(paramString);

    // Picks the dialog from the parsed function name: "success" and "fail" each have their own
    // task, and any other value goes to DialogCreateTask.
    if ("success".equals(temPADialogInfo.function))
    {
      paramActivity.runOnUiThread(new PayDialogTask(this, temPADialogInfo, paramActivity));

    }
    else if ("fail".equals(temPADialogInfo.function))
    {
      paramActivity.runOnUiThread(new PayDialogAltTask(this, temPADialogInfo, paramActivity));
    }
    else
    {
      paramActivity.runOnUiThread(new DialogCreateTask(this, paramActivity, temPADialogInfo));
    }

    return null;
  }

  public String showSheet(Activity paramActivity, String paramString)
  {
    paramActivity.runOnUiThread(new CallbackClearTask(this, paramString, paramActivity));

    return null;
  }


  public String encrypt(String param1, String param2, String param3, String param4)
  {
    // Any null or empty argument returns "" before anything is encrypted.
    if (TextUtils.isEmpty(param1) || TextUtils.isEmpty(param2) || TextUtils.isEmpty(param3) || TextUtils.isEmpty(param4))
    {
      return "";
    }
    String str = "";
    try
    {
      // The literal text "null" is turned into an empty string before it is passed on. Note that
      // Encry receives param2 first and param1 second.
      param1 = param1.equals("null") ? "" : param1;
      param2 = param2.equals("null") ? "" : param2;
      param3 = param3.equals("null") ? "" : param3;
      param4 = param4.equals("null") ? "" : param4;
      str = sqlite3sec.Encry(param2, param1, param3, param4);
    }
    catch (Exception localException)
    {
      // str is still "" here, because the assignment did not complete.
      return str;
    }
    return str;
  }

  @SuppressLint("SetJavaScriptEnabled")
  public String openUrl(Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    PAUtils.e("load: url:" + paramString1 + ", header:" + paramString2 + ", title:" + paramString3 + ",info:" + paramString4);

    // WebViewOpener takes the arguments in the order info, activity, title, header, url, which
    // differs from this method's order.
    paramActivity.runOnUiThread(new WebViewOpener( this, paramString4, paramActivity, paramString3, paramString2, paramString1));

    return null;
  }

  /**
   * 执行js代码
   *
   * @param jsCode
   * @param paramActivity
   */
  final void executeJs(String jsCode, Activity paramActivity)
  {
    Log.d(getClass().getName(), "executeJs");
    Log.d(getClass().getName(), "js is right" + !TextUtils.isEmpty(jsCode));
    Log.d(getClass().getName(), "isLightCordovaActivity" + (paramActivity instanceof LightCordovaActivity));
    
    // Runs only non-empty code, and only in a LightCordovaActivity; any other case is logged and
    // dropped.
    if ((!TextUtils.isEmpty(jsCode)) && ((paramActivity instanceof LightCordovaActivity))){
    
      ((LightCordovaActivity)paramActivity).execJSNow(jsCode);
    }
  }

  public void sendOpenCancel(PafHybridframeActivity paramPafHybridframeActivity)
  {
    paramPafHybridframeActivity.sendJsRealtime("javascript:cordova.fireDocumentEvent('openWebview_cancel');");
  }

  void sendOpenFail(PafHybridframeActivity paramPafHybridframeActivity)
  {
    paramPafHybridframeActivity.sendJsRealtime("javascript:cordova.fireDocumentEvent('openWebview_fail');");
  }

  void sendOpenSuccess(PafHybridframeActivity paramPafHybridframeActivity)
  {
    paramPafHybridframeActivity.sendJsRealtime("javascript:cordova.fireDocumentEvent('openWebview_success');");
  }

  /**
   * Creates a random UUID on the first call and stores it with a synchronous commit, so later
   * calls return the same value until the "paf" entry is removed.
   */
  public String getUuid(Activity paramActivity)
  {
    SharedPreferences localSharedPreferences = paramActivity.getSharedPreferences("paf", 0);
    String str = localSharedPreferences.getString("uuid", "");
    if (TextUtils.isEmpty(str))
    {
      str = UUID.randomUUID().toString();
      localSharedPreferences.edit().putString("uuid", str).commit();
    }
    PAUtils.e("uuid length:" + str.length());
    return str;
  }

  public String getPackageName(Activity paramActivity)
  {
    return paramActivity.getPackageName();
  }
  public void saveToken(Activity paramActivity, String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      // Encrypts with the getUuid value as the key and stores it Base64-encoded. loadToken
      // decrypts with the same getUuid value, so both depend on the "uuid" entry in "paf". An
      // empty token removes the stored one.
      byte[] arrayOfByte = this.crypto.encrypt(paramString, getUuid(paramActivity));
      String token = Base64.encodeToString(arrayOfByte, 0);
      this.prefs.edit().putString("token", token).commit();
    }
    else if (this.prefs.contains("token"))
    {
      this.prefs.edit().remove("token").commit();
    }
  }
  public String loadToken(Activity paramActivity)
  {
    String token = this.prefs.getString("token", "");
    PAUtils.e("getToken token present:" + !TextUtils.isEmpty(token));
    String str = "";
    if (!TextUtils.isEmpty(token))
    {
      // Flag 0 is Base64.DEFAULT, matching the flag used when encoding in saveToken.
      byte[] arrayOfByte = Base64.decode(token.getBytes(), 0);
      str = this.crypto.decrypt(arrayOfByte, getUuid(paramActivity));
    }

    return str;
  }

  public String isWalletInstalled(Activity paramActivity)
  {
    PackageManager packageManager = paramActivity.getPackageManager();
    String str = "0";
    try
    {
      // getPackageInfo throws when the package is not installed, which leaves the result at "0";
      // "1" means the lookup succeeded.
      packageManager.getPackageInfo("com.garnonia.zhifu.wallet.activity", 1);
      str = "1";
    }
    catch (Exception localException)
    {
    }
    return str;
  }


  public void executeJsonArray(Activity paramActivity, JSONArray paramJSONArray){
    if (paramJSONArray == null){
      Log.e(CashierBridge.class.getSimpleName(), "jsonArray is null");
      return;
    } else {
      // A null array is only logged; otherwise DelayedLoadingTask handles the array on the UI
      // thread.
      paramActivity.runOnUiThread(new DelayedLoadingTask(this, paramJSONArray, paramActivity));
      return;
    }
  }

  public String getSdkInfoJson(Activity paramActivity)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("fwVer", 20150205L);
      localJSONObject.put("ppAppId", UnionCashier.getUnionCashierAppId(paramActivity));
      localJSONObject.put("appVer", getAppVersion(paramActivity));
      // appInfo cannot be null here, because the constructor already called getAppId on it.
      localJSONObject.put("sdkVer", appInfo.getVersionsNow());
      localJSONObject.put("deviceId", PAUDIDUtil.uuid(paramActivity));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }

    return localJSONObject.toString();
  }

  private String getAppVersion(Activity paramActivity)
  {
    // Returned when the package lookup throws.
    String str = "version_unknown";
    try
    {
      PackageManager localPackageManager = paramActivity.getPackageManager();
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramActivity.getPackageName(), 0);
      str = localPackageInfo.versionName;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }

  /**
   * Page options parsed from JSON; the field defaults apply to every key that is absent. Invalid
   * JSON throws in the JSONObject constructor, before any field is set, so all defaults stay.
   */
  class PageOptions
  {
    String successUrl = "error";
    String failUrl = "error";
    String closeBtn = "0";
    String screenLayout = "fullFrame";

    PageOptions(String param)
    {
      super();
      String str = param;
      try
      {
        if (!TextUtils.isEmpty(str))
        {
          JSONObject localJSONObject = new JSONObject(str);
          this.successUrl = localJSONObject.optString("successUrl", "error");
          this.failUrl = localJSONObject.optString("failUrl", "error");
          this.closeBtn = localJSONObject.optString("closeBtn", "0");
          this.screenLayout = localJSONObject.optString("screenLayout", "fullFrame");
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
  }
  
  public String getOrderInfoJson(){
      return orderInfoJson;
  }

  public String saveRefreshToken(String rereshToken, Activity activity){
      if(!TextUtils.isEmpty(rereshToken)){
          // Unlike saveToken, this uses the PAUDIDUtil device id as the key and the separate
          // "sp_token_name" preferences. An empty token leaves any stored value in place.
          String psw = PAUDIDUtil.uuid(activity);
          byte[] arrayOfByte = crypto.encrypt(rereshToken , psw);
          String token = Base64.encodeToString(arrayOfByte, 0);
          SharedPreferences sPrefs = activity.getSharedPreferences("sp_token_name", Activity.MODE_PRIVATE);
          sPrefs.edit().putString("key_refresh_token", token).commit();
      }
      return null;
  }
  
  
  
  /**
   * The domain+path keys of the cookies set by this instance. saveCookies writes them to local
   * storage as a JSON array; keys repeat if the same cookie is set twice.
   */
  private ArrayList<String> cookieDomains = new ArrayList<String>();
  /**
   * 设置cookie，并保存其域名路径
   * @param cookie
   * @param activity
   * @return
   */
  public String setCookies(String cookie, Activity activity){
      LOG.i("cookie", "set cookie");
      final CookieManager cookieManager = CookieManager.getInstance();
      try {
          JSONObject cookieInfo = new JSONObject(cookie);
          // The key is cookieDomain followed directly by cookiePath, e.g. "host" and "/p" give
          // "host/p". A missing field throws before the key is added.
          cookieDomains.add(cookieInfo.getString("cookieDomain")+cookieInfo.getString("cookiePath"));
          // getSessionId returns this key.
          PASession.session = cookieInfo.getString("cookieDomain")+cookieInfo.getString("cookiePath");
          // The key list is saved before the cookie itself is set.
          saveCookies();
          // The value is written quoted, as name="value".
          cookieManager.setCookie(cookieInfo.getString("cookieDomain")+cookieInfo.getString("cookiePath"), cookieInfo.getString("cookieName")+"=\""+cookieInfo.getString("cookieValue")+"\"");
      } catch (JSONException e) {
          e.printStackTrace();
      }
      // Runs even when the JSON could not be parsed.
      CookieSyncManager.getInstance().sync();
      return null;
  }
  
  private void saveCookies(){
      JSONArray array = new JSONArray();
      for(String key: cookieDomains){
          array.put(key);
      }
      localStorage.setItem("cookies", array.toString());
  }
  
  /**
   * Removes cookies rather than restoring them: each "name=value" part of the current cookie under
   * a saved key is set again with a 1970 expiry. The saved list is left in storage, and
   * cookieDomains stays empty, so the next saveCookies replaces the list with only this session's
   * keys.
   */
  private void restoreCookies(){
      String cookies = localStorage.getItem("cookies");
      if(!TextUtils.isEmpty(cookies)){
          CookieManager cookieManager = CookieManager.getInstance();
          cookieManager.setAcceptCookie(true);
          try {
              JSONArray array = new JSONArray(cookies);
              for(int i=0; i<array.length(); i++){
                  String key = array.getString(i);
                  String cookie = cookieManager.getCookie(key);
                  Log.i("cookie", "clean cookie, key : " + key);
                  if(!TextUtils.isEmpty(cookie)){
                      String[] arr = cookie.split(";");
                      for (String string : arr) {
                          cookieManager.setCookie(key, string+";expires=Thu, 1 Jan 1970 0:0:0 UTC;");
                      }
                  }
              }
          } catch (JSONException e) {
              e.printStackTrace();
          }
          CookieSyncManager.getInstance().sync();
      }
  }
  
  /**
   * Expires only the cookies under keys set through this instance, using the same 1970 expiry
   * trick. It leaves both the key list and the stored list as they are.
   */
  public void clearCookies(){
      PASession.session = null;
      final CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      for(String key: cookieDomains){
          String cookie = cookieManager.getCookie(key);
          Log.i("cookie", "clean cookie, key : " + key);
          try {
              // When a key has no cookie, getCookie returns null and split throws; the catch below
              // lets the loop go on to the next key.
              String arr[] = cookie.split(";");
              for (String string : arr) {
                  cookieManager.setCookie(key, string+";expires=Thu, 1 Jan 1970 0:0:0 UTC;");
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      CookieSyncManager.getInstance().sync();
  }
  
  public String getExtInfoJson(){
      return extInfoJson;
  }
  public String getProductsJson(){
      return productsJson;
  }
  public String getItemsJson(){
      return itemsJson;
  }
  public String getMerchantKey(){
      return merchantKey;
  }
  public String getParamsJson(){
      return paramsJson;
  }
  /**
   * Each close method reports to one listener method and then ends a LightCordovaActivity with
   * endActivity(false). closeOnError reports through onUrlChange, and closeOnDismiss through
   * onFailure.
   */
  public String closeOnSuccess(String message, Context context) {
      listener.onSuccess(message);
      if(context instanceof LightCordovaActivity){
          ((LightCordovaActivity)context).endActivity(false);
      }
      return null;
  }
  public String closeOnFail(String message, Context context) {
      listener.onFailure(message);
      if(context instanceof LightCordovaActivity){
          ((LightCordovaActivity)context).endActivity(false);
      }
      return null;
  }
  public String closeOnCancel(String message, Context context) {
      listener.onCancel(message);
      if(context instanceof LightCordovaActivity){
          ((LightCordovaActivity)context).endActivity(false);
      }
      return null;
  }
  public String closeOnOther(String message, Context context) {
      listener.onNotice(message);
      if(context instanceof LightCordovaActivity){
          ((LightCordovaActivity)context).endActivity(false);
      }
      return null;
  }
  public String closeOnError(String message, Activity activity) {
      listener.onUrlChange(message);
      if(activity instanceof LightCordovaActivity){
          ((LightCordovaActivity)activity).endActivity(false);
      }
      return null;
  }
  public String closeOnDismiss(String message, Activity activity){
      listener.onFailure(message);
      if(activity instanceof LightCordovaActivity){
          ((LightCordovaActivity)activity).endActivity(false);
      }
      return null;
  }
}
