/*
 * Runs a button-driven calculator whose expression can also come from a camera photo read by text
 * recognition. Each key press in onClick edits txt_input at the cursor and then restores the
 * cursor, and "=" evaluates the text with the mXparser Expression class into txt_answer. The photo
 * path runs from the camera key through Croperino capture and crop, back via onActivityResult,
 * into scanImage and OCRTask. mIOCRTaskListener then rewrites the recognised text and presses "="
 * itself. On every resume, AdMobConsent reads FastSave flags to either load a native banner ad,
 * start the consent process, or hide the ad area.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.android.maths.camera.calculator.calc.R;
import com.telvinix.android.maths.camera.calculator.calc.Utils.Constant;
import com.telvinix.android.maths.camera.calculator.calc.Utils.ConstantMethod;
import com.telvinix.android.maths.camera.calculator.calc.Utils.MiscUtils;
import com.telvinix.android.maths.camera.calculator.calc.ocrtask.IOCRTaskListener;
import com.telvinix.android.maths.camera.calculator.calc.ocrtask.OCRTask;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoConfig;
import com.mikelau.croperino.CroperinoFileUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.mariuszgromada.math.mxparser.Expression;

public class CalcActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The banner currently being loaded or shown. It is replaced on each ad load and destroyed and
     * nulled in onDestroy, and onAdLoaded ignores any ad that is no longer this one.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Played on every view passed to onClick, including the "=" presses that the code makes
     * itself.
     */
    Animation push_animation;
    RelativeLayout rel_fb_ad_layout;

    /**
     * All of these are ImageViews, and onCreate routes each one's clicks to this activity's
     * onClick.
     */
    ImageView bt_camera,bt_c,bt_left,bt_right,bt_divide,bt_7,bt_8,bt_9,bt_multi,bt_4,bt_5,bt_6,bt_minus,bt_1,bt_2,bt_3,bt_plus,bt_0,bt_dot,bt_backspace,bt_equal;
    /**
     * Holds the expression being built. Its keyboard is hidden and it is made unfocusable, so it
     * changes only through onClick, which inserts at the selection start.
     */
    EditText txt_input;
    /**
     * Shows the last evaluated value as text, or is emptied by the C key.
     */
    TextView txt_answer;
    /**
     * Reassigned in onCreate and onResume, so it points to the most recently created or resumed
     * instance, and cleared in onDestroy. It is passed to DoConsentProcess.
     */
    public static Activity calculator_activity = null;

    //==============================================================================================
    // =============================== @Life Cycle OnCreate Method ==================================
    //==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        ConstantMethod.BottomNavigationColor(CalcActivity.this);
        calculator_activity = this;

        //Animation
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

        //ID Assign
        bt_camera = findViewById(R.id.bt_camera);
        txt_input = findViewById(R.id.txt_input);
        txt_answer = findViewById(R.id.txt_answer);
        bt_c = findViewById(R.id.bt_c);
        bt_left = findViewById(R.id.bt_left);
        bt_right = findViewById(R.id.bt_right);
        bt_divide = findViewById(R.id.bt_divide);
        bt_7 = findViewById(R.id.bt_7);
        bt_8 = findViewById(R.id.bt_8);
        bt_9 = findViewById(R.id.bt_9);
        bt_multi = findViewById(R.id.bt_multi);
        bt_4 = findViewById(R.id.bt_4);
        bt_5 = findViewById(R.id.bt_5);
        bt_6 = findViewById(R.id.bt_6);
        bt_minus = findViewById(R.id.bt_minus);
        bt_1 = findViewById(R.id.bt_1);
        bt_2 = findViewById(R.id.bt_2);
        bt_3 = findViewById(R.id.bt_3);
        bt_plus = findViewById(R.id.bt_plus);
        bt_0 = findViewById(R.id.bt_0);
        bt_dot = findViewById(R.id.bt_dot);
        bt_backspace = findViewById(R.id.bt_backspace);
        bt_equal = findViewById(R.id.bt_equal);

        //Change Font Family
        txt_input.setTypeface(ConstantMethod.ChangeTypeFaceARIALBD(this));
        txt_answer.setTypeface(ConstantMethod.ChangeTypeFaceARIALBD(this));

        //KeyBoard Hide
        MiscUtils.hideKeyboardForTextInput(this.txt_input);

        //Onclick Assign
        bt_camera.setOnClickListener(this);
        bt_c.setOnClickListener(this);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        bt_divide.setOnClickListener(this);
        bt_7.setOnClickListener(this);
        bt_8.setOnClickListener(this);
        bt_9.setOnClickListener(this);
        bt_multi.setOnClickListener(this);
        bt_4.setOnClickListener(this);
        bt_5.setOnClickListener(this);
        bt_6.setOnClickListener(this);
        bt_minus.setOnClickListener(this);
        bt_1.setOnClickListener(this);
        bt_2.setOnClickListener(this);
        bt_3.setOnClickListener(this);
        bt_plus.setOnClickListener(this);
        bt_0.setOnClickListener(this);
        bt_dot.setOnClickListener(this);
        bt_backspace.setOnClickListener(this);
        bt_equal.setOnClickListener(this);

        // INVISIBLE rather than GONE, so the camera key keeps its space and the keypad layout does
        // not shift.
        if(Constant.is_simple_calc)
        {
            bt_camera.setVisibility(View.VISIBLE);
        }
        else {
            bt_camera.setVisibility(View.INVISIBLE);
        }

        // After a scan from HomeActivity (is_simple_calc false), its equation is evaluated straight
        // away through the same path as the "=" button. The cursor is moved to the end first
        // because onClick reads the selection start.
        if(!Constant.is_simple_calc) {
            txt_input.setText(HomeActivity.str_equation);
            txt_input.setSelection(txt_input.getText().length());
            onClick(findViewById(R.id.bt_equal));
        }

        // This runs after the optional first evaluation, so the field cannot take focus or open a
        // keyboard, but it still keeps the cursor that onClick reads.
        txt_input.setFocusable(false);

    }

   //============================================================================================
    // =============================== @Life Cycle OnResume Method ==================================
    //==============================================================================================

    @Override
    protected void onResume() {
        try
        {
            super.onResume();
            calculator_activity = this;
            // Called on every resume, so the ad choice is re-made and a fresh banner is loaded
            // each time the screen returns.
            AdMobConsent();
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's views and the ad itself. Nulling the field also makes a late
        // onAdLoaded callback return early.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        calculator_activity = null;
        super.onDestroy();
    }

    //==============================================================================================
    // ================================ @GDPR dialog show
    //==============================================================================================

    private void AdMobConsent()
    {
        // Ads are shown only when ads are not removed and the device is online, and then only if
        // GOOGLE_PLAY_STORE_USERS_ONLY is true. An EEA user must also have ADS_CONSENT_SET. For
        // example, EEA_USER true with ADS_CONSENT_SET false starts the consent process and leaves
        // the ad area as it is.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
        {
            if (ConstantMethod.isOnline(CalcActivity.this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER",false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false))
                        {
                            LoadFBNativeBannerAd();
                        }
                        else {
                            Hide_Ad_Layout();
                        }
                    }
                    else
                    {
                        // The same activity is passed twice, once as the context and once through
                        // the static reference that onCreate and onResume keep current.
                        ConstantMethod.DoConsentProcess(CalcActivity.this,calculator_activity);
                    }
                }
                else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false))
                    {
                        LoadFBNativeBannerAd();
                    }
                    else {
                        Hide_Ad_Layout();
                    }
                }
            }
            else
            {
                Hide_Ad_Layout();
            }
        }
        else {
            Hide_Ad_Layout();
        }
    }

    //==============================================================================================
    // ================================ @Hide Facebook Ad
    //==============================================================================================

    private void Hide_Ad_Layout()
    {
        // GONE removes the ad area from the layout, so the calculator takes its space.
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.GONE);
    }

        //==============================================================================================
    // ================================ @Facebook Native Banner Ad
    //==============================================================================================

    private void LoadFBNativeBannerAd() {

        // Made visible again in case an earlier resume hid it.
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        // Release the ad from an earlier resume before replacing it.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        // A new ad object on each call. Load failures are ignored by the empty onError, which
        // leaves the container as it was.
        nativeBannerAd = new NativeBannerAd(this,Constant.fb_native_banner_id);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Skips callbacks from an ad that was replaced by a later resume, or that arrived
                // after onDestroy cleared the field, so only the current ad is inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                 NativeBannerInflateAd(nativeBannerAd);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {

        // Drops any earlier registration before the views are bound again further down.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(CalcActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner_ad_unit, nativeAdLayout, false);
        // Each resume loads a new ad, so the unit from an earlier load is removed first.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad-options control is placed at index 0 of its cleared container, so repeated loads
        // never stack more than one.
        AdOptionsView adOptionsView = new AdOptionsView(CalcActivity.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action, so the title and
        // text do not move.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is made clickable. The icon view is handed over
        // separately for the ad to fill.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }



    //==============================================================================================
    // ================================ @View Click Listener
    //==============================================================================================

    @Override
    public void onClick(View v)
    {
        v.startAnimation(push_animation);
        // The cursor position is read before any change. It is the insertion point for every key
        // and the base for the cursor restore after the switch.
        int i = txt_input.getSelectionStart();

        switch (v.getId()) {

            case R.id.bt_c:
                // Clearing leaves i pointing past the empty text, and the restore below then
                // catches the bad index and puts the cursor at 0.
                txt_input.setText("");
                txt_answer.setText("");
                break;

            case R.id.bt_left:
                // Editable.insert changes the text in place, and setText then resets the cursor.
                // So every key below relies on the restore to i + 1 after the switch. For example,
                // "12" with the cursor at 1 plus "+" becomes "1+2" with the cursor at 2.
                txt_input.setText(txt_input.getText().insert(i,"("));
                break;

            case R.id.bt_right:
                txt_input.setText(txt_input.getText().insert(i,")"));
                break;

            case R.id.bt_divide:
                txt_input.setText(txt_input.getText().insert(i,"/"));
                break;

            case R.id.bt_7:
                txt_input.setText(txt_input.getText().insert(i,"7"));
                break;

            case R.id.bt_8:
                txt_input.setText(txt_input.getText().insert(i,"8"));
                break;

            case R.id.bt_9:
                txt_input.setText(txt_input.getText().insert(i,"9"));
                break;

            case R.id.bt_multi:
                txt_input.setText(txt_input.getText().insert(i,"*"));
                break;

            case R.id.bt_4:
                txt_input.setText(txt_input.getText().insert(i,"4"));
                break;

            case R.id.bt_5:
                txt_input.setText(txt_input.getText().insert(i,"5"));
                break;

            case R.id.bt_6:
                txt_input.setText(txt_input.getText().insert(i,"6"));
                break;

            case R.id.bt_minus:
                txt_input.setText(txt_input.getText().insert(i,"-"));
                break;

            case R.id.bt_1:
                txt_input.setText(txt_input.getText().insert(i,"1"));
                break;

            case R.id.bt_2:
                txt_input.setText(txt_input.getText().insert(i,"2"));
                break;

            case R.id.bt_3:
                txt_input.setText(txt_input.getText().insert(i,"3"));
                break;

            case R.id.bt_plus:
                txt_input.setText(txt_input.getText().insert(i,"+"));
                break;

            case R.id.bt_0:
                txt_input.setText(txt_input.getText().insert(i,"0"));
                break;

            case R.id.bt_dot:
                txt_input.setText(txt_input.getText().insert(i,"."));
                break;

            case R.id.bt_camera:

                // The current time in milliseconds is used as the image name, so each capture gets
                // a new name.
                CroperinoConfig.sImageName = String.valueOf(Calendar.getInstance().getTimeInMillis());
                Croperino.prepareCamera(CalcActivity.this);
                break;

            case R.id.bt_backspace:

                // Empty text is left unchanged.
                if(txt_input.getText().length()>0) {
                    StringBuilder input = new StringBuilder(txt_input.getText());

                    try
                    {
                        // Removes the character just before the cursor. For example, "123" with
                        // the cursor at 2 becomes "13".
                        input.replace(txt_input.getSelectionStart() - 1, txt_input.getSelectionStart(), "");
                        txt_input.setText(input.toString());
                    }
                    catch (IndexOutOfBoundsException e)
                    {
                        // With the cursor at 0 (or no selection), the replace start is negative
                        // and throws. The last character is removed instead, so "12" with the
                        // cursor at 0 becomes "1".
                        txt_input.setText(txt_input.getText().subSequence(0,txt_input.getText().length()-1));
                    }
                }
                break;

            case R.id.bt_equal:

                String equ_val = txt_input.getText().toString();
                // Text shorter than three characters is rejected with a toast. For example, "12"
                // is refused while "1+2" is evaluated.
                if(equ_val!=null && equ_val.length()>2) {

                    String last_val = equ_val.substring(equ_val.length()-1);

                    // A trailing operator or dot is refused before parsing, so "5+" shows the
                    // toast instead of a result.
                    if(last_val.equalsIgnoreCase("-") || last_val.equalsIgnoreCase("+") || last_val.equalsIgnoreCase("/")|| last_val.equalsIgnoreCase("*") ||last_val.equalsIgnoreCase(".") )
                    {
                        Toast.makeText(getApplicationContext(),"Please input valid equation...", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Expression e = new Expression(equ_val);
                        // calculate() returns a double that is shown as Java prints it, so "2+3"
                        // appears as "5.0". Text that mXparser cannot parse gives NaN.
                        txt_answer.setText(e.calculate() + "");
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please input valid equation...", Toast.LENGTH_SHORT).show();
                }
                break;

        }

        try {
            // Moves the cursor one past where it was, which lands just after an inserted
            // character. After a clear or a backspace at the end, this index goes past the text,
            // throws, and is caught.
            txt_input.setSelection(i + 1);
        }
        catch (IndexOutOfBoundsException e)
        {
            // Falls back to the end of the text. For example, backspace on "123" with the cursor
            // at 3 asks for index 4, and the cursor ends at 2.
            txt_input.setSelection(txt_input.getText().length());
        }
    }

    //==============================================================================================
    // ================================ @Ocr Task
    //==============================================================================================

    public void scanImage(final String path) {
        // The loading dialog stays open until mIOCRTaskListener.onResult dismisses it.
        final ProgressDialog dialog = MiscUtils.showLoadingIndicator(this, "Scanning image...");

        // The listener carries the dialog so the result callback can close it. execute() starts
        // the scan of the file at path.
        OCRTask task = new OCRTask(new mIOCRTaskListener(dialog), path, CalcActivity.this);
        task.execute();
    }

    //==============================================================================================
    // ================================ @Activity Result
    //==============================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are matched against HomeActivity's constants.
        switch (requestCode) {

            // photo taken
            case HomeActivity.REQUEST_CAMERA:
                if(resultCode== Activity.RESULT_OK)
                {
                    // A successful photo goes straight to cropping of the same temporary file. A
                    // cancelled capture does nothing.
                    Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), CalcActivity.this, true, 0, 0, 0, 0);
                }
                break;

            // photo cropped
            case HomeActivity.REQUEST_CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {

                    // Cropping writes back to the same temporary file. Its URI is turned into a
                    // file path that scanImage can read.
                    Uri selectedImage = Uri.fromFile(CroperinoFileUtil.getmFileTemp());

                    //call ocr scan image
                    scanImage(CroperinoFileUtil.getPath(getApplicationContext(), selectedImage));
                }
                break;
        }
    }

    /**
     * Turns the recognised text into an expression and evaluates it on this activity's views.
     */
    class mIOCRTaskListener implements IOCRTaskListener {

        final ProgressDialog dialog;
        mIOCRTaskListener(final ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onResult(String result) {
            System.out.println("show result: " + result);
            try {
                dialog.dismiss();
                // The letters X and x and the division sign are mapped to the operators the parser
                // uses. For example, "6x2÷3" becomes "6*2/3".
                result = result.replaceAll("X", "*");
                result = result.replaceAll("x", "*");
                result = result.replaceAll("\u00f7", "/");
                txt_input.setText(result);
                txt_input.setSelection(txt_input.getText().length());
                // The cursor is moved to the end first because onClick restores it from the
                // selection start. The "=" path then applies the length and trailing-operator
                // checks to the scanned text.
                onClick(findViewById(R.id.bt_equal));
            }
            catch (Exception e)
            {
                e.toString();
            }
        }
    }
}
