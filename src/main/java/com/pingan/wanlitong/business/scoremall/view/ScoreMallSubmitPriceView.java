/*
 * Shows an order price in one of four payment layouts: score only, fixed score plus cash, a cash
 * sale price, or score or fixed score plus cash. showPrice draws the given values directly.
 * showPriceForCount multiplies unit values by a quantity, draws the totals and stores them, so
 * refresh can redraw the last totals through showPrice. Wherever a score is set, it also shows
 * that score converted by the TongBiManager ratio, hiding that row when the converted value is
 * zero. The getters read the text currently displayed, not the stored fields.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.business.scoremall.format.PriceFormatter;

public class ScoreMallSubmitPriceView extends LinearLayout {

    private TextView tvScore;
    private TextView tvCash;
    private TextView tvSalePrice;
    private TextView tvWltScore;
    private TextView tvTongbi;

    private LinearLayout llCash;
    private LinearLayout llSalePrice;
    private LinearLayout llCommon;
    private LinearLayout llWltScore;

    /**
     * Remembered between calls so refresh can redraw. showPrice stores only the payment type;
     * showPriceForCount also stores the totals it computes.
     */
    private String paymentType;
    private String allScore;
    private String stableScore;
    private String stableCash;
    private String variableCash;

    /**
     * Read once when the view is built, so a later ratio change in TongBiManager does not reach
     * this view.
     */
    private double rate = TongBiManager.INSTANCE.getRatio();

    public ScoreMallSubmitPriceView(Context context) {
        super(context);
        init(context);
    }

    public ScoreMallSubmitPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreMallSubmitPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.score_mall_submit_price_view, this);

            tvScore = (TextView) findViewById(R.id.tv_score);
            tvWltScore = (TextView) findViewById(R.id.tv_wlt_score_content);
            tvCash = (TextView) findViewById(R.id.tv_cash);

            llCash = (LinearLayout) findViewById(R.id.ll_cash);
            llSalePrice = (LinearLayout) findViewById(R.id.ll_sale_price);
            llCommon = (LinearLayout) findViewById(R.id.ll_common);

            tvSalePrice = (TextView) findViewById(R.id.tv_sale_price);
            tvTongbi = (TextView) findViewById(R.id.tv_tongbi);
            // The label text comes from TongBiManager and is set once, during inflation.
            tvTongbi.setText(TongBiManager.INSTANCE.getTongBi());

            llWltScore = (LinearLayout) findViewById(R.id.ll_wlt_score);

        }
    }

    public void showPrice(String paymentType, String allScore, String stableScore, String stableCash, String variableCash) {
        this.paymentType = paymentType;
        // The constant's payment string is on the left of each comparison. A null or unknown
        // payment type therefore matches no branch and leaves the layout unchanged.
        if (ScoreMallPayMentType.ALL_SCORE.getPayment().equals(paymentType)) {

            llCash.setVisibility(GONE);
            llSalePrice.setVisibility(GONE);
            llCommon.setVisibility(VISIBLE);
            tvScore.setText(allScore + "");
            setWltScore(allScore);
        } else if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equals(paymentType)) {

            llCash.setVisibility(VISIBLE);
            llSalePrice.setVisibility(GONE);
            llCommon.setVisibility(VISIBLE);
            tvScore.setText(stableScore);
            setWltScore(stableScore);
            // Float.valueOf throws on a null or non-numeric cash string, and that exception is not
            // caught here.
            tvCash.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(stableCash)));
        } else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equals(paymentType)) {

            llCash.setVisibility(GONE);
            llSalePrice.setVisibility(VISIBLE);
            llCommon.setVisibility(GONE);
            tvSalePrice.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(variableCash)));
        } else if (ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equals(paymentType)) {

            llCash.setVisibility(VISIBLE);
            llSalePrice.setVisibility(GONE);
            llCommon.setVisibility(VISIBLE);
            tvScore.setText(stableScore);
            setWltScore(stableScore);
            tvCash.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(stableCash)));
        }
    }

    /**
     * Uses the same four layouts as showPrice, but multiplies each unit value by count first. For
     * example, stable score "50" and cash "9.9" with count 2 show 100 and the formatted 19.8.
     */
    public void showPriceForCount(String paymentType, String allScore, String stableScore,
                                  String stableCash, String variableCash, int count) {
        this.paymentType = paymentType;
        if (ScoreMallPayMentType.ALL_SCORE.getPayment().equals(paymentType)) {

            llCash.setVisibility(GONE);
            llSalePrice.setVisibility(GONE);
            llCommon.setVisibility(VISIBLE);
            // Integer multiplication, so an overflow wraps. For example "120" with
            // count 3 gives 360.
            int alllScoreForCount = Integer.valueOf(allScore) * count;
            tvScore.setText(alllScoreForCount + "");
            this.allScore = String.valueOf(alllScoreForCount);
            setWltScore(alllScoreForCount + "");
        } else if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equals(paymentType)) {

            llCash.setVisibility(VISIBLE);
            llSalePrice.setVisibility(GONE);
            llCommon.setVisibility(VISIBLE);
            int stableScoreForCount = Integer.valueOf(stableScore) * count;
            // This is a float product, so cash totals carry float rounding (0.1f times 3 is not
            // exactly 0.3); PriceFormatter decides how the result is displayed.
            float stableCash2 = Float.valueOf(stableCash) * count;
            this.stableScore = String.valueOf(stableScoreForCount);
            this.stableCash = String.valueOf(stableCash2);
            tvScore.setText(stableScoreForCount + "");
            setWltScore(stableScoreForCount + "");
            tvCash.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(stableCash2)));
        } else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equals(paymentType)) {

            llCash.setVisibility(GONE);
            llSalePrice.setVisibility(VISIBLE);
            llCommon.setVisibility(GONE);
            float variableCashForCount = Float.valueOf(variableCash) * count;
            this.variableCash = String.valueOf(variableCashForCount);
            tvSalePrice.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(variableCashForCount)));
        } else if (ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equals(paymentType)) {

            llCash.setVisibility(VISIBLE);
            llSalePrice.setVisibility(GONE);
            llCommon.setVisibility(VISIBLE);
            // Uses long here, so large scores do not wrap as an int would. setWltScore still
            // parses the result as an int.
            long stableScoreForCount = Long.valueOf(stableScore) * count;
            tvScore.setText(stableScoreForCount + "");
            setWltScore(String.valueOf(stableScoreForCount));
            float stableCashForCount = Float.valueOf(stableCash) * count;
            this.stableScore = String.valueOf(stableScoreForCount);
            this.stableCash = String.valueOf(stableCashForCount);

            // The all-score total is stored too, even though only the stable score is displayed
            // for this type.
            this.allScore = String.valueOf(Long.valueOf(allScore) * count);

            tvCash.setText(PriceFormatter.INSTANCE.formatPrice(Float.valueOf(stableCashForCount)));
        }
    }

    /**
     * Returns the displayed score text. After a stable-score layout, that is the stable score
     * rather than an all-score total.
     */
    public String getAllScore() {
        return tvScore.getText().toString().trim();
    }

    /**
     * Returns the formatted cash text as shown, not the raw number.
     */
    public String getStableCash(){
        return tvCash.getText().toString().trim();
    }

    public String getSalePrice(){
        return tvSalePrice.getText().toString().trim();
    }

    /**
     * Redraws from the stored fields through showPrice, so it shows the totals from the last
     * showPriceForCount without multiplying again. Fields that method never set are passed as
     * null.
     */
    public void refresh() {
        showPrice(paymentType, allScore, stableScore, stableCash, variableCash);
    }

    private void setWltScore(String score){

        try {
            // The cast truncates toward zero: score 360 with a ratio of 0.5 gives 180. A
            // non-integer score, or one outside int range, throws; the exception is caught and
            // printed, and the row keeps its previous state.
            int wltScore = (int)(Integer.valueOf(score) * rate);
            if (wltScore == 0){
                llWltScore.setVisibility(GONE);
            }else {
                llWltScore.setVisibility(VISIBLE);
                tvWltScore.setText(wltScore + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
