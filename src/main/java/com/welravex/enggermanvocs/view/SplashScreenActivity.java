package com.welravex.enggermanvocs.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActivityTransitions;
import app.util.Logger;
import app.util.Threads;

import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;

/**
 * Waits for App.categoriesLoaded, which App.onCreate's loader sets, then opens MainActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    public void retryInitData() {
        Threads.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.info("Data", "Retry -> " + App.categoriesLoaded);
                checkDataAndProceed();
            }
        }, 500, this);
    }

    /**
     * No retry limit: this is polled every 500 ms until the data is ready or the screen is destroyed.
     */
    public void checkDataAndProceed() {
        if(App.categoriesLoaded) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            retryInitData();
        }

        // Logged on every check, ready or not.
        Logger.info("Data", "Data init done -> " + App.categoriesLoaded);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.resetFontScale(this);

        setContentView(R.layout.splash_screen_activity);

        // The first check runs 1000 ms after the screen is created.
        Threads.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.info("Data", "Truc tiep -> " + App.categoriesLoaded);
                checkDataAndProceed();
            }
        }, 1000, this);
    }

    @Override
    public void onDestroy() {
        // A splash screen that was left opens nothing.
        Threads.cancel(this);
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        ActivityTransitions.slideOutLeft(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.slideOutRight(this);
    }
}
