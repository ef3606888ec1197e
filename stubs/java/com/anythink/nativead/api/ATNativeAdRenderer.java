/*
 * Stand-in for the anythink ad SDK (not served here): the type the app names.
 */
package com.anythink.nativead.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
}
