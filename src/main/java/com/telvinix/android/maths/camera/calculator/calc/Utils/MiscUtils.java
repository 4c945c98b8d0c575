package com.telvinix.android.maths.camera.calculator.calc.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Small view helpers for the calculator input and the scan progress.
 */
public class MiscUtils {

    /**
     * The input keeps its cursor, but focusing it never opens the soft keyboard.
     */
    public static void hideKeyboardForTextInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * Shows a progress dialog that the caller dismisses.
     */
    public static ProgressDialog showLoadingIndicator(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
