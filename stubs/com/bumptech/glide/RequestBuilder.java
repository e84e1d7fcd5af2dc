// Stand-in for Glide's RequestBuilder: sets a resource id directly, or downloads and decodes a URL off the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    private final Object model;
    private int errorId;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        errorId = options.getErrorId();
        return this;
    }

    /**
     * Each URL load gets its own new thread with no caching and no cancelling of an earlier load
     * into the same view, unlike Glide, which caches results and clears the view's previous
     * request.
     */
    public void into(final ImageView imageView) {
        if (model instanceof Integer) {
            imageView.setImageResource((Integer) model);
        } else if (model instanceof String) {
            final String url = (String) model;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    show(imageView, fetch(url));
                }
            }).start();
        } else {
            show(imageView, null);
        }
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void show(final ImageView imageView, final Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (errorId != 0) {
                    imageView.setImageResource(errorId);
                }
            }
        });
    }
}
