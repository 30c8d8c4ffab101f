/*
 * Provides a shared action-bar base for the Dianping screens. It installs a title view with a
 * search button and a city label, and sends the user to DianPingSelectCityActivity when no city is
 * saved. Responses with request type 101 carry the located city name, after which showCurrentCity
 * shows the saved city and may check the located one through TitleCityLocationListener. Subclasses
 * register a TitleClickListener and a RefreshListener through the protected setters.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.view.ButtonDialog;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;

public abstract class DianpingBaseCustomTitleActivity extends BaseTitleBarActivity implements ResponseCallback {
    protected TextView cityTextView;
    protected String locatedCity;
    public double latitude = 0;
    public double longitude = 0;

    @Override
    protected void initPageView() {
        View convertView = DianPingHelper.createActionBarView(this);
        convertView.findViewById(R.id.action_bar_search_btn).setOnClickListener(new TitleSearchClickListener(
                this));
        convertView.findViewById(R.id.lyt_city).setOnClickListener(new TitleCitySelectClickListener(this));
        cityTextView = (TextView) convertView.findViewById(R.id.tv_city);
        String selectCity = AppPrefs.getInstance().getSelectCity();
        // With no saved city, the picker is started for a result under requestCode, and the label
        // stays unset until a city is chosen.
        if (TextUtils.isEmpty(selectCity)) {
            Intent intent = new Intent();
            intent.setClass(this, DianPingSelectCityActivity.class);
            startActivityForResult(intent, requestCode);

        } else {
            cityTextView.setText(selectCity);
        }
    }

    protected void locateCity() {
        BaiduLocationManager.INSTANCE.getLocation(new TitleLocationListener(this));
    }

    private final int requestCode = 0x01;

    @Override
    public void deliver(Object result, int requestType) {
        // The 101 payload is taken as the located city name, decoded with the platform default
        // charset. showCurrentCity still displays the saved city from AppPrefs.
        if (requestType == 101) {
            try {
				byte[] data = (byte[]) result;
                locatedCity = new String(data);
                showCurrentCity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    RefreshListener refreshListener;
    TitleClickListener clickListener;

    protected void setClickListener(TitleClickListener listener) {
        clickListener = listener;
    }

    protected void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }


    interface TitleClickListener {
        void onSearchClick();

        void onCityClick();
    }

    interface RefreshListener {
        void onRefresh();
    }

    protected void showCurrentCity() {
        String currentCity = AppPrefs.getInstance().getSelectCity();
        if (!TextUtils.isEmpty(currentCity)) {
            cityTextView.setText(currentCity);
            Intent curIntent = getIntent();
            // The "source" extra names the launching activity class. If it is absent the value is
            // null, which differs from both home classes, so the location check still runs.
            Class<? extends Object> postActivity = (Class<? extends Object>) curIntent
                    .getSerializableExtra("source");
            // Launches from the two home activities skip the location check.
            if (postActivity != DianPingHomeActivity.class
                    && postActivity != DianPingCategoryHomeActivity.class) {
                BaiduLocationManager.INSTANCE.getLocation(
                        new TitleCityLocationListener(this, currentCity));
            }
        }
    }

    /**
     * Offers to switch to the given located city. Only the confirm listener receives city.
     */
    public void showSwitchCityDialog(final String city) {
        final ButtonDialog dialog = new ButtonDialog(this,
                R.layout.layout_confirm_dialog, R.style.dialog, true);
        dialog.setMessage("您当前定位城市为" + city + "，是否切换");
        dialog.setLeftText("取消");
        dialog.setRightText("切换");

        dialog.setLeftClickListener(new TitleDialogClickListener(this, dialog));
        dialog.setRightClickListener(new TitleCityConfirmClickListener(
                this, dialog, city));
        dialog.setOnDismissListener(new TitleDialogDismissListener(this, dialog));
        dialog.show();
    }
}
