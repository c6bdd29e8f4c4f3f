package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK: only what MainScene calls; no real ads. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
