/*
 * Calls syncMyAppData on the service's worker thread; the request itself finishes later through
 * Volley.
 */
package com.cytefen.android.myapplistlibrary.sync;

import android.app.IntentService;
import android.content.Intent;

public class MyAppSyncIntentService extends IntentService {

    public MyAppSyncIntentService() {
        super("MyAppSyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new MyAppSyncHelper(getApplicationContext()).syncMyAppData();
    }
}
