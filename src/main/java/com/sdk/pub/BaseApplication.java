/*
 * Application subclass whose onCreate logs start-up, then initialises Umeng analytics with the app
 * key, the "oppo" channel and the phone device type, and turns on Umeng logging.
 */
package com.sdk.pub;

import android.app.Application;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TAG", "sdk初始化成功");

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "oppo", UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);

    }
}
