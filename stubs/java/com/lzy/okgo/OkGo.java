// Stand-in for OkGo 3.x (com.lzy.okgo): the entry point. Requests go out through one shared
// OkHttpClient; results are delivered on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    /** Calls sent and not yet delivered, so that cancelTag also stops results already on their way. */
    private final List<Call> calls = new ArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Sends the request; the caller must end it with finish(call, ...). */
    public Call enqueue(okhttp3.Request request, okhttp3.Callback callback) {
        Call call = client.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(callback);
        return call;
    }

    /** Runs r on the main thread unless the call was cancelled by then. */
    public void post(final Call call, final Runnable r) {
        delivery.post(() -> {
            if (!call.isCanceled()) r.run();
        });
    }

    /** Like post, and forgets the call. */
    public void finish(final Call call, final Runnable r) {
        delivery.post(() -> {
            synchronized (calls) {
                calls.remove(call);
            }
            if (!call.isCanceled()) r.run();
        });
    }

    /** Cancels the queued and running calls made with this tag; they report nothing afterwards. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        synchronized (calls) {
            for (Call call : calls) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }
}
