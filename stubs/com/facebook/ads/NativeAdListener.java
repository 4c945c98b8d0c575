// Plain stand-in for the Facebook Audience Network SDK, which cannot run here: no ad service is
// rebuilt. A load completes on the main looper and reports an ad with no content.
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
