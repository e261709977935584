// Stand-in for OkGo 3.x (com.lzy.okgo.callback.FileCallback): streams the body into a file,
// reporting the progress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Call call, okhttp3.Response response) throws IOException {
        // A null destFileName makes this File constructor throw; OkGo instead names the file from
        // the response.
        File file = new File(destFileDir, destFileName);
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        int percent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // report each whole percent once; an unknown length reports only the end
                int now = total > 0 ? (int) (done * 100 / total) : 0;
                if (now != percent && now < 100) report(call, now);
                percent = now;
            }
        }
        report(call, 100);
        return file;
    }

    private void report(Call call, int percent) {
        // Only fraction is set; OkGo's Progress also carries the byte counts and speed.
        final Progress progress = new Progress();
        progress.fraction = percent / 100f;
        OkGo.getInstance().post(call, () -> downloadProgress(progress));
    }
}
