// Plain stand-in for Google Mobile Ads, which is not served here: no ad service is rebuilt. A load
// completes on the main looper and reports an ad with no content.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
