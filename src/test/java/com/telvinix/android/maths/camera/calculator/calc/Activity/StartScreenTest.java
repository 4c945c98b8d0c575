/*
 * Checks the start screen's two buttons, the privacy policy page with its loading dialogs, and the
 * round trip between the start and exit screens. Screens.next builds each started activity from
 * its intent, so the test follows a chain of screens without a real back stack.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvinix.android.maths.camera.calculator.calc.R;
import com.telvinix.android.maths.camera.calculator.calc.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start screen's buttons, the privacy policy and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startButtonOpensHome() {
        StartActivity start = start();
        start.findViewById(R.id.btn_start).performClick();
        assertNotNull(Screens.next(start, HomeActivity.class));
    }

    @Test
    public void privacyPolicyLoadsItsPageBehindTheLoadingDialog() throws Exception {
        StartActivity start = start();
        start.findViewById(R.id.btn_privacy_policy).performClick();
        PrivacyPolicyActivity policy = Screens.next(start, PrivacyPolicyActivity.class);
        WebView web = policy.findViewById(R.id.webView);
        assertEquals(Constant.privacy_policy_url, shadowOf(web).getLastLoadedUrl());
        // Opening the asset shows that the page the url points at ships with the app, since open
        // throws when the file is absent.
        policy.getAssets().open("privacy_policy.html").close();

        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageStarted is called twice, as for a redirect; each call leaves a latest dialog, and
        // the first is kept as redirected.
        client.onPageStarted(web, Constant.privacy_policy_url, null);
        Dialog redirected = ShadowDialog.getLatestDialog();
        client.onPageStarted(web, Constant.privacy_policy_url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TextView message = loading.findViewById(R.id.dialog_loading_txt_message);
        assertEquals("Fetching Privacy & Policy", message.getText().toString());
        // A single onPageFinished closes both dialogs, the earlier one as well.
        client.onPageFinished(web, Constant.privacy_policy_url);
        assertFalse(loading.isShowing());
        assertFalse(redirected.isShowing());
    }

    @Test
    public void backOpensExitWhereNoOrBackReturnAndYesCloses() {
        StartActivity start = start();
        // Back finishes the start screen and opens the exit screen, where "No" finishes the exit
        // screen.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        ExitActivity exit = Screens.next(start, ExitActivity.class);
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());

        // "No" has started a new StartActivity, so the round trip begins again from it.
        start = Screens.next(exit, StartActivity.class);
        start.onBackPressed();
        exit = Screens.next(start, ExitActivity.class);
        // Exit's own back key also finishes it and returns to a new start screen.
        exit.onBackPressed();
        assertTrue(exit.isFinishing());

        start = Screens.next(exit, StartActivity.class);
        start.onBackPressed();
        exit = Screens.next(start, ExitActivity.class);
        // "Yes" finishes the exit screen and starts no other screen.
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
