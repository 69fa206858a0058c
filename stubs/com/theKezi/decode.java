// Stand-in for the ad-switch service: the number is the system property decode.number (0 when
// unset), read on every call.
package com.theKezi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class decode {

    public static void init(Context context, Activity activity, String appId, String channel) {
        Log.d("decode", "init " + appId + " " + channel);
    }

    public static int getNumber() {
        return Integer.getInteger("decode.number", 0);
    }
}
