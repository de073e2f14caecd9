/*
 * Lazily builds one request queue per process, plus an image loader over that queue whose cache is
 * a small in-memory LRU map from URL to bitmap. Callers reach both through getInstance, which
 * needs a Context on every call but uses it only the first time.
 */
package com.cytefen.android.myapplistlibrary.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue of the app, with an image loader that keeps icons in memory.
 */
public class VolleySingleton {

    /**
     * LruCache with the default sizeOf counts entries, so the cache holds at most 20 bitmaps
     * whatever their byte size.
     */
    private static final int CACHE_SIZE = 20;

    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleySingleton(Context context) {
        // The application context keeps the queue from holding on to an activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<>(CACHE_SIZE);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot each build a queue.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
