// Stand-in for the Unity engine's UnityPlayer: the activity it runs in, and the messages the game
// would get, logged under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        // Unity delivers this to the named GameObject's method; this stub only logs it.
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
