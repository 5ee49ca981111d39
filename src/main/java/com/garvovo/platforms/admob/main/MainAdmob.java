/*
 * Fills MainBase's ad-initialisation hook by starting Mobile Ads with the activity that MainBase
 * holds.
 */
package com.garvovo.platforms.admob.main;

import com.garvovo.platforms.common.main.MainBase;
import com.google.android.gms.ads.MobileAds;

public class MainAdmob extends MainBase {
    //广告初始化
    @Override
    protected void initAd() {
        MobileAds.initialize(mMainActivity);
    }
}
