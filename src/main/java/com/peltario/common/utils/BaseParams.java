/*
 * Assembles the map that every request starts from: package name, version name, manifest channel,
 * the OAID from UmManager and every stored attribution key. The result is a new map each call, so
 * callers can add paging fields without touching others.
 */
package com.peltario.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltario.album.utils.UmManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields every request carries: the app, its channel, the device and its stored attribution.
 */
public final class BaseParams {

    /**
     * The keys under which SplashViewModel stores the attribution.
     */
    private static final String[] ATTRIBUTION_KEYS = {"ad_click_time_b", "campaign_id_b", "campaign_name", "plan_id", "plan_name", "marketcode"};

    private BaseParams() {
    }

    public static Map<String, Object> getCommonParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        try {
            params.put("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves versionName as "" instead of failing the request.
            params.put("versionName", "");
        }
        params.put("channel", Utils.getMetaData(context, "UMENG_CHANNEL"));
        params.put("oaid", UmManager.getInstance().getOaid(context));
        // Needs Utils.init to have run, because SPUtils reaches the context through
        // Utils.getContext, and an unset key is sent as "".
        SPUtils sp = SPUtils.getInstance();
        for (String key : ATTRIBUTION_KEYS) {
            params.put(key, sp.getString(key));
        }
        return params;
    }
}
