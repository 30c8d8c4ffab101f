// Stand-in for AirPlaneManager of the "AirPlane" cocos2d-x game's Java glue (not served by any registry; the
// game itself is native cocos2d-x code that is not here). Without the game, startGame ends it at once:
// it logs the session id and sends the ACTION_AIRPLANE broadcast that tells the app the game is over.
// Share listeners are kept; the game never asks to share.
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AirPlaneManager {
    private static final AirPlaneManager INSTANCE = new AirPlaneManager();

    private Context context;
    final List<NjiClient.WXShareListener> shareListeners = new ArrayList<NjiClient.WXShareListener>();

    public static AirPlaneManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void addWXShareListener(NjiClient.WXShareListener listener) {
        shareListeners.add(listener);
    }

    public void startGame(String sid) {
        Log.i("AirPlaneManager", "the game is not here; session " + sid + " ends at once");
        context.sendBroadcast(new Intent(AirPlaneConstants.ACTION_AIRPLANE));
    }
}
