/*
 * Shows a splash layout for three seconds and then replaces itself with the login screen. The
 * delayed step is posted on a Handler owned by the activity, and onDestroy removes it so a splash
 * that is left early does not start the login screen. A helper that loads two fonts from assets
 * fills the Typeface fields.
 */
package com.cyverix.dwbi.Activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.SessionManagement;

public class SplashScreen2Activity extends AppCompatActivity {

    /**
     * Delay in milliseconds: 3000 ms is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    SessionManagement session;

    Typeface montserrat_regular, montserrat_semiBold;

    /**
     * Created with the activity on the main thread, so posted tasks run on the main looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen2);

        proceed();
    }


    public void proceed() {

        handler.postDelayed(new Runnable() {
            public void run() {

                Intent i = new Intent(SplashScreen2Activity.this, NewLoginActivity.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so back from the login screen
                // does not return here.
                finish();

            };
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Left during the splash: the login screen is not opened after all.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Loads both fonts from the app's assets folder into the Typeface fields.
     */
    private void assetManager(){

        AssetManager am = getApplicationContext().getAssets();
        montserrat_regular = Typeface.createFromAsset(am, "fonts/Montserrat-Regular.ttf");
        montserrat_semiBold = Typeface.createFromAsset(am, "fonts/Montserrat-SemiBold.ttf");

    }
}
