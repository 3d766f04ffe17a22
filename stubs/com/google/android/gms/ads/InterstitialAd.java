// Stand-in for the ads SDK's full-page (interstitial) ad, which is not served here: no ad is ever
// loaded, so isLoaded() is always false and callers go on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public String adUnitId;
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    /** Loads an ad for the request; none is served here. */
    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never, here. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
