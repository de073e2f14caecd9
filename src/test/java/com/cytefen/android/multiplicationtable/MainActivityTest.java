/*
 * Checks the home screen. start builds MainActivity from the package's launcher intent, after
 * asserting that this intent points at it. clickAndGetStarted, which LearningTest also uses, finds
 * a button by its visible text and returns the intent the click started. The tests cover the seven
 * buttons and when the app-list sync service is started. They also check which buttons show an
 * interstitial ad first, counted as log lines under that tag, and the screen view sent for the app
 * list.
 */
package com.cytefen.android.multiplicationtable;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.Button;

import com.cytefen.android.multiplicationtable.menu.GameDivideMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GameMinusMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GameMultipleMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GamePlusMenuActivity;
import com.cytefen.android.multiplicationtable.menu.LearningMenuActivity;
import com.cytefen.android.myapplistlibrary.MyAppListActivity;
import com.cytefen.android.myapplistlibrary.sync.MyAppSyncIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static Intent clickAndGetStarted(MainActivity activity, String label) {
        // The content root's first child is expected to hold only Buttons as direct children; any
        // other child type fails the cast.
        ViewGroup buttons = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            Button button = (Button) layout.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                // getNextStartedActivity removes the intent it returns, so each click's intent is
                // read once and is never mixed up with an earlier click's.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // An unknown label fails the test instead of returning null.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void startShowsSevenLabelledButtonsAndSyncsWhenOnlineAndDue() {
        MainActivity activity = start();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(7, layout.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertTrue(((Button) layout.getChildAt(i)).getText().length() > 0);
        }
        // With no last-sync time stored and the default active network counting as online, the
        // sync service is expected to start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyAppSyncIntentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void noSyncWhenOfflineOrSyncedWithinADay() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what NetworkHelper.isOnline treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(cm).setActiveNetworkInfo(online);
        // A sync stored one minute ago falls within a day, so even when online no service may
        // start.
        app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putLong(app.getString(R.string.pref_last_sync), System.currentTimeMillis() - 60_000).commit();
        start();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void learningAndTableButtonsShowTheAdThenOpenTheirScreens() {
        MainActivity activity = start();
        ShadowLog.clear();
        Intent next = clickAndGetStarted(activity, app.getString(R.string.btnLearning));
        assertEquals(LearningMenuActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one InterstitialAd line is expected for the learning click.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // Closing the ad asked for a new one, so the table button shows one too.
        next = clickAndGetStarted(activity, app.getString(R.string.btnTable));
        assertEquals(TableActivity.class.getName(), next.getComponent().getClassName());
        // The count runs from the last clear, so 2 means the table click logged one ad of its own.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void gameButtonsOpenTheirMenusWithNoAd() {
        MainActivity activity = start();
        ShadowLog.clear();
        assertEquals(GamePlusMenuActivity.class.getName(),
                clickAndGetStarted(activity, app.getString(R.string.btnGamePlus)).getComponent().getClassName());
        assertEquals(GameMinusMenuActivity.class.getName(),
                clickAndGetStarted(activity, app.getString(R.string.btnGameMinus)).getComponent().getClassName());
        assertEquals(GameMultipleMenuActivity.class.getName(),
                clickAndGetStarted(activity, app.getString(R.string.btnGameMultiple)).getComponent().getClassName());
        assertEquals(GameDivideMenuActivity.class.getName(),
                clickAndGetStarted(activity, app.getString(R.string.btnGameDivide)).getComponent().getClassName());
        // None of the four game buttons may log an interstitial.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void moreAppsRecordsTheScreenViewAndOpensTheAppList() {
        MainActivity activity = start();
        ShadowLog.clear();
        Intent next = clickAndGetStarted(activity, app.getString(R.string.btnCyteFen));
        assertEquals(MyAppListActivity.class.getName(), next.getComponent().getClassName());
        // The first Tracker line after the clear must be this screen view, so nothing else may be
        // tracked earlier in the click.
        assertEquals("screen view: cytefen", ShadowLog.getLogsForTag("Tracker").get(0).msg);
    }
}
