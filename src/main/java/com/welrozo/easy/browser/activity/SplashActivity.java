/*
 * Shows a fullscreen splash with a Lottie animation. It first starts country info and a remote
 * config fetch. A SplashCountDownTimer of 5000 ms with 1000 ms ticks is given a SplashNavigator to
 * move on when time runs out. SplashCounter.count goes up on every resume.
 */
package com.welrozo.easy.browser.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.welrozo.easy.browser.R;

import unnamed.CountryInfo;
import unnamed.RemoteConfig;
import unnamed.SplashCountDownTimer;
import unnamed.SplashCounter;
import unnamed.SplashNavigator;

public class SplashActivity extends AppCompatActivity {

    public LottieAnimationView animationView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOption);
        setContentView(R.layout.activity_splash);
        CountryInfo.init(this);
        RemoteConfig.fetchRemoteConfig();
        animationView = findViewById(R.id.lottie_animation_view);
        // Playback is skipped if the layout lacks the animation view.
        if (animationView != null) {
            animationView.playAnimation();
        }
        SplashNavigator navigator = new SplashNavigator(SplashActivity.this);
        SplashCountDownTimer mCountDownTimer = new SplashCountDownTimer(5000L, 1000L, SplashActivity.this, navigator);
        mCountDownTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts each resume, including the first one after onCreate.
        SplashCounter.count++;
    }

}
