/*
 * Singleton wrapper around the Umeng UMConfigure calls: preInit with logging switched on, full
 * init as a phone device, and an OAID lookup.
 */
package com.peltario.album.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UmManager {

    private static final UmManager ourInstance = new UmManager();

    public static UmManager getInstance() {
        return ourInstance;
    }

    private String mOaid = "";

    private UmManager() {
    }

    public void preInit(Context context, String appKey, String channel) {
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(context, appKey, channel);
    }

    public void init(final Context context, String channel, String appKey){
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Returns whatever mOaid holds at the moment of return, empty until the listener has stored an
     * id; the listener overwrites it whenever the SDK reports one.
     */
    public String getOaid(final Context context) {
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                mOaid = oaid;
            }
        });
        return mOaid;
    }
}
