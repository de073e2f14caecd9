/*
 * Exercises the four arithmetic games. Each test walks from the home screen through a game menu
 * tile to the game activity, then plays through its choice buttons. It reads state from the text
 * views and from the activity's question1, question2 and answer fields. Before each test, every
 * MediaPlayer source gets a fixed duration and each created player is collected in players, so a
 * test can inspect the newest one. Checks cover menu tiles and the mode extra, each game's ranges
 * and arithmetic, the layout of the six choices, scoring and sound on a wrong pick, and what
 * survives a recreate.
 */
package com.cytefen.android.multiplicationtable.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cytefen.android.multiplicationtable.MainActivity;
import com.cytefen.android.multiplicationtable.R;
import com.cytefen.android.multiplicationtable.menu.GameDivideMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GameMinusMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GameMultipleMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GamePlusMenuActivity;
import com.cytefen.android.multiplicationtable.menu.GridMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Button ids in display order; choice(activity, i) returns the button for entry i, and the
     * six-button loops below rely on this order.
     */
    private static final int[] CHOICE_IDS = {R.id.btnChoice1, R.id.btnChoice2, R.id.btnChoice3,
            R.id.btnChoice4, R.id.btnChoice5, R.id.btnChoice6};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new list for each test, since JUnit builds a fresh instance of this class for every test
     * method.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void registerSounds() {
        // A 300 ms duration for any source lets prepare succeed; the listener must be in place
        // before the activity creates its players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Home, the given game button, then the menu tile at position. */
    private <T extends GridMenuActivity> Intent fromHome(BiConsumer<MainActivity, View> button,
                                                         Class<T> menuClass, int position) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The handler is called directly with a null view instead of a real button click; the menu
        // intent is then read back from the home shadow.
        button.accept(home, null);
        T menu = Robolectric.buildActivity(menuClass, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = menu.findViewById(R.id.gridV_main);
        // Clicking the tile at position starts the game, and the menu's shadow hands back that
        // intent.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    private static Button choice(Activity activity, int index) {
        return activity.findViewById(CHOICE_IDS[index]);
    }

    private static int number(Activity activity, int id) {
        // Throws NumberFormatException when the view shows anything but an integer, which fails
        // the test.
        return Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString());
    }

    private static Button rightButton(GameActivity game) {
        for (int i = 0; i < 6; i++) {
            // Matches each button's parsed label against the activity's answer field, so the
            // button is found by value, not by position.
            if (Integer.parseInt(choice(game, i).getText().toString()) == game.answer) {
                return choice(game, i);
            }
        }
        throw new AssertionError("no choice holds the answer " + game.answer);
    }

    private static Button wrongButton(GameActivity game) {
        Button right = rightButton(game);
        // Any other button is wrong: button 1 when the answer sits on button 0, otherwise button
        // 0. This relies on the six labels being distinct, which the consecutive-choices test
        // checks.
        return choice(game, right == choice(game, 0) ? 1 : 0);
    }

    /** Checks the shown question against its rule over many right picks. */
    private interface Rule {
        void check(GameActivity game, int q1, int q2);
    }

    private static void playRightPicks(GameActivity game, Rule rule) {
        // Sixty rounds of random questions. Each round checks that the shown numbers match the
        // fields, then applies the rule, then moves on with a right pick.
        for (int i = 0; i < 60; i++) {
            int q1 = number(game, R.id.tvQuestion1);
            int q2 = number(game, R.id.tvQuestion2);
            assertEquals(game.question1, q1);
            assertEquals(game.question2, q2);
            rule.check(game, q1, q2);
            rightButton(game).performClick();
        }
    }

    private static void assertScreenView(String name) {
        List<ShadowLog.LogItem> views = ShadowLog.getLogsForTag("Tracker");
        // Only the newest Tracker line is compared, so screen views sent earlier by the home
        // screen and the menu do not matter.
        assertEquals("screen view: " + name, views.get(views.size() - 1).msg);
    }

    @Test
    public void eachMenuHasATilePerModeAndStartsItsGameWithTheMode() {
        // Each row holds the home button handler, the menu class, the expected game class, and the
        // string array whose length gives the number of mode tiles.
        Object[][] menus = {
                {(BiConsumer<MainActivity, View>) MainActivity::onBtnGamePlusClick, GamePlusMenuActivity.class, GamePlusActivity.class, R.array.gamePlusMode},
                {(BiConsumer<MainActivity, View>) MainActivity::onBtnGameMinusClick, GameMinusMenuActivity.class, GameMinusActivity.class, R.array.gameMinusMode},
                {(BiConsumer<MainActivity, View>) MainActivity::onBtnGameMultipleClick, GameMultipleMenuActivity.class, GameMultipleActivity.class, R.array.gameMultipleMode},
                {(BiConsumer<MainActivity, View>) MainActivity::onBtnGameDivideClick, GameDivideMenuActivity.class, GameDivideActivity.class, R.array.gameDivideMode},
        };
        for (Object[] menu : menus) {
            @SuppressWarnings("unchecked")
            Class<? extends GridMenuActivity> menuClass = (Class<? extends GridMenuActivity>) menu[1];
            int modes = app.getResources().getStringArray((Integer) menu[3]).length;
            // Built without an intent only to count its tiles; each game start below goes through
            // fromHome instead.
            GridMenuActivity activity = Robolectric.buildActivity(menuClass).setup().get();
            assertEquals(modes, ((GridView) activity.findViewById(R.id.gridV_main)).getAdapter().getCount());
            for (int position = 0; position < modes; position++) {
                ShadowLog.clear();
                @SuppressWarnings("unchecked")
                Intent game = fromHome((BiConsumer<MainActivity, View>) menu[0], menuClass, position);
                assertEquals(((Class<?>) menu[2]).getName(), game.getComponent().getClassName());
                // The tile's position travels as the game mode extra; -1 would mean the extra is
                // missing.
                assertEquals(position, game.getIntExtra(GameActivity.GAME_MODE, -1));
                // Every game tile click is expected to log one interstitial, unlike the learning
                // tiles.
                assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
                if (menuClass == GameDivideMenuActivity.class) {
                    // In the divide menu only position 3 selects fraction mode; every other tile
                    // is normal.
                    assertEquals(position == 3 ? "fraction" : "normal",
                            game.getStringExtra(GameDivideActivity.DIVIDE_MODE));
                }
            }
        }
    }

    @Test
    public void additionAddsTwoOperandsInRange() {
        GameActivity game = Robolectric.buildActivity(GamePlusActivity.class,
                fromHome(MainActivity::onBtnGamePlusClick, GamePlusMenuActivity.class, 0)).setup().get();
        // Tile 0 of the plus menu puts the range 1 to 10 into its title, matching the screen view
        // name checked below.
        assertEquals(String.format(app.getString(R.string.titleGamePlus), 1, 10), game.getTitle().toString());
        assertEquals("+", ((TextView) game.findViewById(R.id.tvSign)).getText().toString());
        assertScreenView("game - plus - 1to10");
        playRightPicks(game, (g, q1, q2) -> {
            assertTrue(q1 >= 1 && q1 <= 10 && q2 >= 1 && q2 <= 10);
            assertEquals(q1 + q2, g.answer);
        });
    }

    @Test
    public void subtractionNeverGoesBelowZero() {
        GameActivity game = Robolectric.buildActivity(GameMinusActivity.class,
                fromHome(MainActivity::onBtnGameMinusClick, GameMinusMenuActivity.class, 1)).setup().get();
        assertEquals("-", ((TextView) game.findViewById(R.id.tvSign)).getText().toString());
        assertScreenView("game - minus - 10to20");
        playRightPicks(game, (g, q1, q2) -> {
            // Tile 1 takes a first operand from 10 to 20 and a second no larger than it, so the
            // difference is never negative; for example, 14 - 9 = 5.
            assertTrue(q1 >= 10 && q1 <= 20 && q2 >= 1 && q2 <= q1);
            assertEquals(q1 - q2, g.answer);
        });
    }

    @Test
    public void multiplicationTakesTheSecondFactorFromOneToTwelve() {
        GameActivity game = Robolectric.buildActivity(GameMultipleActivity.class,
                fromHome(MainActivity::onBtnGameMultipleClick, GameMultipleMenuActivity.class, 1)).setup().get();
        assertEquals("x", ((TextView) game.findViewById(R.id.tvSign)).getText().toString());
        assertScreenView("game - multiple - 6to10");
        playRightPicks(game, (g, q1, q2) -> {
            // Tile 1 draws the first factor from 6 to 10 and the second from 1 to 12; for example,
            // 7 x 12 = 84.
            assertTrue(q1 >= 6 && q1 <= 10 && q2 >= 1 && q2 <= 12);
            assertEquals(q1 * q2, g.answer);
        });
    }

    @Test
    public void divisionGivesTheQuotientOrInTheFractionTileTheRemainder() {
        GameActivity normal = Robolectric.buildActivity(GameDivideActivity.class,
                fromHome(MainActivity::onBtnGameDivideClick, GameDivideMenuActivity.class, 0)).setup().get();
        assertEquals("÷", ((TextView) normal.findViewById(R.id.tvSign)).getText().toString());
        assertEquals(app.getString(R.string.textAnswerGame),
                ((TextView) normal.findViewById(R.id.tvAnswer)).getText().toString());
        assertScreenView("game - divide - normal - 1to10");
        // Integer division truncates, so 7 / 2 must have the answer 3; this rule checks no operand
        // range.
        playRightPicks(normal, (g, q1, q2) -> assertEquals(q1 / q2, g.answer));

        GameActivity fraction = Robolectric.buildActivity(GameDivideActivity.class,
                fromHome(MainActivity::onBtnGameDivideClick, GameDivideMenuActivity.class, 3)).setup().get();
        assertScreenView("game - divide - fraction - 1to10");
        assertEquals(app.getString(R.string.textQuestionGame),
                ((TextView) fraction.findViewById(R.id.tvAnswer)).getText().toString());
        // Fraction mode asks for the remainder instead, for example 7 % 3 = 1, with both operands
        // from 1 to 10.
        playRightPicks(fraction, (g, q1, q2) -> {
            assertTrue(q1 >= 1 && q1 <= 10 && q2 >= 1 && q2 <= 10);
            assertEquals(q1 % q2, g.answer);
        });
    }

    @Test
    public void choicesAreSixConsecutiveNumbersHoldingTheAnswerAndNeverBelowZero() {
        GameActivity game = Robolectric.buildActivity(GameMinusActivity.class,
                fromHome(MainActivity::onBtnGameMinusClick, GameMinusMenuActivity.class, 0)).setup().get();
        Set<Integer> smallAnswersSeen = new HashSet<>();
        // Loops until each answer from 0 to 3 has been seen, or 2000 rounds have passed; these are
        // the answers where a first choice 3 below would fall under zero.
        for (int i = 0; i < 2000 && smallAnswersSeen.size() < 4; i++) {
            int first = Integer.parseInt(choice(game, 0).getText().toString());
            for (int c = 1; c < 6; c++) {
                assertEquals(first + c, Integer.parseInt(choice(game, c).getText().toString()));
            }
            // The first choice lies at most 3 below the answer and never below 0, so the six
            // consecutive labels always contain it; answer 9 allows a first choice from 6 to 9,
            // answer 1 only 0 or 1.
            assertTrue(first >= 0 && first <= game.answer && game.answer - first <= 3);
            if (game.answer <= 3) {
                smallAnswersSeen.add(game.answer);
            }
            rightButton(game).performClick();
        }
        // A failure here means some small answer never came up within 2000 rounds.
        assertEquals(4, smallAnswersSeen.size());
    }

    /**
     * performClick calls the listener even on a disabled button, while a dispatched touch goes
     * through the enabled check; idle then runs any work the touch posted.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongPickIsCountedOncePlaysTheSoundAndShakesARightPickMovesOn() {
        GameActivity game = Robolectric.buildActivity(GamePlusActivity.class,
                fromHome(MainActivity::onBtnGamePlusClick, GamePlusMenuActivity.class, 0)).setup().get();
        Button wrong = wrongButton(game);
        // The shake is detected through the animation set on the question layout.
        wrong.performClick();
        assertNotNull(game.findViewById(R.id.layoutGameQuestionText).getAnimation());
        // A second touch on the now disabled button must not count again, so the wrong score stays
        // at 1.
        tap(wrong);
        assertFalse(wrong.isEnabled());
        assertEquals(1, number(game, R.id.wrongScoreTextView));
        assertEquals(0, number(game, R.id.correctScoreTextView));
        // The newest player is the one created for the wrong pick.
        MediaPlayer sound = players.get(players.size() - 1);
        assertEquals(R.raw.wrong_answer, shadowOf(sound).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());

        // A right pick scores once, stops the wrong-answer sound and re-enables all six choices
        // for the next question.
        tap(rightButton(game));
        assertEquals(1, number(game, R.id.correctScoreTextView));
        assertEquals(1, number(game, R.id.wrongScoreTextView));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(sound).getState());
        for (int i = 0; i < 6; i++) {
            assertTrue(choice(game, i).isEnabled());
        }
    }

    @Test
    public void turningTheScreenKeepsQuestionChoicesScoresAndDisabledButtons() {
        // Tile 2 of the multiplication menu; one right pick comes first, so both scores are 1
        // after the wrong pick.
        ActivityController<GameMultipleActivity> controller = Robolectric.buildActivity(
                GameMultipleActivity.class, fromHome(MainActivity::onBtnGameMultipleClick, GameMultipleMenuActivity.class, 2)).setup();
        GameActivity game = controller.get();
        rightButton(game).performClick();
        Button wrong = wrongButton(game);
        int wrongIndex = -1;
        // Slots 0 to 5 hold the choice labels, and slots 6 and 7 hold the two question numbers.
        String[] before = new String[8];
        for (int i = 0; i < 6; i++) {
            before[i] = choice(game, i).getText().toString();
            if (choice(game, i) == wrong) {
                wrongIndex = i;
            }
        }
        wrong.performClick();
        before[6] = ((TextView) game.findViewById(R.id.tvQuestion1)).getText().toString();
        before[7] = ((TextView) game.findViewById(R.id.tvQuestion2)).getText().toString();

        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // would.
        controller.recreate();
        game = controller.get();
        for (int i = 0; i < 6; i++) {
            assertEquals(before[i], choice(game, i).getText().toString());
            // Only the button that was picked wrong stays disabled after the recreate.
            assertEquals(i != wrongIndex, choice(game, i).isEnabled());
        }
        assertEquals(before[6], ((TextView) game.findViewById(R.id.tvQuestion1)).getText().toString());
        assertEquals(before[7], ((TextView) game.findViewById(R.id.tvQuestion2)).getText().toString());
        assertEquals(1, number(game, R.id.correctScoreTextView));
        assertEquals(1, number(game, R.id.wrongScoreTextView));

        // The restored answer must still be right: the next right pick raises the correct score to
        // 2.
        rightButton(game).performClick();
        assertEquals(2, number(game, R.id.correctScoreTextView));
    }
}
