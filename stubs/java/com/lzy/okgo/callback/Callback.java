// Stand-in for OkGo 3.x (com.lzy.okgo.callback.Callback): what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;

@SuppressWarnings("rawtypes")
public interface Callback<T> {
    /** On the caller's thread, before the call is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** The rest on the main thread. */
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** On OkHttp's thread: turns a 2xx response into the body handed to onSuccess. */
    T convertResponse(Call call, okhttp3.Response response) throws Throwable;
}
