package com.cytefen.android.multiplicationtable;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application; it holds the one analytics Tracker that every screen sends to.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * Made on first use, then shared by every screen.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.gaTrackingId));
        }
        return mTracker;
    }
}
