/*
 * Sets up the shared Utils first, then pre-initialises UmManager with the app key and channel read
 * from the manifest meta-data.
 */
package com.peltario.album.app;

import android.app.Application;

import com.peltario.album.utils.UmManager;
import com.peltario.common.utils.Utils;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        UmManager.getInstance().preInit(this, Utils.getMetaData(this, "UMENG_APPKEY"), Utils.getMetaData(this, "UMENG_CHANNEL"));
    }
}
