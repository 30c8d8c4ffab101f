/*
 * Empties the TestLayout output view, fetched through TestLayout's static accessor; a TextView
 * shows null text as empty.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.test.TestLayout;

// TestLayout 清空按钮点击监听
public final class ClearTextClickListener implements View.OnClickListener {
    final TestLayout layout;

    public ClearTextClickListener(TestLayout testLayout) {
        layout = testLayout;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        TestLayout.getOutputView(layout).setText(null);
    }
}
