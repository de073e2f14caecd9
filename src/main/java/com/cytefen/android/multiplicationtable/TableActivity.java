/*
 * Screen that only inflates the table layout and sets its title; the super call must come before
 * setContentView.
 */
package com.cytefen.android.multiplicationtable;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the whole multiplication table as one image.
 */
public class TableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_table);
        setTitle(R.string.titleTable);
    }
}
