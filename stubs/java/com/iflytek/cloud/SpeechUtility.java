// Stand-in for iFlytek MSC's SpeechUtility (the speech SDK and its engine are not served by any registry):
// it keeps the one utility that createUtility made. No speech engine is installed here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public boolean destroy() {
        synchronized (SpeechUtility.class) {
            if (utility == this) {
                utility = null;
            }
        }
        return true;
    }

    public boolean checkServiceInstalled() {
        return false;
    }
}
