/*
 * Stand-in for the AdMob SDK's ad request (see MobileAds).
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * What the network answers when it has no ad to give.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
