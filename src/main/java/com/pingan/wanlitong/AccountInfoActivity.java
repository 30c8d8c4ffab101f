/*
 * Fills the account screen from phoneConfig: name as given, mobile formatted by
 * CommonUtils.formatMobile, and email, with any missing value shown as blank.
 */
package com.pingan.wanlitong;

import android.view.View;
import android.widget.TextView;

import com.pingan.common.tools.CommonUtils;
import com.pingan.wanlitong.base.BaseActivity;

/**
 * 账户信息
 */
public class AccountInfoActivity extends BaseActivity
{
    @Override
    protected final int getLayoutId()
    {
        return R.layout.settings_account_info;
    }

    @Override
    protected final void initViews()
    {
        findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.titleTextView)).setText("账户信息");
    }

    @Override
    protected final void initListeners()
    {
        // The back button is the only listener on this screen.
        findViewById(R.id.backButton).setOnClickListener(new AccountInfoBackListener(this));
    }

    @Override
    protected final void initData()
    {
        // With no phoneConfig, the three fields keep whatever the layout holds.
        if (phoneConfig != null)
        {
            if (phoneConfig.accountName != null)
                ((TextView) findViewById(R.id.accountNameTextView))
                        .setText(phoneConfig.accountName);
            else
                ((TextView) findViewById(R.id.accountNameTextView))
                        .setText("");
            if (phoneConfig.mobile != null)
                ((TextView) findViewById(R.id.accountMobileNOTextView))
                        .setText(CommonUtils
                                .formatMobile(phoneConfig.mobile));
            else
                ((TextView) findViewById(R.id.accountMobileNOTextView))
                        .setText("");
            // An email stored as the literal text "null" counts as missing, as well as a real
            // null.
            if (phoneConfig.email != null
                    && !phoneConfig.email.equals("null"))
                ((TextView) findViewById(R.id.accountEmailTextView))
                        .setText(phoneConfig.email);
            else
                ((TextView) findViewById(R.id.accountEmailTextView))
                        .setText("");
        }
    }
}
