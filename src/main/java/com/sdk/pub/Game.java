/*
 * Bridges messages between Unity and the native side. U3dToSdk parses a JSON string with Cmd and
 * Data fields and hands them to the registered GameInterface, returning its reply. It returns null
 * when no interface is set or the JSON is malformed. The addGold overloads build a JSON object
 * with Cmd 3 and the gold amount and send it to a Unity object and method: a fixed target, or one
 * chosen by the caller.
 */
package com.sdk.pub;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Game {
    static String TAG = "GAME";

    /**
     * Set by MainActivity.onCreate; until then U3dToSdk forwards nothing and returns null.
     */
    static GameInterface gameInterface;

    public static String U3dToSdk(String params) {
        Log.i(TAG, params);
        String temp = null;
        int cmd = 0;
        try {
            JSONObject pbj = new JSONObject(params);
            // getString throws JSONException for a missing Cmd or Data key, which is caught below,
            // so the method returns null.
            String cmdStr = pbj.getString("Cmd");
            String dataStr = pbj.getString("Data");
            // parseInt throws NumberFormatException for a non-numeric Cmd; the catch below only
            // handles JSONException, so that error reaches the caller.
            cmd = Integer.parseInt(cmdStr);
            if (gameInterface != null) {
                temp = gameInterface.gameMessage(cmd,dataStr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static void addGold(int gold) {
        try {
            JSONObject pbj = new JSONObject();
            pbj.put("Cmd", 3);
            pbj.put("Data", gold);
            UnityPlayer.UnitySendMessage("WrapperInApp", "AddGold", pbj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addGold(int gold, String gameObject, String method) {
        try {
            JSONObject pbj = new JSONObject();
            pbj.put("Cmd", 3);
            pbj.put("Data", gold);
            UnityPlayer.UnitySendMessage(gameObject, method, pbj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
