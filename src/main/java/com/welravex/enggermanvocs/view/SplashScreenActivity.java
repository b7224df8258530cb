package com.welravex.enggermanvocs.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.vocab.core.util.HandlerUtil;
import app.vocab.core.util.LogUtil;
import app.vocab.core.util.TransitionUtil;

import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;

/**
 * Waits for App.dataReady after starting App.initData, then opens MainActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    public void retryInitData() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("Data", "Retry -> " + App.dataReady);
                checkDataAndProceed();
            }
        }, 500);
    }

    /**
     * No retry limit: this is polled every 500 ms until the data is ready.
     */
    public void checkDataAndProceed() {
        if(App.dataReady) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            retryInitData();
        }

        // Logged on every check, ready or not.
        LogUtil.info("Data", "Data init done -> " + App.dataReady);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.initData(this);

        setContentView(R.layout.splash_screen_activity);

        // The first check runs 1000 ms after init starts.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("Data", "Truc tiep -> " + App.dataReady);
                checkDataAndProceed();
            }
        }, 1000);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        TransitionUtil.animateStart(this);
    }

    @Override
    public void finish() {
        super.finish();
        TransitionUtil.animateFinish(this);
    }
}
