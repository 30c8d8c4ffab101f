/*
 * Validates password and phone-number text from EditText fields and reports the first failure in a
 * one-button dialog. The public checkPwd overloads all funnel into one private checkPwd, which
 * runs its rules in a fixed order against the trimmed password text. checkMobile works the same
 * way and takes optional custom messages. Both call showAlertDialog, whose confirm handler
 * dismisses the dialog, makes the given view clickable again and returns focus to the field being
 * checked. Each check returns false at the first failing rule and true only when every rule
 * passes.
 */
package com.pingan.wanlitong.business.login.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pingan.common.tools.CommonHelper;
import com.pingan.common.view.CustomDialog;
import com.pingan.wanlitong.R;

public class CheckUtil {
    /**
     * Password-only check: no phone number is passed, so both phone rules are skipped.
     */
    public static boolean checkPwd(EditText etNewPwd, View btnConfirm, Activity context) {
        return checkPwd(etNewPwd, null, "", btnConfirm, context);
    }

    /**
     * The phone comes from another field and its trimmed text is read at check time; an empty
     * string is passed for the string phone, which skips that rule.
     */
    public static boolean checkPwd(EditText etPwdNew, EditText etMobile, View btnConfirm, Activity context) {
        return checkPwd(etPwdNew, etMobile, "", btnConfirm, context);
    }

    /**
     * The phone is given as a string; a null or empty mobile skips the phone rule because
     * TextUtils.isEmpty handles both.
     */
    public static boolean checkPwd(EditText etPwdNew, String mobile, View btnConfirm, Activity context) {
        return checkPwd(etPwdNew, null, mobile, btnConfirm, context);
    }

    /**
     * Rules run in order and the first failure wins. Every rule tests the trimmed text. A phone
     * number of at least 6 characters, from etMobile or mobile, bans its first and last 6 characters: for
     * "13812345678" a password may not contain "138123" or "345678". If both are given, both are
     * checked.
     */
    private static boolean checkPwd(EditText etPwdNew, EditText etMobile, String mobile, View btnConfirm, Activity context) {
        // Rejects anything outside 6-16 ASCII letters and digits, e.g. "abc12" (5 characters) or
        // "abc_123". Each failure branch below shows its message, makes the password field
        // focusable and requests focus, so the user lands back in it.
        if (!etPwdNew.getText().toString().trim().matches("^[a-zA-Z0-9]{6,16}$")) {
            String newPwdMsg = "密码只能由数字和字母组成，长度6-16位";
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        } else if (etPwdNew.getText().toString().trim().matches("^[0-9]{6,16}$")) {
            //6-16位数字
            String newPwdMsg = "密码必须包含至少一个字母";
            // Reached for all-digit input such as "123456", which the first rule accepts.
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        } else if (etPwdNew.getText().toString().trim().matches("^[a-zA-Z]{6,16}$")) {
            //6-16位字母
            String newPwdMsg = "密码必须包含至少一个数字";
            // Reached for all-letter input such as "abcdef".
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        } else if (!CommonHelper.sameCharacterNotRepeat3Times(etPwdNew.getText().toString().trim())) {
            //同一数字或字母不能出现连续三次重复
            String newPwdMsg = "同一数字或字母不能出现连续三次重复";
            // From here the rules delegate to CommonHelper and fail when it returns false. When
            // several rules would fail, the order of these branches decides which message the user
            // sees.
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        } else if (!CommonHelper.countChar(etPwdNew.getText().toString().trim(), 2, 3)) {
            //2个数字或字母不能出现连续3次重复
            String newPwdMsg = "2个数字或字母不能出现连续3次重复";
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        } else if (!CommonHelper.countChar(etPwdNew.getText().toString().trim(), 3, 2)) {
            //3个数字或字母不能出现连续2次重复
            String newPwdMsg = "3个数字或字母不能出现连续2次重复";
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        } else if (!CommonHelper.fourSeriesCharactersNotAscendingOrDescending(etPwdNew.getText().toString().trim())) {
            //不能使用连续4位数字或字母升序或降序排列
            String newPwdMsg = "不能使用连续4位数字或字母升序或降序排列";
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        } else if (etMobile != null && etMobile.getText().toString().trim().length() >= 6 && (etPwdNew.getText().toString().trim().contains(etMobile.getText().toString().trim().substring(0, 6))
                || etPwdNew.getText().toString().trim()
                .contains(etMobile.getText().toString().trim()
                        .substring(etMobile.getText().toString().trim().length() - 6)))) {
            //不能使用用户注册手机号码的前6位或后6位
            String newPwdMsg = "不能使用用户注册手机的前6位或后6位";
            // A phone shorter than 6 characters after trimming skips this rule rather than
            // reaching substring with a negative index.
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        }else if(!TextUtils.isEmpty(mobile)&&mobile.trim().length()>=6&&(etPwdNew.getText().toString().trim()
                .contains(mobile.trim().substring(0,6))||etPwdNew.getText().toString().trim().
                contains(mobile.trim().substring(mobile.toString().trim().length()-6)))) {
            //不能使用用户注册手机号码的前6位或后6位
            String newPwdMsg = "不能使用用户注册手机的前6位或后6位";
            // Checked after the field phone, so when both are present the field's failure is
            // reported first; a null mobile stops at isEmpty.
            showAlertDialog(R.string.register_back, newPwdMsg, btnConfirm, etPwdNew, context);
            etPwdNew.setFocusable(true);
            etPwdNew.setFocusableInTouchMode(true);
            etPwdNew.requestFocus();
            return false;
        }
        // Only reached when every rule above has passed.
        return true;
    }


    /**
     * Empty reminders make checkMobile fall back to its default messages.
     */
    public static boolean checkMobile(EditText etMobile, View btnConfirm, Activity context) {
        return checkMobile(etMobile, btnConfirm, "", "", context);
    }

    public static boolean checkMobile(EditText etMobile, View btnConfirm, String errorRemind, String wrongRemind, Activity activity) {
        // Tests the untrimmed text, so input of only spaces is not empty here and fails the
        // phone-number check below instead.
        if (TextUtils.isEmpty(etMobile.getText().toString())) {
            if (TextUtils.isEmpty(errorRemind)) {
                errorRemind = "请输入手机号";
            }
            // The empty case uses a different button-label resource from the invalid-number case.
            showAlertDialog(R.string.wlt_login_define, errorRemind, btnConfirm, etMobile, activity);
            return false;
        } else if (!CommonHelper.isCellPhoneNumber(etMobile.getText().toString().trim())) {
            if (TextUtils.isEmpty(wrongRemind)) {
                // Default message for non-empty but invalid input, read from resources.
                wrongRemind = activity.getString(R.string.register_phonenum_errormsg);
            }
            showAlertDialog(R.string.register_back, wrongRemind, btnConfirm, etMobile, activity);
            return false;
        }

        return true;
    }


    /**
     * A null msg shows nothing. The method returns as soon as the dialog is shown; later, the
     * click handler re-enables VisibleView and refocuses editText, skipping either one when it is
     * null.
     */
    public static void showAlertDialog(int leftButtonResId, String msg, final View VisibleView, final EditText editText, Activity context) {
        if (msg != null) {
            final CustomDialog alertDialog = new CustomDialog(context, R.layout.layout_confirm_dialog, R.style.dialog, false);
            alertDialog.setConfirmButtonText(context.getString(leftButtonResId));
            alertDialog.setMessage(msg);
            alertDialog.setConfirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (VisibleView != null) {
                        VisibleView.setClickable(true);
                    }
                    if (editText != null) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                    }
                }
            });
            alertDialog.show();
        }
    }
}
