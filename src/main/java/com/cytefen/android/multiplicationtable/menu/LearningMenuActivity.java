/*
 * Shows the learning topics as a grid of icons and opens LearningActivity for the tapped one.
 * Unlike the game menus, a tap never goes through loadAdMob, so no interstitial is shown here.
 */
package com.cytefen.android.multiplicationtable.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytefen.android.multiplicationtable.LearningActivity;
import com.cytefen.android.multiplicationtable.R;

/**
 * Learning Menu in this Application.
 */
public class LearningMenuActivity extends GridMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned here because the base onDestroy recycles it.
        mImageResIds = getResources().obtainTypedArray(R.array.learningMenuIcon);

        mMenuAdapter = new GridMenuAdapter(this, mImageResIds);
        mGridView.setAdapter(mMenuAdapter);

        //Add event handler to listen clicking actions in gridView.
        final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                // Calls loadNextActivity directly, skipping the ad step even though the base
                // onCreate still requests an interstitial.
                loadNextActivity();
            }
        };
        mGridView.setOnItemClickListener(listener);
    }

    //load the learning activity.
    @Override
    protected void loadNextActivity() {
        Intent i = new Intent(this, LearningActivity.class);
        // The position travels as an int under EXTRA_TEXT, so it must be read as an int extra; the
        // first icon sends 0.
        i.putExtra(Intent.EXTRA_TEXT, mPosition);
        startActivity(i);
    }
}
