// Stands in for rabtman's WsManager (com.rabtman.wsmanager), which no registry serves: the same
// builder and calls, on okhttp3's WebSocket. Listener callbacks arrive on the main thread, and a
// failed socket is reconnected after a growing delay while needReconnect is set.
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One websocket to wsUrl: startConnect opens it, stopConnect closes it for good.
 */
public class WsManager {
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WsStatusListener listener;
    /** The current socket; callbacks of an earlier one are ignored. */
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile boolean manualClose;
    private int reconnectCount;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReconnect();
            }
            buildConnect();
        }
    };

    private WsManager(Builder builder) {
        client = builder.client != null ? builder.client : new OkHttpClient();
        wsUrl = builder.wsUrl;
        needReconnect = builder.needReconnect;
    }

    public void setWsStatusListener(WsStatusListener listener) {
        this.listener = listener;
    }

    public boolean isWsConnected() {
        return connected;
    }

    public synchronized void startConnect() {
        manualClose = false;
        buildConnect();
    }

    /** Closes the socket; no reconnect follows. */
    public synchronized void stopConnect() {
        manualClose = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        connected = false;
        if (webSocket != null) {
            webSocket.close(1000, "normal close");
            webSocket = null;
        }
    }

    /** @return false when not connected or the socket refuses the message */
    public boolean sendMessage(String msg) {
        WebSocket ws = webSocket;
        return connected && ws != null && ws.send(msg);
    }

    private synchronized void buildConnect() {
        if (manualClose) {
            return;
        }
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), socketListener);
    }

    /**
     * A retry is scheduled here without any network check, unlike the library, which does not
     * schedule one while the device is offline.
     */
    private synchronized void tryReconnect() {
        if (!needReconnect || manualClose) {
            return;
        }
        reconnectCount++;
        mainHandler.postDelayed(reconnectRunnable, Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME));
    }

    /**
     * Whether ws is the current socket. Synchronized with buildConnect, so a callback that comes
     * before buildConnect has stored its new socket waits for it instead of being dropped.
     */
    private synchronized boolean isCurrent(WebSocket ws) {
        return ws == webSocket;
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket ws, final Response response) {
            if (!isCurrent(ws)) {
                return;
            }
            connected = true;
            reconnectCount = 0;
            post(new Runnable() {
                public void run() {
                    listener.onOpen(response);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final String text) {
            if (isCurrent(ws)) {
                post(new Runnable() {
                    public void run() {
                        listener.onMessage(text);
                    }
                });
            }
        }

        @Override
        public void onMessage(WebSocket ws, final ByteString bytes) {
            if (isCurrent(ws)) {
                post(new Runnable() {
                    public void run() {
                        listener.onMessage(bytes);
                    }
                });
            }
        }

        @Override
        public void onClosing(WebSocket ws, final int code, final String reason) {
            if (isCurrent(ws)) {
                post(new Runnable() {
                    public void run() {
                        listener.onClosing(code, reason);
                    }
                });
            }
        }

        @Override
        public void onClosed(WebSocket ws, final int code, final String reason) {
            if (!isCurrent(ws)) {
                return;
            }
            connected = false;
            post(new Runnable() {
                public void run() {
                    listener.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket ws, final Throwable t, final Response response) {
            if (!isCurrent(ws)) {
                return;
            }
            connected = false;
            tryReconnect();
            post(new Runnable() {
                public void run() {
                    listener.onFailure(t, response);
                }
            });
        }
    };

    public static final class Builder {
        private OkHttpClient client;
        private String wsUrl;
        private boolean needReconnect = true;

        /**
         * The Context is ignored in this stub; the library keeps it to check network connectivity
         * when connecting and reconnecting.
         */
        public Builder(Context context) {
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
