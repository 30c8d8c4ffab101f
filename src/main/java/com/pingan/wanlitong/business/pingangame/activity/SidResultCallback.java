/*
 * Handles the session id reply for AirPlaneActivity: a parsed, successful reply starts the game
 * with its session id. Every other outcome, except a null response, closes the activity.
 */
package com.pingan.wanlitong.business.pingangame.activity;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.home.bean.GetSIDResponse;
import com.pingan.wanlitong.util.JsonParser;

class SidResultCallback implements ResponseCallback {
    final AirPlaneActivity activity;

    SidResultCallback(AirPlaneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object response, int requestCode) {
        // A null response returns before the try, so neither startGame nor closeGame runs and the
        // activity stays open.
        if (response == null) {
            return;
        }

        // the game is closed unless a valid session id was received
        boolean closeGame = true;
        try {
            switch (requestCode) {
                case 0:
                    String dataString = new String((byte[]) response);
                    GetSIDResponse sidResponse = JsonParser.parse(dataString, GetSIDResponse.class);
                    if (sidResponse != null && sidResponse.isSuccess() && sidResponse.isResultSuccess()) {
                        closeGame = false;
                        activity.startGame(sidResponse.getSessionID());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, a parse exception, a failed reply or an unknown
            // request code all close the game.
            if (closeGame) {
                activity.closeGame();
            }
        }
    }
}
