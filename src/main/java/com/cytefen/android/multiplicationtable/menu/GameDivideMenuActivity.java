package com.cytefen.android.multiplicationtable.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytefen.android.multiplicationtable.R;
import com.cytefen.android.multiplicationtable.game.GameActivity;
import com.cytefen.android.multiplicationtable.game.GameDivideActivity;

/**
 * Game Divide Menu.
 */
public class GameDivideMenuActivity extends GridMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageResIds = getResources().obtainTypedArray(R.array.gameDivideMenuIcon);

        mMenuAdapter = new GridMenuAdapter(this, mImageResIds);
        mGridView.setAdapter(mMenuAdapter);

        //Add event handler to listen clicking actions in gridView.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Store the position before loadAdMob, because loadNextActivity reads mPosition
                // once the ad closes or is skipped.
                mPosition = position;
                loadAdMob();
            }
        };
        mGridView.setOnItemClickListener(listener);
    }

    //load the game divide activity.
    @Override
    protected void loadNextActivity() {
        Intent i = new Intent(this, GameDivideActivity.class);
        // Grid position 3 is the only entry that starts the fraction variant; every other position
        // runs in normal mode. Reordering the gameDivideMenuIcon array changes which tile this is.
        i.putExtra(GameActivity.GAME_MODE, mPosition);

        if (mPosition == 3) {
            i.putExtra(GameDivideActivity.DIVIDE_MODE, GameDivideActivity.FRACTION_MODE);
        } else {
            i.putExtra(GameDivideActivity.DIVIDE_MODE, "normal");
        }

        startActivity(i);
    }
}
