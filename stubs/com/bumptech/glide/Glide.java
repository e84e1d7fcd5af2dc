// Stand-in for the Glide image loader: entry point of the load chain.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * The context is ignored, whereas real Glide binds the manager to it.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
