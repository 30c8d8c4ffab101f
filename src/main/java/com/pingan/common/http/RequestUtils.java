/*
 * Sends Volley string requests on one app-wide queue and turns their outcomes into RequestCallback
 * calls and dialogs. request builds a HeaderStringRequest with a ResponseListener and an
 * ErrorListener. The ResponseListener first calls checkResponseError, which reads the common
 * response head and either lets parsing go on or shows a dialog and reports a numeric code through
 * onError. Transport failures go through handleVolleyError, which maps the Volley error class to a
 * code. Dialogs appear only when the callback allows them and the context is an Activity that is
 * not finishing.
 */
package com.pingan.common.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.common.DialogTools;
import com.pingan.common.tools.AbsInitApplication;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.util.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class RequestUtils {
	/**
	 * Created once, when the class loads, from the application instance, and shared by every
	 * request.
	 */
	static RequestQueue requestQueue = Volley.newRequestQueue(AbsInitApplication.getInstance());

	/**
	 * 发起请求
	 * 
	 * @param url
	 *            请求 url
	 * @param params
	 *            请求参数 Map<String, String>
	 * @param callback
	 *            处理结果
	 * 
	 * @return StringRequest
	 */
	public static <T> StringRequest request(Context context, String url, Map<String, String> params,
			RequestCallback<T> callback, TypeToken<T> typeToken) {
		// continueOnFinish is false, so this sends method 1, a POST.
		return request(context, url, params, callback, typeToken, false);
	}

	/**
	 * 发起请求
	 * 
	 * @param url
	 *            请求 url
	 * @param params
	 *            请求参数 Map<String, String>
	 * @param callback
	 *            处理结果
	 * 
	 * @return StringRequest
	 */
	public static <T> StringRequest request(Context context, String url, Map<String, String> params,
			RequestCallback<T> callback, TypeToken<T> typeToken, boolean continueOnFinish) {
		// Used only for the log line and by ResponseListener for its log; the request itself goes
		// to the bare url, with params supplied through getParams.
		String formattedURL = url + "?" + buildQueryString(params);

		// 0: GET, 1: POST
		StringRequest request = new HeaderStringRequest(continueOnFinish ? 0 : 1,
				url, new ResponseListener(formattedURL, callback, context, typeToken),
				new ErrorListener(context, callback), params);
		// 30000 ms initial timeout and one retry. Before retrying, Volley adds timeout ×
		// multiplier, so the retry waits 60000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
		Logger2.info("[Volley REQUEST]: " + formattedURL);
		requestQueue.add(request);
		return request;
	}

	/**
	 * Returns true after showing the matching dialog and calling onError: 103 for sign lost, 101
	 * for upgrade, 102 for relogin, 104 for any other failure head. Success and CMS-error heads
	 * return false, so the caller goes on to parse. Any exception, such as unparsable JSON or a
	 * null head, also returns false and leaves the caller's own parse to fail.
	 */
	static <T> boolean checkResponseError(Context context, String jsonString, RequestCallback<T> callback) {
		boolean hasError;
		try {
			CommonBean common = JsonParser.parse(jsonString, CommonBean.class);
			// Success and CMS error are checked first here, unlike RequestManager.onResult, so a
			// success head wins over upgrade or relogin flags.
			if (common.head.isSuccess()) {
				hasError = false;
			} else if (common.head.isCMSError()) {
				hasError = false;
			} else if (common.head.isSignLost()) {
				hasError = true;
				handleSignLost(context, callback);
				callback.onError(103);
			} else if (common.head.isNeedUpgrade()) {
				hasError = true;
				handleNeedUpgrade(context, callback);
				callback.onError(101);
			} else if (common.head.isNeedRelogin()) {
				hasError = true;
				// The response code picks the message, e.g. 9011 gives
				// need_relogin_session_expired; codes not listed keep need_relogin_hint.
				String codeStr = common.head.getRspCode();
				String loginMsg = context.getResources().getString(R.string.need_relogin_hint);
				if (TextUtils.equals("9010", codeStr)) {
					loginMsg = context.getResources().getString(R.string.need_relogin_data_exception);
				} else if (TextUtils.equals("9011", codeStr)) {
					loginMsg = context.getResources().getString(R.string.need_relogin_session_expired);
				} else if (TextUtils.equals("9012", codeStr)) {
					loginMsg = context.getResources().getString(R.string.need_relogin_device_changed);
				} else if (TextUtils.equals("9013", codeStr)) {
					loginMsg = context.getResources().getString(R.string.need_relogin_hint);
				} else if (TextUtils.equals("403", codeStr)) {
					loginMsg = context.getResources().getString(R.string.need_relogin_fail_403);
				}
				// The dialog, and any logout, happen before onError is called.
				handleNeedRelogin(context, callback, loginMsg);
				callback.onError(102);
			} else {
				hasError = true;
				showErrorMessage(context, callback, common.head.getRspDescription());
				callback.onError(104);
			}
		} catch(Exception e) {
			// failed to check error, return false
			hasError = false;
		}
		return hasError;
	}

	/**
	 * The four dialog helpers share one guard. Nothing happens unless the callback allows dialogs.
	 * The loading dialog is then dismissed even if the activity is finishing, and the dialog
	 * itself needs a live Activity.
	 */
	private static <T> void handleSignLost(Context context, RequestCallback<T> callback) {
		if(callback.isDialogEnabled()) {
			dismissLoading(context);
			if(context instanceof Activity) {
				Activity activity = (Activity)context;
				if(!activity.isFinishing()) {
					new DialogTools(activity).showConfirmDialog("缺少必要参数 ：sign", activity, false);
				}
			}
		}
	}

	private static <T> void handleNeedUpgrade(Context context, RequestCallback<T> callback) {
		if(callback.isDialogEnabled()) {
			dismissLoading(context);
			if(context instanceof Activity) {
				Activity activity = (Activity)context;
				if(!activity.isFinishing()) {
					new DialogTools(activity).showTwoButtonDialogWithListeners(
							context.getString(R.string.network_error_need_upgrade),
							activity, "暂不升级", "立即升级", new BackClickListener(activity),
							new UpgradeClickListener(activity));

				}
			}
		}
	}

	private static <T> void handleNeedRelogin(Context context, RequestCallback<T> callback, String loginMsg) {
		if(callback.isDialogEnabled()) {
			dismissLoading(context);
			if(context instanceof Activity) {
				Activity activity = (Activity)context;
				if(!activity.isFinishing()) {
					DialogTools mDialogTools = new DialogTools(activity);
					// The logout happens only on this path, that is, only when the dialog can be
					// shown, and it runs before the dialog opens.
					LogoutHelper.logout(activity);
					mDialogTools.showConfirmDialogWithListener(loginMsg, activity,
							"重新登录", new LoginClickListener(activity));
				}
			}
		}
	}

	private static <T> void showErrorMessage(Context context, RequestCallback<T> callback, String msg) {
		if(callback.isDialogEnabled()) {
			dismissLoading(context);
			if(context instanceof Activity) {
				Activity activity = (Activity)context;
				if(!activity.isFinishing()) {
					new DialogTools(activity).showConfirmDialog(msg, activity, false);
				}
			}
		}
	}

	private static void dismissLoading(Context context) {
		if (context instanceof AbsBaseActivity) {
			AbsBaseActivity activity = (AbsBaseActivity) context;
			activity.dismissLoadingdialog();
		}
	}

    /**
     * A 403 status is checked before the error classes, so a 403 ServerError or AuthFailureError
     * gives 4 with the relogin dialog instead of 6 or 8. NetworkError is tested after its subclass
     * NoConnectionError, so a lost connection gives 1 and other network errors give 3. A null
     * error falls through to 7.
     */
    static <T> void handleVolleyError(Context context, RequestCallback<T> callback, VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 403) {
			handleNeedRelogin(context, callback, context.getResources().getString(R.string.need_relogin_fail_403));
        	callback.onError(4);
        } else if (volleyError instanceof TimeoutError) {
        	callback.onError(2);
        } else if (volleyError instanceof NoConnectionError) {
        	callback.onError(1);
        } else if (volleyError instanceof ServerError) {
        	callback.onError(6);
        } else if (volleyError instanceof ParseError) {
        	callback.onError(5);
        } else if (volleyError instanceof AuthFailureError) {
        	callback.onError(8);
        } else if (volleyError instanceof NetworkError) {
        	callback.onError(3);
        } else {
        	callback.onError(7);
        }
    }

    /**
     * Joins entries as key=value with '&', URL-encoding the values in UTF-8 but not the keys. Null
     * or empty values give 'key=', a null map gives an empty string, and the order follows the
     * map's iteration. Example: {a=1 2} gives a=1+2.
     */
    public static String buildQueryString(Map<String, String> map) {
        StringBuffer buffer = new StringBuffer();
        if (map == null)
            return buffer.toString();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            if (!"".equals(buffer.toString())) {
                buffer.append("&");
            }
            buffer.append(key);
            buffer.append("=");
            if (value != null && !"".equals(value)) {
                try {
                    buffer.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // 编码失败时不追加参数值
                }
            } else {
                buffer.append("");
            }
        }
        return buffer.toString();
    }
}
