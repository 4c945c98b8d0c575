/*
 * Shows the privacy policy page from Constant.privacy_policy_url in a zoomable WebView, keeping
 * followed links inside it. The WebView client shows a loading dialog when each page starts and
 * dismisses it when the page finishes. The dialog is held in static fields shared by both steps,
 * and onDestroy dismisses it and clears them.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvinix.android.maths.camera.calculator.calc.R;
import com.telvinix.android.maths.camera.calculator.calc.Utils.Constant;
import com.telvinix.android.maths.camera.calculator.calc.Utils.ConstantMethod;

public class PrivacyPolicyActivity extends AppCompatActivity {

    protected WebView webView;
    /**
     * Static so the static DismissLoadingDialog can reach it. Each page start dismisses the
     * earlier dialog before this reference is replaced with a new one.
     */
    private static Dialog loading_dialog;
    private static TextView loading_dialog_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);
        ConstantMethod.BottomNavigationColor(this);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());
        // Wide viewport plus overview mode fit the page to the screen width, and the zoom settings
        // let the user enlarge it.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(Constant.privacy_policy_url);

    }


    @Override
    protected void onDestroy() {
        DismissLoadingDialog();
        // Clearing the static references stops them from holding the destroyed activity's dialog.
        loading_dialog = null;
        loading_dialog_message = null;
        super.onDestroy();
    }

    /**
     * Builds a fresh transparent dialog on every call, loading the font from
     * Constant.roboto_font_path in assets each time; a redirect that starts two pages still leaves
     * one dialog visible.
     */
    public void LoadingDialog(String message) {
        DismissLoadingDialog();
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        Typeface typeface = Typeface.createFromAsset(getAssets(), Constant.roboto_font_path);
        loading_dialog_message.setTypeface(typeface);
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    private void ShowLoadingDialog(String message) {
        LoadingDialog(message);
    }

    private static void DismissLoadingDialog() {
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps every navigation inside
            // this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ShowLoadingDialog("Fetching Privacy & Policy");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for each finished page; if no dialog exists yet, the call does nothing.
            DismissLoadingDialog();
        }


    }

}
