/*
 * Shows the details of a coupon that passed the check step and binds it to the account when asked.
 * process reads the CheckCouponResult passed under "couponDetail". fillCouponDetail turns each
 * detail field into a row that is visible only when it has text. bindCoupon sends a signed request
 * with the merchant id and coupon number from that same object. The reply comes back through
 * deliver, which shows either a success dialog built from the bind response or an error message.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.ticket.bean.BindCouponResponse;
import com.pingan.wanlitong.business.ticket.bean.CheckCouponResponse.CheckCouponResult;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.d.CouponBindDialog;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

public class BindElectronicCouponActivity extends BaseTitleBarActivity implements ResponseCallback {

    TextView couponCodeText;

    private LinearLayout couponCodeLayout;
    private LinearLayout typeLayout;
    private LinearLayout valueLayout;
    private LinearLayout validityLayout;
    private LinearLayout instructionsLayout;
    private TextView typeText;
    private TextView valueText;
    private TextView validityText;
    private TextView instructionsText;

    private Button bindButton;

    /**
     * Set once in process from the launching intent. It stays null if the intent has no such
     * extra; then no rows are filled and bindCoupon sends empty ids.
     */
    private CheckCouponResult couponDetail;

    @Override
    protected int initPageLayoutID() {
        return R.layout.coupon_activity_bind_coupon;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("绑定电子券");

        couponCodeLayout = (LinearLayout) findViewById(R.id.llyt_coupon_bind_code);
        couponCodeText = (TextView) findViewById(R.id.tv_coupon_bind_code);
        typeLayout = (LinearLayout) findViewById(R.id.llyt_coupon_bind_type);
        typeText = (TextView) findViewById(R.id.tv_coupon_bind_type);
        valueLayout = (LinearLayout) findViewById(R.id.llyt_coupon_bind_value);
        valueText = (TextView) findViewById(R.id.tv_coupon_bind_value);
        validityLayout = (LinearLayout) findViewById(R.id.llyt_coupon_bind_validity_period);
        validityText = (TextView) findViewById(R.id.tv_coupon_bind_validity_period);
        instructionsLayout = (LinearLayout) findViewById(R.id.llyt_coupon_bind_instructions);
        instructionsText = (TextView) findViewById(R.id.tv_coupon_bind_instructions);

        bindButton = (Button) findViewById(R.id.btn_coupon_bind);
    }

    @Override
    protected void initPageViewListener() {
        bindButton.setOnClickListener(new BindCouponClickListener(this));
    }

    @Override
    protected void process(Bundle bundle) {
        Intent i = getIntent();
        if (i != null) {
            couponDetail = (CheckCouponResult) i.getSerializableExtra("couponDetail");
        }
        // Called even when couponDetail is null; fillCouponDetail then does nothing and the layout
        // keeps its inflated state.
        fillCouponDetail();
    }

    private void fillCouponDetail() {

        if (couponDetail != null) {

            // Every row follows the same rule: an empty or null value hides the row and clears its
            // text, and any other value shows the row with that text.
            if (TextUtils.isEmpty(couponDetail.couponNoDis)) {
                couponCodeLayout.setVisibility(View.GONE);
                couponCodeText.setText("");
            } else {
                couponCodeLayout.setVisibility(View.VISIBLE);
                couponCodeText.setText(couponDetail.couponNoDis);
            }

            if (TextUtils.isEmpty(couponDetail.couponTypeName)) {
                typeLayout.setVisibility(View.GONE);
                typeText.setText("");
            } else {
                typeLayout.setVisibility(View.VISIBLE);
                typeText.setText(couponDetail.couponTypeName);
            }

            if (TextUtils.isEmpty(couponDetail.couponName)) {
                valueLayout.setVisibility(View.GONE);
                valueText.setText("");
            } else {
                valueLayout.setVisibility(View.VISIBLE);
                valueText.setText(couponDetail.couponName);
            }

            if (TextUtils.isEmpty(couponDetail.couponValidDate)) {
                validityLayout.setVisibility(View.GONE);
                validityText.setText("");
            } else {
                validityLayout.setVisibility(View.VISIBLE);
                validityText.setText(couponDetail.couponValidDate);
            }

            // Unlike the other fields, the remark is trimmed before the check, so a remark of only
            // spaces or line breaks such as "  \n" hides the instructions row. When the row is
            // shown, it displays the untrimmed text.
            if (couponDetail.couponRemark == null || TextUtils.isEmpty(couponDetail.couponRemark.trim())) {
                instructionsLayout.setVisibility(View.GONE);
                instructionsText.setText("");
            } else {
                instructionsLayout.setVisibility(View.VISIBLE);
                instructionsText.setText(couponDetail.couponRemark);
            }
        }
    }

    final void bindCoupon(String couponCode) {

        // deliver dismisses this dialog on a null reply, on a parsed reply, and through
        // showErrorDialog after an exception.
        dialogTools.showLoading();

        Map<String, String> requestParams = RequestParamsBuilder.buildCommonParams(this);

        requestParams.put("authType", "SHA1");

        // A missing or empty value becomes an empty string instead of being left out, so the merId
        // and couponNo keys are always present when the map is signed.
        if (couponDetail != null && !TextUtils.isEmpty(couponDetail.merId)) {
            requestParams.put("merId", couponDetail.merId);
        } else {
            requestParams.put("merId", "");
        }

        if (couponDetail != null && !TextUtils.isEmpty(couponDetail.couponNo)) {
            requestParams.put("couponNo", couponDetail.couponNo);
        } else {
            requestParams.put("couponNo", "");
        }

        requestParams.put("reqMerSource", "1");

        // Signing comes after all keys, including reqMerSource, are in the map.
        SignUtil.signWithLegacyKey(requestParams);

        // Request code 1 is the only code deliver acts on; replies with any other code are
        // ignored.
        new RequestManager(this).sendRequest(requestParams, ServerUrl.COUPON_51_BIND_COUPON.getUrl(), 1, this);
    }

    @Override
    public void deliver(Object resp, int type) {

        LoginLogger.log("connectionId = " + type);

        // A null reply only closes the loading dialog, with no message.
        if (resp == null) {
            dialogTools.dismissLoading();
        } else {
            try {
                String jsonData = new String((byte[]) resp);

                LoginLogger.log("jsonData = " + jsonData);

                switch (type) {
                    case 1:
                        dialogTools.dismissLoading();

                        BindCouponResponse response = JsonParser.parse(jsonData, BindCouponResponse.class);
                        // Both success flags must be true. The success dialog gets the type name,
                        // display number, login name and validity date from the bind response, not
                        // from couponDetail.
                        if (response.isSuccess() && response.isResultSuccess()) {
                            this.showBindSuccessDialog(response.getCouponTypeName(), response.getCouponNoDis(),
                                    response.getLoginName(), response.getCouponValidDate());
                        } else {
                            this.showErrorDialog(response.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed cast or parse falls back to the generic network error text.
                showNetworkError();
            }
        }
    }

    private void showNetworkError() {
        this.showErrorDialog("");
    }

    private void showErrorDialog(String message) {
        dialogTools.dismissLoading();
        // An empty or null message, as passed by showNetworkError, is replaced with the
        // connection-failed string resource.
        dialogTools.showMessage(TextUtils.isEmpty(message) ? getString(R.string.network_error_connect_failed) : message, this, false);
    }

    private void showBindSuccessDialog(String couponTypeName, String couponNoDis, String loginName, String couponValidDate) {
        // Dismisses the loading dialog itself, so it does not depend on the caller having done so.
        dialogTools.dismissLoading();

        CouponBindDialog d = new CouponBindDialog(this);

        // The title and confirm-button text are fixed; the four middle arguments come straight
        // from the bind response.
        d.fillContent("绑定成功", couponTypeName, couponNoDis, loginName, couponValidDate, "确定");
        // The confirm listener receives both this activity and the dialog instance.
        d.setConfirmClickListener(new BindCouponDialogListener(this, d));

        d.show();
    }
}
