/*
 * Static helpers used by the screens: the navigation bar tint, the bold asset font, a network
 * check, the GDPR consent process and loading the exit screen's AdMob native ad. The consent
 * process and the ad loader share state through FastSave keys. DoConsentProcess stores EEA_USER,
 * ADS_CONSENT_SET and SHOW_NON_PERSONALIZE_ADS. LoadUnifiedNativeAd reads SHOW_NON_PERSONALIZE_ADS
 * when it builds its request. An ad therefore follows the consent choice only when it is requested
 * after that choice has been stored.
 */
package com.telvinix.android.maths.camera.calculator.calc.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telvinix.android.maths.camera.calculator.calc.R;

/**
 * Helpers shared by the screens: navigation bar colour, fonts, network state, the GDPR consent
 * process and the exit screen's AdMob native ad.
 */
public class ConstantMethod {

    public static void BottomNavigationColor(Activity activity) {
        // Window.setNavigationBarColor exists from API 21 on.
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static Typeface ChangeTypeFaceARIALBD(Context context) {
        // Each call reads the font asset again and builds a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), Constant.arial_bold_font_path);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false both when there is no active network (null info) and when one exists but
        // is not yet connected.
        return info != null && info.isConnected();
    }

    //==============================================================================================
    // ================================ @GDPR Consent Process
    //==============================================================================================

    /**
     * Stores EEA_USER. An EEA user with no consent status yet gets the consent form; a status
     * given before is stored again without it.
     */
    public static void DoConsentProcess(Context context, final Activity activity) {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // Asks for the current status on behalf of the single publisher id; both callbacks arrive
        // later, so nothing is stored when this method returns.
        consentInformation.requestConsentInfoUpdate(new String[]{Constant.admob_publisher_id}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // True for a request located in the EEA and also when the location cannot be told.
                boolean eea_user = consentInformation.isRequestLocationInEeaOrUnknown();
                FastSave.getInstance().saveBoolean("EEA_USER", eea_user);
                // Non-EEA users return here, so ADS_CONSENT_SET and SHOW_NON_PERSONALIZE_ADS keep
                // whatever values they had before.
                if (!eea_user) {
                    return;
                }
                // Only a status never chosen opens the form; it is built on the activity, which
                // must still be showing when the update arrives.
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    new ConsentForm.Builder(activity).withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                            // Storing the status in ConsentInformation makes later updates report
                            // it instead of UNKNOWN, so the form is not shown again on the next
                            // launch.
                            consentInformation.setConsentStatus(status);
                            SaveConsent(status);
                        }
                    }).build().show();
                } else {
                    // A known status is saved again on every launch, which keeps the FastSave
                    // flags in step with it.
                    SaveConsent(consentStatus);
                }
            }

            // On failure no flag is written, so any earlier consent values stay as they were.
            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
            }
        });
    }

    private static void SaveConsent(ConsentStatus status) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        // Only NON_PERSONALIZED sets this flag to true. PERSONALIZED, and UNKNOWN if the form
        // closes without a choice, store false.
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", status == ConsentStatus.NON_PERSONALIZED);
    }

    //==============================================================================================
    // ================================ @AdMob Unified Native Ad
    //==============================================================================================

    /**
     * Loads an AdMob unified native ad, non-personalized when SHOW_NON_PERSONALIZE_ADS is set, and
     * shows it in the screen's unified_native_ad_view inside ad_layout.
     */
    public static void LoadUnifiedNativeAd(final Activity activity) {
        Bundle extras = new Bundle();
        // The bundle is filled every time, but it reaches the request only in the branch below.
        extras.putString("npa", "1");
        AdRequest.Builder builder = new AdRequest.Builder();
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // Other ad formats are not requested by this loader.
        AdLoader adLoader = new AdLoader.Builder(activity, Constant.admob_native_ad_id)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The activity's layout must contain unified_native_ad_view with an
                        // ad_headline child; this runs when the ad arrives, not when the load
                        // starts.
                        UnifiedNativeAdView adView = activity.findViewById(R.id.unified_native_ad_view);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        headline.setText(unifiedNativeAd.getHeadline());
                        // The headline is registered before setNativeAd, so the ad view knows
                        // about it when the ad is attached.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(unifiedNativeAd);
                        // The view becomes visible only once an ad has loaded; with no failure
                        // listener, a failed load leaves its visibility unchanged.
                        adView.setVisibility(View.VISIBLE);
                    }
                }).build();
        // Starts the asynchronous load; the listener above runs later on the main thread.
        adLoader.loadAd(builder.build());
    }
}
