/*
 * Stand-in for the anythink ad SDK (not served here): the type the app names.
 */
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
}
