package com.cytefen.android.multiplicationtable.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytefen.android.multiplicationtable.R;

/**
 * Adapter for use with List-items.
 * This class keeps the ID's of the List-items and handles the logic to display
 * the ID from the array.
 */
public class GridMenuAdapter extends BaseAdapter {

    private final TypedArray mImageResIds;     // Keep all Images in array
    private final LayoutInflater l_Inflater;

    // Constructor
    public GridMenuAdapter(final Context context, final TypedArray imageResIds) {
        mImageResIds = imageResIds;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One grid cell per entry in the icon array; an empty array gives an empty grid.
        return mImageResIds.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Drawable at that index, not a resource id.
        return mImageResIds.getDrawable(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so click listeners receive the same value in position and
        // id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflate only when there is no recycled view. Reused views carry their ViewHolder in the
        // tag, which avoids a findViewById on every scroll.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.item_details_view, parent, false);
            holder = new ViewHolder();
            holder.itemImageView = convertView.findViewById(R.id.mainMenuIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set the correct Image
        holder.itemImageView.setImageDrawable(mImageResIds.getDrawable(position));

        return convertView;
    }

    static class ViewHolder {
        ImageView itemImageView;
    }
}
