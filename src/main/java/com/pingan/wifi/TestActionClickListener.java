/*
 * Test button handler: each tap disconnects the current session through the SessionManager
 * singleton; nothing on the layout changes.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.test.TestLayout;

// TestLayout 测试按钮点击监听
public final class TestActionClickListener implements View.OnClickListener {
    final TestLayout layout;

    public TestActionClickListener(TestLayout testLayout) {
        layout = testLayout;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        SessionManager.getInstance().disconnect();
    }
}
