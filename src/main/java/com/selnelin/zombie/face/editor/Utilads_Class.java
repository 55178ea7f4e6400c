/*
 * Reads the "sound" flag from the app's default shared preferences, counting a missing key as
 * true; the static preferences field is refetched on every call.
 */
package com.selnelin.zombie.face.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Utilads_Class {
    public static String ADMOB_interstitial = "";

    private static SharedPreferences mPreferences;

    public static boolean isTune(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mPreferences.getBoolean("sound", true);

    }
}
