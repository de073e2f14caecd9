/*
 * Division round of the shared game: both operands are drawn from the range in the chosen mode,
 * and the answer is either the integer quotient or, in fraction mode, the remainder. The divide
 * mode string comes from the intent alongside the range index.
 */
package com.cytefen.android.multiplicationtable.game;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.cytefen.android.multiplicationtable.R;

public class GameDivideActivity extends GameActivity {

    public static final String DIVIDE_MODE = "divide_mode";
    public static final String FRACTION_MODE = "fraction";
    /**
     * Divide mode read from the intent and compared against FRACTION_MODE ignoring case.
     */
    private String mDivideMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setGameActivityTitle() {
        String gameDivideTitle = String.format(getResources().getString(R.string.titleGameDivide), min, max);
        setTitle(gameDivideTitle);
    }

    @Override
    protected void setQuestionSign() {
        tvSign.setText("÷");
        // In fraction mode the answer field shows a prompt text from resources.
        if (fractionMode()) {
            tvAnswer.setText(R.string.textQuestionGame);
        }
    }

    @Override
    protected void getQuestion() {
        question1 = random.nextInt(max + 1 - min) + min; // range is between min and max.
        question2 = random.nextInt(max + 1 - min) + min;
    }

    @Override
    protected void getAnswer() {
        if (fractionMode()) {
            answer = question1 % question2;
        } else {
            // Integer division drops the remainder: 7 ÷ 2 gives 3 here, while fraction mode gives
            // 1.
            answer = question1 / question2;
        }
    }

    private boolean fractionMode() {
        return mDivideMode.equalsIgnoreCase(FRACTION_MODE);
    }

    @Override
    protected void getIntentsData() {
        final String[] gameDivideModeArray = getResources().getStringArray(R.array.gameDivideMode);
        final String gameDivideMode = gameDivideModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        // A mode entry holds both bounds joined by the word to, so 1to10 gives min 1 and max 10.
        final String[] modeArray = gameDivideMode.split("to");

        min = Integer.valueOf(modeArray[0]);
        max = Integer.valueOf(modeArray[1]);

        mDivideMode = getIntent().getStringExtra(DIVIDE_MODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String[] gameDivideModeArray = getResources().getStringArray(R.array.gameDivideMode);
        final String mode = gameDivideModeArray[getIntent().getIntExtra(GAME_MODE, 0)];
        final String divideMode = getIntent().getStringExtra(DIVIDE_MODE);
        // The analytics name includes both the divide mode and the range entry.
        String name = "game - divide - " + divideMode + " - " + mode;
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
