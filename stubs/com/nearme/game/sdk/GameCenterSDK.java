// Stand-in for the OPPO game-centre SDK: set-up, and the exit prompt whose confirm calls exitGame.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {

    private static GameCenterSDK instance;

    public static void init(String appId, Context context) {
        instance = new GameCenterSDK();
        Log.d("GameCenterSDK", "init " + appId);
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.exitGame())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
