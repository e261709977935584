// Stand-in for OkGo 3.x (com.lzy.okgo.request.base.Request): the chained request builder that
// hands the call to OkHttp and reports back through a Callback.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    // isReplace is ignored, so a repeated key keeps its last value; OkGo with isReplace false
    // would add a second value instead.
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    /** The OkHttp request for this method, url and params. */
    protected abstract okhttp3.Request.Builder build();

    /** onStart here, then the result (onSuccess or onError) and onFinish on the main thread. */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = build().tag(tag).build();
        } catch (IllegalArgumentException e) {
            // a malformed url fails like a call that could not be sent
            new Handler(Looper.getMainLooper()).post(() -> deliver(callback, Response.<T>error(0, e)));
            return;
        }
        OkGo.getInstance().enqueue(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkGo.getInstance().finish(call, () -> deliver(callback, Response.<T>error(0, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    // Any non-2xx status fails here; OkGo reports only 404 and 5xx as errors and
                    // sends other statuses to convertResponse.
                    if (raw.isSuccessful()) {
                        result = Response.success(raw.code(), callback.convertResponse(call, raw));
                    } else {
                        result = Response.error(raw.code(), new IOException("HTTP " + raw.code()));
                    }
                } catch (Throwable e) {
                    result = Response.error(raw.code(), e);
                } finally {
                    raw.close();
                }
                final Response<T> response = result;
                OkGo.getInstance().finish(call, () -> deliver(callback, response));
            }
        });
    }

    private static <T> void deliver(Callback<T> callback, Response<T> response) {
        if (response.getException() == null) {
            callback.onSuccess(response);
        } else {
            callback.onError(response);
        }
        callback.onFinish();
    }
}
