// Stand-in for the ad SDK's interstitial: loads at once, shows nothing, counts shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public int shown;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // isLoaded stays true after this, unlike the SDK's single-use interstitial.
        shown++;
    }
}
