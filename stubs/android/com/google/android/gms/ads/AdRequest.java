package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: only what MainScene calls; no real ads. */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
