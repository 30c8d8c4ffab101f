/*
 * Shows a recruit page that has no views to set up and no data to load; its submit and exit
 * controls are handled by listener objects that receive this activity. Any result returned with
 * RESULT_OK, whatever its request code, closes this screen.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class UGCRecruitNewActivity extends BaseTitleBarActivity{

    private final int recruitFlag = 1;
    
    @Override
    protected void initPageView() {

    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.tv_buyah_recruit_submit).setOnClickListener(
                new UGCRecruitRegisterClickListener(this));
        findViewById(R.id.exit_ll).setOnClickListener(
                new UGCRecruitBackClickListener(this));
    }

    @Override
    protected void process(Bundle arg0) {

    }

    @Override
    protected int initPageLayoutID() {
        // requestWindowFeature only takes effect before the content view is set, so this hook has
        // to run before that happens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_buyah_recruit_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            finish();
        }
    }
    
}
