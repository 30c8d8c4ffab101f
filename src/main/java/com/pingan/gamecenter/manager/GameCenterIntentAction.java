/*
 * Holds the broadcast names for download progress and game-installed notifications, built once
 * through the base prefix helper.
 */
package com.pingan.gamecenter.manager;

public class GameCenterIntentAction extends BaseIntentAction {
    public static final String BROADCAST_DOWNLOAD_PROGRESS = generateBroadcastName("BROADCAST_DOWNLOAD_PROGRESS");

    public static final String BROADCAST_GAME_INSTALLED = generateBroadcastName("BROADCAST_GAME_INSTALLED");

    private GameCenterIntentAction(){

    }


}
