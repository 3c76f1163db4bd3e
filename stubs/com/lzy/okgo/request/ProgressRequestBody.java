// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.MainThread;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Wraps a request body and reports bytes written as uploadProgress on the main thread. */
final class ProgressRequestBody extends RequestBody {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final RequestBody delegate;
    private final Callback<?> callback;

    ProgressRequestBody(RequestBody delegate, Callback<?> callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        final long[] current = {0};
        final long[] lastReport = {System.nanoTime() / 1000000L - PROGRESS_INTERVAL_MS};
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                current[0] += byteCount;
                long now = System.nanoTime() / 1000000L;
                if ((total < 0 || current[0] < total) && now - lastReport[0] >= PROGRESS_INTERVAL_MS) {
                    lastReport[0] = now;
                    post(new Progress(current[0], total));
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
        if (current[0] > 0) {
            Progress last = new Progress(current[0], total > 0 ? total : current[0]);
            last.fraction = 1f;
            post(last);
        }
    }

    private void post(final Progress progress) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.uploadProgress(progress);
            }
        });
    }
}
