/*
 * Process-wide singleton that starts login and reports success once. goLogin stores a single
 * pending listener, registers a receiver on the application context, and opens the login screen.
 * When the sign-in broadcast arrives, the listener is taken and cleared before it is called. Each
 * listener fires at most once, and a later goLogin replaces any listener still waiting. Receivers
 * are kept per context in a map, so repeated registration is skipped and unregister can find the
 * receiver again.
 */
package com.zenbefen.android.factory.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：打开登录模块，收到登录成功广播（BroadcastConstants.ACTION_SIGN）后回调。
 * 已登录用户由 BaseApplication 在同一广播里重新读出。
 */
public class LoginUtil {
    private static LoginUtil instance;
    /**
     * Only one pending listener exists; a newer goLogin replaces an older one that has not fired
     * yet.
     */
    private ILoginListener listener;
    private final Map<Context, BroadcastReceiver> receivers = new HashMap<Context, BroadcastReceiver>();

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        return instance;
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }

    /**
     * @param action 登录后要做的事，随链接交给登录模块
     */
    public void goLogin(String sign, String action, ILoginListener listener) {
        this.listener = listener;
        BaseApplication app = BaseApplication.getInstance();
        // register is skipped once the application context is registered, so repeated logins add
        // no receivers.
        register(app);
        Go2Util.goLoginActivity(app, sign);
    }

    /**
     * 登录成功广播的接收
     */
    public void register(Context context) {
        if (receivers.containsKey(context)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Clearing before the call stops a later broadcast from firing the same listener
                // again. It also lets the callback start a new login.
                ILoginListener pending = listener;
                listener = null;
                if (pending != null) {
                    pending.onLoginSuccess(ctx);
                }
            }
        };
        // The map entry lets unregister remove exactly this receiver later.
        receivers.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(BroadcastConstants.ACTION_SIGN));
    }

    public void unregister(Context context) {
        // Does nothing for a context that was never registered.
        BroadcastReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
