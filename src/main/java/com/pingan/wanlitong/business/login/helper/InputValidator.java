/*
 * Validates registration input and reports the first rule that fails in a ButtonDialog. Each check
 * method tries its rules in order and returns true only when none of them fails; otherwise it
 * shows one dialog and returns false. Error dialogs get DialogDismissClickListener, which on
 * confirm re-enables the given clickView and refocuses the offending EditText, while
 * checkUserName's dialogs get DialogCloseClickListener and only close.
 */
package com.pingan.wanlitong.business.login.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

public class InputValidator {

    /**
     * Runs the password rules plus the rule that the password must not contain the phone field's
     * first or last six characters.
     */
    public static boolean checkPasswordAgainstPhone(EditText passwordEditText,
                                                    EditText phoneNumberEditText,
                                                    View clickView, Activity activity) {
        return checkPassword(passwordEditText, phoneNumberEditText, "", clickView, activity);
    }

    /**
     * Runs the password rules without a phone comparison: the phone field is null and the phone
     * string empty, so both phone branches are skipped.
     */
    public static boolean checkPasswordBasic(EditText passwordEditText,
                                             View clickView, Activity activity) {
        return checkPassword(passwordEditText, null, "", clickView, activity);
    }

    /**
     * Only the first failing rule is reported, and the password is trimmed before each test.
     * Example: '123456' passes the first pattern but then matches the digits-only branch.
     */
    private static boolean checkPassword(EditText passwordEditText,
                                         EditText phoneNumberEditText,
                                         String phoneNumber, View clickView,
                                         Activity activity){
        // Six to sixteen ASCII letters or digits; anything else, spaces inside the text included,
        // fails here.
        if (!passwordEditText.getText().toString().trim()
                .matches("^[a-zA-Z0-9]{6,16}$")) {
        	showErrorDialog(R.string.register_back, "密码只能由数字和字母组成，长度6-16位", clickView, passwordEditText, activity);
			// 让密码框获取焦点
        	passwordEditText.setFocusable(true);
        	passwordEditText.setFocusableInTouchMode(true);   
        	passwordEditText.requestFocus();
        } else if (passwordEditText.getText().toString().trim().matches("^[0-9]{6,16}$")) { // 纯数字密码提示
        	showErrorDialog(R.string.register_back, "密码必须包含至少一个字母", clickView, passwordEditText, activity);
			// 让密码框获取焦点
        	passwordEditText.setFocusable(true);
        	passwordEditText.setFocusableInTouchMode(true);   
        	passwordEditText.requestFocus();
        } else if (passwordEditText.getText().toString().trim().matches("^[a-zA-Z]{6,16}$")) { // 纯字母密码提示
        	showErrorDialog(R.string.register_back, "密码必须包含至少一个数字", clickView, passwordEditText, activity);
			// 让密码框获取焦点
        	passwordEditText.setFocusable(true);
        	passwordEditText.setFocusableInTouchMode(true);   
        	passwordEditText.requestFocus();
        } else if (!StringUtils.hasTripleRepeat(passwordEditText.getText().toString()
							.trim())) {
			// The repetition and sequence branches show their messages when the StringUtils helper
			// returns false; the isNotRepetitive calls pass (2, 3) and (3, 2), matching messages
			// about two-character groups repeated three times and three-character groups repeated
			// twice.
			showErrorDialog(R.string.register_back, "同一数字或字母不能出现连续三次重复", clickView, passwordEditText, activity);
			// 让密码框获取焦点
			passwordEditText.setFocusable(true);
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
        } else if(!StringUtils.isNotRepetitive(passwordEditText.getText().toString().trim(),2, 3)){
			showErrorDialog(R.string.register_back, "2个数字或字母不能出现连续3次重复", clickView, passwordEditText, activity);
			// 让密码框获取焦点
			passwordEditText.setFocusable(true);
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
        } else if(!StringUtils.isNotRepetitive(passwordEditText.getText().toString().trim(),3, 2)){
			showErrorDialog(R.string.register_back, "3个数字或字母不能出现连续2次重复", clickView, passwordEditText, activity);
			// 让密码框获取焦点
			passwordEditText.setFocusable(true);
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
        } else if(!StringUtils.hasAscendingRun(passwordEditText.getText().toString().trim())){
			showErrorDialog(R.string.register_back, "不能使用连续4位数字或字母升序或降序排列", clickView, passwordEditText, activity);
			// 让密码框获取焦点
			passwordEditText.setFocusable(true);
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
		} else if(phoneNumberEditText != null && (passwordEditText
        .getText()
        .toString()
        .trim()
        .contains(
                phoneNumberEditText.getText().toString().trim()
                        .substring(0, 6))
        || passwordEditText
        .getText()
        .toString()
        .trim()
        .contains(
                phoneNumberEditText
                        .getText()
                        .toString()
                        .trim()
                        .substring(
                                phoneNumberEditText
                                        .getText().toString()
                                        .trim().length() - 6)))){
			// Reached when the password contains the phone field's first or last six characters;
			// for an 11-digit number these are positions 0 to 5 and 5 to 10.
			showErrorDialog(R.string.register_back, "不能使用用户注册手机的前6位或后6位", clickView, passwordEditText, activity);
			// 让密码框获取焦点
			passwordEditText.setFocusable(true);
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
		} else if (!TextUtils.isEmpty(phoneNumber) && (passwordEditText
				.getText()
				.toString()
				.trim()
				.contains(
						phoneNumber.trim()
								.substring(0, 6))
				|| passwordEditText
				.getText()
				.toString()
				.trim()
				.contains(
						phoneNumber
								.trim()
								.substring(
										phoneNumber
												.toString()
												.trim().length() - 6)))){
			// Same test against the phoneNumber argument, made only when it is non-empty.
			showErrorDialog(R.string.register_back, "不能使用用户注册手机的前6位或后6位", clickView, passwordEditText, activity);
			// 让密码框获取焦点
			passwordEditText.setFocusable(true);
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
		}else{
			return true;
		}
		// Every failing branch reaches this after showing its dialog.
		return false;  
	}
	
	/**
	 * Both empty strings make checkPhoneNumber fall back to its built-in messages.
	 */
	public static boolean checkPhoneNumberDefault(EditText phoneNumberEditText,
												  View clickView, Activity activity) {
		return checkPhoneNumber(phoneNumberEditText, clickView, "", "", activity);
	}

	/**
	 * Emptiness is tested on the raw text but the format on the trimmed text, so a field of only
	 * spaces passes the first test and fails StringUtils.isPhoneNumber. Empty or null custom
	 * messages are replaced by built-in text, the second taken from register_phonenum_errormsg.
	 */
	public static boolean checkPhoneNumber(EditText phoneNumberEditText,
										   View clickView, String emptyMessage, String errorMessage, Activity activity){
		if (TextUtils.isEmpty(phoneNumberEditText.getText().toString())) {
			if(TextUtils.isEmpty(emptyMessage)){
				emptyMessage = "请输入手机号";
			}
			// The empty-field dialog's button uses wlt_login_define, the format error's
			// register_back.
			showErrorDialog(R.string.wlt_login_define, emptyMessage, clickView, phoneNumberEditText, activity);
		} else if(!StringUtils.isPhoneNumber(phoneNumberEditText.getText().toString().trim())){
				if(TextUtils.isEmpty(errorMessage)){
					errorMessage = activity.getString(R.string.register_phonenum_errormsg);
				}
				showErrorDialog(R.string.register_back, errorMessage, clickView, phoneNumberEditText, activity);
		}else{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks a plain string with dialogs that only close. Example: 'ab' passes, '12' fails the
	 * at-least-one-letter rule, 'a' fails the 2 to 50 length rule.
	 */
	public static boolean checkUserName(String userName, Activity activity){
		if (TextUtils.isEmpty(userName)) {
			showMessageDialog(R.string.register_back, "请输入用户名", activity);
		} else if (!userName.matches("^[a-zA-Z0-9]{2,50}$") ){
			showMessageDialog(R.string.register_back, "用户名只能由数字和字母组成，长度2-50位", activity);
		} else if(userName.matches("^[0-9]{2,50}$")){
			showMessageDialog(R.string.register_back, "用户名必须包含至少一个字母", activity);
		}else {
			return true;
		}
		return false;
	}

	public static void showErrorDialog(int positive, String content,
                                        final View clickView,
                                        final EditText inputEditText,
                                        Activity activity) {
		// A null content shows nothing, though the calling check still returns false.
		if (content != null) {
			final ButtonDialog dialog = new ButtonDialog(activity,
					R.layout.layout_confirm_dialog, R.style.dialog, false);
			dialog.setConfirmText(activity.getString(positive));
			dialog.setMessage(content);
			// On confirm the listener dismisses and restores clickView and inputEditText, either
			// of which may be null.
			dialog.setConfirmClickListener(new DialogDismissClickListener(dialog, clickView, inputEditText));

			dialog.show();
		}
	}

	public static void showMessageDialog(int positive, String content, Activity activity) {
		if (content != null) {
			final ButtonDialog dialog = new ButtonDialog(activity,
					R.layout.layout_confirm_dialog, R.style.dialog, false);
			dialog.setConfirmText(activity.getString(positive));
			dialog.setMessage(content);
			// There is no view to restore, so the plain close listener is used.
			dialog.setConfirmClickListener(new DialogCloseClickListener(dialog));

			dialog.show();
		}
	}
	
}
