/*
 * Shows a product's price in a small block whose visible rows depend on the payment type.
 * setPriceInfo matches one of four payment codes, toggles the cash, sale-price and common score
 * layouts, and fills their text from plain string arguments. For score-based prices it passes the
 * score to setWltScore, which multiplies it by the TongBiManager ratio and shows or hides the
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
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.business.scoremall.format.PriceFormatter;

public class ScoreMallGuessLikePriceView extends LinearLayout{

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
     * Read once when the instance is created, because field initializers run before the
     * constructor body. A ratio change in TongBiManager afterwards does not reach this view.
     */
    private double tongbiRate = TongBiManager.INSTANCE.getRatio();

    public ScoreMallGuessLikePriceView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreMallGuessLikePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreMallGuessLikePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        // In the layout editor only a gray background is drawn and nothing is inflated, so every
        // child field stays null there.
        if(isInEditMode()){
            this.setBackgroundColor(this.getResources().getColor(R.color.gray));
        }else {
            LayoutInflater.from(context).inflate(R.layout.score_mall_guess_like_price_view, this);
            scoreText = (TextView)findViewById(R.id.tv_score);
            wltScoreText = (TextView)findViewById(R.id.tv_wlt_score_content);
            cashText = (TextView)findViewById(R.id.tv_cash);
            cashLayout = (LinearLayout)findViewById(R.id.ll_cash);
            salePriceLayout = (LinearLayout)findViewById(R.id.ll_sale_price);
            commonLayout = (LinearLayout)findViewById(R.id.ll_common);
            salePriceText = (TextView)findViewById(R.id.tv_sale_price);
            tongbiText = (TextView)findViewById(R.id.tv_tongbi);
            // Filled once at inflation from TongBiManager; setPriceInfo never changes it.
            tongbiText.setText(TongBiManager.INSTANCE.getTongBi());
            wltScoreLayout = (LinearLayout)findViewById(R.id.ll_wlt_score);
        }

    }

    /**
     *根据支付方式设置显示文本
     * @param payment 支付方式
     */
    public void setPriceInfo(String payment,String score,String stableScore,String stableCash,String salePrice){
        // Payment codes are compared with equals on the enum's string, so a null or unknown
        // payment matches no branch and leaves every row as the previous call left it.
        if(ScoreMallPayMentType.ALL_SCORE.getPayment().equals(payment)){
            cashLayout.setVisibility(View.GONE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            scoreText.setText(""+score);
            setWltScore(score);
        }else if(ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equals(payment)){
            // Fixed score plus cash: the score and cash rows both show, and the converted row
            // follows stableScore.
            cashLayout.setVisibility(View.VISIBLE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            scoreText.setText(stableScore);
            setWltScore(stableScore);
            // Float.valueOf throws on a null or non-numeric stableCash, and that exception leaves
            // setPriceInfo because only setWltScore catches.
            cashText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(stableCash)));

        }else if(ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equals(payment)){
            // Variable score and cash hides the whole score block and shows only the formatted
            // salePrice, so the score arguments are ignored here.
            cashLayout.setVisibility(View.GONE);
            salePriceLayout.setVisibility(View.VISIBLE);
            commonLayout.setVisibility(View.GONE);
            salePriceText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(salePrice)));

        }else if(ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equals(payment)){
            // Same rows and values as the fixed score plus cash case; the plain score argument is
            // not used.
            cashLayout.setVisibility(View.VISIBLE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            scoreText.setText(stableScore);
            setWltScore(stableScore);
            cashText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(stableCash)));
        }
    }

    /**
     * 设置万里通可兑换积分
     */
    private void setWltScore(String pointStr){
        try {
            // Integer.valueOf rejects null and decimals such as "12.5", which go to the catch. The
            // product is truncated: 1500 at a ratio of 0.5 gives 750, while 3 at 0.1 gives 0.3 and
            // becomes 0.
            int point = (int) (Integer.valueOf(pointStr)*tongbiRate);
            // A zero result, including a zero score, hides the converted row instead of showing 0.
            if(point==0){
                wltScoreLayout.setVisibility(View.GONE);
            }else{
                wltScoreLayout.setVisibility(View.VISIBLE);
                wltScoreText.setText(""+point);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
