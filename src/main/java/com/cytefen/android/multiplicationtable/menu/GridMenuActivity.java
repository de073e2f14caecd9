package com.cytefen.android.multiplicationtable.menu;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.cytefen.android.multiplicationtable.AdMobHelper;
import com.cytefen.android.multiplicationtable.R;

/**
 * GridMenuActivity in this Application.
 */
public abstract class GridMenuActivity extends AppCompatActivity {

    protected GridView mGridView;
    protected InterstitialAd mInterstitialAd;

    protected GridMenuAdapter mMenuAdapter;
    protected TypedArray mImageResIds;

    protected int mPosition;

    //load Grid_menu layout.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_menu);

        mGridView = findViewById(R.id.gridV_main);

        //create the InterstitialAd(ad within an app) and set it up.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMobId));
        // Request the first ad here so it has a chance to be loaded by the time an item is
        // clicked.
        AdMobHelper.requestNewInterstitial(mInterstitialAd);
    }

    /**
     * Shows an interstitial if one is ready and starts the next activity when it closes. With no
     * ready ad, the next activity starts at once rather than waiting.
     */
    protected void loadAdMob() {
        //after showing the ad start new activity by position of gridView item.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Proceed to the next level.
                AdMobHelper.requestNewInterstitial(mInterstitialAd);
                loadNextActivity();
            }
        });

        //before showing the ad check if it is alredy loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadNextActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the array that the subclass obtained; the adapter still refers to it, so
        // nothing may use the adapter after this.
        mImageResIds.recycle();
    }

    protected abstract void loadNextActivity();
}
