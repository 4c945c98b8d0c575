/*
 * Runs the home screen of a camera calculator, offering two routes: photograph and scan an
 * equation, or open the plain calculator. Each resume runs AdMobConsent, which checks stored
 * FastSave flags and the network and then either loads a Facebook native ad, a Facebook
 * interstitial and an AdMob interstitial, or hides the ad area. A camera tap sets IsCamera and
 * shows the AdMob interstitial; closing it, or its absence, leads to NextScreen, which starts the
 * camera. A calculator tap shows the Facebook interstitial, whose dismissal opens CalcActivity.
 * After a capture, the photo is cropped and then read by OCRTask, and the recognised equation is
 * passed to CalcActivity through the static str_equation, with Constant.is_simple_calc telling the
 * two routes apart.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.android.maths.camera.calculator.calc.R;
import com.telvinix.android.maths.camera.calculator.calc.Utils.Constant;
import com.telvinix.android.maths.camera.calculator.calc.Utils.ConstantMethod;
import com.telvinix.android.maths.camera.calculator.calc.Utils.MiscUtils;
import com.telvinix.android.maths.camera.calculator.calc.ocrtask.IOCRTaskListener;
import com.telvinix.android.maths.camera.calculator.calc.ocrtask.OCRTask;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoConfig;
import com.mikelau.croperino.CroperinoFileUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Home screen that handles its own button clicks and reaches the calculator either directly or
 * through a camera, crop and scan chain.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    //FB Native Ad
    NativeAd nativeAd;
    /**
     * Container for the native ad unit, looked up again on each inflation.
     */
    NativeAdLayout nativeAdLayout;
    /**
     * Outer ad area; it is made visible when ads load and set to GONE otherwise.
     */
    RelativeLayout rel_fb_ad_layout;
    LinearLayout adView;
    /**
     * Kept in a field so onDestroy can release the media view of the last inflated ad.
     */
    MediaView nativeAdMedia;

    //FB Interstitial Ad
    InterstitialAd fb_interstitialAd;

    //AdMob Interstitial Ad
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Rebuilt by LoadAd on every resume, with or without the non-personalised extras.
     */
    AdRequest interstitial_adRequest;

    //Activity
    Activity home_activity = null;
    ImageView iv_back;
    ImageView calculator;
    ImageView iv_camera;

    //static variable
    public static boolean IsCamera = false;
    /**
     * Written by the OCR listener with the cleaned-up equation just before CalcActivity is
     * started.
     */
    public static String str_equation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the three buttons are wired here; ads are requested in onResume so that they are
        // reloaded each time the screen returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ConstantMethod.BottomNavigationColor(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        calculator = findViewById(R.id.iv_calculator);
        calculator.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // super.onResume runs inside the try, so any exception from it or from the ad setup is
        // caught and the ad step is skipped for this resume.
        try {
            super.onResume();
            home_activity = this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // The Facebook objects are released before super.onDestroy: the media view first, then the
        // native ad's view binding, then the ad itself.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Ads load only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true; EEA users also need ADS_CONSENT_SET. For example,
     * REMOVE_ADS false, online, EEA_USER true and ADS_CONSENT_SET false starts the consent
     * process, and this method then neither shows nor hides the ad layout.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {

                        // EEA user with consent recorded: all three ads are requested, and each
                        // one loads on its own.
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            //This user from Google Play Store Only
                            //Load Facebook Native and Interstitial Ad
                            //Load Google Interstitial Ad
                            LoadFBNativeAd();
                            LoadFBInterstitialAd();
                            LoadAd();

                        } else {
                            //This User from Other Can't See any Ad.
                            Hide_Ad_Layout();

                        }
                    } else {

                        //Show Consent Process
                        ConstantMethod.DoConsentProcess(HomeActivity.this, HomeActivity.this);

                    }
                } else {

                    // Non-EEA users skip the consent check and are gated only by
                    // GOOGLE_PLAY_STORE_USERS_ONLY.
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        //This user from Google Play Store Only
                        //Load Facebook Native and Interstitial Ad
                        //Load Google Interstitial Ad
                        LoadFBNativeAd();
                        LoadFBInterstitialAd();
                        LoadAd();

                    } else {
                        //This User from Other Can't See any Ad.
                        Hide_Ad_Layout();
                    }
                }
            } else {

                // Offline: no requests are made, so mInterstitialAd and fb_interstitialAd stay as
                // they were, null on a first resume, and taps fall straight through to the next
                // screen.
                Hide_Ad_Layout();
            }
        } else {

            Hide_Ad_Layout();
        }
    }

    /**
     * GONE, rather than INVISIBLE, frees the ad area's space in the layout.
     */
    private void Hide_Ad_Layout() {
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the ad area, releases any native ad from an earlier resume, and starts a new
     * asynchronous load; the unit is built only later, in onAdLoaded.
     */
    private void LoadFBNativeAd() {

        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // Release the ad from an earlier resume, then instantiate a NativeAd object.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this, Constant.fb_native_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("FB Native Ad:","Native Ad Error!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("FB Native Ad:","Native Ad Loaded!");
                // A callback can arrive for an ad that a later resume has already replaced, so
                // only the ad held in the field is inflated.
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                // Inflate Native Ad into Container
                FBNativeInflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
    }

    /**
     * The parameter shadows the field; everything below works on the ad that was just loaded.
     */
    public void FBNativeInflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // The container is made visible here because it may have been left hidden before this ad
        // arrived.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_unit, nativeAdLayout, false);
        // Each resume loads a new ad, so the unit from an earlier load is removed first.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The AdChoices view is rebuilt for each ad, and the container is cleared first so only
        // one icon is shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Set Visibility.
        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        nativeAdBody.setVisibility(View.VISIBLE);
        sponsoredLabel.setVisibility(View.VISIBLE);

        // The listener only logs; toString() here belongs to the anonymous listener, so its own
        // object string serves as the log tag.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.e(toString(), "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.e(toString(), "MediaViewEvent: Completed");
            }
        });

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button goes into the clickable list passed below.
        clickableViews.add(nativeAdCallToAction);

        // Ties the inflated unit, media and icon to this ad so impressions and clicks are tracked
        // for it.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Creates and loads a fresh interstitial on each call; its dismissal leads to the calculator
     * screen through FB_NextScreen.
     */
    private void LoadFBInterstitialAd() {

        fb_interstitialAd = new InterstitialAd(this, Constant.fb_interstitial_id);
        // Set listeners for the Interstitial Ad
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                FB_NextScreen();
            }

            // A failed load is only logged; FB_ShowInterstitialAd then finds no loaded ad and goes
            // straight to the calculator.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("FB Interstitial:", "Interstitial Click...");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("FB Interstitial:", "Interstitial Logging...");

            }
        };
        fb_interstitialAd.setAdListener(listener);

        fb_interstitialAd.loadAd();
    }

    /**
     * Builds an AdMob request, with "npa" set to "1" only when SHOW_NON_PERSONALIZE_ADS is true,
     * then creates and loads the interstitial; closing the ad calls NextScreen.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest =
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest =
                        new AdRequest.Builder().build();
            }

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstitial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            // The listener is attached after loadAd; the load and failure callbacks are empty, so
            // only closing the ad has an effect.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Launch Next Screen
                    NextScreen();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path ends in NextScreen, either at once or when the shown ad is closed, so a tap is
     * never lost when no ad is ready.
     */
    private void ShowInterstitialAd() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    /**
     * IsCamera records which action started the interstitial: a camera tap sets it to true, a back
     * press sets it to false, and the activity finishes.
     */
    public void NextScreen() {
        if (IsCamera) {
            CameraProcess();
        } else {
            finish();
        }
    }

    /**
     * Same fallback pattern as ShowInterstitialAd, but for the Facebook ad, and always ending at
     * the calculator.
     */
    private void FB_ShowInterstitialAd() {
        if (fb_interstitialAd != null) {
            if (fb_interstitialAd.isAdLoaded()) {
                fb_interstitialAd.show();
            } else {
                FB_NextScreen();
            }
        } else {
            FB_NextScreen();
        }
    }

    public void FB_NextScreen() {
        CalcScreen();
    }

    /**
     * REMOVE_ADS is read again on each click, so a change takes effect without recreating the
     * screen.
     */
    @Override
    public void onClick(View view) {

        boolean value = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_camera:
                // Must be set before the ad is shown, because the close callback reads it later in
                // NextScreen.
                IsCamera = true;
                if (!value) {
                    ShowInterstitialAd();
                } else {
                    CameraProcess();
                }
                break;
            case R.id.iv_calculator:
                if (!value) {
                    FB_ShowInterstitialAd();
                } else {
                    CalcScreen();
                }
                break;
        }
    }

    /**
     * When ads are on, super.onBackPressed is not called; the screen finishes through NextScreen
     * after the interstitial closes, or at once if none is loaded.
     */
    @Override
    public void onBackPressed() {
        IsCamera = false;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            finish();
        }
    }

    /**
     * onActivityResult treats request code 1 as the camera result and 3 as the crop result.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_CROP_PHOTO = 3;

    /**
     * Marks the camera route and names the capture after the current time in milliseconds, so each
     * photo gets a new name before Croperino opens the camera.
     */
    private void CameraProcess() {
        Constant.is_simple_calc = false;

        // Name the camera image before preparing the camera
        CroperinoConfig.sImageName = String.valueOf(Calendar.getInstance().getTimeInMillis());
        Croperino.prepareCamera(this);
    }

    /**
     * The flag is set before the start so CalcActivity is opened in the plain calculator route.
     */
    private void CalcScreen() {
        Constant.is_simple_calc = true;
        startActivity(new Intent(HomeActivity.this, CalcActivity.class));
    }

    /**
     * Two-step chain: a finished camera shot starts cropping of the temp file, and a finished crop
     * starts the scan; cancelled results do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:

                // Picture taken: start cropping it
                if (resultCode == Activity.RESULT_OK) {
                    // Cropping works on Croperino's temp file, the same file the crop branch later
                    // reads.
                    Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), this, true, 0, 0, 0, 0);
                }
                break;
            case REQUEST_CROP_PHOTO:
                // Cropped image ready: scan it
                if (resultCode == RESULT_OK) {
                    // The cropped temp file is turned into a Uri and then into a path, which is
                    // what scanImage passes to OCRTask.
                    Uri selectedImage = Uri.fromFile(CroperinoFileUtil.getmFileTemp());
                    String selectedImagePath = CroperinoFileUtil.getPath(getApplicationContext(), selectedImage);
                    scanImage(selectedImagePath);
                }
                break;
        }
    }

    /**
     * The loading dialog is handed to the listener, so it stays on screen until onResult dismisses
     * it.
     */
    public void scanImage(String imageUri) {

        final ProgressDialog dialog = MiscUtils.showLoadingIndicator(this, "Scanning image...");

        OCRTask task = new OCRTask(new mIOCRTaskListener(dialog), imageUri, this);

        task.execute();
    }

    /**
     * Inner, non-static class, so it can start CalcActivity from HomeActivity.this and write the
     * outer class's static equation.
     */
    class mIOCRTaskListener implements IOCRTaskListener {

        final ProgressDialog dialog;

        mIOCRTaskListener(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Dismisses the dialog, turns X and x into * and ÷ into /, for example "3X4÷2" into
         * "3*4/2", stores the result in str_equation and opens CalcActivity. These patterns have
         * no special regex meaning, so replaceAll matches them literally. A null equation is
         * printed as "null", the dialog is still dismissed, and the exception from replaceAll is
         * caught, so no screen opens.
         */
        @Override
        public void onResult(String equation) {
            System.out.println("show result: " + equation);

            try {
                dialog.dismiss();

                equation = equation.replaceAll("X", "*");
                equation = equation.replaceAll("x", "*");
                equation = equation.replaceAll("÷", "/");
                str_equation = equation;
                // Opposite of CalcScreen: false marks that CalcActivity was opened from a scan.
                Constant.is_simple_calc = false;
                Intent intent = new Intent(HomeActivity.this, CalcActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.toString();

            }
        }
    }
}
