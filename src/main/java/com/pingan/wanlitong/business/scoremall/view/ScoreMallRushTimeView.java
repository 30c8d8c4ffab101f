/*
 * Inflates the countdown layout with a hint and four digit fields, and holds a countdown listener.
 * It has only the XML constructors, so it is created from layout files.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class ScoreMallRushTimeView extends LinearLayout {

    private TextView tvHint;

    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMini;
    private TextView tvSecond;

    private OnCountDownListener countDownListener;

    public ScoreMallRushTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreMallRushTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // In the layout editor it draws a gray placeholder and skips inflation, so the text fields
        // stay null.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.score_mall_rush_time_view, this);

            tvHint = (TextView) findViewById(R.id.tv_hint);
            tvDay = (TextView) findViewById(R.id.tv_day);
            tvHour = (TextView) findViewById(R.id.tv_hour);
            tvMini = (TextView) findViewById(R.id.tv_mini);
            tvSecond = (TextView) findViewById(R.id.tv_second);
        }
    }

    public void setOnCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface OnCountDownListener{

    }

}
