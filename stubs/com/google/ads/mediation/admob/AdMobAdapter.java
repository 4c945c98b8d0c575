// Plain stand-in for Google Mobile Ads, which is not served here: no ad service is rebuilt. A load
// completes on the main looper and reports an ad with no content.
package com.google.ads.mediation.admob;

/** Names the AdMob network in AdRequest.Builder.addNetworkExtrasBundle. */
public class AdMobAdapter {
}
