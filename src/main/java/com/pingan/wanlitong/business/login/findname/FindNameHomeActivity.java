/*
 * Entry screen for user-name recovery or phone change. The title comes from submit_type, and the
 * three option listeners each get this activity. With submit_type 1 it goes straight to
 * FindNameByPhoneActivity under request code 0. A login name returned for request 0 or 1 is saved
 * and shown in FindSuccessActivity under request code 2, whose result intent is then handed back
 * to the caller. RESULT_OK for request codes 20 or 30 only closes this screen.
 */
package com.pingan.wanlitong.business.login.findname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.prefs.LoginRememberStore;

public class FindNameHomeActivity extends BaseTitleBarActivity {

    private LinearLayout phoneLayout;
    private LinearLayout creditCardLayout;
    final int findNameRequest = 20;
    final int changePhoneRequest = 30;

    /**
     * Set in initPageView and read in process.
     */
    int submitType = 0;    //0.没明确类型，1.找回用户名，2.修改手机号

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_find_uname;
    }

    @Override
    protected void initPageView() {
        Intent intent = getIntent();
        if (intent != null) {
            submitType = intent.getIntExtra("submit_type", 0);
            // Every value except 2, including 0, gives the name-recovery title.
            if (submitType != 2) {
                getSupportActionBar().setTitle("找回用户名");
            } else {
                getSupportActionBar().setTitle("修改手机号");
            }
        }
        phoneLayout = (LinearLayout) findViewById(R.id.llyt_login_findName_byPhone);
        creditCardLayout = (LinearLayout) findViewById(R.id.llyt_login_findPName_byCreditCard);
    }

    @Override
    protected void initPageViewListener() {
        phoneLayout.setOnClickListener(new FindNameHomeByPhoneListener(this));
        creditCardLayout.setOnClickListener(new FindNameHomeCreditCardListener(this));
        findViewById(R.id.rlyt_find_by_id_card).setOnClickListener(new FindNameHomeByIdCardListener(this));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (submitType == 1) {
            Intent findByPhoneIntent = new Intent(this, FindNameByPhoneActivity.class);
            // Request code 0 is matched in onActivityResult, where the returned name is shown on
            // the success screen.
            startActivityForResult(findByPhoneIntent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == findNameRequest || requestCode == changePhoneRequest) {
            if (resultCode == RESULT_OK) {
                //操作成功，关闭当前页面
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 0) {
            // The name must be non-empty; it is stored as the last login name and then shown by
            // FindSuccessActivity.
            if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("loginName"))) {
                Intent intent = new Intent(FindNameHomeActivity.this, FindSuccessActivity.class);
                intent.putExtra("uname", data.getStringExtra("loginName"));
                LoginRememberStore.getInstance().saveLastLoginName(data.getStringExtra("loginName"));
                startActivityForResult(intent, 2);
            }
        } else if (requestCode == 1) {
            // Request code 1 is handled exactly like 0.
            if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("loginName"))) {
                Intent intent = new Intent(FindNameHomeActivity.this, FindSuccessActivity.class);
                intent.putExtra("uname", data.getStringExtra("loginName"));
                LoginRememberStore.getInstance().saveLastLoginName(data.getStringExtra("loginName"));
                startActivityForResult(intent, 2);
            }
        } else if (requestCode == 2) {
            // FindSuccessActivity returns the name under "loginName", and that intent is forwarded
            // unchanged to this screen's caller.
            if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("loginName"))) {
                //找回用户名成功后，返回用户名.
                setResult(RESULT_OK, data);
                finish();
            }
        }

        // super runs after every branch, even after finish has been called.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
