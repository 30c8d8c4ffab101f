/*
 * Custom header layout that inflates its child views in the constructor and then shows a rating
 * through three of them: a SecurityProgressBar, a text label and a background container. Callers
 * pass a rating code to updateSecurityLevel, which maps "01", "02" and "03" to levels 1 to 3 with
 * a matching label and background colour. Any other code resets all three views to level 0.
 */
package com.pingan.wanlitong.business.securitycenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

/**
 * 安全等级头部视图
 */
public class SecurityHeadView extends RelativeLayout {

    private SecurityProgressBar progressBar;
    private TextView levelText;
    private RelativeLayout rlytLevel;

    public SecurityHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates straight into this layout as parent, so the findViewById lookups below search
        // the inflated children and must run after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.security_view_security_level, this);

        rlytLevel = (RelativeLayout) findViewById(R.id.rlyt_security_level);

        progressBar = (SecurityProgressBar) findViewById(R.id.spb_security_level);

        // Starts in the same empty state that the fallback branch of updateSecurityLevel sets,
        // until a rating arrives.
        progressBar.setLevel(0);

        levelText = (TextView) findViewById(R.id.tv_security_level);
        levelText.setText("");
    }

    /**
     * TextUtils.equals handles null, so a null rating falls through to the reset branch instead of
     * throwing.
     */
    public void updateSecurityLevel(String riskRating, String riskStatus) {
        if (TextUtils.equals("01", riskRating)) {
            progressBar.setLevel(1);
            levelText.setText("差");
            rlytLevel.setBackgroundColor(getContext().getResources().getColor(R.color.wlt_security_head_level_red));
        } else if (TextUtils.equals("02", riskRating)) {
            progressBar.setLevel(2);
            levelText.setText("中");
            rlytLevel.setBackgroundColor(getContext().getResources().getColor(R.color.wlt_security_head_level_blue));
        } else if (TextUtils.equals("03", riskRating)) {
            progressBar.setLevel(3);
            levelText.setText("优");
            rlytLevel.setBackgroundColor(getContext().getResources().getColor(R.color.wlt_security_head_level_green));
        } else{
            progressBar.setLevel(0);
            levelText.setText("");
            rlytLevel.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }

    }

}
