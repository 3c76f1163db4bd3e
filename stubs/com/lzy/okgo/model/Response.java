// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.model;

/** Result handed to callbacks: the converted body on success, or the failure message. */
public final class Response<T> {

    private final T body;
    private final String message;

    private Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, rawResponse == null ? null : rawResponse.message());
    }

    /** A non-2xx reply: message() is the HTTP status message. */
    public static <T> Response<T> error(okhttp3.Response rawResponse) {
        return new Response<>(null, rawResponse.message());
    }

    /** A failure without a usable reply: message() is the exception's message. */
    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception.getMessage());
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
