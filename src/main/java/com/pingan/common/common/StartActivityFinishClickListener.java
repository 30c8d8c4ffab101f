/*
 * Handles the button of DialogTools' intent-based one-button dialog, wrapped so the dialog is
 * dismissed first. With a non-null intent it sets FLAG_ACTIVITY_REORDER_TO_FRONT, which setFlags
 * puts in place of existing flags, then starts it and finishes the source activity; a null intent
 * does nothing.
 */
package com.pingan.common.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class StartActivityFinishClickListener implements View.OnClickListener {
    final DialogTools dialogTools;
    final Intent intent;
    final Activity activity;

    StartActivityFinishClickListener(DialogTools dialogTools, Intent intent, Activity activity) {
        this.dialogTools = dialogTools;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
