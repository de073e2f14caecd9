// Stand-in for Google's ad service, which can't be had here: an ad is ready once it is loaded, and
// showing it closes it at once through the listener, so the app's own ad flow runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Log.i(TAG, "show " + mAdUnitId);
        mLoaded = false;
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }
}
