/*
 * Holds state shared across the process: the application context, the vocabulary sections parsed
 * from a bundled JSON asset, a category list built from them, the text-to-speech engine with its
 * status flags, and the ads-removed flag. onCreate stores the context first. It then starts the
 * speech engine, parses the asset on a background thread and, unless ads were removed earlier,
 * initializes both ad SDKs. initTts sets the speech flags later from its callback, speak checks
 * ttsReady before doing anything, and shutdownTts clears the flags and the engine so that a later
 * initTts starts fresh.
 */
package com.welravex.enggermanvocs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model.VocabSection;

import app.util.AppLinks;
import app.util.AssetReader;
import app.util.Logger;
import app.util.Prefs;
import app.util.Strings;
import app.util.Threads;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.welravex.enggermanvocs.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class App extends Application {
    public static Context appContext;
    public static List<Category> categories = new ArrayList<>();
    public static List<VocabSection> vocabSections;
    public static TextToSpeech tts;
    public static boolean ttsReady = false, ttsMissingData = false, ttsNotSupported = false;
    public static boolean adsRemoved;
    public static boolean categoriesLoaded = false;
    public static int counter = 0;
    /**
     * 0 means the next word list shows the AdMob banner; 1 means it shows the Facebook banner.
     */
    public static int bannerAdTurn = 0;

    /**
     * Only a font scale above 1 is lowered, and smaller scales are left as they are. The scaled
     * density is then rebuilt from the new scale, so a density of 2.75 gives a scaledDensity of
     * 2.75 at scale 1, and both are pushed into the base context's resources. Any failure is
     * printed and ignored.
     */
    public static void resetFontScale(Activity activity) {
        if ( isActivityAlive(activity) ) {
            try {
                Configuration configuration = activity.getResources().getConfiguration();
                if (configuration != null && configuration.fontScale > 1) {
                    configuration.fontScale = 1;
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(metrics);
                    metrics.scaledDensity = configuration.fontScale * metrics.density;
                    activity.getBaseContext().getResources().updateConfiguration(configuration, metrics);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The flags are cleared before the engine is released so that speak returns early, and tts is
     * set to null so that BaseActivity.onResume knows to call initTts again.
     */
    public static void shutdownTts() {
        ttsReady = false;
        ttsMissingData = false;
        ttsNotSupported = false;
        if ( tts != null ) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        Logger.info("App", "destroyTTS");
    }

    /**
     * Called when the user leaves the app.
     */
    public static void release() {
        shutdownTts();
    }

    public static void initTts() {
        // The engine reports back later through onInit, and only that callback changes the status
        // flags, so ttsReady stays false until it runs.
        tts =new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS) {
                    // tts may already be null here if shutdownTts ran before initialization
                    // finished.
                    if ( tts != null ) {
                        Locale locale = new Locale("de", "DE");
                        int res = tts.isLanguageAvailable(locale);
                        // German for Germany is accepted when the language, the country or the
                        // variant is available. A not-supported result and a missing-data result
                        // each set their own flag. Any other result, or a failed init, leaves all
                        // three flags false, which VocabAdapter treats as the general unavailable
                        // case.
                        if ( res == TextToSpeech.LANG_AVAILABLE || TextToSpeech.LANG_COUNTRY_AVAILABLE == res || res == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE ) {
                            tts.setLanguage(locale);
                            ttsReady = true;
                            Logger.info("Speak", "Speak str init done -> status " + status);
                        } else {
                            Logger.error("Speak", "Speak str init fail -> status " + status + " isLanguageAvailable -> " + res);
                            if ( res == TextToSpeech.LANG_NOT_SUPPORTED ) {
                                ttsNotSupported = true;
                            } else if ( res == TextToSpeech.LANG_MISSING_DATA ) {
                                ttsMissingData = true;
                            }
                        }
                    }
                }
            }
        }, AppLinks.TTS_ENGINE);
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity != null) {
            // Gives true when the activity is not destroyed, a check made only on API 17 and
            // above, or otherwise when it is not finishing; a null activity gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) {
                return true;
            }
            if (!activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void speak(String str, float rate) {
        // Requests made before onInit has succeeded are dropped, not queued.
        if ( !ttsReady) {
            return;
        }
        if ( !Strings.isEmpty(str) ) {
            Threads.runInBackground(new Runnable() {
                @Override
                public void run() {
                    Logger.info("Speak", "Speak text -> " + str);
                    // A local copy, as shutdownTts may clear the field while this runs.
                    TextToSpeech tts = App.tts;
                    if ( tts != null ) {
                        // Any speech in progress is cut off, and QUEUE_FLUSH also discards
                        // anything still queued, so only the newest request is heard.
                        if (tts.isSpeaking()) {
                            tts.stop();
                        }
                        // Underscores become spaces, so "guten_Tag" is spoken as "guten Tag".
                        String text = str.replace("_", " ");
                        Logger.info("Speak", "Speak str -> " + text);
                        tts.setSpeechRate(rate);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The four-argument overload exists only from API 21.
                            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                        } else {
                            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each parsed section becomes a Category whose index is its position in vocabSections, the
     * same list VocabAdapter reads by chapterIndex. categoriesLoaded is set even when parsing
     * throws or yields null, so it marks that the attempt has ended, not that any categories
     * exist.
     */
    public void loadCategories() {
        try {
            Gson gson = new Gson();
            String jsonData = AssetReader.readAsset("tmp/image/del/test.json");
            vocabSections = gson.fromJson(jsonData, new TypeToken<ArrayList<VocabSection>>(){}.getType());

            if ( vocabSections != null ) {
                for (int i = 0; i < vocabSections.size(); i++) {
                    VocabSection section = vocabSections.get(i);
                    Category cat = new Category();
                    cat.setIndex(i);
                    cat.setTitle( section.getTitle() );
                    cat.setId( section.getId() );
                    categories.add(cat);
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        categoriesLoaded = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("App", "onCreate");
        // appContext must be set before initTts, loadCategories and Prefs.readBoolean, because all
        // three read it.
        appContext = getApplicationContext();
        initTts();

        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                loadCategories();
            }
        });

        // The stored flag decides whether either ad SDK is initialized in this process.
        adsRemoved = Prefs.readBoolean("IS_REMOVED_ADS");
        if ( !adsRemoved ) {
            // Khoi tao SDK Admob
            MobileAds.initialize(appContext);

            // Khoi tao SDK FB
            AudienceNetworkAds.initialize(appContext);
        }
    }

}
