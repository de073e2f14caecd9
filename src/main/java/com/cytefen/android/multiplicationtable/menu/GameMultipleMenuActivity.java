/*
 * Shows the multiplication game choices as a grid of icons. A tap stores the grid position and
 * goes through the base class's loadAdMob. That shows the interstitial ad if one has loaded and
 * calls loadNextActivity once it closes, or calls it at once otherwise. loadNextActivity then
 * opens GameMultipleActivity with that position as its game mode.
 */
package com.cytefen.android.multiplicationtable.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytefen.android.multiplicationtable.R;
import com.cytefen.android.multiplicationtable.game.GameActivity;
import com.cytefen.android.multiplicationtable.game.GameMultipleActivity;

/**
 * Game Multiple Menu.
 */
public class GameMultipleMenuActivity extends GridMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base onDestroy recycles this array, so it must be assigned here before the activity
        // can be destroyed.
        mImageResIds = getResources().obtainTypedArray(R.array.gameMultipleMenuIcon);

        mMenuAdapter = new GridMenuAdapter(this, mImageResIds);
        mGridView.setAdapter(mMenuAdapter);

        //Add event handler to listen clicking actions in gridView.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before loadAdMob because loadNextActivity reads it, either at once or after
                // the ad closes.
                mPosition = position;
                loadAdMob();
            }
        };
        mGridView.setOnItemClickListener(listener);
    }

    //load the game multiple activity.
    @Override
    protected void loadNextActivity() {
        Intent i = new Intent(this, GameMultipleActivity.class);
        // The grid position is passed unchanged, so tapping the third icon sends game mode 2.
        i.putExtra(GameActivity.GAME_MODE, mPosition);

        startActivity(i);
    }
}
