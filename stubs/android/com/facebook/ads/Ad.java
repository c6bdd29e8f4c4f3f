package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: only what MainScene calls; no real ads. */
public interface Ad {
}
