/*
 * Builds an ad request and starts loading it into the given interstitial, so every caller shares
 * one request setup.
 */
package com.cytefen.android.multiplicationtable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobHelper {

    public static void requestNewInterstitial(InterstitialAd interstitialAd) {
        // Five devices are registered as test devices, so requests made from them receive test
        // ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("19C3E8E7E2DD687A95FB838BC5811D1D")
                .addTestDevice("4B6F4AB8276FD8E43311C3050A14FEAE")
                .addTestDevice("D429D739EF03705EC72D4C7C955BD2A6")
                .addTestDevice("A2F0BC76ED6FC0BA226BBF0E090D8F42")
                .addTestDevice("820D7199D669A5981DBA60F3D7871ED5")
                .build();

        interstitialAd.loadAd(adRequest);
    }
}
