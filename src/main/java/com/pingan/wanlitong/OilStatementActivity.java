/*
 * Shows a fixed set of fuel-card top-up terms and returns RESULT_OK to the caller when either
 * confirm button is pressed, while the back arrow closes the screen without setting a result.
 * Nothing is loaded or requested, so initData and response are empty.
 */
package com.pingan.wanlitong;

import android.view.View;
import android.widget.TextView;

import com.pingan.net.request.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;

public class OilStatementActivity extends BaseActivity implements View.OnClickListener,ResponseCallback{

	/**
	 * Numbered clauses separated by newlines, set once into the instruction view by initView.
	 */
	private String instructions = "1、积分充值加油卡为电子投递形式（充值），并非采用实物投递的方式（无实物卡），不接受任何使用实卡投递的方式进行充值的要求；" +
			"\n2、客户所输入的加油卡卡号，必须为深圳或上海本地办理开户的中石化加油卡，异地卡及赠卡（卡上带孔）无法进行充值；" +
			"\n3、加油卡卡号一旦输入且充值成功，不可撤销。因此请谨慎输入加油卡卡号；因客户输入错误加油卡卡号而导致的所有损失，示例商城和中石化概不负责；" +
			"\n4、积分充值加油卡后，费用到帐时间为充值次日起2个自然日内（充值当日不计）； 如因业务开发或其他特殊情况，示例商城亦有权在通知客户的情况下，延长充值费用到帐时间；" +
			"\n5、示例商城在符合法律规定及配合公安机关情况下，有权对异常充值的加油卡进行冻结。\n";
	
	@Override
	protected final void initData() {
		
	}

	@Override
	protected final void initView() {
		((TextView)findViewById(R.id.public_header_title)).setText("积分充值加油卡条款");
		findViewById(R.id.comment_header_back).setVisibility(View.VISIBLE);

		((TextView)findViewById(R.id.instruction)).setText(instructions);
	}

	@Override
	protected final void bindListeners() {
		((TextView)findViewById(R.id.comment_header_back)).setOnClickListener(this);
		((TextView)findViewById(R.id.title_ensurecustomerinfo)).setOnClickListener(this);
		
		findViewById(R.id.red_packet_detail_sure).setOnClickListener(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.review_deal_detail;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Accepting through either button reports RESULT_OK; leaving through the back arrow sets
		// no result, so the caller receives RESULT_CANCELED.
		case R.id.title_ensurecustomerinfo:
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.comment_header_back:
			finish();
			break;
			
		case R.id.red_packet_detail_sure:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
	
	@Override
	public void response(int arg0, Object arg1, int arg2, int arg3) {
		
	}

}
