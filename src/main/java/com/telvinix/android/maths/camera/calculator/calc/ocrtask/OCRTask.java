package com.telvinix.android.maths.camera.calculator.calc.ocrtask;

import android.app.Activity;
import android.os.AsyncTask;

import com.telvinix.android.maths.camera.calculator.calc.Utils.Constant;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.TesseractException;

import java.io.File;

/**
 * Reads one line of text from the picture at imagePath with tesseract on a background thread and
 * hands it to the listener on the main thread.
 */
public class OCRTask extends AsyncTask<Void, Void, String> {

    private final IOCRTaskListener listener;
    private final String imagePath;

    /**
     * The activity is the screen that started the scan; the result reaches it through its listener.
     */
    public OCRTask(IOCRTaskListener listener, String imagePath, Activity activity) {
        this.listener = listener;
        this.imagePath = imagePath;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(Constant.tessdata_path);
        tesseract.setLanguage("eng");
        tesseract.setPageSegMode(ITessAPI.TessPageSegMode.PSM_SINGLE_LINE);
        try {
            return tesseract.doOCR(new File(imagePath)).trim();
        } catch (TesseractException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
    }
}
