/*
 * Binds rows of a stored-apps cursor to list rows. newView inflates a row once and keeps its three
 * child views in a holder set as the view's tag. bindView reads the title, short description and
 * icon columns by the index constants from MyAppListActivityFragment. Icons load through the
 * shared VolleySingleton image loader, so every user of that loader shares one in-memory cache.
 */
package com.cytefen.android.myapplistlibrary;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cytefen.android.myapplistlibrary.sync.VolleySingleton;

/**
 * Shows one stored app a row: its icon, title and short description.
 */
public class MyAppAdapter extends CursorAdapter {

    public MyAppAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    static class ViewHolder {
        NetworkImageView iconView;
        TextView titleView;
        TextView shortDescView;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_myapp, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.iconView = view.findViewById(R.id.list_item_icon);
        holder.titleView = view.findViewById(R.id.list_item_title);
        holder.shortDescView = view.findViewById(R.id.list_item_short_desc);
        // bindView reads this tag back, so a recycled row skips the findViewById lookups.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.titleView.setText(cursor.getString(MyAppListActivityFragment.COLUMN_TITLE));
        holder.shortDescView.setText(cursor.getString(MyAppListActivityFragment.COLUMN_SHORT_DESC));
        holder.iconView.setImageUrl(cursor.getString(MyAppListActivityFragment.COLUMN_ICON),
                VolleySingleton.getInstance(context).getImageLoader());
    }
}
