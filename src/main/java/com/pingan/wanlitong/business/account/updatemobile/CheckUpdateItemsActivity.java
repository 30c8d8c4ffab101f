/*
 * Shows the current mobile number and offers two ways to change it: through the old phone
 * (UpdateMobilePhoneActivity) or through an ID card (FindNameByIDCardActivity). Each is started
 * for a result by its own listener. When either returns RESULT_OK, this screen also sets RESULT_OK
 * and finishes, passing the success up to its caller.
 */
package com.pingan.wanlitong.business.account.updatemobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class CheckUpdateItemsActivity extends BaseTitleBarActivity {
    /**
     * The listeners use these codes with startActivityForResult, and onActivityResult matches
     * them, so the two must stay distinct.
     */
    final int findByPhoneRequest = 20;
    final int findByIdRequest = 30;
    private InputMethodManager inputMethodManager = null;

    @Override
    protected void process(Bundle extras) {

    }

    private void hideKeyboard(View view) {
        // Needs inputMethodManager, which initPageView assigns; called before that, this throws a
        // NullPointerException.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("更换手机号码");

        // userBean comes from the base class; when it is null, the label keeps its layout text.
        if (userBean != null) {
            TextView textView = (TextView) this.findViewById(R.id.tv_current_mobile);
            textView.setText(userBean.getUserMobile());
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //屏蔽默认键盘
        hideKeyboard(findViewById(R.id.tv_current_mobile));
    }

    @Override
    protected void initPageViewListener() {
        this.findViewById(R.id.tv_find_by_phone).setOnClickListener(new FindByPhoneListener(this));
        this.findViewById(R.id.tv_find_by_kf).setOnClickListener(new FindByIdListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_account_activity_update_mobile_check;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, such as the user backing out, leaves this screen open.
        if (requestCode == findByIdRequest && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();

        } else if (requestCode == findByPhoneRequest && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
