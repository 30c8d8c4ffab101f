/*
 * Full-screen dialog that explains the exchange rule for another kind of points. It copies the
 * name, points, cash and exchange limit from the bean into four text views and closes from an
 * icon.
 */
package com.pingan.wanlitong.business.jfqb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.OtherScoreExchangeRegularBean;

/**
 * 使用别的积分规则(非通用积分或平安券)的提示对话框
 */
public class OtherScoreInfoDialog extends Dialog{
	private OtherScoreExchangeRegularBean bean;
	
	public OtherScoreInfoDialog(Context context, OtherScoreExchangeRegularBean bean) {
		super(context, R.style.Dialog_Fullscreen);
		// The content view must be set before initView, because findViewById on a dialog only
		// finds views once the layout is attached. The bean must also be assigned before initView,
		// since initView reads it.
		setContentView(R.layout.wlt_jfqb_dialog_other_score_use_regular);
		this.bean = bean;
		initView();
	}
	
	private void initView() {
		TextView tvScoreName = (TextView) findViewById(R.id.tv_score_type);
		tvScoreName.setText(bean.getScoreName());
		
		TextView tvScore = (TextView) findViewById(R.id.tv_score);
		tvScore.setText(bean.getScore());
		
		TextView tvCash = (TextView) findViewById(R.id.tv_cash);
		tvCash.setText(bean.getCash());
		
		TextView tvExchageLimit = (TextView) findViewById(R.id.tv_limit_value);
		tvExchageLimit.setText(bean.getExchageLimit());
		
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only hides the dialog; nothing is reported back to the caller.
				dismiss();
			}
		});
	}
}
