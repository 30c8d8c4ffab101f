/*
 * Confirmation screen that takes its title from the submit_type extra and reports RESULT_OK when
 * the user backs out. Callers can use that result to close their own screens, as
 * UpLoadVerificationImageActivity does.
 */
package com.pingan.wanlitong.business.login.findname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;

public class SubmitSuccessActivity extends BaseTitleBarActivity {

    @Override
    protected void initPageView() {

    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitSuccessHomeListener(this));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        TitleBar actionBar = getSupportActionBar();
        Intent i = getIntent();
        if (i != null) {
            int submitType = i.getIntExtra("submit_type", 0);
            // Only 1 and 2 set a title. 0, which is also what a missing extra gives, and any other
            // value keep the default title.
            if (1 == submitType) {
                actionBar.setTitle("找回用户名");
            } else if (2 == submitType) {
                actionBar.setTitle("修改手机号");
            }
        }
    }

    @Override protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_find_name_submit_success;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
