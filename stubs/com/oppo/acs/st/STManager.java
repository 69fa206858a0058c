// Stand-in for the OPPO ad SDK's statistics manager: runs ConfigUpdateTask on a background thread,
// one at a time (d), and says whether the configs are a day old or never fetched.
package com.oppo.acs.st;

import android.content.Context;

import com.oppo.acs.st.c.k;

import java.util.concurrent.atomic.AtomicBoolean;

public final class STManager {

    public static final String a = "STManager";
    public static final AtomicBoolean d = new AtomicBoolean(false);

    public static void b(Context context) {
        if (d.compareAndSet(false, true)) {
            new Thread(new ConfigUpdateTask(new STManager(), context, context.getApplicationContext())).start();
        }
    }

    static boolean access$1800(Context context) {
        long last = context.getSharedPreferences(k.a, Context.MODE_PRIVATE).getLong(k.b, 0);
        return System.currentTimeMillis() - last >= 24 * 60 * 60 * 1000L;
    }
}
