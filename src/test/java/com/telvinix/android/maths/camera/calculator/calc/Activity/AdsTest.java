/*
 * Checks, under Robolectric, where ads appear and how the consent choice reaches ad requests. Each
 * test starts from an app that sees the Play Store as its installer: the setup sets the installer
 * name and runs the application's onCreate again. Settings such as REMOVE_ADS and the consent
 * flags live in FastSave, so a test changes behaviour by writing them before it builds a screen.
 * Much of the work runs as tasks posted to the main looper, so the tests idle it before checking.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.telvinix.android.maths.camera.calculator.calc.FireBaseInitializeApp;
import com.telvinix.android.maths.camera.calculator.calc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Which screens show ads, and the consent process. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Installed from Google Play, as the package manager reports at the app's start. */
    @Before
    public void playInstall() throws Exception {
        // Cleared first so that FileProvider uses this test's new files folder.
        Screens.forgetFileProviderRoots();
        FireBaseInitializeApp app = (FireBaseInitializeApp) RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // Run again after the installer is set, because the application reads it in onCreate;
        // LaunchTest shows that it then stores GOOGLE_PLAY_STORE_USERS_ONLY as true.
        app.onCreate();
    }

    /**
     * Runs every task already queued on the main looper, such as ad callbacks and screen starts
     * that were posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An ad counts as shown when its container is visible and holds exactly one child view.
     */
    private static void assertShowsAd(ViewGroup container) {
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void eachScreenShowsItsAdAndHomeGoesOnThroughItsInterstitials() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.onResume();
        idle();
        assertShowsAd((ViewGroup) home.findViewById(R.id.native_ad_container));

        // The click starts nothing at once; CalcActivity is started only after the looper is
        // idled, which is the interstitial step named in the test.
        home.findViewById(R.id.iv_calculator).performClick();
        assertNull(shadowOf(home).peekNextStartedActivity());
        idle();
        CalcActivity calc = Screens.next(home, CalcActivity.class);
        idle();
        calc.onResume();
        idle();
        assertShowsAd((ViewGroup) calc.findViewById(R.id.native_banner_ad_container));

        // The camera icon follows the same delayed path, and the intent it then starts is the
        // image capture action.
        home.findViewById(R.id.iv_camera).performClick();
        assertNull(shadowOf(home).peekNextStartedActivity());
        idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.unified_native_ad_view).getVisibility());
    }

    @Test
    public void removedAdsOrNoNetworkHideTheAdArea() {
        // REMOVE_ADS is read when Home is built, so it has to be saved before buildActivity.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, and Exit then hides its ad area even though
        // ads are not removed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void eeaUserWithoutConsentChoosesAndTheNextAdRequestFollows() {
        // Building StartActivity runs the consent process; after the idle, the user is marked as
        // in the EEA and no choice is saved yet.
        Robolectric.buildActivity(StartActivity.class).setup();
        idle();
        assertTrue(FastSave.getInstance().getBoolean("EEA_USER", false));
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the non-personalized choice, so afterwards both ADS_CONSENT_SET
        // and SHOW_NON_PERSONALIZE_ADS are true.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        // The latest dialog is still the first form, so a saved choice shows no new form.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        start.findViewById(R.id.btn_start).performClick();
        HomeActivity home = Screens.next(start, HomeActivity.class);
        idle();
        // Home's interstitial request carries the AdMob "npa" extra set to "1", the
        // non-personalized ads flag.
        assertEquals("1", home.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
