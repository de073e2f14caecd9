/*
 * Subtraction round of the shared game: the first operand comes from the chosen range and the
 * second is at most the first, so every answer is zero or more. The range is read from the entry
 * at the intent's mode index.
 */
package com.cytefen.android.multiplicationtable.game;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.cytefen.android.multiplicationtable.R;

public class GameMinusActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setGameActivityTitle() {
        String minusGameTitle = String.format(getResources().getString(R.string.titleGameMinus), min, max);
        setTitle(minusGameTitle);
    }

    @Override
    protected void setQuestionSign() {
        tvSign.setText("-");
    }

    @Override
    protected void getQuestion() {
        question1 = random.nextInt(max + 1 - min) + min; // range is between min and max.
        // With question1 = 5, nextInt(5) gives 0 to 4, so question2 is 1 to 5 and the answer is 0
        // to 4.
        question2 = random.nextInt(question1 + 1 - 1) + 1; // range is between 1 and question1, so the result of this subtraction is never negative.
    }

    @Override
    protected void getAnswer() {
        answer = question1 - question2;
    }

    @Override
    protected void getIntentsData() {
        final String[] gameMinusModeArray = getResources().getStringArray(R.array.gameMinusMode);
        final String gameMinusMode = gameMinusModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        // Entries hold both bounds joined by to, so 5to20 gives min 5 and max 20.
        final String[] modeArray = gameMinusMode.split("to");

        min = Integer.valueOf(modeArray[0]);
        max = Integer.valueOf(modeArray[1]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String[] gameMinusModeArray = getResources().getStringArray(R.array.gameMinusMode);
        final String mode = gameMinusModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        // Screen name for analytics, built from the same entry as the range.
        String name = "game - minus - " + mode;
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
