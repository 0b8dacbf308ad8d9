/*
 * Stand-in for the Appodeal ad service, which is not served here: the called members only.
 * No ad is ever ready unless a test says so with setInterstitialReady; banners never show.
 */
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    private static boolean interstitialReady;
    private static InterstitialCallbacks interstitialCallbacks;

    /** For tests: whether an interstitial is loaded and ready to show. */
    public static void setInterstitialReady(boolean ready) {
        interstitialReady = ready;
    }

    public static boolean canShow(int adType) {
        return adType == INTERSTITIAL && interstitialReady;
    }

    public static boolean canShow(int adType, String placement) {
        return canShow(adType);
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /** The banner would fill this view; the stand-in has no banner to show. */
    public static void setBannerViewId(int viewId) {
    }

    /**
     * A ready interstitial is used up: it is reported shown, then closed, to the callbacks set at
     * that moment.
     */
    public static boolean show(Activity activity, int adType, String placement) {
        if (!canShow(adType)) {
            return false;
        }
        interstitialReady = false;
        InterstitialCallbacks callbacks = interstitialCallbacks;
        if (callbacks != null) {
            callbacks.onInterstitialShown();
            callbacks.onInterstitialClosed();
        }
        return true;
    }
}
