package com.cytefen.android.multiplicationtable.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytefen.android.multiplicationtable.R;
import com.cytefen.android.multiplicationtable.game.GameActivity;
import com.cytefen.android.multiplicationtable.game.GamePlusActivity;

/**
 * Game Plus Menu.
 */
public class GamePlusMenuActivity extends GridMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, which inflates the grid. The base class recycles this array in
        // onDestroy.
        mImageResIds = getResources().obtainTypedArray(R.array.gamePlusMenuIcon);

        mMenuAdapter = new GridMenuAdapter(this, mImageResIds);
        mGridView.setAdapter(mMenuAdapter);

        //Add event handler to listen clicking actions in gridView.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // loadNextActivity uses mPosition after the ad closes or is skipped, so it is
                // stored first.
                mPosition = position;
                loadAdMob();
            }
        };
        mGridView.setOnItemClickListener(listener);
    }

    //load the game plus activity.
    @Override
    protected void loadNextActivity() {
        Intent i = new Intent(this, GamePlusActivity.class);
        i.putExtra(GameActivity.GAME_MODE, mPosition);

        startActivity(i);
    }
}
