// Stand-in for the Croperino library (served only from JitPack): a working replacement that hands
// capture and crop to the device's camera and crop apps by intent. The picture lives in a temp file
// in the app's storage, shared with those apps through the manifest's FileProvider.
package com.mikelau.croperino;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class Croperino {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP_PHOTO = 3;

    /** Starts the camera app, which writes its picture into the temp file; result on request 1. */
    public static void prepareCamera(Activity activity) {
        CroperinoFileUtil.mFileTemp = new File(activity.getFilesDir(), CroperinoConfig.sImageName + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(activity, CroperinoFileUtil.mFileTemp));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Starts the crop app on the file, which writes the crop back into it; result on request 3.
     * An aspect or output size of 0 leaves it free.
     */
    public static void runCropImage(File file, Activity activity, boolean isScalable, int aspectX, int aspectY, int outputX, int outputY) {
        Uri uri = shared(activity, file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", isScalable);
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    private static Uri shared(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
    }
}
