// Stand-in for the Croperino library (served only from JitPack), part of a working replacement
// that hands capture and crop to the device's camera and crop apps.
package com.mikelau.croperino;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class CroperinoFileUtil {
    static File mFileTemp;

    /** The temp file that the camera writes and the crop app overwrites. */
    public static File getmFileTemp() {
        return mFileTemp;
    }

    public static String getPath(Context context, Uri uri) {
        return uri.getPath();
    }
}
