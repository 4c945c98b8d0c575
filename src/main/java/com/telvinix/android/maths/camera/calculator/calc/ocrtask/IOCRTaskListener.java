package com.telvinix.android.maths.camera.calculator.calc.ocrtask;

/**
 * Receives the text that an OCRTask read, on the main thread; null when the picture could not be read.
 */
public interface IOCRTaskListener {
    void onResult(String result);
}
