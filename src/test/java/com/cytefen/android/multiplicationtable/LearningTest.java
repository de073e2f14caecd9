/*
 * Drives the learning path in Robolectric. fromHome builds the home screen and clicks a button by
 * its label through MainActivityTest's helper. openTableOfFour feeds that intent to the learning
 * menu, taps tile 2 and builds the LearningActivity it starts. The tests then check the title, the
 * image, the tracked screen view and the sound player for that tile, and that the table button
 * opens TableActivity. Ads and analytics are observed as log lines under the tags InterstitialAd
 * and Tracker, so ShadowLog is cleared before each step whose lines are counted.
 */
package com.cytefen.android.multiplicationtable;

import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.cytefen.android.multiplicationtable.menu.LearningMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent fromHome(String label) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return MainActivityTest.clickAndGetStarted(home, label);
    }

    /**
     * Reads the resource id at one index of a typed array resource, giving -1 when that slot holds
     * none; the TypedArray is recycled straight after this single read.
     */
    private int arrayEntry(int arrayId, int index) {
        TypedArray array = app.getResources().obtainTypedArray(arrayId);
        int resId = array.getResourceId(index, -1);
        array.recycle();
        return resId;
    }

    private ActivityController<LearningActivity> openTableOfFour() {
        Intent menuIntent = fromHome(app.getString(R.string.btnLearning));
        LearningMenuActivity menu = Robolectric.buildActivity(LearningMenuActivity.class, menuIntent).setup().get();
        GridView grid = menu.findViewById(R.id.gridV_main);
        // Eleven tiles are expected; position 2 is the tile the title check ties to the table of
        // 4.
        assertEquals(11, grid.getAdapter().getCount());
        ShadowLog.clear();
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Unlike the home screen's learning button, a tile click is expected to log no
        // interstitial ad.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        return Robolectric.buildActivity(LearningActivity.class, next).setup();
    }

    @Test
    public void tileOpensTheTableWithItsTitleImageAndScreenView() {
        ShadowLog.clear();
        LearningActivity activity = openTableOfFour().get();
        assertEquals(app.getString(R.string.titleMultiple) + " 4", activity.getTitle().toString());
        ImageView image = activity.findViewById(R.id.imageView1);
        assertEquals(arrayEntry(R.array.tableImage, 2), shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("screen view: learning Multiple - 4", ShadowLog.getLogsForTag("Tracker").get(0).msg);
    }

    @Test
    public void soundButtonPlaysReplacesAndStopsOnLeaving() {
        int sound = arrayEntry(R.array.tableSound, 2);
        // Every source reports a 400 ms duration, so prepare succeeds under Robolectric; the
        // create listener records each player the activity makes, in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<LearningActivity> controller = openTableOfFour();
        LearningActivity activity = controller.get();

        activity.onBtnSoundClick(null);
        MediaPlayer first = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        assertEquals(sound, shadowOf(first).getSourceResId());

        // A second press is expected to release the first player (END) and start a new one rather
        // than restart the old one.
        activity.onBtnSoundClick(null);
        assertEquals(2, players.size());
        MediaPlayer second = players.get(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());

        // Pausing the activity must stop whatever is still playing.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(second).getState());
    }

    @Test
    public void tableButtonShowsTheWholeTableUnderItsTitle() {
        TableActivity activity = Robolectric.buildActivity(TableActivity.class,
                fromHome(app.getString(R.string.btnTable))).setup().get();
        assertEquals(app.getString(R.string.titleTable), activity.getTitle().toString());
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.multiplication_table,
                shadowOf(((ImageView) content).getDrawable()).getCreatedFromResId());
    }
}
