/*
 * Fills one app's title, long description and icon from the fragment arguments, loading the icon
 * by URL through the shared Volley ImageLoader. The icon and download button are made visible only
 * when their values exist. Tapping the button turns the link's "id" query parameter into a market
 * URI. It falls back to opening the raw link when no activity can handle that URI.
 */
package com.cytefen.android.myapplistlibrary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cytefen.android.myapplistlibrary.sync.VolleySingleton;

/**
 * Shows the title, icon, long description and download button of one app.
 */
public class DetailFragment extends Fragment {

    public static final String MYAPP_TITLE = "title";
    public static final String MYAPP_LINK = "link";
    public static final String MYAPP_ICON = "icon";
    public static final String MYAPP_LONG_DESC = "long_desc";

    /**
     * Filled in onCreateView; the click listener reads mLink later, at tap time.
     */
    String mTitle;
    String mLink;
    String mIcon;
    String mLongDesc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        Bundle arguments = getArguments();
        // Without arguments all four fields stay null, so the text views get null text and neither
        // the icon nor the button is made visible here.
        if (arguments != null) {
            mTitle = arguments.getString(MYAPP_TITLE);
            mLink = arguments.getString(MYAPP_LINK);
            mIcon = arguments.getString(MYAPP_ICON);
            mLongDesc = arguments.getString(MYAPP_LONG_DESC);
        }

        TextView titleTextView = rootView.findViewById(R.id.TitleTextView);
        titleTextView.setText(mTitle);

        TextView longDescTextView = rootView.findViewById(R.id.LongDescTextView);
        longDescTextView.setText(mLongDesc);

        NetworkImageView iconView = rootView.findViewById(R.id.IconView);
        ImageLoader imageLoader = VolleySingleton.getInstance(getActivity()).getImageLoader();
        iconView.setImageUrl(mIcon, imageLoader);
        // Only a non-null URL makes the icon visible; otherwise it keeps the visibility set in the
        // layout.
        if (mIcon != null) {
            iconView.setVisibility(View.VISIBLE);
        }

        Button downloadButton = rootView.findViewById(R.id.DownloadButton);
        if (mLink != null) {
            downloadButton.setVisibility(View.VISIBLE);
        }
        downloadButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                final String myAppPackageName = Uri.parse(mLink).getQueryParameter("id");
                final String googlePlayLink = myAppPackageName == null ? mLink
                        : "market://details?id=" + myAppPackageName;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri .parse(mLink)));
                }
            }});
        return rootView;
    }
}
