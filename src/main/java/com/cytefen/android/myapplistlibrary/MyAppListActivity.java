package com.cytefen.android.myapplistlibrary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An activity representing a list of MyApp items. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link DetailFragment} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 * <p/>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link MyAppListActivityFragment} and the item details
 * (if present) is a {@link DetailFragment}.
 * <p/>
 * This activity also implements the required
 * {@link MyAppListActivityFragment.Callback} interface
 * to listen for item selections.
 */
public class MyAppListActivity extends AppCompatActivity
        implements MyAppListActivityFragment.Callback {

    private final static String DETAILFRAGMENT_TAG = "DFTAG";

    private boolean mTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_app_list);

        // The detail container exists only in the large-screen layout, so its presence decides
        // two-pane mode.
        if (findViewById(R.id.myapp_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the activity should be
            // in two-pane mode.
            mTwoPane = true;
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            if (savedInstanceState == null) {
                // Only on a fresh start. After a configuration change, the fragment manager
                // restores the existing fragment, and adding it again would duplicate it.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.myapp_detail_container, new DetailFragment(), DETAILFRAGMENT_TAG)
                        .commit();
            }
        } else {
            mTwoPane = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_app_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(Cursor cursor) {

        if (mTwoPane) {
            String title = cursor.getString(MyAppListActivityFragment.COLUMN_TITLE);
            String link = cursor.getString(MyAppListActivityFragment.COLUMN_LINK);
            String icon = cursor.getString(MyAppListActivityFragment.COLUMN_ICON);
            String longDesc = cursor.getString(MyAppListActivityFragment.COLUMN_LONG_DESC);

            Bundle arguments = new Bundle();
            arguments.putString(DetailFragment.MYAPP_TITLE, title);
            arguments.putString(DetailFragment.MYAPP_LINK, link);
            arguments.putString(DetailFragment.MYAPP_ICON, icon);
            arguments.putString(DetailFragment.MYAPP_LONG_DESC, longDesc);
            DetailFragment fragment = new DetailFragment();
            fragment.setArguments(arguments);

            // Reusing the same tag means the new detail fragment replaces the previous one rather
            // than stacking.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.myapp_detail_container, fragment, DETAILFRAGMENT_TAG)
                    .commit();
        } else {
            // On handsets there is no detail screen; a click goes straight to the store entry.
            String link = cursor.getString(MyAppListActivityFragment.COLUMN_LINK);

            // The package name is taken from the link's "id" query parameter and turned into a
            // market URI; a link without one is opened as it is.
            final String myAppPackageName = Uri.parse(link).getQueryParameter("id");
            final String googlePlayLink = myAppPackageName == null ? link
                    : "market://details?id=" + myAppPackageName;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri .parse(link)));
            }
        }
    }
}
