/*
 * Shows the splash layout and plays the animation loaded from R.anim.slide on the logo, slogan and
 * message views. After 3000 ms it opens LoginActivity and finishes itself, so pressing back from
 * login does not return to the splash.
 */
package com.valtavik.genu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.genu.R;

public class SplashScreen extends AppCompatActivity {

    //Splash screen display length
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    private ImageView imgLogo;
    private TextView mSlogan,mMessage;
    Animation animSlide, animFade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        mSlogan = (TextView) findViewById(R.id.txtSlogan);
        mMessage = (TextView) findViewById(R.id.txtMessage);

        // Zeroes any padding the layout gives the logo before the animation starts.
        imgLogo.setPadding(0, 0, 0, 0);

        // animFade holds R.anim.slide, and the same instance is started on all three views below.
        animFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_slogan);

        imgLogo.startAnimation(animFade);
        mSlogan.startAnimation(animFade);
        mMessage.startAnimation(animFade);

        // The Handler is created on the main thread, so the delayed runnable runs there after
        // SPLASH_DISPLAY_LENGTH milliseconds.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Move on to the login screen. */
                Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                SplashScreen.this.startActivity(login);
                SplashScreen.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);

    }
}
