// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.MainThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Streams the response body to destFileDir/destFileName (the directory is created) and reports
 * downloadProgress on the main thread. With no file name, the last URL path segment is used.
 */
public abstract class FileCallback extends Callback<File> {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            throw new IOException("response body is null");
        }
        // A null folder means the process's working directory in this stub, whereas OkGo falls
        // back to a download folder on external storage.
        File dir = new File(destFileDir == null ? "." : destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            body.close();
            throw new IOException("cannot create directory " + dir);
        }
        // The name is taken only from the URL path here; OkGo first looks for a file name in the
        // Content-Disposition header.
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = "download";
            }
        }
        File file = new File(dir, name);
        long total = body.contentLength();
        long current = 0;
        long lastReport = System.nanoTime() / 1000000L - PROGRESS_INTERVAL_MS;
        InputStream in = body.byteStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.nanoTime() / 1000000L;
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress(new Progress(current, total));
                }
            }
            out.flush();
        } catch (Throwable t) {
            closeQuietly(out);
            out = null;
            file.delete();
            throw t;
        } finally {
            closeQuietly(out);
            body.close();
        }
        Progress last = new Progress(current, total > 0 ? total : current);
        last.fraction = 1f;
        postProgress(last);
        return file;
    }

    private void postProgress(final Progress progress) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }

    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
