/*
 * Shows the settings screen with a push switch. Its on/off state lives in the private "pushSwitch"
 * preferences under "push", defaults to on and flips on each tap. The class also handles replies
 * whose request id equals requestId. It records whether push setup succeeded both in the
 * "isSetPushOk" preference and in Constants.isSetPushOk. Only result "1" counts as success; any
 * other result, or JSON that fails to parse, is stored as failure.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    ImageView switchImage;
    SharedPreferences prefs;
    boolean pushEnabled;
    /**
     * Stays 0, so response() acts only on replies carrying request id 0.
     */
    int requestId = 0;

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView() {
        switchImage = (ImageView) findViewById(R.id.setting_push_switch);
        ((TextView) findViewById(R.id.top_bar_tv_center)).setText("设置");
        ((TextView) findViewById(R.id.btn_back)).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setOnClickListener(this);
        prefs = getSharedPreferences("pushSwitch", Context.MODE_PRIVATE);
        // Read once here; the icon below is chosen to match the stored state.
        pushEnabled = prefs.getBoolean("push", true);
        if (pushEnabled) {
            switchImage.setBackgroundResource(R.drawable.switch_on);
        } else {
            switchImage.setBackgroundResource(R.drawable.switch_off);
        }
    }

    @Override
    protected final void bindListeners() {
        switchImage.setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:// 返回
            finish();
            break;
        case R.id.setting_push_switch:
            pushEnabled = !pushEnabled;
            // commit() writes synchronously, so the new state is stored before the icon changes.
            prefs.edit().putBoolean("push", pushEnabled).commit();
            switchImage.setBackgroundResource(pushEnabled ? R.drawable.switch_on : R.drawable.switch_off);
            break;
        default:
            break;
        }
    }

    @Override
    public void response(int arg0, Object object, int arg2, int reqId) {
        if (requestId == reqId) {
            byte[] data = (byte[]) object;
            String temp = new String(data);
            try {
                JSONObject obj = new JSONObject(temp);
                String result = obj.optString("result");
                if (result != null && "1".equals(result)) {// 成功
                    prefs = getSharedPreferences("pushSwitch", Context.MODE_PRIVATE);
                    prefs.edit().putBoolean("isSetPushOk", true).commit();
                    Constants.isSetPushOk = true;
                } else {
                    prefs = getSharedPreferences("pushSwitch", Context.MODE_PRIVATE);
                    prefs.edit().putBoolean("isSetPushOk", false).commit();
                    Constants.isSetPushOk = false;
                }
            } catch (JSONException e) {
                // Unparsable JSON is recorded the same way as a failed result.
                e.printStackTrace();
                prefs = getSharedPreferences("pushSwitch", Context.MODE_PRIVATE);
                prefs.edit().putBoolean("isSetPushOk", false).commit();
                Constants.isSetPushOk = false;
            }
        }
    }
}
