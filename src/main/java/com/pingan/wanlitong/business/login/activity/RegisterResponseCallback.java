/*
 * Routes each network response of the registration screen back into RegisterActivity, choosing the
 * handling by connectionId. Responses arrive as raw bytes: id 1 is decoded as a captcha bitmap,
 * ids 2 to 5 are read as a String and parsed as JSON into response beans. Successful steps chain
 * into the next request, so a passed captcha check calls requestOtp and a returned register token
 * leads to checkPhoneRegistered with this same callback. Failures call showError or clear the
 * captcha input and call refreshToken, and an exception in any case goes to showNetworkError.
 */
package com.pingan.wanlitong.business.login.activity;

import com.pingan.wanlitong.business.login.register.LoginService2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.login.bean.CheckInfoResponse;
import com.pingan.wanlitong.business.login.bean.CheckVCodeResponse;
import com.pingan.wanlitong.business.login.bean.GetLoginNameByMoblieResponse;
import com.pingan.wanlitong.business.login.bean.RegisterCheckPhoneNumberRegisteredResponse;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.JsonParser;

class RegisterResponseCallback implements ResponseCallback{

	final RegisterActivity activity;

	RegisterResponseCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void deliver(Object response, int connectionId) {
		LoginLogger.log("connectionId = " + connectionId);
		// A null response is ignored for every id, so no error shows and the spinner and loading
		// dialog stay as they were.
		if (response != null) {
			switch (connectionId) {
				// image verification code
				case 1:
					try {
						String jsonData = new String((byte[]) response);
						LoginLogger.log("jsonData = bitmap " + jsonData);

						Bitmap bitmap = RequestParamsBuilder.decodeBitmap((byte[]) response);
						// A null bitmap keeps the old image and shows no error.
						if (bitmap != null) {
							LoginLogger.log("wltBitmap = " + bitmap.getWidth()
								+ "*" + bitmap.getHeight());
							activity.vCodeImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					} catch (Exception e) {
						e.printStackTrace();
						activity.showNetworkError();
					}
					// Placed after the try so the spinner hides on both success and failure once a
					// non-null response arrives.
					activity.progressBar.setVisibility(View.GONE);
					break;
				// verification code check
				case 2:
					try {
						String jsonData = new String((byte[]) response);
						LoginLogger.log("jsonData = " + jsonData);
						CheckVCodeResponse vCodeResponse = JsonParser.parse(jsonData,
							CheckVCodeResponse.class);
						// All three checks must hold, a parsed bean, isSuccess and
						// isResultSuccess, before the SMS code is requested.
						if (vCodeResponse != null && vCodeResponse.isSuccess() && vCodeResponse.isResultSuccess()) {
							activity.requestOtp();
						} else {
							activity.showError(vCodeResponse.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
						activity.showNetworkError();
					}
					break;

				// SMS one-time password request
				case 4:
					try {
						String jsonData = new String((byte[]) response);
						LoginLogger.log("get OTP jsonData = " + jsonData);
						CheckInfoResponse vCodeResponse = JsonParser.parse(jsonData,
							CheckInfoResponse.class);
						// A null bean is dropped with no message and no captcha reset.
						if (null != vCodeResponse) {
							if (vCodeResponse.isSuccess()) {
								// Re-enabled for every status code once isSuccess holds, undoing
								// the setClickable(false) done before the request in
								// RegisterVerifyCodeClickListener.
								activity.optInfoButton.setClickable(true);
								String code = vCodeResponse.getStatusCode();
								String message = vCodeResponse.getMessage();
								//出错的时候要刷新图片验证码
								if (TextUtils.equals("0000", code)) {
									//发送短信验证码成功
									activity.countDownTimer.start();
								} else if (TextUtils.equals("0001", code)) {
									//发送失败
									activity.showError("发送短信验证码失败，请稍后再试");
									// Every non-0000 branch, the default one included, ends the
									// same way: the typed captcha is cleared and refreshToken is
									// called.
									activity.vCodeInput.clearInput();

									activity.refreshToken();
								} else if (TextUtils.equals("1003", code)) {
									//图形验证码验证未通过
									activity.showError("图形验证码验证未通过");
									activity.vCodeInput.clearInput();

									activity.refreshToken();
								} else if (TextUtils.equals("1020", code)) {
									//网络失败，请稍后再试
									activity.showError("网络异常，请稍后再试");
									activity.vCodeInput.clearInput();

									activity.refreshToken();
								} else {
									//其他错误，请稍后再试
									activity.showError(message);
									activity.vCodeInput.clearInput();

									activity.refreshToken();
								}
							} else {
								// When isSuccess is false no message is shown; only the captcha is
								// cleared and refreshed.
								activity.vCodeInput.clearInput();
								activity.refreshToken();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						activity.showNetworkError();
					}
					break;

				// phone number registration check
				case 3:
					try {
						String jsonData = new String((byte[]) response);
						LoginLogger.log("jsonData = " + jsonData);
						RegisterCheckPhoneNumberRegisteredResponse registerCheckPhoneNumberRegisteredResponse = JsonParser.parse(jsonData,
							RegisterCheckPhoneNumberRegisteredResponse.class);
						// Only this path dismisses the loading dialog, right before handing the
						// bean to handleCheckResponse.
						if (null != registerCheckPhoneNumberRegisteredResponse && registerCheckPhoneNumberRegisteredResponse.isResultSuccess()) {
							activity.dialogTools.dismissLoading();
							activity.handleCheckResponse(registerCheckPhoneNumberRegisteredResponse);
						} else {
							activity.showError(registerCheckPhoneNumberRegisteredResponse.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
						activity.showNetworkError();
					}
					break;

				// register token request
				case 5:
					try {
						String jsonData = new String((byte[]) response);
						LoginLogger.log("jsonData = " + jsonData);
						GetLoginNameByMoblieResponse gn = JsonParser.parse(jsonData,
							GetLoginNameByMoblieResponse.class);
						if (gn != null && gn.isSuccess() && gn.isResultSuccess()) {
							// Stored before the phone check is issued, so registerTokenId is
							// already set when that reply is handled.
							activity.registerTokenId = gn.getTokenId();
							// Passing this callback brings the reply back through deliver, into
							// the phone-registration case.
							LoginService2.getInstance().checkPhoneRegistered(activity.phoneInput.getInputString(), activity, this);
						} else {
							activity.showError(gn.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
						activity.showNetworkError();
					}
					break;
				default:
					break;
			}
		}
	}

}
