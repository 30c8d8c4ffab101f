/*
 * Keeps one shared login state and re-authenticates the user saved on the device, then passes the
 * result to registered listeners. login reads the stored user data and builds a persistent-login
 * request from its token. It serializes the parameters to JSON, encrypts them and executes the
 * request synchronously. LoginTask runs that call on a background executor, maps the response to a
 * state code, and on the main thread stores the code in the shared state field and notifies each
 * callback. addCallback replays the current state at once, so a listener added late still sees the
 * last result.
 */
package com.pingan.pinganwifi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.pawifi.service.request.PersistLogiRequest;
import com.pawifi.service.service.PersistLogiService;
import com.pingan.wifi.ApiClient;
import com.pingan.wifi.AppUtils;
import com.pingan.wifi.AuthResponse;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.SessionManager;
import com.pingan.wifi.TaskExecutors;

import java.util.concurrent.CopyOnWriteArraySet;

public class LoginManager {

	/**
	 * State codes passed to callbacks; 0, the field default and the value clearState sets, means
	 * no result has been recorded yet.
	 */
	public static final int STATE_LOGIN_SUCCESS = 1;
	public static final int STATE_LOGIN_FAILED = 2;
	public static final int STATE_REGISTER = -1;

	private static LoginManager instance = new LoginManager();

	public static final LoginManager getInstance() {
		return instance;
	}

	int state;

	/**
	 * A copy-on-write set ignores duplicates and lets onPostExecute iterate a snapshot while
	 * callbacks add or remove listeners during notification.
	 */
	CopyOnWriteArraySet<Callback> callbacks = new CopyOnWriteArraySet<>();

	public interface Callback {
		void onStateChange(int state);
	}

	/**
	 * Replays the current state right after registering; a duplicate add leaves the set unchanged
	 * but still triggers the replay.
	 */
	public synchronized void addCallback(Callback callback) {
		callbacks.add(callback);
		callback.onStateChange(state);
	}

	public void clearState() {
		state = 0;
	}

	public int getState() {
		return state;
	}

	public AuthResponse login(Context context) {
		return login(context, true);
	}

	/**
	 * Returns null without any request when no user data is stored; otherwise the result comes
	 * straight from ApiClient.execute, and LoginTask calls this from doInBackground.
	 */
	public AuthResponse login(Context context, boolean checkCardInfo) {
		AppUtils.trackEvent(context, "\u6d41\u7a0b\u8ffd\u8e2a", "13\u83b7\u53d6\u4e0a\u7f51\u8d26\u53f7\u5f00\u59cb", null);
		AuthResponse response = null;
		LocalData localData = LocalData.Factory.create();
		UserData userData = localData.getUserData(context);
		if (userData != null) {
			PersistLogiRequest request = new PersistLogiRequest();
			request.deviceID = AppUtils.getDeviceId(context);
			request.deviceType = "android";
			request.pushID = request.deviceID;
			request.pushType = "0";
            // wifiType is only set when checkCardInfo is true and stays unset otherwise.
            if(checkCardInfo){
                request.wifiType = "10000";
            }
			PersistLogiRequest.Param param = new PersistLogiRequest.Param();
			param.uid = userData.loginToken.uid;
			param.loginToken = userData.loginToken.loginToken;
			// A new 24-length nonce is generated for every request; the whole param object, nonce
			// included, is serialized to JSON and that encrypted string goes into request.param.
			param.key = RSAUtils.nonce(24);
			request.p = param;
			String json = new Gson().toJson(param);
			request.param = RSAUtils.encrypt(json);
			response = (AuthResponse) ApiClient.execute(request, new PersistLogiService());
		}
		return response;
	}

	public void loginAsync(Context context) {
		new LoginTask(this, context).executeOnExecutor(TaskExecutors.getExecutor());
	}

	public void loginAsync(Context context, boolean autoLogin) {
		new LoginTask(this, context, autoLogin).executeOnExecutor(TaskExecutors.getExecutor());

	}

	public synchronized void removeCallback(Callback callback) {
		callbacks.remove(callback);
	}

	class LoginTask extends AsyncTask<Object, Object, Integer> {
		private Context context;
        private boolean autoLogin;

		final LoginManager manager;

		public LoginTask(LoginManager manager, Context context) {
			this(manager,context,true);
		}

        public LoginTask(LoginManager manager, Context context,boolean autoLogin) {
            this.manager = manager;
            // Holding the application context instead of the caller's context keeps an Activity
            // from staying alive while the task runs.
            this.context = context.getApplicationContext();
            this.autoLogin = autoLogin;
        }

		@Override
		protected Integer doInBackground(Object... params) {
			Logger2.log("login doInBackground");
			// Starts as failure, so a null response and any unmatched error code both end as
			// STATE_LOGIN_FAILED.
			int state = STATE_LOGIN_FAILED;
			AuthResponse response = manager.login(context,autoLogin);
			if (response == null) {
				AppUtils.trackEvent(context, "\u6d41\u7a0b\u8ffd\u8e2a", "03\u81ea\u52a8\u767b\u9646\u540e\u53f0\u5931\u8d25", null);
			} else if (response.success) {
				AppUtils.trackEvent(context, "\u6d41\u7a0b\u8ffd\u8e2a", "03\u81ea\u52a8\u767b\u9646\u540e\u53f0\u6210\u529f", null);
				LocalData localData = LocalData.Factory.create();
				// On success the returned data overwrites the stored user data, and its session
				// id, secret key and card info are pushed into SessionManager before reporting
				// success.
				localData.saveUserData(context, response.data);
				SessionManager sessionManager = SessionManager.getInstance();
				sessionManager.setJsessionId(response.data.jsessionid);
				sessionManager.setSecurityKey(response.data.secretKey);
                sessionManager.updateCardInfo(response.data.cardInfos);
				state = STATE_LOGIN_SUCCESS;
			} else if ("601".equals(response.code)) {
				LocalData localData = LocalData.Factory.create();
				localData.saveUserData(context, null);
				AppUtils.trackEvent(context, "\u6d41\u7a0b\u8ffd\u8e2a", "03\u81ea\u52a8\u767b\u9646\u540e\u53f0\u5931\u8d25", response.msg);
				state = STATE_REGISTER;
			} else {
				AppUtils.trackEvent(context, "\u6d41\u7a0b\u8ffd\u8e2a", "03\u81ea\u52a8\u767b\u9646\u540e\u53f0\u5931\u8d25", response.msg);
			}
			return state;
		}

		@Override
		protected void onPostExecute(Integer result) {
			Logger2.log("login onPostExecute " + result);
			// onPostExecute runs on the main thread; the state is written before the loop, so
			// getState and every callback see the same value.
			manager.state = result;
			for (Callback callback : manager.callbacks) {
				callback.onStateChange(manager.state);
			}
		}
	}

}
