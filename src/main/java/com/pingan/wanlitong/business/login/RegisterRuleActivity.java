/*
 * Shows the registration rules page. Its base-activity hooks supply the activity_register_rule
 * layout and set the action bar title from register_rules_title. They also attach a
 * RegisterRuleNextListener to nextBtn, which returns result 1 and closes the page.
 */
package com.pingan.wanlitong.business.login;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class RegisterRuleActivity extends BaseTitleBarActivity {
    private final int resultCode = 1;
    private TextView ruleTextView = null;

    @Override
    protected void process(Bundle bundle) {
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle(R.string.register_rules_title);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.nextBtn).setOnClickListener(new RegisterRuleNextListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_register_rule;
    }
}
