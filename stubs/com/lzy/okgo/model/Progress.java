// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.model;

/** A snapshot of upload or download progress. totalSize is -1 when unknown. */
public class Progress {

    public long currentSize;
    public long totalSize = -1;
    /** 0..1; stays 0 while the total size is unknown. */
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        if (totalSize > 0) {
            fraction = Math.min(1f, (float) currentSize / totalSize);
        }
    }
}
