/*
 * A Robolectric run that starts MainActivity with HTTP sent through a local proxy port, optionally
 * signs in with a token given as a system property, waits until no network calls remain, and then
 * prints every visible non-empty text on screen. It asserts nothing, so it fails only on an
 * exception or a timeout.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.BroadcastConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the app from its launcher activity against a running backend stand-in (README):
 * mvn -q test -Dtest=AppLauncher -Dbackend.port=8089 [-Dtoken=t1]
 * With a token it signs in the way the login module would, then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The proxy is set before the activity is built, so its first requests already go to the
        // local port, 8089 by default.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("backend.port", "8089"));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        String token = System.getProperty("token", "");
        if (!token.isEmpty()) {
            // commit writes synchronously, so the token is stored before the sign-in broadcast is
            // handled.
            BaseApplication.getInstance().getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE)
                    .edit().putString("token", token).commit();
            BaseApplication.getInstance().sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
            // Running the main looper delivers the broadcast now.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // This gives the activity a fresh pause and resume after signing in.
            app.pause().resume();
        }
        // This blocks, for 10 s at most, until OkGo has no queued or running calls, so the printed
        // screen reflects the responses.
        Backend.waitForIdle();
        print(app.get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("| " + ((TextView) view).getText());
        }
        // Views are visited depth-first in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
