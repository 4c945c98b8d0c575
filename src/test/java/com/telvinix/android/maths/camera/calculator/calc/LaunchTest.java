/*
 * Starts the app the way the launcher does and checks what the user first sees, and also that the
 * application records a Play Store install when it starts. The screen is described by walking the
 * visible view tree and collecting the text of each visible TextView, buttons included, in tree
 * order.
 */
package com.telvinix.android.maths.camera.calculator.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.android.maths.camera.calculator.calc.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts as a phone starts it. Running this test alone is the README's way to start
 * the app: it prints what the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void applicationStartsAndLauncherOpensStartScreen() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FireBaseInitializeApp);
        // The default is true, so the assertion holds only if false was stored, since no installer
        // is set in this test.
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent, limited to this package, must resolve to StartActivity.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(StartActivity.class.getName(), info.activityInfo.name);

        Activity start = Robolectric.buildActivity(StartActivity.class, launcher.setClassName(app, info.activityInfo.name)).setup().get();
        StringBuilder screen = new StringBuilder();
        describe(start.getWindow().getDecorView(), screen);
        System.out.println("Start screen of " + app.getString(R.string.app_name) + ":" + screen);
        // Only the two button labels are visible text, and each gets a leading space from
        // describe's format.
        assertEquals(" [Start] [Privacy Policy]", screen.toString());
    }

    @Test
    public void playStoreInstallerIsRecordedOnStart() {
        FireBaseInitializeApp app = (FireBaseInitializeApp) RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
        // The default is false here, so true must have been stored by onCreate.
        assertTrue(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false));
    }

    private static void describe(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons are TextViews, so their labels are collected here as well.
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
