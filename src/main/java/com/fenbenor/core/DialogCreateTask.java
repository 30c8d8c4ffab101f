/*
 * Runnable that builds and shows a CashierDialog on the host activity, themed with a style looked
 * up by name.
 */
package com.fenbenor.core;

import android.app.Activity;

import com.fenbenor.core.dialog.CashierDialog;
import com.fenbenor.core.util.ResourceUtil;
import com.jallelia.sdk.common.model.PADialogInfo;

class DialogCreateTask implements Runnable {
    final CashierBridge plugin;
    final Activity activity;
    final PADialogInfo info;

    DialogCreateTask(final CashierBridge bridge, final Activity host, final PADialogInfo dialogInfo) {
        this.plugin = bridge;
        this.activity = host;
        this.info = dialogInfo;
    }

    @Override
    public void run() {
        // plugin.listener is read when the task runs, not when it is built, so the dialog gets
        // whichever listener is current then.
        new CashierDialog(this.activity, ResourceUtil.getResourceId(this.activity, "style", "paf_dialog")).showDialog(this.info, this.plugin.listener, this.activity);
    }
}
