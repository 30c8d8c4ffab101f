/*
 * Offers a user with a temporary account two ways on: register as a new member, or log in to an
 * existing one to merge the temporary points shown on screen. process reads tokenId, toaPartyNo
 * and the points from the intent and fills the info text. Each button opens LoginHomeActivity with
 * the token data and userType 2, using target 1 for registering and target 0 for logging in. If
 * either flow returns RESULT_OK, this page closes with RESULT_OK for its caller.
 */
package com.pingan.wanlitong.business.login.yzt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;

/**
 * 临时会员帐户页，可选择注册或登录以整合积分
 * @ClassName: TempAccountActivity 
 */
public class TempAccountActivity extends BaseActivity{

	private String toaPartyNo;
	private String tokenId;
    private String tempPoints;
    private String tempMemberId;

    /**
     * Separate request codes let onActivityResult tell the register and login flows apart,
     * although a successful result from either is handled the same way.
     */
    final int RESULT_OK_TO_REGISTER = 203;
    final int RESULT_OK_TO_LOGIN = 204;
	
	@Override
	protected void initPageView() {
		
	}

	@Override
	protected void initPageViewListener() {
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //跳转至注册页
		findViewById(R.id.tv_wlt_login_yzt_to_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(TempAccountActivity.this, LoginHomeActivity.class)
						.putExtra("target", 1)//跳转注册
						.putExtra("tokenId", tokenId)
                        .putExtra("toaPartyNo", toaPartyNo)
                        .putExtra("userType", 2),RESULT_OK_TO_REGISTER);
			}
		});
        //跳转至登录页以整合积分
		findViewById(R.id.tv_wlt_login_yzt_merge_points).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(TempAccountActivity.this, LoginHomeActivity.class)
						.putExtra("target", 0)//跳转登录
						.putExtra("tokenId", tokenId)
						.putExtra("toaPartyNo", toaPartyNo)
						.putExtra("userType", 2),RESULT_OK_TO_LOGIN);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent!=null){
    		tokenId=intent.getStringExtra("tokenId");
    		toaPartyNo=intent.getStringExtra("toaPartyNo");
            tempPoints = intent.getStringExtra("tempPoints");
            tempMemberId = intent.getStringExtra("tempMemberId");
		}
        ((TextView)findViewById(R.id.tv_info)).setText(String.format(getString(R.string.wlt_login_yzt_check_has_points),tempPoints));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from one of the two requests finishes this page; any other result leaves
        // it open so the user can choose again.
        if(requestCode==RESULT_OK_TO_LOGIN&&resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }else if(requestCode == RESULT_OK_TO_REGISTER && resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected int initPageLayoutID() {
		return R.layout.wlt_login_activity_yzt_temp_account;
	}

}
