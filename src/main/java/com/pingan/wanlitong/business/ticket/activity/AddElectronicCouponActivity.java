/*
 * Lets the user enter a coupon code and an image verification code, checks them with the server,
 * and passes a successful result to the bind screen. loadValidateImage fetches a new image on
 * every resume and after every failed check, and stores the timestamp sent with that fetch.
 * checkCoupon posts the signed check. Both requests come back through deliver, which tells them
 * apart by request code 1 (image) or 2 (check). When the bind screen finishes with RESULT_OK, this
 * screen passes that result to its own caller and closes.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.ticket.bean.CheckCouponResponse;
import com.pingan.wanlitong.business.ticket.bean.CheckCouponResponse.CheckCouponResult;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class AddElectronicCouponActivity extends BaseTitleBarActivity implements ResponseCallback {

    EditText couponCodeEdit;
    EditText imageCodeEdit;

    private ProgressBar loadingBar;
    private Button checkButton;
    private InputMethodManager inputMethodManager = null;

    /**
     * Package-visible; holds the value sent with the most recent image request and is replaced on
     * each call to loadValidateImage.
     */
    String timestamp;

    @Override
    protected int initPageLayoutID() {
        return R.layout.coupon_activity_add_coupon_vcode;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("添加电子券");

        couponCodeEdit = (EditText) findViewById(R.id.et_coupon_code);
        checkButton = (Button) findViewById(R.id.btn_coupon_code_check);

        imageCodeEdit = (EditText) findViewById(R.id.et_wlt_login_code);
        imageCodeEdit.setHint("图形验证码");

        this.loadingBar = (ProgressBar) findViewById(R.id.pb_wlt_login_loading);

        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initPageViewListener() {
        checkButton.setOnClickListener(new AddCouponSubmitListener(this));
        findViewById(R.id.iv_wlt_login_loading).setOnClickListener(new AddCouponCaptchaListener(this));
    }

    @Override
    protected void process(Bundle bundle) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again whenever this screen comes back to the front, for example
        // after returning from the bind screen, so the image is refreshed each time.
        loadValidateImage();
    }

    public void loadValidateImage() {

        // The spinner stays visible until deliver receives bytes that decode to a bitmap; if
        // decoding gives null, it keeps showing.
        this.loadingBar.setVisibility(View.VISIBLE);

        this.timestamp = RequestParamsBuilder.generateRequestId();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("timestamp", this.timestamp);
        RequestManager rm = new RequestManager(this);
        // Request code 1 sends the reply to the image branch of deliver.
        rm.sendRequest(requestParams, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), 1, this);
    }

    final void checkCoupon(String couponCode, String code, String timestamp) {

        // deliver dismisses this dialog on a null reply, on a parsed reply, and through
        // showErrorDialog after an exception.
        dialogTools.showLoading();

        Map<String, String> requestParams = RequestParamsBuilder.buildCommonParams(this);

        requestParams.put("authType", "SHA1");
        requestParams.put("couponNo", couponCode);
        requestParams.put("vcode", code);
        requestParams.put("timestamp", timestamp);
        requestParams.put("reqMerSource", "1");

        // Signing comes after every parameter has been added, so it covers the complete map.
        SignUtil.signWithLegacyKey(requestParams);

        new RequestManager(this).sendRequest(requestParams, ServerUrl.COUPON_51_CHECK_COUPON.getUrl(), 2, this);
    }

    @Override
    public void deliver(Object resp, int type) {

        LoginLogger.log("connectionId = " + type);

        // A null reply only closes the loading dialog and shows no message.
        if (resp == null) {
            dialogTools.dismissLoading();
        } else {
            try {
                String jsonData = new String((byte[]) resp);

                LoginLogger.log("jsonData = " + jsonData);

                switch (type) {
                    case 1:
                        byte[] dataBytes = (byte[]) resp;
                        Bitmap bitmap = RequestParamsBuilder.decodeBitmap(dataBytes);
                        if (bitmap != null) {
                            this.loadingBar.setVisibility(View.GONE);
                            findViewById(R.id.iv_wlt_login_loading).setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                        break;
                    case 2:
                        dialogTools.dismissLoading();

                        CheckCouponResponse response = JsonParser.parse(jsonData, CheckCouponResponse.class);
                        // Both success flags must be true to move on. Otherwise a new image is
                        // loaded before the error is shown, so the next attempt uses a fresh code.
                        if (response.isSuccess() && response.isResultSuccess()) {
                            navigateToBind(response.getCheckCouponResult());
                        } else {
                            loadValidateImage();
                            showErrorDialog(response.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed cast or parse also refreshes the image and shows the generic network
                // error text.
                loadValidateImage();
                showNetworkError();
            }
        }
    }

    private void navigateToBind(CheckCouponResult couponResult) {

        Intent i = new Intent();
        i.setClass(this, BindElectronicCouponActivity.class);

        i.putExtra("couponDetail", couponResult);

        // onActivityResult matches this request code 1, which is separate from the network request
        // codes used in deliver.
        startActivityForResult(i, 1);
    }

    void hideKeyboard(View vg) {
        inputMethodManager.hideSoftInputFromWindow(vg.getWindowToken(), 0);
    }

    private void showNetworkError() {
        showErrorDialog("");
    }

    void showErrorDialog(String message) {
        dialogTools.dismissLoading();
        // An empty or null message, such as the "" passed by showNetworkError, is replaced with
        // the connection-failed string resource.
        dialogTools.showMessage(TextUtils.isEmpty(message) ? getString(R.string.network_error_connect_failed) : message, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK from the bind screen closes this one. Backing out of the bind screen
        // leaves the user here, and onResume then reloads the image.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
