/*
 * Collects a store sign-up form (phone, wangwang, email, store name and store URL) and posts it,
 * signed, to the business sign-up endpoint. The title-bar send button and the focus listeners for
 * each field are objects that receive this activity. submitRegistration builds and sends the
 * request, and deliver handles the reply, closing the screen with RESULT_OK on success. Pressing
 * back asks for confirmation instead of leaving at once.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.buyah.bean.BussinessSignupResponse;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

public class RegistrationFormActivity extends BaseTitleBarActivity implements ResponseCallback{

    EditText phoneEdit;
    EditText wangwangEdit;
    EditText emailEdit;
    EditText storeNameEdit;
    EditText storeUrlEdit;
    
    /**
     * Request type used both when sending the sign-up and when matching its reply in deliver.
     */
    private final int requestCodeDefault = 1;

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle(R.string.buyah_registration_form_title);
        getSupportActionBar().addImageButton(R.drawable.title_bar_ic_send).setOnClickListener(new RegistrationFormSubmitClickListener(this));
        
        phoneEdit = (EditText) findViewById(R.id.et_registration_phone);
        wangwangEdit = (EditText) findViewById(R.id.et_registration_wangwang);
        emailEdit = (EditText) findViewById(R.id.et_registration_email);
        storeNameEdit = (EditText) findViewById(R.id.et_registration_store_name);
        storeUrlEdit = (EditText) findViewById(R.id.et_registration_store_web);
    }

    @Override
    protected void initPageViewListener() {
        phoneEdit.setOnFocusChangeListener(new RegistrationPhoneFocusListener(this));
        wangwangEdit.setOnFocusChangeListener(new RegistrationWangwangFocusListener(this));
        emailEdit.setOnFocusChangeListener(new RegistrationEmailFocusListener(this));
        storeNameEdit.setOnFocusChangeListener(new RegistrationStoreNameFocusListener(this));
        storeUrlEdit.setOnFocusChangeListener(new RegistrationStoreWebFocusListener(this));
    }

    @Override
    protected void process(Bundle arg0) {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buyah_registration_form;
    }
    
    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly; leaving depends on the
        // dialog's listener.
        dialogTools.showTwoButtonDialogWithListeners("是否放弃报名？", this, "", "", new RegistrationBackClickListener(this), null);
    }

    public void submitRegistration(){
        dialogTools.showLoadingDialog();
        
        Map<String, String> params = RequestParamsBuilder
                .buildBaseParams();
        params.put("platform", "android");
        
        // 登录信息
        if (!UserInfoCommon.getInstance().isLogined()) {
            // When not logged in, the loading dialog is dismissed and the login screen opened
            // before returning, so nothing is sent.
            dialogTools.dismissLoading();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        } else {
            // Reads the userBean field; member_id and token are added only when they are
            // non-empty.
            if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
                params.put("member_id", userBean.getMemberId());
            }
            if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
                params.put("token", userBean.token);
            }
        }
        
        // Values are trimmed but not checked, so empty fields are sent as empty strings.
        params.put("phone_number", phoneEdit.getText().toString().trim());
        params.put("aliwangwang", wangwangEdit.getText().toString().trim());
        params.put("email", emailEdit.getText().toString().trim());
        params.put("business_name", storeNameEdit.getText().toString().trim());
        params.put("shop_url", storeUrlEdit.getText().toString().trim());
        
        // Signing comes after every field is in the map.
        SignUtil.signWithCmsKey(params);
        
        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, CmsUrl.BUSINESS_SIGNUP.getUrl(), requestCodeDefault, this);
    }


    @Override
    public void deliver(Object data, int requestType) {
        dialogTools.dismissLoading();
        if (data != null) {
            if(requestType == requestCodeDefault){
                String result = new String((byte[]) data);
                Logger2.errorWithTag("signup:", result);
                try {
                    BussinessSignupResponse response = JsonParser.parse(result, BussinessSignupResponse.class);
                    // RESULT_OK is set before finishing so the calling screen can tell the sign-up
                    // succeeded.
                    if (response.isSuccess() && response.isResultSuccess()) {
                        Toast.makeText(this, "恭喜您报名成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    // Parse failures, a null parse result included, show the generic
                    // connection-failed dialog.
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
                }
            }
        }
    }
    
    /***
     * 显示提示对话框
     */
    void showConfirmDialog(final String msg, final View v) {
        // A null message shows nothing; the confirm listener gets the dialog and the view that was
        // passed in.
        if (msg != null) {
            ButtonDialog dialog = new ButtonDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, false);
            dialog.setConfirmText("");
            dialog.setMessage(msg);
            dialog.setConfirmClickListener(new RegistrationDialogDismissListener(this, dialog, v));
            dialog.show();
        }
    }

}
