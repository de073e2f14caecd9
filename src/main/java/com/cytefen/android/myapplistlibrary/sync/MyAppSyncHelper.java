/*
 * Downloads a JSON list of apps and replaces the local table with it, about once a day at most.
 * updateMyAppData compares the last-sync time kept in shared preferences with the clock, and once
 * a day has passed it starts MyAppSyncIntentService, which calls syncMyAppData. That queues a GET
 * request through VolleySingleton to the address from getJsonUrl. On a response,
 * parseMyAppDatafromJson rewrites the table in one transaction and the current time is saved as
 * the last sync.
 */
package com.cytefen.android.myapplistlibrary.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytefen.android.myapplistlibrary.R;
import com.cytefen.android.myapplistlibrary.data.MyAppDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppSyncHelper {
    private final String LOG_TAG = MyAppSyncHelper.class.getSimpleName();

    private Context mContext;

    private static final String BASE_JSON_URL = "https://myapp.example/";
    /**
     * Equals 86,400,000 ms, which fits in an int before being widened to long.
     */
    private static final long ONE_DAY_IN_MILLIS = 1000 * 60 * 60 * 24;


    public MyAppSyncHelper(Context context){
        mContext = context;
    }

    /**
     * Joins the stored base URL (or the default when none is saved) with language, "/json/",
     * platform and "/android/". For example, base "b/" with "en" and "p" gives
     * "b/en/json/p/android/", so the base must end in a slash.
     */
    public static String getJsonUrl(Context context){
        String lang = context.getString(R.string.myapp_lang);
        String platform = context.getString(R.string.myapp_platform);
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String baseUrl = sharedPref.getString(context.getString(R.string.pref_base_url), BASE_JSON_URL);
        return baseUrl + lang + "/json/" + platform + "/android/";
    }


    public static void updateMyAppData(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String lastSyncKey = context.getString(R.string.pref_last_sync);
        // A default of 0 makes a never-synced install look long overdue, so its first call syncs.
        long lastSync = sharedPref.getLong(lastSyncKey, 0);
        // If lastSync lies in the future after a clock change, the difference is negative and no
        // sync starts until a day past it.
        if (System.currentTimeMillis() - lastSync >= ONE_DAY_IN_MILLIS){
            context.startService(new Intent(context, MyAppSyncIntentService.class));
        }
    }

    public void syncMyAppData(){
        String url = getJsonUrl(mContext);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseMyAppDatafromJson(response);
                // The time is stored even when parsing hit a JSONException, because the parser
                // catches that exception itself, so the next attempt waits a day.
                SharedPreferences sharedPref = mContext.getSharedPreferences(
                        mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                String lastSyncKey = mContext.getString(R.string.pref_last_sync);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putLong(lastSyncKey, System.currentTimeMillis());
                editor.apply();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
    }

    public void parseMyAppDatafromJson(JSONObject response){
        MyAppDbHelper dbHelper = new MyAppDbHelper(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Fetching "nodes" before the delete keeps the old rows when the key is missing, and the
            // transaction keeps them when a node lacks a field.
            JSONArray nodesArray = response.getJSONArray("nodes");
            db.delete(MyAppDbHelper.TABLE_NAME, null, null);
            for (int i =0 ; i < nodesArray.length(); i++){
                JSONObject nodeObject = nodesArray.getJSONObject(i);
                JSONObject node = nodeObject.getJSONObject("node");
                String title = node.getString("title");
                String link = node.getString("link");
                String version = node.getString("version");
                String shortDesc = node.getString("short_desc");
                // long_desc is optional, and the empty default satisfies the NOT NULL column.
                String longDesc = "";
                if (node.has("long_desc")){
                    longDesc = node.getString("long_desc");
                }

                // The icon object and its src are required, and a missing one aborts the whole
                // sync through the rollback below.
                JSONObject iconNode = node.getJSONObject("icon");
                String iconSrc = iconNode.getString("src");

                ContentValues myAppValues = new ContentValues();
                myAppValues.put(MyAppDbHelper.COLUMN_TITLE, title);
                myAppValues.put(MyAppDbHelper.COLUMN_LINK, link);
                myAppValues.put(MyAppDbHelper.COLUMN_VERSION, version);
                myAppValues.put(MyAppDbHelper.COLUMN_SHORT_DESC, shortDesc);
                myAppValues.put(MyAppDbHelper.COLUMN_LONG_DESC, longDesc);
                myAppValues.put(MyAppDbHelper.COLUMN_ICON, iconSrc);

                // A duplicate title fails only this insert, whose result is not checked, and the
                // loop goes on.
                db.insert(MyAppDbHelper.TABLE_NAME, null, myAppValues);
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Without setTransactionSuccessful this rolls back the delete, leaving the previous
            // rows in place.
            db.endTransaction();
            dbHelper.close();
        }
    }
}
