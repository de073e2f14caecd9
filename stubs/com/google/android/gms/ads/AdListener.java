// Stand-in for Google's ad service, which can't be had here: the listener the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
