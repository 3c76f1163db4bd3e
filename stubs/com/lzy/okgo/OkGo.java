// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Entry point: shared client, common headers, request factories and cancel by tag. */
public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    /** Clients given to single requests through client(...), so cancelTag can reach their calls. */
    private final Set<OkHttpClient> extraClients =
            Collections.newSetFromMap(new WeakHashMap<OkHttpClient, Boolean>());

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /**
     * The application is ignored in this stub; OkGo's own init stores it as the library's context.
     */
    public OkGo init(Application app) {
        return this;
    }

    /** Headers sent with every request; a request's own header of the same name wins. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (headers != null) {
            synchronized (commonHeaders) {
                commonHeaders.putAll(headers);
            }
        }
        return this;
    }

    /** A copy of the common headers, taken when a request is built. */
    public HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        synchronized (commonHeaders) {
            copy.putAll(commonHeaders);
        }
        return copy;
    }

    /** The shared client, built on first use with okhttp defaults (default proxy selection). */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }

    /** Remembers a per-request client so cancelTag also looks at its calls. */
    public void registerClient(OkHttpClient client) {
        if (client == null) {
            return;
        }
        synchronized (extraClients) {
            extraClients.add(client);
        }
    }

    /** Cancels queued and running calls whose okhttp request tag equals the given tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<OkHttpClient> clients = new ArrayList<>();
        clients.add(getOkHttpClient());
        synchronized (extraClients) {
            clients.addAll(extraClients);
        }
        for (OkHttpClient client : clients) {
            cancel(client.dispatcher().queuedCalls(), tag);
            cancel(client.dispatcher().runningCalls(), tag);
        }
    }

    private static void cancel(List<Call> calls, Object tag) {
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
