/*
 * Creates and versions the local SQLite database that holds one row per listed app. Each row has
 * an integer key and non-null text columns for title, icon source, link, version and two
 * descriptions. Titles must be unique, and an upgrade drops the table with all its rows before
 * building it again.
 */
package com.cytefen.android.myapplistlibrary.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyAppDbHelper extends SQLiteOpenHelper {
    // Verstion database.
    private static final int DATABASE_VERSION = 1;

    // The name of database.
    static final String DATABASE_NAME = "myapp.db";

    public static final String TABLE_NAME = "myapp";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_SHORT_DESC = "short_desc";
    public static final String COLUMN_LONG_DESC = "long_desc";

    public MyAppDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Construct the sql query to create a table.
        final String SQL_CREATE_MYAPP_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_TITLE + " TEXT UNIQUE NOT NULL, " +
                COLUMN_ICON + " TEXT NOT NULL, " +
                COLUMN_LINK + " TEXT NOT NULL, "  +
                COLUMN_VERSION + " TEXT NOT NULL, " +
                COLUMN_SHORT_DESC + " TEXT NOT NULL, " +
                COLUMN_LONG_DESC + " TEXT NOT NULL " +
                " );";

        db.execSQL(SQL_CREATE_MYAPP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are not migrated, so the table stays empty until the next successful sync refills
        // it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
