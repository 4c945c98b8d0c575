/*
 * Checks Home's two icons and its back button, reaching Home through the start screen's Start
 * button. A cancelled camera result must leave the calculator icon opening an empty calculator. A
 * finished scan opens the calculator with the equation it read and the answer.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.telvinix.android.maths.camera.calculator.calc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Home's calculator, scan and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void newFilesFolder() throws Exception {
        Screens.forgetFileProviderRoots();
    }

    private static HomeActivity home() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        return Screens.next(start, HomeActivity.class);
    }

    @Test
    public void calculatorIconOpensAnEmptyCalculatorEvenAfterACancelledScan() {
        HomeActivity home = home();
        home.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // The camera returns RESULT_CANCELED with no data, as when the user backs out of it.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

        home.findViewById(R.id.iv_calculator).performClick();
        CalcActivity calc = Screens.next(home, CalcActivity.class);
        // In empty mode the camera key is shown, the input is blank and no toast has appeared.
        assertEquals(View.VISIBLE, calc.findViewById(R.id.bt_camera).getVisibility());
        assertEquals("", calc.txt_input.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void cameraIconScansAnEquationIntoTheCalculator() throws Exception {
        final HomeActivity home = home();
        home.findViewById(R.id.iv_camera).performClick();
        Screens.takeAndCropPicture(home, "12+7x3");
        // Home starts CalcActivity only once the background OCR is done, so the test waits for a
        // started activity.
        Screens.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);

        CalcActivity calc = Screens.next(home, CalcActivity.class);
        assertEquals("12+7*3", calc.txt_input.getText().toString());
        // 7*3 = 21, plus 12 gives 33.0.
        assertEquals("33.0", calc.txt_answer.getText().toString());
    }

    @Test
    public void backClosesHome() {
        HomeActivity home = home();
        home.findViewById(R.id.iv_back).performClick();
        assertTrue(home.isFinishing());
    }
}
