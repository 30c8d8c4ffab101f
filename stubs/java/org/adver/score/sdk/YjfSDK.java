// Stand-in for YjfSDK of the Yijifen offer-wall SDK (not served by any registry): it keeps the cooperation
// info that the app sets for the offer wall.
package org.adver.score.sdk;

import android.content.Context;

public class YjfSDK {
    private static YjfSDK instance;

    public String coopInfo;

    /** The second argument (a score listener in the SDK) is passed as null by the app and not used. */
    public static synchronized YjfSDK getInstance(Context context, Object scoreListener) {
        if (instance == null) {
            instance = new YjfSDK();
        }
        return instance;
    }

    public void setCoopInfo(String coopInfo) {
        this.coopInfo = coopInfo;
    }
}
