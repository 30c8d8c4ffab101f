/*
 * Ends the voice search screen with RESULT_OK. The recognised text is placed under the "voice"
 * extra, so the activity that started this one for a result receives it.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Intent;

class ReturnVoiceResultTask implements Runnable {

    final DianpingVoiceSearchActivity activity;
    final String                      result;

    ReturnVoiceResultTask(final DianpingVoiceSearchActivity activity, final String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("voice", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
