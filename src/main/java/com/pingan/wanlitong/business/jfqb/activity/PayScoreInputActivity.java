/*
 * Lets the user choose how much of an order to cover with points-backed cash. It receives the
 * order detail through the intent, shows the price, discount and payable amount, prefills the
 * amount field and shows the cash still needed. Input comes from the in-page CashInputView keypad
 * bound to the amount field, with listener objects built around this activity handling text
 * changes, field clicks, keypad show and hide, and the pay button. As a ResponseCallback, deliver
 * parses a pay-mode reply, records the selected modes in PayState and opens PayActivity or
 * PayVerifyActivity.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.jfqb.bean.PayModeResponse;
import com.pingan.wanlitong.business.jfqb.bean.QueryOrderPayDetailResponse;
import com.pingan.wanlitong.business.jfqb.dialog.PayCancelDialog;
import com.pingan.wanlitong.business.jfqb.pay.AmountFormat;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.view.CashInputView;

public class PayScoreInputActivity extends BaseTitleBarActivity implements ResponseCallback {

    private TextView productNameView;
    private TextView productPriceView;
    private TextView productDiscountPriceValueView;
    private TextView productDiscountPriceView;
    private TextView productMoneyView;
    private TextView useScoreView;
    private TextView accountScoreView;
    TextView needCashView;
    EditText cashInputEditText;
    private Button payButton;
    CashInputView cashInputView;
    ScrollView scrollView;

    /**
     * Set in process from the intent extra. showOrderDetail dereferences it straight away, so the
     * extra must be present.
     */
    QueryOrderPayDetailResponse.QueryOrderPayDetailResult orderPayDetail;
    /**
     * The order amount minus the preferential discount, set in showOrderDetail.
     */
    double payableAmount;
    double originalAmount;
    /**
     * The payable amount minus the prefilled field value, so the cash still due once points cover
     * the rest.
     */
    double needCash;
    /**
     * The available points converted to cash through PayState.rate and shown as the account
     * balance.
     */
    private double scoreCash;
    int payModeIndex = 0;

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_pay_score_input;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle(R.string.jfqb_pay);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        productPriceView = (TextView) findViewById(R.id.tv_product_price_value);
        productDiscountPriceValueView = (TextView) findViewById(R.id.tv_product_discount_price_value);
        productDiscountPriceView = (TextView) findViewById(R.id.tv_product_discount_price);
        productMoneyView = (TextView) findViewById(R.id.tv_product_money);
        cashInputEditText = (EditText) findViewById(R.id.et_wlt_score_as_cash);
        useScoreView = (TextView) findViewById(R.id.tv_use_score);
        accountScoreView = (TextView) findViewById(R.id.tv_account_score);
        needCashView = (TextView) findViewById(R.id.tv_need_cash);
        payButton = (Button) findViewById(R.id.btn_pay_score);
        cashInputView = (CashInputView) findViewById(R.id.inputView);
        // The keypad writes into this EditText, and its show and hide callbacks reach listeners
        // that hold this activity.
        cashInputView.setAmountEditText(cashInputEditText);
        cashInputView.setOnShowListener(new KeyboardShowListener(this));
        cashInputView.setOnHideListener(new KeyboardHideListener(this));
        scrollView = (ScrollView) findViewById(R.id.sclv_total_page);
        setSecureWindow();
    }

    @Override
    protected void initPageViewListener() {
        cashInputEditText.addTextChangedListener(new CashTextWatcher(this));
        cashInputEditText.setOnClickListener(new CashInputClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
    }

    @Override
    protected void process(Bundle bundle) {
        // showOrderDetail reads views bound in initPageView, so those must be set before this
        // runs.
        Intent intent = getIntent();
        if (intent != null) {
            orderPayDetail = (QueryOrderPayDetailResponse.QueryOrderPayDetailResult) intent.getSerializableExtra("orderPayDetail");
            showOrderDetail();
        }
    }


    private void showOrderDetail() {
        productNameView.setText(orderPayDetail.getOrderInfo());
        productPriceView.setText(getString(R.string.renminbi) + AmountFormat.formatAmount(orderPayDetail.getOrderAmt()));
        //显示优惠减免
        double preferentialAmount = this.orderPayDetail.getPreferentialAmt();
        // Discounts within 0.0001 of zero count as none. For example, 0.00005 hides both discount
        // views, while 0.01 shows a minus sign, the currency sign and the formatted amount.
        if (Math.abs(preferentialAmount) <= 0.0001) {
            productDiscountPriceValueView.setVisibility(View.GONE);
            productDiscountPriceView.setVisibility(View.GONE);
        } else {
            productDiscountPriceValueView.setVisibility(View.VISIBLE);
            productDiscountPriceView.setVisibility(View.VISIBLE);
            productDiscountPriceValueView.setText("-" + getString(R.string.renminbi) + AmountFormat.formatAmount(preferentialAmount));
        }
        //计算最终金额（订单金额-优惠减免）
        payableAmount = this.orderPayDetail.getOrderAmt() - preferentialAmount;
        productMoneyView.setText(getString(R.string.renminbi) + AmountFormat.formatAmount(payableAmount));
        // The field starts at the smaller of the payable amount and the maximum points-backed
        // amount. With payable 80 and a maximum of 50 it starts at 50; with payable 30 it starts
        // at 30.
        if (Double.compare(payableAmount, orderPayDetail.getMaxAvailableAmt()) > 0) {
            cashInputEditText.setText(AmountFormat.formatAmount(orderPayDetail.getMaxAvailableAmt()));
        } else {
            cashInputEditText.setText(AmountFormat.formatAmount(payableAmount));
        }
        // Moves the cursor to the end of the prefilled text.
        cashInputEditText.setSelection(cashInputEditText.getText().length());
        useScoreView.setText("本次可用：" + getString(R.string.renminbi) + AmountFormat.formatAmount(orderPayDetail.getMaxAvailableAmt()));
        // For example, 2500 available points at a rate of 100 show an account balance of 25.
        scoreCash = orderPayDetail.getAvailablePoints() / PayState.rate;
        accountScoreView.setText("账户余额：" + getString(R.string.renminbi) + AmountFormat.formatAmount(scoreCash));
        // Parses the field text back instead of reusing the prefill, so formatAmount output must
        // be text that Double.parseDouble accepts. With payable 80 and a prefill of 50, the cash
        // needed is 30.
        needCash = payableAmount - Double.parseDouble(cashInputEditText.getText().toString());
        needCashView.setText(AmountFormat.formatAmount(needCash));
    }

    /**
     * On a focusable window, FLAG_ALT_FOCUSABLE_IM stops interaction with the system input method,
     * so the amount field is driven by the in-page keypad rather than the soft keyboard.
     */
    private void setSecureWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Registers a global layout listener on the keypad view, carrying whether the keypad is being
     * shown, so its work runs on a later layout pass.
     */
    final void observeLayout(boolean isShowKeyboard) {
        cashInputView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, isShowKeyboard));
    }

    @Override
    public void deliver(Object object, int flag) {
        // The cast sits outside the try block, so an object that is not a byte array throws from
        // deliver. The bytes are decoded with the platform default charset.
        String result = new String(((byte[]) object));
        com.pingan.common.tools.Logger2.errorWithTag("get pay mode:", result);
        try {
            // Only flag 1 is handled. Other flags, and replies that fail either success check,
            // leave the screen as it is.
            if (flag == 1) {

                PayModeResponse response = com.pingan.wanlitong.util.JsonParser.fromJson(result, PayModeResponse.class);
                if (response.isSuccess() && response.isResultSuccess()) {

                    String payMode = response.getPayMode();
                    // Mode "0" opens PayActivity's default flow and leaves the PayState selection
                    // flags alone. "1" selects points only, "2" cash only and "3" both. Any other
                    // value, including null, keeps the previous flags yet still opens
                    // PayVerifyActivity.
                    if (TextUtils.equals("0", payMode)) {
                        PayActivity.startDefault(this);

                    } else {
                        if (TextUtils.equals("1", payMode)) {
                            PayState.INSTANCE.setPointsSelected(true);
                            PayState.INSTANCE.setCashSelected(false);
                        } else if (TextUtils.equals("2", payMode)) {
                            PayState.INSTANCE.setPointsSelected(false);
                            PayState.INSTANCE.setCashSelected(true);
                        } else if (TextUtils.equals("3", payMode)) {
                            PayState.INSTANCE.setPointsSelected(true);
                            PayState.INSTANCE.setCashSelected(true);
                        }

                        PayVerifyActivity.startScoreCashPay(this);
                    }


                }
            }
        } catch (Exception e) {
            // Parse and navigation exceptions are only printed, leaving the user on this page.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the keypad if it is open. Only when the keypad is closed
        // does back record the event and show the cancel dialog for PayState's target page.
        if (cashInputView.isInputShown()) {
            cashInputView.hide();
        } else {
            EventTracker.trackCustomEvent(this, TrackingEvent.JFQB_SCORE_CASH_PAY_BACK);
            PayCancelDialog dialog = new PayCancelDialog(this, R.style.Dialog_Fullscreen, PayState.INSTANCE.getTargetPage());
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts in onResume and ends in onPause, so each visible stretch is recorded
        // under JFQB_SCORE_CASH.
        EventTracker.startPageTrack(this, PageId.JFQB_SCORE_CASH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.endPageTrack(this, PageId.JFQB_SCORE_CASH);
    }
}
