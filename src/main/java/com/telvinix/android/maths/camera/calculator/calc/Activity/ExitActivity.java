/*
 * Shows the exit confirmation screen. Yes closes the app's task stack and No returns to
 * StartActivity, and the back key does the same as No. On each resume, AdMobConsent reads the same
 * FastSave flags as the calculator screen to decide whether to load a native ad through
 * ConstantMethod, start the consent process, or hide the ad area.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.android.maths.camera.calculator.calc.R;
import com.telvinix.android.maths.camera.calculator.calc.Utils.ConstantMethod;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener{

    Button btn_yes,btn_no;
    RelativeLayout ad_layout;
    /**
     * An instance field, unlike the calculator's static one. It is set on each resume and passed
     * to the consent process.
     */
    public Activity exit_activity = null;
    //==============================================================================================
    // =============================== @Life Cycle OnCreate Method ==================================
    //==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        //Id Assign

        btn_yes = findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(this);
        btn_yes.setTypeface(ConstantMethod.ChangeTypeFaceARIALBD(ExitActivity.this));

        btn_no = findViewById(R.id.btn_no);
        btn_no.setOnClickListener(this);
        btn_no.setTypeface(ConstantMethod.ChangeTypeFaceARIALBD(ExitActivity.this));

        ConstantMethod.BottomNavigationColor(ExitActivity.this);
    }
    //============================================================================================
    // =============================== @Life Cycle OnResume Method ==================================
    //==============================================================================================

    @Override
    protected void onResume()
    {
        try
        {
            super.onResume();
            exit_activity = this;
            // Runs on every resume, so the ad choice is re-made each time the screen returns.
            AdMobConsent();
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    //==============================================================================================
    // ================================ @GDPR dialog show
    //==============================================================================================

    private void AdMobConsent()
    {

        // Ads load only when REMOVE_ADS is false, the device is online and
        // GOOGLE_PLAY_STORE_USERS_ONLY is true. An EEA user also needs ADS_CONSENT_SET, and
        // without it the consent process starts instead.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
        {
            if (ConstantMethod.isOnline(ExitActivity.this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER",false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false))
                        {
                            // Unlike the calculator screen, ad loading here is handed to
                            // ConstantMethod with this activity.
                            ConstantMethod.LoadUnifiedNativeAd(ExitActivity.this);
                        }
                        else {
                            Hide_Ad_Layout();
                        }
                    }
                    else
                    {
                        ConstantMethod.DoConsentProcess(ExitActivity.this,exit_activity);
                    }
                }
                else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false))
                    {
                        ConstantMethod.LoadUnifiedNativeAd(ExitActivity.this);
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
    // ================================ @Hide Ad Layout
    //==============================================================================================

    private void Hide_Ad_Layout()
    {
        ad_layout = findViewById(R.id.ad_layout);
        // GONE removes the ad area from the layout entirely.
        ad_layout.setVisibility(View.GONE);
    }

    //==============================================================================================
    // ================================ @View Click Listener
    //==============================================================================================
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {

            case R.id.btn_yes:
                // finishAffinity, which needs API 16 as the annotation states, finishes this
                // activity and those below it in the same task.
                finishAffinity();
                break;

            case R.id.btn_no:
                // Declining does not just close this screen. It opens StartActivity again.
                StartActivity();
                break;
        }
    }

    public void StartActivity()
    {
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
        // Finishing here keeps the exit screen out of the back stack after returning to
        // StartActivity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is treated like No, so pressing back never leaves the app from this screen.
        StartActivity();
    }
}
