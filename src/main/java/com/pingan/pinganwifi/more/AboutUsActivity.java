/*
 * Fills the about page. initComp finds the version label and fills a build-info line from config
 * values, hiding that line when the build tag is prd. initData then writes the package version
 * into the label, so it needs initComp to have assigned versionTextView first.
 */
package com.pingan.pinganwifi.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.AppUtils;
import com.pingan.wifi.AppInfoUtil;
import com.pingan.wifi.ConfigReader;

/**
 * 关于我们
 */
public class AboutUsActivity extends PAActivity {
    private TextView versionTextView;

    @Override
    protected final void initData() {
        versionTextView.setText("版本 " + getPackageInfo().versionName);
    }

    @Override
    protected final void initComp() {
        versionTextView = (TextView) findViewById(R.id.aboutus_version_textview);

        // 构建信息，正式版(prd)不显示
        TextView buildInfoTextView = (TextView) findViewById(R.id.build_info);
        String buildTag = ConfigReader.get("CONFIG_TAG");
        // The comparison ignores case, so PRD or Prd also hide the line. A null tag from
        // ConfigReader is not equal, so it falls to the else branch and shows the line.
        if ("prd".equalsIgnoreCase(buildTag)) {
            buildInfoTextView.setVisibility(View.GONE);
        } else {
            String tag = String.format("%s.%s.%s.%s", AppInfoUtil.getVersionName(this),
                    buildTag,
                    ConfigReader.get("BuildCount"),
                    ConfigReader.get("BuildTime"));
            buildInfoTextView.setText(tag);
        }
    }

    @Override
    protected final void bindListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        setTitle("关于我们");
    }
}
