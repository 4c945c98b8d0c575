package com.telvinix.android.maths.camera.calculator.calc.Utils;

/**
 * Values shared by the screens: the calculator mode flag, ad unit ids, asset paths and the OCR data.
 */
public class Constant {

    /**
     * True when the calculator is opened empty from Home's calculator icon, false after a scan from
     * Home, whose equation CalcActivity then fills in.
     */
    public static boolean is_simple_calc = true;

    // Facebook Audience Network placements: plain placeholders, no real ids are known.
    public static final String fb_native_id = "FB_NATIVE_PLACEMENT_ID";
    public static final String fb_interstitial_id = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String fb_native_banner_id = "FB_NATIVE_BANNER_PLACEMENT_ID";

    // AdMob's documented test publisher and ad unit ids.
    public static final String admob_publisher_id = "pub-3940256099942544";
    public static final String admob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
    public static final String admob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";

    // The policy ships with the app in src/main/assets.
    public static final String privacy_policy_url = "file:///android_asset/privacy_policy.html";

    public static final String roboto_font_path = "fonts/Roboto-Regular.ttf";
    public static final String arial_bold_font_path = "fonts/ARIALBD.TTF";

    // Debian's tesseract language data.
    public static final String tessdata_path = "/usr/share/tesseract-ocr/5/tessdata";
}
