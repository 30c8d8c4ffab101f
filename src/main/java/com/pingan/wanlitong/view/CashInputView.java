/*
 * Keypad for entering a cash amount. It sends a decimal point where the base keypad sends double
 * zero. Construction inflates the layout, wires every button to CashKeyListener and then installs
 * a CashNumberInputListener that is given this view. Button presses become string keys passed to
 * whichever number listener is current. show and hide toggle visibility, keep the shown flag and
 * notify the optional show and hide listeners.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

public class CashInputView extends LinearLayout {

    /**
     * Set in the constructor to a CashNumberInputListener. Calling the setter replaces it, and the
     * default cash handling is lost.
     */
    private BaseNumberInputView.OnNumberInputListener numberInputListener;

    /**
     * Optional. Called after the view becomes visible.
     */
    private BaseNumberInputView.OnShowListener showListener;
    /**
     * Optional. Both of its callbacks run inside hide, after the view is already gone.
     */
    private BaseNumberInputView.OnHideListener hideListener;
    /**
     * Mirrors the visibility changes made by show and hide only. A direct setVisibility call from
     * outside leaves it stale.
     */
    private boolean shown;

    /**
     * Uses the same field as the default handler, so a caller that sets its own listener must do
     * all key handling itself.
     */
    public void setOnNumberInputViewListener(BaseNumberInputView.OnNumberInputListener listener) {
        this.numberInputListener = listener;
    }

    /**
     * The amount field stays null until this is called. Whatever reads it must be set up after
     * construction.
     */
    public void setAmountEditText(EditText amountEditText) {
        this.amountEditText = amountEditText;
    }

    /**
     * Package-private, so code in this package can read it directly as well as through the setter.
     */
    EditText amountEditText;

    public CashInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachListener must come after initViews only in the sense that both run before any
        // click. The field is read at click time.
        initViews(context);
        attachListener();
    }

    public CashInputView(Context context) {
        super(context);
        initViews(context);
        attachListener();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_cash_input, this);
        findViewById(R.id.oneBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.twoBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.threeBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.fourBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.fiveBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.sixBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.sevenBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.eightBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.nineBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.closeBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.zeroBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.backspaceBtn).setOnClickListener(new CashKeyListener());
        findViewById(R.id.confirm).setOnClickListener(new CashKeyListener());
        // The cash layout has a dot button where the base layout has double zero. The layout must
        // define every id listed here.
        findViewById(R.id.dotBtn).setOnClickListener(new CashKeyListener());
    }

    /**
     * attach default listener to handle the cash input
     */
    private void attachListener() {
        // Runs in both constructors, so every instance starts with cash handling until the setter
        // replaces it.
        setOnNumberInputViewListener(new CashNumberInputListener(CashInputView.this));

    }

    public void show() {
        // Visibility changes before the flag and the callback, so onShow sees the view already
        // visible.
        setVisibility(View.VISIBLE);
        shown = true;
        if(showListener != null){
            showListener.onShow();
        }
    }

    public void hide() {
        // GONE removes the keypad from layout as well as hiding it.
        setVisibility(View.GONE);
        shown = false;
        if (hideListener != null) {
            // Start and end are called back to back with no animation in between, so any work
            // split between them runs at once.
            hideListener.onHideStart();
            hideListener.onHideEnd();
        }
    }

    public boolean isInputShown() {
        return shown;
    }

    private class CashKeyListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Presses are dropped while the listener is null, for example after a setter call with
            // null.
            if (numberInputListener != null) {
                switch(v.getId()){
                    case R.id.oneBtn:
                        numberInputListener.onInput("1");
                        break;
                    case R.id.twoBtn:
                        numberInputListener.onInput("2");
                        break;
                    case R.id.threeBtn:
                        numberInputListener.onInput("3");
                        break;
                    case R.id.fourBtn:
                        numberInputListener.onInput("4");
                        break;
                    case R.id.fiveBtn:
                        numberInputListener.onInput("5");
                        break;
                    case R.id.sixBtn:
                        numberInputListener.onInput("6");
                        break;
                    case R.id.sevenBtn:
                        numberInputListener.onInput("7");
                        break;
                    case R.id.eightBtn:
                        numberInputListener.onInput("8");
                        break;
                    case R.id.nineBtn:
                        numberInputListener.onInput("9");
                        break;
                    case R.id.zeroBtn:
                        numberInputListener.onInput("0");
                        break;
                    // Sent as "." rather than a digit. Whatever receives it decides whether a
                    // second dot is allowed.
                    case R.id.dotBtn:
                        numberInputListener.onInput(".");
                        break;
                    case R.id.closeBtn:
                        numberInputListener.onInput("close");
                        break;
                    case R.id.backspaceBtn:
                        numberInputListener.onInput("backspace");
                        break;
                    case R.id.confirm:
                        numberInputListener.onInput("confirm");
                        break;
                }
            }
        }

    }

    public void setOnShowListener(BaseNumberInputView.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setOnHideListener(BaseNumberInputView.OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

}
