/*
 * An Application subclass that sets up multidex, the AdMob and Audience Network SDKs and FastSave
 * storage when the process starts. It then records whether an approved store installer installed
 * the app. The stored GOOGLE_PLAY_STORE_USERS_ONLY flag is what the activities' ad checks read, so
 * it is refreshed on every process start. A static reference to the running instance is kept for
 * getInstance.
 */
package com.telvinix.android.maths.camera.calculator.calc;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireBaseInitializeApp extends MultiDexApplication {
    private static FireBaseInitializeApp fire_base_app;

    //==============================================================================================
    // ================================ @On Create Method
    //==============================================================================================

    @Override
    public void onCreate() {
        super.onCreate();
        fire_base_app = this;
        MobileAds.initialize(getApplicationContext(),getApplicationContext().getString(R.string.admob_app_id));
        // FastSave must be initialised before the installer flag is saved below.
        FastSave.init(getApplicationContext());
        AudienceNetworkAds.initialize(this);
        boolean installer_id_user = verifyInstallerId(getApplicationContext());
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", installer_id_user);
    }

    /**
     * Returns true only when the installer package is non-null and in the list. A null installer,
     * which getInstallerPackageName returns when none is recorded, yields false.
     */
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    //==============================================================================================
    // ================================ @Multi Dex
    //==============================================================================================

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files in attachBaseContext, which runs before onCreate uses
        // classes that may live in them.
        MultiDex.install(this);
    }

    //==============================================================================================
    // ================================ @Get Instance Method
    //==============================================================================================

    public static synchronized FireBaseInitializeApp getInstance() {
        // Returns null until onCreate has run.
        return fire_base_app;
    }

}
