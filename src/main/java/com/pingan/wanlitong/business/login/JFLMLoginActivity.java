/*
 * Shows a partner-specific choice screen and reports the user's choice back to whatever started
 * it. In process, the "link" extra decides which of four option panels becomes visible, and
 * setLogoAndTitle uses the same extra to pick the logo, the header color and, for external
 * partners, the button labels. The "has account" and "register" buttons finish at once with
 * RESULT_OK and a "target" extra of 0 or 1. The find-name and bank "no account" buttons open
 * another screen for a result instead. When that screen returns RESULT_OK, onActivityResult
 * finishes this one with RESULT_OK and no data.
 */
package com.pingan.wanlitong.business.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.findname.FindNameHomeActivity;
import com.pingan.wanlitong.business.login.otplogin.CheckPhoneNumberActivity;

public class JFLMLoginActivity extends BaseActivity {

    /**
     * Request code for the find-name screen. toFindNameListener sends it and onActivityResult
     * compares against it, so both places must keep using this one field.
     */
    final int RESULT_OK_FIND_NAME = 204;

    @Override
    protected void initPageView() {
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When the intent has no "link" extra, getStringExtra gives null. Each comparison calls
        // equals on the literal, so null simply matches nothing: no panel is shown and
        // setLogoAndTitle leaves the layout defaults in place.
        String safeLink = "";
        if (intent != null) {
            safeLink = intent.getStringExtra("link");
        }

        // At most one panel is made visible. The three external values share the external panel,
        // "libang" has its own panel, the three internal values share the internal panel, and
        // "credit" and "yzt" share the bank panel.
        if ("chunqiu".equals(safeLink)) {
            findViewById(R.id.llyt_external_business).setVisibility(View.VISIBLE);
        } else if ("dianxing".equals(safeLink)) {
            findViewById(R.id.llyt_external_business).setVisibility(View.VISIBLE);
        } else if ("mangguo".equals(safeLink)) {
            findViewById(R.id.llyt_external_business).setVisibility(View.VISIBLE);
        } else if ("libang".equals(safeLink)) {
            findViewById(R.id.rlyt_libang).setVisibility(View.VISIBLE);
        } else if ("insurance".equals(safeLink)) {
            findViewById(R.id.rlyt_internal_business).setVisibility(View.VISIBLE);
        } else if ("securities".equals(safeLink)) {
            findViewById(R.id.rlyt_internal_business).setVisibility(View.VISIBLE);
        } else if ("pension".equals(safeLink)) {
            findViewById(R.id.rlyt_internal_business).setVisibility(View.VISIBLE);
        } else if ("credit".equals(safeLink)) {
            findViewById(R.id.rlyt_bank).setVisibility(View.VISIBLE);
        } else if ("yzt".equals(safeLink)) {
            findViewById(R.id.rlyt_bank).setVisibility(View.VISIBLE);
        }

        // Runs after the panel choice with the same value. For external partners it also rewrites
        // the labels on the external panel's buttons.
        setLogoAndTitle(safeLink);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The same listener objects are shared across panels. The bank panel's "no account" row
        // goes to phone-number OTP login rather than register, and the whole "libang" panel acts
        // as a login button.
        findViewById(R.id.tv_internal_business_has_id).setOnClickListener(toLoginListener);
        findViewById(R.id.tv_internal_business_find_name).setOnClickListener(toFindNameListener);
        findViewById(R.id.tv_internal_business_no_id).setOnClickListener(toRegisterListener);

        findViewById(R.id.tv_bank_has_id).setOnClickListener(toLoginListener);
        findViewById(R.id.tv_bank_to_find_name).setOnClickListener(toFindNameListener);

        findViewById(R.id.rlyt_bank_no_id).setOnClickListener(toOtpLoginListener);

        findViewById(R.id.rlyt_libang).setOnClickListener(toLoginListener);

        findViewById(R.id.tv_external_business_has_id).setOnClickListener(toLoginListener);

        findViewById(R.id.tv_external_business_no_id).setOnClickListener(toRegisterListener);
    }

    /**
     * Returns target 0. That key and value match what LoginHomeActivity.onActivityResult reads as
     * a tab index.
     */
    View.OnClickListener toLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_OK, new Intent().putExtra("target", 0));
            finish();
        }
    };

    View.OnClickListener toFindNameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submit type 1 is passed along, and the reply arrives in onActivityResult under
            // request code 204.
            Intent intent = new Intent(JFLMLoginActivity.this, FindNameHomeActivity.class);
            intent.putExtra("submit_type", 1);
            startActivityForResult(intent, RESULT_OK_FIND_NAME);
        }
    };

    /**
     * Same as toLoginListener, but with target 1.
     */
    View.OnClickListener toRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_OK, new Intent().putExtra("target", 1));
            finish();
        }
    };

    View.OnClickListener toOtpLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Type 2 selects the phone-check mode. The literal 401 must match the check in
            // onActivityResult.
            Intent intent = new Intent(JFLMLoginActivity.this, CheckPhoneNumberActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 401);
        }
    };

    /**
     * Maps the link value to a logo drawable and a header background color. "credit" and "yzt"
     * share one pair. For external partners, each label is built by passing a fixed display name
     * into the string resource's format template. An unknown or null value changes nothing.
     */
    public void setLogoAndTitle(String safeLink) {
        if ("chunqiu".equals(safeLink)) {
            ((TextView) findViewById(R.id.tv_external_business_has_id)).setText(String.format(getString(R.string.wlt_login_jflm_outer_item_login), "春秋"));
            ((TextView) findViewById(R.id.tv_external_business_no_id)).setText(String.format(getString(R.string.wlt_login_jflm_outer_item_register), "春秋"));
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_chunqiu);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_chunqiu);
        } else if ("dianxing".equals(safeLink)) {
            ((TextView) findViewById(R.id.tv_external_business_has_id)).setText(String.format(getString(R.string.wlt_login_jflm_outer_item_login), "电信"));
            ((TextView) findViewById(R.id.tv_external_business_no_id)).setText(String.format(getString(R.string.wlt_login_jflm_outer_item_register), "电信"));
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_dianxing);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_dianxing);
        } else if ("mangguo".equals(safeLink)) {
            ((TextView) findViewById(R.id.tv_external_business_has_id)).setText(String.format(getString(R.string.wlt_login_jflm_outer_item_login), "芒果"));
            ((TextView) findViewById(R.id.tv_external_business_no_id)).setText(String.format(getString(R.string.wlt_login_jflm_outer_item_register), "芒果"));
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_mangguo);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_mango);
        } else if ("libang".equals(safeLink)) {
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_libang);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_liobang);
        } else if ("insurance".equals(safeLink)) {
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_insurance);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_insurance);
        } else if ("securities".equals(safeLink)) {
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_securities);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_securities);
        } else if ("pension".equals(safeLink)) {
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_pension);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_pension);
        } else if ("credit".equals(safeLink) || "yzt".equals(safeLink)) {
            findViewById(R.id.tv_wlt_login_jflm_logo).setBackgroundResource(R.drawable.wlt_login_jflm_logo_credit);
            findViewById(R.id.rlyt_wlt_login_jflm_logo).setBackgroundResource(R.color.wlt_login_jflm_item_credit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result from either child screen leaves this one open so the user can choose
        // again. A success finishes with RESULT_OK but no data Intent, unlike the buttons, which
        // attach "target".
        if (requestCode == RESULT_OK_FIND_NAME && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 401 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int initPageLayoutID() {
        // Layout that contains every panel and view id looked up above.
        return R.layout.wlt_login_activity_jflm_login;
    }
}
