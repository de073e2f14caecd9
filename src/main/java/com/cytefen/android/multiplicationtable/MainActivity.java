/*
 * Home screen that sends each button to another activity and puts an interstitial ad in front of
 * the learning and table screens. onCreate creates the ad with the configured unit id and starts
 * the first load. Each of those two clicks installs a listener, then shows the ad if it has loaded
 * or navigates at once otherwise. The game buttons open their menus with no ad, and onResume
 * refreshes the app list data when the device is online.
 */
package com.cytefen.android.multiplicationtable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cytefen.android.multiplicationtable.menu.GameDivideMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GameMinusMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GameMultipleMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GamePlusMenuActivity;
import com.cytefen.android.multiplicationtable.menu.LearningMenuActivity;
import com.cytefen.android.myapplistlibrary.MyAppListActivity;
import com.cytefen.android.myapplistlibrary.sync.MyAppSyncHelper;

public class MainActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMobId));
        // Loading starts here so an ad can be ready by the first click.
        AdMobHelper.requestNewInterstitial(mInterstitialAd);
    }

    private void loadMultipleTable() {
        startActivity(new Intent(this, TableActivity.class));
    }

    private void loadLearningMenu() {
        startActivity(new Intent(this, LearningMenuActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkHelper.isOnline(this)) {
            // Runs on every return to the foreground, but only when a connection is reported.
            MyAppSyncHelper.updateMyAppData(this);
        }
    }

    public void onBtnLearningClick(View view) {
        // The listener is replaced on every click, so closing the ad leads to the screen of the
        // button last pressed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested before leaving, so one can be loaded when the user comes
                // back.
                AdMobHelper.requestNewInterstitial(mInterstitialAd);
                loadLearningMenu();
            }
        });

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // With no loaded ad, whether it is still loading or failed, the user goes straight on
            // and no ad is shown.
            loadLearningMenu();
        }
    }

    public void onBtnTableClick(View view) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdMobHelper.requestNewInterstitial(mInterstitialAd);
                loadMultipleTable();
            }
        });

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadMultipleTable();
        }
    }

    public void onBtnGamePlusClick(View view) {
        startActivity(new Intent(this, GamePlusMenuActivity.class));
    }

    public void onBtnGameMinusClick(View view) {
        startActivity(new Intent(this, GameMinusMenuActivity.class));
    }

    public void onBtnGameMultipleClick(View view) {
        startActivity(new Intent(this, GameMultipleMenuActivity.class));
    }

    public void onBtnGameDivideClick(View view) {
        startActivity(new Intent(this, GameDivideMenuActivity.class));
    }

    public void onBtnCyteFenClick(View view) {
        // The screen view is recorded under a fixed name before the app list opens.
        mTracker.setScreenName("cytefen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        startActivity(new Intent(this, MyAppListActivity.class));
    }
}
