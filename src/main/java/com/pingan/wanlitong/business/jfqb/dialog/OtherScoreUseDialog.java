/*
 * Full-screen dialog that shows one score-exchange rule. The bean passed in supplies the score
 * name, score, cash and exchange limit, which are copied into four text views once, during
 * construction. Touches outside the dialog do not close it; the close icon is wired to
 * CloseClickListener.
 */
package com.pingan.wanlitong.business.jfqb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.OtherScoreExchangeRegularBean;

public class OtherScoreUseDialog extends Dialog {

    private OtherScoreExchangeRegularBean regularBean;

    public OtherScoreUseDialog(Context context, OtherScoreExchangeRegularBean regularBean) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.wlt_jfqb_dialog_other_score_use_regular);
        this.regularBean = regularBean;
        // Runs after setContentView and after the bean is stored, because it looks up views in
        // that layout and reads the bean; a null bean fails here.
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        TextView tvScoreType = (TextView) findViewById(R.id.tv_score_type);
        TextView tvScore = (TextView) findViewById(R.id.tv_score);
        TextView tvCash = (TextView) findViewById(R.id.tv_cash);
        TextView tvLimitValue = (TextView) findViewById(R.id.tv_limit_value);

        tvScoreType.setText(regularBean.getScoreName());
        tvScore.setText(regularBean.getScore());
        tvCash.setText(regularBean.getCash());
        tvLimitValue.setText(regularBean.getExchageLimit());
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));

    }

}
