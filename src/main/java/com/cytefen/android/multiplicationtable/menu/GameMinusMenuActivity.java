package com.cytefen.android.multiplicationtable.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytefen.android.multiplicationtable.R;
import com.cytefen.android.multiplicationtable.game.GameActivity;
import com.cytefen.android.multiplicationtable.game.GameMinusActivity;

/**
 * Game Minus Menu.
 */
public class GameMinusMenuActivity extends GridMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, since mGridView only exists once the base class has set
        // the layout. The base class recycles this array in onDestroy.
        mImageResIds = getResources().obtainTypedArray(R.array.gameMinusMenuIcon);

        mMenuAdapter = new GridMenuAdapter(this, mImageResIds);
        mGridView.setAdapter(mMenuAdapter);

        //Add event handler to listen clicking actions in gridView.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // loadNextActivity reads this later, possibly after an ad is dismissed, so it must
                // be set first.
                mPosition = position;
                loadAdMob();
            }
        };
        mGridView.setOnItemClickListener(listener);
    }

    //load the game minus activity.
    @Override
    protected void loadNextActivity() {
        Intent i = new Intent(this, GameMinusActivity.class);
        i.putExtra(GameActivity.GAME_MODE, mPosition);

        startActivity(i);
    }
}
