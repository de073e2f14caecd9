/*
 * Multiplication round of the shared game: the first factor comes from the chosen range and the
 * second is always 1 to 12, so each question is one step of that number's times table up to
 * twelve.
 */
package com.cytefen.android.multiplicationtable.game;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.cytefen.android.multiplicationtable.R;

public class GameMultipleActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setGameActivityTitle() {
        String multipleGameTitle = String.format(getResources().getString(R.string.titleGameMultiple), min, max);
        setTitle(multipleGameTitle);
    }

    @Override
    protected void setQuestionSign() {
        tvSign.setText("x");
    }

    @Override
    protected void getQuestion() {
        question1 = random.nextInt(max + 1 - min) + min; // range is between min and max.
        // nextInt(12) gives 0 to 11, shifted to 1 to 12; with question1 = 7 the answer spans 7 to
        // 84.
        question2 = random.nextInt(12) + 1; // range is between 1 and 12
    }

    @Override
    protected void getAnswer() {
        answer = question1 * question2;
    }

    @Override
    protected void getIntentsData() {
        final String[] gameMultipleModeArray = getResources().getStringArray(R.array.gameMultipleMode);
        final String gameMultipleMode = gameMultipleModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        // The selected entry splits on to into its lower and upper bound.
        final String[] modeArray = gameMultipleMode.split("to");

        min = Integer.valueOf(modeArray[0]);
        max = Integer.valueOf(modeArray[1]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String[] gameMultipleModeArray = getResources().getStringArray(R.array.gameMultipleMode);
        final String mode = gameMultipleModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        // The tracked screen name combines the operation and the range entry.
        String name = "game - multiple - " + mode;
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
