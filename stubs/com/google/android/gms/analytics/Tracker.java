// Stand-in for Google's analytics service, which can't be had here: a sent hit is logged under the
// tag "Tracker" with the screen name last set.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "screen view: " + mScreenName);
    }
}
