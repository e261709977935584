// Stand-in for OkGo 3.x (com.lzy.okgo.callback.StringCallback): the body as a String.
package com.lzy.okgo.callback;

import java.io.IOException;

import okhttp3.Call;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Call call, okhttp3.Response response) throws IOException {
        return response.body().string();
    }
}
