// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it holds only
// the member the app calls, loads no ads and just logs that it was initialised.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        // Only logs here; the real SDK starts initialisation.
        Log.i("MobileAds", "initialized for " + context.getPackageName());
    }
}
