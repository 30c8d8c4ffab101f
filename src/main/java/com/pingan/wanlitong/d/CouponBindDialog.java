/*
 * Centered dialog that shows a coupon's title, type, code, login name and validity period with one
 * confirm button. Views are looked up once in the constructor, so fillContent and
 * setConfirmClickListener can be called any time after construction, before or after show.
 */
package com.pingan.wanlitong.d;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class CouponBindDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvType;
    private TextView tvCode;
    private TextView tvLoginName;
    private TextView tvValidityPeriod;
    private Button btnConfirm;

    public CouponBindDialog(Context context) {
        super(context, R.layout.dialog_middle_title, R.style.dialog, Gravity.CENTER);
        initViews();
    }

    /**
     * The dialog_middle_title layout must contain all six ids. Otherwise the matching field stays
     * null and the later setText or setOnClickListener call on it throws.
     */
    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvType = (TextView) findViewById(R.id.tv_coupon_bind_dialog_type);
        tvCode = (TextView) findViewById(R.id.tv_coupon_bind_dialog_code);
        tvLoginName = (TextView) findViewById(R.id.tv_coupon_bind_dialog_loginName);
        tvValidityPeriod = (TextView) findViewById(R.id.tv_coupon_bind_dialog_validity_period);
        btnConfirm = (Button) findViewById(R.id.btn_dialog_confirm);
    }

    public void fillContent(String title, String type, String code, String loginName, String validityPeriod, String btnText) {
        tvTitle.setText(title);
        tvType.setText(type);
        tvCode.setText(code);
        tvLoginName.setText(loginName);
        tvValidityPeriod.setText(validityPeriod);
        btnConfirm.setText(btnText);
    }

    /**
     * No listener is set by default, so the button does nothing until this is called.
     */
    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        btnConfirm.setOnClickListener(onClickListener);
    }

}
