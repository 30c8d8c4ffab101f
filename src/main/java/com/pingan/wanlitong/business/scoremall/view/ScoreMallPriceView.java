/*
 * Shows a product's price with rows chosen by payment type, reading the values from a
 * ScoreMallNormalBean. setPriceInfo toggles the cash, sale-price and common score layouts and
 * formats cash amounts through PriceFormatter. It passes the score to setWltScore, which
 * multiplies it by the TongBiManager ratio captured at construction and shows or hides the
 * converted row.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.business.scoremall.format.PriceFormatter;

public class ScoreMallPriceView extends LinearLayout{

    private TextView scoreText;
    private TextView wltScoreText;
    private TextView cashText;
    private LinearLayout cashLayout;
    private LinearLayout salePriceLayout;
    private LinearLayout commonLayout;
    private TextView salePriceText;
    private TextView tongbiText;
    private LinearLayout wltScoreLayout;

    /**
     * Copied from TongBiManager when the instance is created, so only views created later see a
     * changed ratio.
     */
    private double tongbiRate = TongBiManager.INSTANCE.getRatio();

    public ScoreMallPriceView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreMallPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreMallPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        // In the editor preview the view gets only a gray fill and no inflation, so the fields
        // used by setPriceInfo are set only at runtime.
        if(isInEditMode()){
            this.setBackgroundColor(this.getResources().getColor(R.color.gray));
        }else {
            LayoutInflater.from(context).inflate(R.layout.score_mall_price_view, this);
            scoreText = (TextView)findViewById(R.id.tv_score);
            wltScoreText = (TextView)findViewById(R.id.tv_wlt_score_content);
            cashText = (TextView)findViewById(R.id.tv_cash);
            cashLayout = (LinearLayout)findViewById(R.id.ll_cash);
            salePriceLayout = (LinearLayout)findViewById(R.id.ll_sale_price);
            commonLayout = (LinearLayout)findViewById(R.id.ll_common);
            salePriceText = (TextView)findViewById(R.id.tv_sale_price);
            tongbiText = (TextView)findViewById(R.id.tv_tongbi);
            tongbiText.setText(TongBiManager.INSTANCE.getTongBi());
            wltScoreLayout = (LinearLayout)findViewById(R.id.ll_wlt_score);
        }

    }

    /**
     *根据支付方式设置显示文本
     * @param payment 支付方式
     */
    public void setPriceInfo(String payment,ScoreMallNormalBean bean){
        // Only four payment codes are handled; any other value, including null, changes nothing
        // and the last shown price stays.
        if(ScoreMallPayMentType.ALL_SCORE.getPayment().equals(payment)){
            cashLayout.setVisibility(View.GONE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            // Pure-points pricing hides the cash and sale rows, and the full point price drives
            // both the score text and the converted row.
            scoreText.setText(""+bean.getPurePointsPrice());
            setWltScore(bean.getPurePointsPrice());
        }else if(ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equals(payment)){
            cashLayout.setVisibility(View.VISIBLE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            scoreText.setText(bean.getStablePointsPrice());
            setWltScore(bean.getStablePointsPrice());
            // The cash string must parse as a float; a null value throws NullPointerException and
            // a malformed one throws NumberFormatException from here.
            cashText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(bean.getStableCashPrice())));

        }else if(ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equals(payment)){
            cashLayout.setVisibility(View.GONE);
            salePriceLayout.setVisibility(View.VISIBLE);
            commonLayout.setVisibility(View.GONE);
            // Variable pricing shows only the formatted sale price, which also has to parse as a
            // float.
            salePriceText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(bean.getSalePrice())));

        }else if(ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equals(payment)){
            // Identical to the fixed points plus cash branch; the pure points price is not shown.
            cashLayout.setVisibility(View.VISIBLE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            scoreText.setText(bean.getStablePointsPrice());
            setWltScore(bean.getStablePointsPrice());
            cashText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(bean.getStableCashPrice())));
        }
    }

    /**
     * 设置万里通可兑换积分
     */
    private void setWltScore(String pointStr){
        try {
            // Example: "2000" at a ratio of 0.25 gives 500, while "7" at 0.1 gives 0.7, which is
            // cast to 0 and hidden by the check below.
            int point = (int) (Integer.valueOf(pointStr)*tongbiRate);
            if(point==0){
                wltScoreLayout.setVisibility(View.GONE);
            }else{
                wltScoreLayout.setVisibility(View.VISIBLE);
                wltScoreText.setText(""+point);
            }
        }catch (Exception e){
            // Any parse failure, such as null or "99.5", hides the converted row so that no
            // earlier number stays on screen.
            wltScoreLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
