// Stand-in for the CDSP ad SDK helper (the ad service is not rebuilt): no ad is ever served, so
// the listener's successAD is never called and an ad row or slide stays empty.
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;

public class AdCDSPUtil {

    /** Asks for an ad of the given size for the ad position; there is none, so nothing is answered. */
    public static void requestCDSPData(Context context, int width, int height, String postId, AdCDSPResponseListener listener) {
    }

    /** Resets the shown state of an ad view; with no ad shown there is nothing to reset. */
    public static void resetCDSPState(View view, int state) {
    }

    public interface AdCDSPResponseListener {
        void successAD(View view);

        void click(String link);
    }
}
