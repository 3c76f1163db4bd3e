// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.model;

/** Result handed to callbacks: the converted body on success, or the failure message. */
public final class Response<T> {

    private final T body;
    private final String message;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, String message, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.message = message;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, rawResponse == null ? null : rawResponse.message(), null, rawResponse);
    }

    /** A non-2xx reply: message() is the HTTP status message. */
    public static <T> Response<T> error(okhttp3.Response rawResponse) {
        return new Response<>(null, rawResponse.message(), null, rawResponse);
    }

    /** A failure without a usable reply: message() is the exception's message. */
    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception.getMessage(), exception, rawResponse);
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public boolean isSuccessful() {
        return exception == null && rawResponse != null && rawResponse.isSuccessful();
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
