/*
 * Clears the image cache on an AsyncTask background thread. If asked, it first shows a "cleaning"
 * toast on the UI thread, and once clearing ends it calls the listener's clearNext back on the UI
 * thread.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;

public class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    /**
     * May be null; the task then clears the cache with no follow-up step.
     */
    private ClearListener mClearListener;

    /**
     * Implemented by callers that need to run more work only after the cache has been cleared.
     */
    public interface ClearListener {
        void clearNext();
    }

    private Context mContext;
    private boolean showToast;

    public ClearCacheTask(Context mContext, boolean showToast, ClearListener mClearListener) {
        this.mContext = mContext;
        this.showToast = showToast;
        this.mClearListener = mClearListener;
    }

    @Override
    protected Void doInBackground(Void... params) {

        ImageLoaderUtil.clearImageCache(mContext);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // With no listener, the finished task only leaves the cache cleared.
        if (mClearListener != null) {
            mClearListener.clearNext();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (showToast) {
            // The toast is shown here and not in doInBackground because onPreExecute runs on the
            // UI thread before the clearing starts.
            CustomToast.showToast(mContext, mContext.getString(R.string.cleanning), 0, 0);
        }

    }

}
