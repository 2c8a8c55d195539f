/*
 * Stand-in for the AdBuddiz ad SDK, which no package registry serves. It has only the three calls
 * that MainActivity makes, and each one just logs under the tag "AdBuddiz": no ad is fetched or
 * shown.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public final class AdBuddiz {
    private static final String TAG = "AdBuddiz";

    public static void setPublisherKey(String publisherKey) {
        Log.i(TAG, "setPublisherKey " + publisherKey);
    }

    public static void cacheAds(Activity activity) {
        Log.i(TAG, "cacheAds " + activity.getClass().getSimpleName());
    }

    public static void showAd(Activity activity) {
        Log.i(TAG, "showAd " + activity.getClass().getSimpleName());
    }
}
