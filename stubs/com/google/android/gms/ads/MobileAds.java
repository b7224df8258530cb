/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves. It
 * stands for an ad network that cannot be reached: nothing is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the real call starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
