// Stand-in for the ads SDK, which no registry here serves: initialising only logs the app id
// under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("Ads", "initialized " + appId);
    }
}
