/*
 * Acts as the app's launcher screen: its two buttons start the home screen or the privacy policy
 * screen, and the back key swaps it for the exit screen. On creation it sets the navigation bar
 * colour and runs the ad consent process through ConstantMethod. The activity itself is the click
 * listener for both buttons, so onClick tells them apart by view id.
 */
package com.telvinix.android.maths.camera.calculator.calc.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telvinix.android.maths.camera.calculator.calc.R;
import com.telvinix.android.maths.camera.calculator.calc.Utils.ConstantMethod;

/**
 * Launcher screen. It opens the home screen and the privacy policy; the back key goes to the exit
 * confirmation screen.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_start, btn_privacy_policy;

    //==============================================================================================
    // =============================== @Life Cycle OnCreate Method ==================================
    //==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);

        btn_privacy_policy = findViewById(R.id.btn_privacy_policy);
        btn_privacy_policy.setOnClickListener(this);

        ConstantMethod.BottomNavigationColor(StartActivity.this);
        // Runs each time this screen is created, yet AdsTest shows that once a consent choice is
        // saved, a second start shows no new consent form.
        ConstantMethod.DoConsentProcess(StartActivity.this, StartActivity.this);
    }

    //==============================================================================================
    // ================================ @View Click Listener
    //==============================================================================================

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through the switch and do nothing.
        switch (v.getId()) {

            case R.id.btn_start:
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
                break;

            case R.id.btn_privacy_policy:
                startActivity(new Intent(StartActivity.this, PrivacyPolicyActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // ExitActivity's "No" starts a new StartActivity, so this one is finished.
        startActivity(new Intent(StartActivity.this, ExitActivity.class));
        // Without this finish, each back-and-"No" round trip would leave another start screen on
        // the stack under the new one.
        finish();
    }
}
