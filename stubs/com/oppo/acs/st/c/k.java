// Stand-in for the OPPO ad SDK's statistics config store: a refresh records when it ran.
package com.oppo.acs.st.c;

import android.content.Context;

import com.oppo.acs.st.STManager;

public final class k {

    public static final String a = "st_configs";
    public static final String b = "updated_at";

    public static void d(Context context) {
        context.getSharedPreferences(a, Context.MODE_PRIVATE).edit().putLong(b, System.currentTimeMillis()).commit();
        g.a(STManager.a, "st configs updated.");
    }
}
