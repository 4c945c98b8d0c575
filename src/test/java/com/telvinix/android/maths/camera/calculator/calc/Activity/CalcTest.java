/*
 * Drives CalcActivity, opened through Home's calculator icon, by clicking its keys and reading the
 * input and answer fields. The tests fix how keys edit the text at the cursor, which inputs "="
 * accepts or refuses, and that a scanned picture is read, with x turned into *, and then
 * evaluated.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import static org.junit.Assert.assertEquals;

import com.telvinix.android.maths.camera.calculator.calc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The calculator's keys, "=" and scan. */
@RunWith(RobolectricTestRunner.class)
public class CalcTest {

    @Before
    public void newFilesFolder() throws Exception {
        Screens.forgetFileProviderRoots();
    }

    /**
     * Goes through Home so that the calculator gets the same intent it gets from the calculator
     * icon.
     */
    private static CalcActivity calc() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_calculator).performClick();
        return Screens.next(home, CalcActivity.class);
    }

    private static void press(CalcActivity calc, int... keys) {
        for (int key : keys) {
            calc.findViewById(key).performClick();
        }
    }

    private static String input(CalcActivity calc) {
        return calc.txt_input.getText().toString();
    }

    @Test
    public void keysInsertAtTheCursorBackspaceDeletesAndCClears() {
        CalcActivity calc = calc();
        press(calc, R.id.bt_left, R.id.bt_7, R.id.bt_dot, R.id.bt_5, R.id.bt_right, R.id.bt_multi, R.id.bt_2,
                R.id.bt_minus, R.id.bt_8, R.id.bt_divide, R.id.bt_4, R.id.bt_plus, R.id.bt_0, R.id.bt_1,
                R.id.bt_3, R.id.bt_6, R.id.bt_9);
        // Each key appends its symbol while the cursor sits at the end, so the text follows the
        // order of the presses.
        assertEquals("(7.5)*2-8/4+01369", input(calc));

        // With the cursor after "(", the 3 goes in at index 1 and the cursor moves to 2, just
        // after it.
        calc.txt_input.setSelection(1);
        press(calc, R.id.bt_3);
        assertEquals("(37.5)*2-8/4+01369", input(calc));
        assertEquals(2, calc.txt_input.getSelectionStart());
        press(calc, R.id.bt_backspace);
        assertEquals("(7.5)*2-8/4+01369", input(calc));
        // At cursor 0 there is nothing before the cursor, and backspace removes the last
        // character, the 9, instead.
        calc.txt_input.setSelection(0);
        press(calc, R.id.bt_backspace);
        assertEquals("(7.5)*2-8/4+0136", input(calc));

        // (7.5)*2 = 15, 8/4 = 2, and 0136 is read as 136, so 15 - 2 + 136 = 149.0.
        press(calc, R.id.bt_equal);
        assertEquals("149.0", calc.txt_answer.getText().toString());
        press(calc, R.id.bt_c);
        assertEquals("", input(calc));
        assertEquals("", calc.txt_answer.getText().toString());
    }

    @Test
    public void equalsEvaluatesAndRejectsShortOrUnfinishedInput() {
        CalcActivity calc = calc();
        calc.txt_input.setText("7+8");
        press(calc, R.id.bt_equal);
        assertEquals("15.0", calc.txt_answer.getText().toString());

        // Too short, or ending in an operator or a dot: a toast appears and the earlier answer
        // 15.0 stays.
        for (String bad : new String[]{"12", "7+8+", "7+8."}) {
            calc.txt_input.setText(bad);
            press(calc, R.id.bt_equal);
            assertEquals("Please input valid equation...", ShadowToast.getTextOfLatestToast());
            assertEquals("15.0", calc.txt_answer.getText().toString());
            ShadowToast.reset();
        }

        // An unclosed bracket passes the check above and shows NaN as the answer.
        calc.txt_input.setText("7+(8");
        press(calc, R.id.bt_equal);
        assertEquals("NaN", calc.txt_answer.getText().toString());
    }

    @Test
    public void cameraButtonScansAnEquationAndEvaluatesIt() throws Exception {
        final CalcActivity calc = calc();
        press(calc, R.id.bt_camera);
        // Draws "(8-3)x4" and passes it through the camera and crop steps; the x comes back as *,
        // and (8-3)*4 = 20.0.
        Screens.takeAndCropPicture(calc, "(8-3)x4");
        // OCR runs on a background thread, so the looper is pumped until an answer appears.
        Screens.waitUntil(() -> calc.txt_answer.length() > 0);
        assertEquals("(8-3)*4", input(calc));
        assertEquals("20.0", calc.txt_answer.getText().toString());
    }
}
