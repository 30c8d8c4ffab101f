/*
 * Shows one points bill entry taken from Intent extras. "type" 0 sets the labels for points used,
 * and 1 sets the labels for points accrued. orderId, score, desc and date fill the value fields.
 * All views are filled in loadIntentData, which needs the layout to be set by then.
 */
package com.pingan.wanlitong;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.base.BaseActivity;

/**
 * 
 * 积分使用明细
 */
public class ScoreUseDetailsActivity extends BaseActivity {
	// 明细类型
	private int detailType = 0;
	private String orderId = "";
	private String score = "";
	private String description = "";
	private String date = "";

	@Override
	protected final void loadIntentData() {
		// 读取传入的明细数据
		if (null != getIntent()) {
			// A missing "type" defaults to 0, the points-used labels; any value other than 0 or 1
			// keeps the labels from the layout.
			detailType = getIntent().getIntExtra("type", 0);
			// A missing extra gives null here and replaces the empty default.
			orderId = getIntent().getStringExtra("orderId");
			score = getIntent().getStringExtra("score");
			description = getIntent().getStringExtra("desc");
			date = getIntent().getStringExtra("date");
		}
		if (detailType == 0) {
			((TextView) findViewById(R.id.txt_title)).setText("积分使用明细");
			((TextView) findViewById(R.id.txt_num_desc))
					.setText("使用积分:");
			((TextView) findViewById(R.id.txt_desc_desc))
					.setText("消费说明:");
		} else if (1 == detailType) {
			((TextView) findViewById(R.id.txt_title)).setText("积分累积明细");
			((TextView) findViewById(R.id.txt_num_desc))
					.setText("累积积分:");
			((TextView) findViewById(R.id.txt_desc_desc))
					.setText("累积说明:");

		}

		// 显示订单号
		((TextView) findViewById(R.id.txt_order_num)).setText(orderId);
		// 显示积分
		((TextView) findViewById(R.id.txt_integral_count))
				.setText(score +"分");
		// 显示帐单日期
		((TextView) findViewById(R.id.txt_date)).setText(date);
		// 显示帐单描述
		((TextView) findViewById(R.id.txt_desc_content)).setText(description);
	}

	@Override
	protected final void initViews() {
		findViewById(R.id.txt_back_title).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void bindListeners() {
		findViewById(R.id.txt_back_title).setOnClickListener(new ScoreDetailBackListener(this));
		
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ui_score_bill_details;
	}	
}
