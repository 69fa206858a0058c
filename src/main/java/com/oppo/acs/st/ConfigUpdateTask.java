/*
 * Runs as a Runnable that asks STManager, for the given context, whether an update is needed. If
 * so it passes the application context on; otherwise it logs that no update is needed. The finally
 * block sets STManager.d to false on every exit, including when an exception is thrown.
 */
package com.oppo.acs.st;

import android.content.Context;

final class ConfigUpdateTask implements Runnable {

    final Context appContext;
    final Context context;
    final STManager manager;

    ConfigUpdateTask(final STManager stmgr, final Context ctx, final Context appContext) {
        this.manager = stmgr;
        this.context = ctx;
        this.appContext = appContext;
    }

    @Override
    public final void run() {
        try {
            if (STManager.access$1800(this.context)) {
                com.oppo.acs.st.c.k.d(this.appContext);
            } else {
                com.oppo.acs.st.c.g.a(STManager.a, "don't need update st configs.");
            }
        } finally {
            STManager.d.set(false);
        }
    }

}
