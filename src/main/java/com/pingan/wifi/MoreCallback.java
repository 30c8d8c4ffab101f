/*
 * Dismiss listener tied to a MoreActivity; its onDismissed does nothing with the flag it receives.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.more.MoreActivity;

// MoreActivity 回调
public final class MoreCallback implements DismissListener {
    final MoreActivity activity;

    public MoreCallback(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public final void onDismissed(boolean b) {

    }
}
