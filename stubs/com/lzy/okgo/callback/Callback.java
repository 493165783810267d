// Stand-in for OkGo 3.x (com.lzy.okgo), not served on Maven Central: only the members this app calls, on OkHttp 3.12.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Runs on the calling (background) thread: turns the HTTP response into T. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
