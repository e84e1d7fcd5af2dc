// Stand-in for Glide's RequestManager: starts a request for a model.
package com.bumptech.glide;

public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(model);
    }
}
