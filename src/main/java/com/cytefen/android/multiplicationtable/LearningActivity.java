package com.cytefen.android.multiplicationtable;

import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shows the table image for one multiplier and plays its sound on request.
 */
public class LearningActivity extends AppCompatActivity {

    private MediaPlayer mp = null;
    private int mPosition;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_learning);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // This allow hardware volume button to adjust music stream volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The extra indexes both tableImage and tableSound. Index 0 is the table of 2, so the
        // title shows mPosition + 2; index 3 gives "4".
        mPosition = getIntent().getIntExtra(Intent.EXTRA_TEXT, -1);

        String titleMultiple = getResources().getString(R.string.titleMultiple);
        setTitle(titleMultiple + " " + String.valueOf(mPosition + 2));

        // Typed arrays must be recycled, so the resource id is read first.
        final TypedArray tableImage = getResources().obtainTypedArray(R.array.tableImage);
        ImageView image = findViewById(R.id.imageView1);
        image.setImageResource(tableImage.getResourceId(mPosition, -1));

        // Recycle the typed array
        tableImage.recycle();
    }


    public void onBtnSoundClick(View view) {
        final TypedArray tableSound = getResources().obtainTypedArray(R.array.tableSound);

        // if mp is not equal null, then we have to stop first, then play other sound.
        if (mp != null) {
            // The previous player is reset and released before a new one is created, so only one
            // player is held at a time.
            mp.reset();
            mp.release();
        }

        mp = MediaPlayer.create(this, tableSound.getResourceId(mPosition, -1));
        mp.start();
        // Recycle the typed array
        tableSound.recycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground; the player is released on the next
        // sound click or in onDestroy.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same +2 mapping as the title.
        String name = "learning Multiple - " + String.valueOf(mPosition + 2);
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
