// Stand-in for the Croperino library (served only from JitPack), part of a working replacement
// that hands capture and crop to the device's camera and crop apps.
package com.mikelau.croperino;

public class CroperinoConfig {
    /** The name, without extension, of the next picture's temp file. */
    public static String sImageName;
}
