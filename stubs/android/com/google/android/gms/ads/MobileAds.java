package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads: only what MainScene calls; no real ads. */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
