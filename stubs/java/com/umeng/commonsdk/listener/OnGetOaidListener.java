/*
 * Stand-in for Umeng's analytics SDK (not served here).
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
