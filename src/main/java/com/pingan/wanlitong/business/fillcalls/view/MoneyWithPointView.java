/*
 * Compound view that inflates its own layout and shows an amount and a points figure side by side.
 * Setting the relation value or the score writes the text to its label with a unit suffix added,
 * and keeps the raw string for the getter. The real money value is only held as data and is never
 * shown. Both constructors inflate the layout, so the labels exist before any setter runs.
 */
package com.pingan.wanlitong.business.fillcalls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class MoneyWithPointView extends  LinearLayout{

    private TextView moneyView;
    private TextView pointView;
    private String relationValue;

    private String realMoney;

    private String wltScore;

    public MoneyWithPointView(Context context) {
        super(context);
        initViews();
    }

    public MoneyWithPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below search this view's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_momey_with_point, this);
        moneyView = (TextView) view.findViewById(R.id.tv_money);
        pointView = (TextView) view.findViewById(R.id.tv_point);
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRelationValue(String relationValue) {
        // The suffix is appended as is: "12" shows as "12元", and a null argument shows "null元".
        moneyView.setText(relationValue + "元");
        this.relationValue = relationValue;
    }

    public String getRelationValue() {
        return relationValue;
    }

    public void setWltScore(String wltScore) {
        pointView.setText(wltScore + "分");
        this.wltScore = wltScore;
    }

    public String getWltScore() {
        return wltScore;
    }
}
