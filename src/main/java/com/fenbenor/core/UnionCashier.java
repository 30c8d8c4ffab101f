/*
 * Static entry points for the union cashier hybrid app. The app id comes from the console config.
 * startCashier shows a loading dialog and runs CashierLaunchTask on a new thread. Other methods
 * install the app from a raw resource, wait for it to be installed, or check it for updates. The
 * helpers convert maps and lists into the JSON that CashierLaunchTask passes to CashierBridge.
 */
package com.fenbenor.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.ManifestController;
import com.jallelia.sdk.common.utils.PAResource;
import com.jallelia.sdk.common.widget.PALoading;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnionCashier
{
 static final String TAG = UnionCashier.class.getSimpleName();


 public static String getUnionCashierAppId(Context paramContext)
 {
    // Reads the entry "unioncashierid" from the config's app id map.
    return (String) Console.getConfigManager(paramContext).getAppIds().get("unioncashierid");
 }

 /**
  * 将Map对象转换为Json对象
  *
  * @param paramMap
  * @return
  */
 static JSONObject buildJsonObject(Map<String, String> paramMap)
 {
  // A null map gives an empty object, so callers can always call toString.
  if (paramMap  != null) {
      return new JSONObject(paramMap);
  } else{
      return new JSONObject();
  }
 }

 /**
  * 将List<PayTool> 对象转换为Json数组
  *
  * @param paramsList
  * @return
  */
 static JSONArray buildOrderJsonArray(List<PayTool> paramsList)
 {
  JSONArray jsonArray = new JSONArray();
  if(paramsList != null){
      Iterator<PayTool> iterator = paramsList.iterator();
      while (iterator.hasNext()) {
          PayTool payTool = iterator.next();
          // Each PayTool is serialized through its own toJson; a null list gives an empty array.
          jsonArray.put(payTool.toJson());
      }
  }
  
  return jsonArray;
 }
 
 /**
  * 将List<String[]> 对象转换为Json二维数组
  *
  * @param paramsList
  * @return
  */
 static JSONArray buildNestedJsonArray(List<String[]> paramsList)
 {
  JSONArray jsonArray = new JSONArray();
  if(paramsList != null){
      Iterator<String[]> iterator = paramsList.iterator();
      while (iterator.hasNext()) {
          String[] strings = iterator.next();
          JSONArray tempJsonArray = new JSONArray();
          // A null inner array becomes an empty JSON array, which keeps the positions, e.g.
          // [["a","b"], null] gives [["a","b"],[]].
          if(strings != null){
              for(String string : strings){
                  tempJsonArray.put(string);
              }
          }
          jsonArray.put(tempJsonArray);
      }
  }
  
  return jsonArray;
 }
 
 
 public static void startCashier(Activity paramActivity, String paramString1, Map<String, String> paramMap1, 
                                 List<PayTool> paramsList, List<String[]> pramsList2, Map<String, String> paramMap2, 
                                 String paramString2, UnionCashier.CashierListener paramCashierListener,
                                 CashierPlugin.LifecycleListener paramActivityListener)
 {
      LOG.i(TAG, "start union cashier sdk");
      PALoading paLoading = new PALoading(paramActivity);
      // Shown on the calling thread before the worker starts; CashierLaunchTask dismisses it.
      paLoading.showImmediately("加载中...", false);
      // The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
      // that has one. CashierBridge later posts the loading queue on it.
      Handler handler = new Handler();
      CashierLaunchTask cashierLaunchTask = new CashierLaunchTask(paramActivity, paramString1,
                                       paramMap1, paramString2, paLoading,
                                       paramMap2, paramCashierListener, paramsList,
                                       pramsList2, handler, paramActivityListener);
      new Thread(cashierLaunchTask).start();
 }
 
 public static void initAppIfMissing(Context paramContext, String rawName, String plugin)
 {
      String appId = getUnionCashierAppId(paramContext);
      ManifestController.HybridAppInfo appInfo = Console.getAppInfo(appId, paramContext);
      if (appInfo == null)
      {
           // The raw resource id is looked up by name, and the app is initialized only when it is
           // not installed yet.
           int appRawId = PAResource.getIdByName(paramContext, "raw", rawName);
           Console.initApp(paramContext, appRawId, plugin);
      }
 }

 public static void waitForAppInstall(Context context)
 {
      String appId = getUnionCashierAppId(context);
      AppInstallWaiter appInstallWaiter = new AppInstallWaiter(appId, context);
      // Returns at once; AppInstallWaiter polls on its own thread.
      appInstallWaiter.start();
 }
 
 public static void checkAppUpdate(Context paramContext)
 {
      String appId = getUnionCashierAppId(paramContext);
      ManifestController.HybridAppInfo hybridAppInfo = Console.getAppInfo(appId, paramContext);
      // Checks for updates only when the app is installed.
      if (hybridAppInfo != null)
      Console.checkUpdate(paramContext, hybridAppInfo);
 }
 
 /**
  * Bridge close methods call onNotice, onCancel, onSuccess, onFailure and onUrlChange;
  * CashierLaunchTask calls onStart and onError.
  */
 public static abstract interface CashierListener {

  public void onStart();
        
  public void onNotice(String message);
        
  public void onCancel(String message);
        
  public void onError(String message);
        
  public void onSuccess(String message);
        
  public void onFailure(String message);
        
  public void onUrlChange(String message);
 }
}
