package com.cytefen.android.myapplistlibrary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cytefen.android.myapplistlibrary.data.MyAppDbHelper;

/**
 * A fragment containing the list of apps.
 */
public class MyAppListActivityFragment extends Fragment {

    private static final int DEFAULT_LISTVIEW_SELECTED = 0;
    private static final int MYAPP_LOADER = 0;

    private static final String[] MYAPP_COLUMNS = {
            MyAppDbHelper.COLUMN_ID,
            MyAppDbHelper.COLUMN_TITLE,
            MyAppDbHelper.COLUMN_LINK,
            MyAppDbHelper.COLUMN_VERSION,
            MyAppDbHelper.COLUMN_ICON,
            MyAppDbHelper.COLUMN_SHORT_DESC,
            MyAppDbHelper.COLUMN_LONG_DESC,
    };

    // These indices are tied to MYAPP_COLUMNS.  If MYAPP_COLUMNS changes, these
    // must change.
    static final int COLUMN_MYAPP_ID = 0;
    static final int COLUMN_TITLE = 1;
    static final int COLUMN_LINK = 2;
    static final int COLUMN_VERSION = 3;
    static final int COLUMN_ICON = 4;
    static final int COLUMN_SHORT_DESC = 5;
    static final int COLUMN_LONG_DESC = 6;

    // The MyAppAdapter will provide the backing data for the List
    MyAppAdapter mMyAppAdapter;
    ListView mMyAppListView;
    ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_app_list, container, false);

        mProgressBar = rootView.findViewById(R.id.progressBar);

        // Starts with no cursor; the list stays empty until LoadListViewAdapterTask swaps in the
        // query result.
        mMyAppAdapter = new MyAppAdapter(getActivity(), null, 0);

        mMyAppListView = rootView.findViewById(R.id.myAppListView);

        mMyAppListView.setAdapter(mMyAppAdapter);
        mMyAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // CursorAdapter returns a cursor at the correct position for getItem(), or null
                // if it cannot seek to that position.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);

                ((Callback) getActivity())
                        .onItemSelected(cursor);
            }
        });
        // The database query runs off the main thread; the list is filled in onPostExecute.
        new LoadListViewAdapterTask().execute();

        return rootView;
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callback {
        /**
         * DetailFragmentCallback for when an item has been selected.
         */
        public void onItemSelected(Cursor cursor);
    }

    private class LoadListViewAdapterTask extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Void... voids) {

            // Reads every row of the "myapp" table with no filter or ordering, in the column order
            // fixed by MYAPP_COLUMNS.
            MyAppDbHelper dbHelper = new MyAppDbHelper(getContext());
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            Cursor cursor = db.query(
                    MyAppDbHelper.TABLE_NAME,             // The table to query
                    MYAPP_COLUMNS,                        // The columns to return
                    null,                                 // The columns for the WHERE clause
                    null,                                 // The values for the WHERE clause
                    null,                                 // don't group the rows
                    null,                                 // don't filter by row groups
                    null                                  // The sort order
            );

            // Calling getCount makes the cursor run its query and fill its window here on the
            // background thread, not later on the UI thread.
            cursor.getCount();

            return cursor;
        }

        @Override
        protected void onPostExecute(Cursor c) {
            // Runs on the main thread, so the adapter and views can be touched here.
            mMyAppAdapter.swapCursor(c);
            // Auto-selects the first row only while the fragment is resumed, in single-choice mode
            // and only when rows exist; with an empty result, position 0 would not exist.
            if (isResumed() && mMyAppListView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE
                    && mMyAppAdapter.getCount() > 0) {
                // Simulates a click on row 0 so the Callback fills the detail pane. A throwaway
                // view is built for it with no parent.
                mMyAppListView.performItemClick(
                        mMyAppListView.getAdapter().getView(DEFAULT_LISTVIEW_SELECTED, null, null),
                        DEFAULT_LISTVIEW_SELECTED,
                        mMyAppListView.getAdapter().getItemId(DEFAULT_LISTVIEW_SELECTED));
            }
            // Hidden after every load, including an empty one.
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
