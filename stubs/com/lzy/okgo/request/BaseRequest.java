// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.MainThread;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Shared request builder. R is the concrete request type, so builder calls keep it.
 * GET and DELETE send String params in the query string; POST and PUT send a multipart body when
 * a File param is present, else a form body, else an empty body.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final String method;
    private final String url;
    private final boolean hasBody;
    private Object tag;
    private OkHttpClient client;
    private final HttpHeaders headers = new HttpHeaders();
    private final LinkedHashMap<String, String> stringParams = new LinkedHashMap<>();
    private final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    protected BaseRequest(String method, String url, boolean hasBody) {
        this.method = method;
        this.url = url;
        this.hasBody = hasBody;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Tag used by OkGo.cancelTag(Object). */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Adds headers; they override common headers of the same name. */
    public R headers(HttpHeaders headers) {
        this.headers.putAll(headers);
        return self();
    }

    /** A String param; a later value for the same key replaces the earlier one. Null is ignored. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
        return self();
    }

    /** A file part (POST/PUT only; ignored by GET/DELETE). Null is ignored. */
    public R params(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
        return self();
    }

    /** Uses this client for this request instead of OkGo's shared one. */
    public R client(OkHttpClient client) {
        this.client = client;
        return self();
    }

    /** Runs the request on the calling thread. The caller must close the returned response. */
    public okhttp3.Response execute() throws Exception {
        return newCall(null).execute();
    }

    /** Runs the request in the background; every callback method runs on the main thread. */
    public <T> void execute(final Callback<T> callback) {
        final Call call;
        try {
            call = newCall(callback);
        } catch (final Exception e) {
            deliver(null, new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(e));
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    deliverError(c, callback, Response.<T>error(e));
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliverError(c, callback, Response.<T>error(raw));
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    raw.close();
                    if (!c.isCanceled()) {
                        deliverError(c, callback, Response.<T>error(t));
                    }
                    return;
                }
                final Response<T> response = Response.success(body, raw);
                deliver(c, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    private static <T> void deliverError(Call call, final Callback<T> callback, final Response<T> response) {
        deliver(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }

    /** Posts to the main thread, dropping the result if the call was cancelled meanwhile. */
    private static void deliver(final Call call, final Runnable runnable) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }

    private Call newCall(Callback<?> callback) {
        OkHttpClient httpClient = client;
        if (httpClient == null) {
            httpClient = OkGo.getInstance().getOkHttpClient();
        } else {
            OkGo.getInstance().registerClient(httpClient);
        }
        return httpClient.newCall(buildRequest(callback));
    }

    private okhttp3.Request buildRequest(Callback<?> callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        RequestBody body = null;
        if (hasBody) {
            body = buildBody();
            if (callback != null) {
                body = new ProgressRequestBody(body, callback);
            }
        } else if (!stringParams.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : stringParams.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(httpUrl)
                .headers(buildHeaders())
                .method(method, body);
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    private Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        addAll(builder, OkGo.getInstance().getCommonHeaders());
        addAll(builder, headers);
        return builder.build();
    }

    private static void addAll(Headers.Builder builder, HttpHeaders source) {
        for (Map.Entry<String, String> e : source.headersMap.entrySet()) {
            builder.removeAll(e.getKey());
            // Values such as a User-Agent with a Chinese device name are sent as UTF-8 bytes
            // rather than rejected.
            builder.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
    }

    private RequestBody buildBody() {
        if (!fileParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : stringParams.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                File file = e.getValue();
                builder.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(guessMediaType(file.getName()), file));
            }
            return builder.build();
        }
        if (!stringParams.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : stringParams.entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            return builder.build();
        }
        return RequestBody.create(null, new byte[0]);
    }

    private static MediaType guessMediaType(String fileName) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        } catch (Exception ignored) {
        }
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType != null ? mediaType : MediaType.parse("application/octet-stream");
    }
}
