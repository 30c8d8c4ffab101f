/*
 * Runs on the thread started by UnionCashier.startCashier. It calls PaymentClient.pay, dismisses
 * the loading dialog, builds the JSON payloads, and wraps a new CashierBridge in a CashierPlugin,
 * which it attaches to the cashier app info before starting the app. If pay returns false, a toast
 * is shown. If the app is not installed, only onStart is called. Any exception is reported through
 * onError on the UI thread.
 */
package com.fenbenor.core;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.Event;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.ManifestController;
import com.jallelia.sdk.common.utils.PAUDIDUtil;
import com.jallelia.sdk.common.widget.PALoading;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CashierLaunchTask
  implements Runnable
{
  /**
   * paramMap1 becomes extInfo and paramMap2 becomes extInfoMap; these are two different maps used
   * in different places below.
   */
  CashierLaunchTask(Activity paramActivity, String paramString1, Map paramMap1, String paramString2, PALoading paramPALoading, Map paramMap2, UnionCashier.CashierListener paramCashierListener, List paramList1, List paramList2, Handler paramHandler, CashierPlugin.LifecycleListener paramActivityListener)
  {
    this.activity = paramActivity;
    this.orderNo = paramString1;
    this.extInfo = paramMap1;
    this.merchantKey = paramString2;
    this.loading = paramPALoading;
    this.extInfoMap = paramMap2;
    this.callback = paramCashierListener;
    this.products = paramList1;
    this.items = paramList2;
    this.handler = paramHandler;
    this.pluginListener = paramActivityListener;
  }

  public void run()
  {
    String str1 = PAUDIDUtil.uuid(this.activity);
    PaymentClient paymentClient = new PaymentClient();
    // pay returns before the code continues. "300000" is also written as appId into the JSON
    // below.
    boolean bool = paymentClient.pay(this.activity, this.orderNo, "300000", str1, this.extInfo, this.merchantKey);
    if (!bool)
    {
      this.activity.runOnUiThread(new NetworkToastTask(this) );
      this.loading.dismiss();
      return;
    }
    this.loading.dismiss();
    String appId = UnionCashier.getUnionCashierAppId(this.activity);
    try
    {
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("appId", "300000");
      localJSONObject1.put("clientId", str1);
      localJSONObject1.put("customType", 1);
      // Only extInfoMap goes into this object; extInfo is serialized separately for the bridge.
      if (this.extInfoMap != null){
          localJSONObject1.put("extInfo", UnionCashier.buildJsonObject(this.extInfoMap));
      }
      ManifestController.HybridAppInfo hybridAppInfo = Console.getAppInfo(appId, this.activity);
      // In this case only onStart is called; neither onError nor any other listener method
      // follows.
      if (hybridAppInfo == null)
      {
          this.callback.onStart();
          LOG.e(UnionCashier.TAG, "union casher sdk is not completely installed, launch is canceld");
          Event.getEvent(this.activity).addNode(UnionCashier.TAG, "未安装统一收银台,启动失败");
          return;
      }
      JSONObject localJSONObject2 = new JSONObject();
      // The refresh token from pay is sent under the key "accessToken" when it is non-empty.
      if (!TextUtils.isEmpty(paymentClient.getRefreshToken()))
      {
          localJSONObject2.put("accessToken", paymentClient.getRefreshToken());
      }
      // Any exception from here on ends in the catch below, which logs, records an event and
      // reports it to the listener's onError on the UI thread.
      localJSONObject2.put("orderInfo", new JSONObject(paymentClient.getPaymentInfo()));

      // Same lookup as above; the app was found there, so this is not null unless the install
      // state changes in between.
      ManifestController.HybridAppInfo appInfo = Console.getAppInfo(appId, activity);
      
      JSONObject jsonObject = UnionCashier.buildJsonObject(extInfo);
      JSONArray jsonObject1 = UnionCashier.buildOrderJsonArray(products);
      JSONArray jsonObject2 = UnionCashier.buildNestedJsonArray(items);
      
      // The bridge receives localJSONObject1 as its orderJson, orderNo as its paramsJson, and
      // localJSONObject2 as its orderInfoJson.
      CashierPlugin plugin = new CashierPlugin(new CashierBridge(
               activity, 
               handler, 
               localJSONObject1.toString(), 
               orderNo, 
               jsonObject.toString(), 
               jsonObject1.toString(), 
               jsonObject2.toString(), 
               merchantKey, 
               appInfo,
               extInfoMap, 
               callback, 
               localJSONObject2.toString()),
        null, 
        pluginListener );
      // Set before startApp is called.
      appInfo.plugin = plugin;
      Console.startApp(appInfo, activity);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      LOG.e(UnionCashier.TAG, localException);
      Event.getEvent(this.activity).addNode(UnionCashier.TAG, "出现异常,启动失败");
      this.activity.runOnUiThread(new Runnable() {
        public void run() {
          callback.onError(localException.toString());
        }
      });
      return;
    }
  }

  final Activity activity;
  final String orderNo;
  final Map extInfo;
  final String merchantKey;
  final PALoading loading;
  final Map extInfoMap;
  final UnionCashier.CashierListener callback;
  final List products;
  final List items;
  final Handler handler;
  final CashierPlugin.LifecycleListener pluginListener;
}
