/*
 * Addition round of the shared game: both addends are drawn from the chosen range and summed. The
 * question and scores are saved and restored by GameActivity, and the overrides here only pass
 * through to it.
 */
package com.cytefen.android.multiplicationtable.game;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.android.gms.analytics.HitBuilders;
import com.cytefen.android.multiplicationtable.R;

public class GamePlusActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only the persistable overload is overridden here; the Bundle-only save in GameActivity
        // still stores the question and scores.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void setGameActivityTitle() {
        String plusGameTitle = String.format(getResources().getString(R.string.titleGamePlus), min, max);
        setTitle(plusGameTitle);
    }

    @Override
    protected void setQuestionSign() {
        tvSign.setText("+");
    }

    @Override
    protected void getQuestion() {
        // With min 1 and max 10, nextInt(10) gives 0 to 9, shifted to 1 to 10.
        question1 = random.nextInt(max + 1 - min) + min; // range is between min and max.
        question2 = random.nextInt(max + 1 - min) + min;
    }

    @Override
    protected void getAnswer() {
        // Sums range from 2 × min to 2 × max, e.g. 2 to 20 for a 1 to 10 range.
        answer = question1 + question2;
    }

    @Override
    protected void getIntentsData() {
        final String[] gamePlusModeArray = getResources().getStringArray(R.array.gamePlusMode);
        final String gamePlusMode = gamePlusModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        // The entry at the intent's mode index, 0 when the extra is absent, splits on to into its
        // bounds.
        final String[] modeArray = gamePlusMode.split("to");

        min = Integer.valueOf(modeArray[0]);
        max = Integer.valueOf(modeArray[1]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String[] gamePlusModeArray = getResources().getStringArray(R.array.gamePlusMode);
        final String mode = gamePlusModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        String name = "game - plus - " + mode;
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
