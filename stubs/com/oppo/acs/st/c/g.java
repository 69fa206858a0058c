// Stand-in for the OPPO ad SDK's statistics log.
package com.oppo.acs.st.c;

import android.util.Log;

public final class g {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
