/*
 * Counts down a flash-sale round second by second, showing days, hours, minutes and seconds as
 * two-digit fields under a hint text. startRush only loads the remaining milliseconds, the phase
 * and the round times. The countdown begins when a caller runs or posts this view as a Runnable,
 * and each run re-posts itself one second later. When a pre-sale countdown reaches zero it
 * switches to the selling phase, using the round end minus the server time; when selling reaches
 * zero it hides the timer and shows the end text.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class ScoreMallRushTimeNewView extends LinearLayout implements Runnable {

    private TextView tvHint;

    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMini;
    private TextView tvSecond;

    /**
     * Milliseconds left in the current phase; run lowers it by 1000 on each tick.
     */
    private long remainingTime = 0; // 剩余的时间
    private long rushStart; // 当前抢购轮次开始的时间
    private long rushEnd; // 当前抢购轮次结束的时间
    /**
     * The server clock passed to startRush, used with rushEnd to compute the selling-phase length
     * once the pre-sale phase ends.
     */
    private long serverTime;

    private int state; // 当前抢购的状态

    private LinearLayout llTimer;
    private boolean isRun = false;

    private static final int INFO_PRE_RUSH = 0; // 预热阶段
    private static final int INFO_RUSHING = 1; // 抢购阶段

    public ScoreMallRushTimeNewView(Context context) {
        super(context);
        init(context);
    }

    public ScoreMallRushTimeNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreMallRushTimeNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // In the layout editor only a gray background is drawn and no child views are looked up,
        // so the text fields stay null there.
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


            llTimer = (LinearLayout) findViewById(R.id.ll_timer);
        }
    }

    /**
     * 刷新计时器
     * @param remainingTime
     */
    public void updateCountdown(long remainingTime) {
        // Splits milliseconds into whole units by repeated division and remainder. For example,
        // 90061000 gives 1 day, 1 hour, 1 minute and 1 second.
        long day = remainingTime / (1000 * 24 * 60 * 60);

        long temp = remainingTime % (1000 * 24 * 60 * 60);
        long hour = temp / (1000 * 60 * 60);

        temp = temp % (1000 * 60 * 60);

        long minute = temp / (1000 * 60);

        temp = temp % (1000 * 60);
        long second = temp / 1000;

        String dayStr = Long.toString(day);
        String hourStr = Long.toString(hour);
        String minuteStr = Long.toString(minute);
        String secondStr = Long.toString(second);
        setDigit(0,dayStr);
        setDigit(1,hourStr);
        setDigit(2,minuteStr);
        setDigit(3,secondStr);


    }

    /**
     * Pads one-digit values with a leading zero, so "5" shows as "05". Two digits, and three or
     * more such as 120 days, are shown as they are. Positions 0 to 3 pick day, hour, minute and
     * second; any other position does nothing.
     */
    private void setDigit(int postion, String dayStr) {
        switch (postion) {
            case 0:
                if (dayStr.length() == 2) {
                    tvDay.setText("" + dayStr);
                } else if (dayStr.length() == 1) {
                    tvDay.setText("0" + dayStr);
                } else {
                    tvDay.setText("" + dayStr);
                }
                break;
            case 1:
                if (dayStr.length() == 2) {
                    tvHour.setText("" + dayStr);
                } else if (dayStr.length() == 1) {
                    tvHour.setText("0" + dayStr);
                } else {
                    tvHour.setText("" + dayStr);
                }
                break;
            case 2:
                if (dayStr.length() == 2) {
                    tvMini.setText("" + dayStr);
                } else if (dayStr.length() == 1) {
                    tvMini.setText("0" + dayStr);
                } else {
                    tvMini.setText("" + dayStr);
                }
                break;
            case 3:
                if (dayStr.length() == 2) {
                    tvSecond.setText("" + dayStr);
                } else if (dayStr.length() == 1) {
                    tvSecond.setText("0" + dayStr);
                } else {
                    tvSecond.setText("" + dayStr);
                }
                break;
            default:
                break;
        }
    }

    public boolean isRunning(){
        return isRun;
    }

    /**
     * isRun is only a flag set here and by run; nothing in this view reads it to start or stop the
     * loop.
     */
    public void setRun(boolean isRun){
        this.isRun = isRun;
    }
    /**
     * 设置倒计时参数
     *
     * @param time      开始倒计时的剩余时间，以毫秒为单位
     * @param state     当前抢购状态，目前有两种状态 INFO_PRE_RUSH 预热阶段 INFO_RUSHING
     *                  抢购阶段
     * @param rushStart 当前抢购轮次开始的时间，由服务器返回的最新数据
     * @param rushEnd   当前抢购轮次结束的时间，由服务器返回的最新数据
     */
    public void startRush(long time, int state, long rushStart, long serverTime, long rushEnd) {
        // Only stores the values and sets the hint; it neither draws the digits nor schedules a
        // tick. A state other than the two phases leaves the hint text unchanged.
        this.remainingTime = time;
        this.state = state;
        this.rushStart = rushStart;
        this.serverTime = serverTime;
        this.rushEnd = rushEnd;
        if (state == INFO_PRE_RUSH) {
            tvHint.setText(R.string.score_mall_pre_rush);
        } else if (state == INFO_RUSHING) {
            tvHint.setText(R.string.score_mall_rushing);
        }
    }

    @Override
    public void run() {
        // Subtracts before drawing, so the first tick after startRush shows one second less than
        // the time passed in.
        isRun = true;
        remainingTime -= 1000;
        if(remainingTime > 0) {
            updateCountdown(remainingTime);
            postDelayed(this, 1000);
        } else { // 剩余时间<=0 需要做一些切换操作
            // 预热结束：切换到抢购阶段，剩余时间 = 结束时间 - 服务器时间
            // 抢购结束：llTimer 隐藏，tvHint 显示“结束抢购”
            if(state == INFO_PRE_RUSH) {
                // For example, with serverTime 1000000 and rushEnd 4600000 the selling phase gets
                // 3600000 ms. The direct run call then takes off one second and continues the
                // loop, or ends at once if that phase is already over.
                startRush(rushEnd - serverTime, INFO_RUSHING, rushStart, serverTime, rushEnd);
                run();
            } else if(state == INFO_RUSHING) {
                // No re-post happens on this path, so the loop stops. A state other than the two
                // phases also stops the loop without changing the views.
                llTimer.setVisibility(View.GONE);
                tvHint.setText(R.string.score_mall_rush_end);
                removeCallbacks(this);
            }
        }
    }

    /**
     * 显示“结束抢购”
     */
    public void showEnd() {
        // Removing the pending tick first keeps a queued run from redrawing the digits after the
        // end text is shown.
        removeCallbacks(this);
        llTimer.setVisibility(View.GONE);
        tvHint.setText(R.string.score_mall_rush_end);
    }
}
