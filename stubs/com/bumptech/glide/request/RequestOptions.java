// Stand-in for Glide's RequestOptions: holds the error drawable id.
package com.bumptech.glide.request;

public class RequestOptions {
    private int errorId;

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** The error drawable id, 0 when none was set. */
    public int getErrorId() {
        return errorId;
    }
}
