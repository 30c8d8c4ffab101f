/*
 * Builds the More menu. initComp finds the rows, the scan-notification switch and the version
 * labels. initData sets the switch from the stored preference and shows the new-version badge from
 * UpdateManager2.updateAvailable. bindListeners gives each row its own click listener and the
 * switch a ScanNotificationSwitchListener. The MoreCallback is handed out through
 * getApScanListener, and getVersionTextView lets other classes update the version label.
 */
package com.pingan.pinganwifi.more;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.AboutUsClickListener;
import com.pingan.wifi.CheckUpdateClickListener;
import com.pingan.wifi.DismissListener;
import com.pingan.wifi.FeedbackClickListener;
import com.pingan.wifi.HelpClickListener;
import com.pingan.wifi.MoreCallback;
import com.pingan.wifi.ScanNotificationSwitchListener;
import com.pingan.wifi.UpdateManager2;

/**
 * 更多
 */
public class MoreActivity extends PAActivity {
    private RelativeLayout feedbackButton;
    private RelativeLayout aboutUsButton;
    private RelativeLayout questionButton;
    private RelativeLayout checkVersionButton;
    private TextView versionTextView;
    private TextView newVersionTextView;
    private Switch wifiSwitch;

    /**
     * Created when the activity object is constructed, before onCreate, so every call to
     * getApScanListener returns this same MoreCallback.
     */
    private DismissListener mApScanListener = new MoreCallback(this);

    public static TextView getVersionTextView(MoreActivity activity) {
        return activity.versionTextView;
    }

    public static DismissListener getApScanListener(MoreActivity activity) {
        return activity.mApScanListener;
    }

    @Override
    protected final void bindListeners() {
        aboutUsButton.setOnClickListener(new AboutUsClickListener(this));
        questionButton.setOnClickListener(new HelpClickListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        checkVersionButton.setOnClickListener(new CheckUpdateClickListener(this));
        wifiSwitch.setOnCheckedChangeListener(new ScanNotificationSwitchListener(this));
    }

    @Override
    protected final void initData() {
        // If the switch listener is already bound when this runs, setChecked fires it whenever the
        // stored value differs from the switch's current state.
        if (LocalData.Factory.create().isScanApNotification(this)) {
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }

        // The static flag is read once here; a later change does not update the badge until
        // initData runs again.
        if (UpdateManager2.updateAvailable) {
            newVersionTextView.setVisibility(View.VISIBLE);
        } else {
            newVersionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void initComp() {
        questionButton = (RelativeLayout) findViewById(R.id.more_qustion_btn);
        feedbackButton = (RelativeLayout) findViewById(R.id.more_feedback_btn);
        aboutUsButton = (RelativeLayout) findViewById(R.id.more_aboutus_btn);
        wifiSwitch = (Switch) findViewById(R.id.more_wifi_switch);
        checkVersionButton = (RelativeLayout) findViewById(R.id.more_checkversion_btn);
        versionTextView = (TextView) findViewById(R.id.more_version_textview);
        versionTextView.setText("当前版本:" + getPackageInfo().versionName);

        newVersionTextView = (TextView) findViewById(R.id.more_hasnewversion);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        setTitle("更多");
    }

}
