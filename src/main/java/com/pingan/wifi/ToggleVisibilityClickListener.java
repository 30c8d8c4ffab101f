/*
 * Shows or hides the TestLayout output view and relabels the toggle button with the opposite
 * action. A visible view becomes GONE, which also frees its layout space; any other state,
 * INVISIBLE included, becomes VISIBLE.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.test.TestLayout;

// TestLayout 切换按钮点击监听
public final class ToggleVisibilityClickListener implements View.OnClickListener {
    final TestLayout layout;

    public ToggleVisibilityClickListener(TestLayout testLayout) {
        layout = testLayout;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        if (TestLayout.getOutputView(layout).getVisibility() == View.VISIBLE) {
            TestLayout.getOutputView(layout).setVisibility(View.GONE);
            TestLayout.getToggleButton(layout).setText("显示");
            return;
        }
        TestLayout.getOutputView(layout).setVisibility(View.VISIBLE);
        TestLayout.getToggleButton(layout).setText("隐藏");
    }
}
