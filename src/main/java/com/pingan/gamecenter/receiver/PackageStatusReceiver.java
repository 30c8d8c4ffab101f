/*
 * Turns the system package-added broadcast into the app's own game-installed broadcast, carrying
 * the bare package name.
 */
package com.pingan.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.gamecenter.manager.GameCenterIntentAction;
import com.pingan.gamecenter.manager.GameCenterIntentExtra;

public class PackageStatusReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			Intent localIntent = new Intent(GameCenterIntentAction.BROADCAST_GAME_INSTALLED);
			String dataString = intent.getDataString();
			if (dataString != null) {
				// data string has the form "package:<name>"
				String [] temp = dataString.split(":");
				// For "package:com.x.y" the split gives two parts and temp[1] is "com.x.y"; any
				// other shape sends nothing.
				if (temp.length==2) {
					localIntent.putExtra(GameCenterIntentExtra.STRING_PACKAGE_NAME, temp[1]);
					context.sendBroadcast(localIntent);
				}
			}
			
		}
	}
}
