/*
 * An account summary header that shows the total amount, the points balance, the number of point
 * accounts, and today's weekday. init inflates the layout, wires each area's click listener and
 * starts the tree animation. It then hides the bottom bar and fills in the numbers from the wallet
 * result cached in HomePrefs. While attached to a window the view is registered on the EventBus,
 * and each HomeAccountInfoChangedEvent makes it re-read that cache on the main thread. refresh
 * does the same re-read on demand.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.event.HomeAccountInfoChangedEvent;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.util.ArrayList;
import java.util.Calendar;

import de.greenrobot.event.EventBus;

public class HomeMainAccountPreviewView extends LinearLayout {

    private ImageView loginIcon;
    private TextView allAmtView;
    private TextView yuanView;
    private TextView wltScoreView;
    private TextView scoreAccountNumView;
    private RelativeLayout shakeLayout;
    private Button billButton;
    private LinearLayout bottomLayout;

    /**
     * Ordered to match Calendar.DAY_OF_WEEK minus one, so Sunday comes first.
     */
    private static final String[] WEEKDAY_NAMES = new String[] { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", };

    public HomeMainAccountPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeMainAccountPreviewView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_fragment_main_account_preview, this);
        loginIcon = (ImageView) view.findViewById(R.id.iv_login);
        loginIcon.setOnClickListener(new LoginEntryClickListener(this, context));
        // The total amount, its unit label and the account-count area share one listener, so a tap
        // on any of them has the same effect.
        View.OnClickListener clickListener = new PointsWalletClickListener(this, context);
        allAmtView = (TextView) view.findViewById(R.id.tv_all_amt);
        yuanView = (TextView) view.findViewById(R.id.tv_yuan);
        allAmtView.setOnClickListener(clickListener);
        yuanView.setOnClickListener(clickListener);
        ((RelativeLayout) view.findViewById(R.id.rlyt_score_account_num)).setOnClickListener(clickListener);

        ((RelativeLayout) view.findViewById(R.id.rlyt_wlt_score)).setOnClickListener(new WLTPointsClickListener(this, context));
        wltScoreView = (TextView) view.findViewById(R.id.tv_wlt_score);
        scoreAccountNumView = (TextView) view.findViewById(R.id.tv_score_account_num);

        shakeLayout = (RelativeLayout) view.findViewById(R.id.rlyt_shake);
        shakeLayout.setOnClickListener(new ShakeClickListener(this, context));
        // The shake entry is always shown here, while the bill button is always removed from
        // layout.
        shakeLayout.setVisibility(View.VISIBLE);

        billButton = (Button) view.findViewById(R.id.btn_bill);
        billButton.setOnClickListener(new OrderCenterClickListener(this, context));
        billButton.setVisibility(View.GONE);

        Animation trasationAnim = AnimationUtils.loadAnimation(context, R.anim.home_tree);
        ImageView treeAnim = (ImageView) view.findViewById(R.id.iv_tree);
        treeAnim.startAnimation(trasationAnim);
        TextView edittext = (TextView) view.findViewById(R.id.tv_week);
        edittext.setText(getWeek());

        bottomLayout = (LinearLayout) view.findViewById(R.id.llyt_bottom);
        ImageView settingImg = (ImageView) view.findViewById(R.id.iv_setting);
        settingImg.setOnClickListener(new CardSettingClickListener(this, context));

        // The bottom bar starts invisible and is toggled by showBottomLayout and hideBottomLayout.
        bottomLayout.setVisibility(View.INVISIBLE);
        updateAccountInfo(HomePrefs.getInstance().getExWalletPointsResult());
    }

    /**
     * Calendar gives 1 for Sunday through 7 for Saturday, so subtracting one indexes the array
     * directly. Wednesday, for example, is 4, which becomes index 3, the fourth name. An
     * out-of-range value yields an empty string.
     */
    public String getWeek() {
        Calendar c = Calendar.getInstance();
        int week = c.get(Calendar.DAY_OF_WEEK);
        week--;

        String weekStr = "";
        if (week >= 0 && week < WEEKDAY_NAMES.length) {
            weekStr = WEEKDAY_NAMES[week];
        }
        return weekStr;
    }

    public void refresh() {
        updateAccountInfo(HomePrefs.getInstance().getExWalletPointsResult());

    }

    /**
     * Login state alone decides between the login icon and the amount views. The numbers are
     * filled only when the user is logged in and a cached result exists; otherwise all three
     * fields show "---".
     */
    private void updateAccountInfo(ExWalletPointsResponse.ExWalletPointsResult result) {
        if (UserInfoCommon.getInstance().isLogined()) {
            loginIcon.setVisibility(View.GONE);
            allAmtView.setVisibility(View.VISIBLE);
            yuanView.setVisibility(View.VISIBLE);
        } else {
            loginIcon.setVisibility(View.VISIBLE);
            allAmtView.setVisibility(View.GONE);
            yuanView.setVisibility(View.GONE);
        }
        if (UserInfoCommon.getInstance().isLogined() && result != null) {
            ArrayList<ExWalletPointsResponse.ExWalletPointsBean> pointList = result.exPointsList;
            String allAmt = result.allAmt;
            int accCount = 0;
            String wltScore = "";
            // An entry flagged as wallet points always counts and supplies the points text; if
            // several are flagged, the last one wins. Other entries count only when bound, and a
            // bound entry with partner number "7_0" is skipped.
            for (ExWalletPointsResponse.ExWalletPointsBean pointItem : pointList) {
                if (Boolean.TRUE.equals(pointItem.isWltPoints)) {
                    accCount++;
                    wltScore = pointItem.points;
                } else if (pointItem.isBinding()) {
                    if ("7_0".equals(pointItem.getPartnerNo())) {
                        continue;
                    }
                    accCount++;
                }
            }
            // allAmt must be a numeric string, because new Double throws on anything else. For
            // example, "1234.5" is shown as "1234.50".
            allAmtView.setText(String.format("%.2f", new Double(allAmt)));

            String wrappedTongBi = TongBiManager.INSTANCE.formatWrappedTongBi(wltScore);
            // When TongBiManager returns no formatted value, only the raw points are shown;
            // otherwise the formatted value goes on a second line.
            if (TextUtils.isEmpty(wrappedTongBi)) {
                wltScoreView.setText(wltScore);
            } else {
                wltScoreView.setText(wltScore + "\n" + wrappedTongBi);
            }
            scoreAccountNumView.setText(String.valueOf(accCount));
        } else {
            allAmtView.setText("---");
            wltScoreView.setText("---");
            scoreAccountNumView.setText("---");
        }
    }

    public void showBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the EventBus from delivering
        // events to a view that is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomeAccountInfoChangedEvent event) {
        updateAccountInfo(HomePrefs.getInstance().getExWalletPointsResult());
    }
}
