/*
 * Handles the left button of DialogTools' intent-based two-button dialog. With a non-null intent
 * it sets FLAG_ACTIVITY_REORDER_TO_FRONT, which setFlags puts in place of existing flags. When
 * jumpToHome is true it also adds the boolean extra BOOLEAN_IS_JUMP_TO_HOME, then starts the
 * intent and finishes the source activity. The intent object itself is changed, so reusing it
 * keeps the flag and the extra.
 */
package com.pingan.common.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class StartActivityJumpHomeClickListener implements View.OnClickListener {
    final DialogTools dialogTools;
    final Intent intent;
    final boolean jumpToHome;
    final Activity activity;

    StartActivityJumpHomeClickListener(DialogTools dialogTools, Intent intent, boolean jumpToHome, Activity activity) {
        this.dialogTools = dialogTools;
        this.intent = intent;
        this.jumpToHome = jumpToHome;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (jumpToHome) {
                intent.putExtra("BOOLEAN_IS_JUMP_TO_HOME", true);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
