// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Async result handler. convertResponse runs on a background thread; every other method is
 * called on the Android main thread.
 */
public abstract class Callback<T> {

    /** Turns a 2xx okhttp reply into the body type; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** Called for a non-2xx reply, a network failure or a conversion failure. Does nothing. */
    public void onError(Response<T> response) {
    }

    /** Request body progress. Does nothing by default. */
    public void uploadProgress(Progress progress) {
    }

    /** Response body progress (FileCallback). Does nothing by default. */
    public void downloadProgress(Progress progress) {
    }
}
