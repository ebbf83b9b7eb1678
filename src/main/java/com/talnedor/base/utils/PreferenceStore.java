/*
 * Stores and reads strings in the private SharedPreferences file "tvcs", which is opened from
 * BaseApplication's context when the class is first initialized, so that context must exist before
 * first use.
 */
package com.talnedor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnedor.base.common.BaseApplication;

/**
 * 文件保存
 */
public final class PreferenceStore {
    public static final PreferenceStore instance = new PreferenceStore();
    private static SharedPreferences sp = BaseApplication.Companion.getContext().getSharedPreferences("tvcs", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor editor=sp.edit();

    private PreferenceStore() {
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public String getString(String key) {
        // A missing key gives the empty string.
        return String.valueOf(sp.getString(key, ""));
    }
}
