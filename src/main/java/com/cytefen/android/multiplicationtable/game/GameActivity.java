package com.cytefen.android.multiplicationtable.game;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.cytefen.android.multiplicationtable.AnalyticsApplication;
import com.cytefen.android.multiplicationtable.R;

import java.util.Random;

/**
 * Base for the four arithmetic quizzes. Subclasses set min and max from the intent, fill question1
 * and question2 and compute answer. This class shows six consecutive choices, keeps the score and
 * carries state across recreation.
 */
public abstract class GameActivity extends AppCompatActivity {

    public static final String GAME_MODE = "mode";

    private MediaPlayer mp = null;
    protected int min, max;
    private LinearLayout layoutGameQuestionText;
    private Animation mShakeAnimation;
    protected Tracker mTracker;

    //declare buttons
    private TextView btnChoice1, btnChoice2, btnChoice3, btnChoice4,
            btnChoice5, btnChoice6;

    private TextView correctScore, wrongScore;

    private int firstChoice;
    private int scoreCorrect;
    private int scoreWrong;

    // declare TextView
    private TextView tvQuestion1, tvQuestion2;
    protected TextView tvSign;
    protected TextView tvAnswer;

    protected Random random;
    //variable to contain answer
    protected int answer;
    //variables to hold question numbers.
    protected int question1, question2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Views must be bound before anything writes to them. getIntentsData must set min and max
        // before genQuestion calls getQuestion.
        initViewVariable();
        getIntentsData();

        //generate a question to test the user
        if (savedInstanceState == null) {
            genQuestion();
        }
        setGameActivityTitle();
        setQuestionSign();
    }

    protected abstract void setGameActivityTitle();
    protected abstract void setQuestionSign();
    protected abstract void getQuestion();
    protected abstract void getAnswer();

    protected abstract void getIntentsData();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the question, the first choice, both scores and which choices are already ruled
        // out, so disabled wrong answers stay disabled after rotation. Keys must match
        // onRestoreInstanceState.
        outState.putInt("answer", answer);
        outState.putInt("first_choice", firstChoice);
        outState.putInt("question1", question1);
        outState.putInt("question2", question2);
        outState.putInt("score_correct", scoreCorrect);
        outState.putInt("score_wrong", scoreWrong);
        outState.putBoolean("button1", btnChoice1.isEnabled());
        outState.putBoolean("button2", btnChoice2.isEnabled());
        outState.putBoolean("button3", btnChoice3.isEnabled());
        outState.putBoolean("button4", btnChoice4.isEnabled());
        outState.putBoolean("button5", btnChoice5.isEnabled());
        outState.putBoolean("button6", btnChoice6.isEnabled());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Keys mirror onSaveInstanceState.
        answer = savedInstanceState.getInt("answer");
        question1 = savedInstanceState.getInt("question1");
        question2 = savedInstanceState.getInt("question2");
        firstChoice = savedInstanceState.getInt("first_choice");
        scoreCorrect = savedInstanceState.getInt("score_correct");
        scoreWrong = savedInstanceState.getInt("score_wrong");
        btnChoice1.setEnabled(savedInstanceState.getBoolean("button1"));
        btnChoice2.setEnabled(savedInstanceState.getBoolean("button2"));
        btnChoice3.setEnabled(savedInstanceState.getBoolean("button3"));
        btnChoice4.setEnabled(savedInstanceState.getBoolean("button4"));
        btnChoice5.setEnabled(savedInstanceState.getBoolean("button5"));
        btnChoice6.setEnabled(savedInstanceState.getBoolean("button6"));
        loadQuestion();
        loadChoice();
        updateScore();
    }

    //creates a random question.
    private void genQuestion() {
        //Calculate the value for the question boxes
        getQuestion();

        //Calculate the answer for the question
        getAnswer();

        // getQuestion must run before getAnswer, and calcFirstChoice places the six choices around
        // the new answer.
        loadQuestion();
        calcFirstChoice();
        loadChoice();
    }

    private void initViewVariable() {
        // Assign buttons
        btnChoice1 =  findViewById(R.id.btnChoice1);
        btnChoice2 =  findViewById(R.id.btnChoice2);
        btnChoice3 =  findViewById(R.id.btnChoice3);
        btnChoice4 =  findViewById(R.id.btnChoice4);
        btnChoice5 =  findViewById(R.id.btnChoice5);
        btnChoice6 =  findViewById(R.id.btnChoice6);

        // Assign view for the question. Like 3 5
        tvQuestion1 =  findViewById(R.id.tvQuestion1);
        tvQuestion2 =  findViewById(R.id.tvQuestion2);

        // Assign view for the sign. Like: + - x ÷
        tvSign = findViewById(R.id.tvSign);

        // Assign view for the answer
        tvAnswer = findViewById(R.id.tvAnswer);

        // Assign text field for the score
        correctScore = findViewById(R.id.correctScoreTextView);
        wrongScore = findViewById(R.id.wrongScoreTextView);

        // Assign layout that contains question. Used for make the question shake when answer wrong
        layoutGameQuestionText = findViewById(R.id.layoutGameQuestionText);
        mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.incorrect_shake);
        // Plays once and then repeats three more times.
        mShakeAnimation.setRepeatCount(3);

        //Set score to zero.
        scoreCorrect = 0;
        scoreWrong = 0;
        // intial Random object
        random = new Random();
        updateScore();
    }

    //loads six consecutive numbers, one of them the answer, to the button widgets
    private void loadChoice() {
        btnChoice1.setText(String.valueOf(firstChoice));
        btnChoice2.setText(String.valueOf(firstChoice + 1));
        btnChoice3.setText(String.valueOf(firstChoice + 2));
        btnChoice4.setText(String.valueOf(firstChoice + 3));
        btnChoice5.setText(String.valueOf(firstChoice + 4));
        btnChoice6.setText(String.valueOf(firstChoice + 5));
    }

    /**
     * offset is how many places answer sits above firstChoice. It is at most 3 and never more than
     * answer, so no choice is below zero. For example, answer 7 with offset 2 gives choices 5 to
     * 10, with 7 on the third button. Answers 0 and 1 always give offset 0.
     */
    private void calcFirstChoice() {
        int offset = 0;
        if (answer > 3) {
            offset = random.nextInt(4); // from 0 to 3
        } else if (answer == 3) {
            offset = random.nextInt(3); // from 0 to 2
        } else if (answer == 2) {
            offset = random.nextInt(2); // from 0 to 1
        } else {
            offset = 0; // choices must not go below zero
        }

        firstChoice = answer - offset;
    }


    // click event for each of the buttons.
    public void onBtnChoiceClick(View v) {
        // The label is the choice; loadChoice only writes integers there. A correct pick loads a
        // new question, re-enables all six buttons and stops the wrong-answer sound. A wrong pick
        // disables that button, so each wrong choice counts once per question.
        Button choiceButton = (Button)v;
        //intialized variable to contain choice selected.
        int choice =  Integer.valueOf(String.valueOf(choiceButton.getText()));

        //check if the choice selected is the correct answer.
        if (answer == choice) {
            //If correct answer is chosen generate another question.
            genQuestion();

            // As this is now different question, every button should be enabled
            enableAllButtons();

            // Stop audio if still playing audio
            stopAudio();

            //Increment correct score.
            scoreCorrect++;
        } else {
            //If wrong answer is chosen then remove option and player can try
            //to select another answer.
            choiceButton.setEnabled(false);

            // play audio that inform user that answer is wrong
            playClickSoundByResId(R.raw.wrong_answer);

            // shake the question
            layoutGameQuestionText.startAnimation(mShakeAnimation);

            //Increment wrong score.
            scoreWrong++;
        }

        //Update the score.
        updateScore();
    }

    private void enableAllButtons() {
        // Enable all buttons
        btnChoice1.setEnabled(true);
        btnChoice2.setEnabled(true);
        btnChoice3.setEnabled(true);
        btnChoice4.setEnabled(true);
        btnChoice5.setEnabled(true);
        btnChoice6.setEnabled(true);
    }

    /**
     * Does nothing while a sound is playing, so rapid wrong clicks never overlap or restart it.
     * Otherwise the old player is released before a new one is made.
     */
    private void playClickSoundByResId(int audioRawResourceId) {
        // If sound is still playing then does not do anything and return.
        if (mp != null) {
            if (mp.isPlaying())
                return;

            // we need to stop the sound first before create new one.
            mp.reset();
            mp.release();
        }

        mp = MediaPlayer.create(this, audioRawResourceId);
        mp.start();
    }

    /**
     * Stops without releasing; release happens the next time a sound is played or in onDestroy.
     */
    private void stopAudio() {
        if (mp != null) {
            mp.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
    }

    //loads questions to the question textview.
    private void loadQuestion() {
        tvQuestion1.setText(String.valueOf(question1));
        tvQuestion2.setText(String.valueOf(question2));
    }

    //updates the user's score.
    private void updateScore() {
        correctScore.setText(String.valueOf(scoreCorrect));
        wrongScore.setText(String.valueOf(scoreWrong));
    }
}
