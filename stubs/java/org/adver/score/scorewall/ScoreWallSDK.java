// Stand-in for ScoreWallSDK of the Yijifen offer-wall SDK (not served by any registry; the real one opens
// the offer wall from Yijifen's servers). Those servers can't be had: showScoreWall() says so in a toast.
package org.adver.score.scorewall;

import android.content.Context;
import android.widget.Toast;

public class ScoreWallSDK {
    private final Context context;

    private ScoreWallSDK(Context context) {
        this.context = context;
    }

    public static ScoreWallSDK getInstance(Context context) {
        return new ScoreWallSDK(context);
    }

    public void showScoreWall() {
        Toast.makeText(context, "积分墙暂不可用", Toast.LENGTH_SHORT).show();
    }
}
