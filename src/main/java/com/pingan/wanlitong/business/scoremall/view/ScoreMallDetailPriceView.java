/*
 * Shows a product's price in the form its payment type calls for. bindPrice compares the pay-type
 * string with four ScoreMallPayMentType values, toggles the cash, sale-price and common layouts,
 * and fills the score, cash or sale-price text. For score-based types, setWltScore converts the
 * score with the TongBi ratio into a second amount and hides that row when it truncates to zero.
 * The ratio is read once when the view is built.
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

public class ScoreMallDetailPriceView extends LinearLayout {

    private TextView salePriceText;
    private TextView scoreText;
    private TextView wltScoreText;
    private TextView cashText;
    private TextView tongbiText;
    private LinearLayout cashLayout;
    private LinearLayout commonLayout;
    private LinearLayout salePriceLayout;
    private LinearLayout wltScoreLayout;
    /**
     * Taken from TongBiManager when the view is constructed and not refreshed afterwards.
     */
    private double tongbiRate = TongBiManager.INSTANCE.getRatio();
    
    public ScoreMallDetailPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreMallDetailPriceView(Context context) {
        super(context);
        init(context);
    }

    public ScoreMallDetailPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        }
        else {
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.score_mall_detail_price_view, this);

            scoreText = (TextView) findViewById(R.id.tv_score);
            wltScoreText = (TextView) findViewById(R.id.tv_wlt_score_content);
            cashText = (TextView) findViewById(R.id.tv_cash);
            cashLayout = (LinearLayout) findViewById(R.id.ll_cash);
            salePriceLayout = (LinearLayout) findViewById(R.id.ll_sale_price);
            commonLayout = (LinearLayout) findViewById(R.id.ll_common);
            salePriceText = (TextView) findViewById(R.id.tv_sale_price);
            tongbiText = (TextView) findViewById(R.id.tv_tongbi);
            tongbiText.setText(TongBiManager.INSTANCE.getTongBi());
            wltScoreLayout = (LinearLayout) findViewById(R.id.ll_wlt_score);

            // The common score block stays hidden until bindPrice picks a pay type that needs it.
            commonLayout.setVisibility(View.GONE);
        }
    }

    public void bindPrice(String payType, String integerPrice, String stableIntegerPrice, String cashPrice,
            String originalPrice) {
        // A pay type that matches none of the four leaves all text and visibility as they were.
        // The cash types parse cashPrice with Float.valueOf, so it must be a numeric string, or a
        // NumberFormatException leaves this method.
        if (ScoreMallPayMentType.ALL_SCORE.getPayment().equals(payType)) {
            // 只显示积分
            cashLayout.setVisibility(View.GONE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            // Only the full-score type fills the score from integerPrice; both cash types use
            // stableIntegerPrice.
            scoreText.setText(integerPrice+"");
            setWltScore(integerPrice);
        }
        else if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equals(payType)) {
            // 稳定积分和产品价格
            cashLayout.setVisibility(View.VISIBLE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            scoreText.setText(stableIntegerPrice);
            setWltScore(stableIntegerPrice);
            cashText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(cashPrice)));
        }
        else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equals(payType)) {
            // 不稳定积分和产品价格
            cashLayout.setVisibility(View.GONE);
            // The variable-score type shows only the original price. The common block is hidden
            // and setWltScore is not called.
            salePriceLayout.setVisibility(View.VISIBLE);
            commonLayout.setVisibility(View.GONE);
            salePriceText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(originalPrice)));
        }
        else if (ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equals(payType)) {
            // 所有积分或稳定积分和现金
            cashLayout.setVisibility(View.VISIBLE);
            salePriceLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            scoreText.setText(stableIntegerPrice);
            setWltScore(stableIntegerPrice);
            cashText.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(cashPrice)));
        }
    }
    
    /**
     * Parses the score as an integer, multiplies it by tongbiRate and truncates the result. With a
     * ratio of 0.5, "3" gives 1 and "1" gives 0, and 0 hides the row. A string that is not an
     * integer, such as "1.5", or a null throws inside the try and is only printed, which leaves
     * the row as it was.
     */
    private void setWltScore(String stablePrice) {
        try {
            int wltScorePrice = (int) (Integer.valueOf(stablePrice) * tongbiRate);
            if (wltScorePrice == 0) {
                wltScoreLayout.setVisibility(View.GONE);
            } else {
                wltScoreLayout.setVisibility(View.VISIBLE);
                wltScoreText.setText(wltScorePrice + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
