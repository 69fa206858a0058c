// Stand-in for the OPPO ad SDK's entry: its set-up starts the statistics part's config refresh.
package com.oppo.mobad.api;

import android.content.Context;

import com.oppo.acs.st.STManager;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        STManager.b(context);
    }
}
