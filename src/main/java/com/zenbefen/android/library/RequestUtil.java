/*
 * Wraps the OkGo HTTP client in static helpers for GET, DELETE, multipart POST and PUT uploads,
 * file downloads and one blocking GET that returns the body text. Every entry point first checks
 * the URL with isInvalidUrl, then percent-encodes CJK characters and strips spaces through
 * convertChinese, builds headers through getRequestHeader, tags the request and runs it. The
 * asynchronous helpers turn OkGo callbacks into the small listener interfaces at the bottom, and
 * any listener may be null. Tags link a request to the cancel methods: the context, or a
 * caller-given string in postWithProgress.
 */
package com.zenbefen.android.library;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.library.net.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * Only static members exist, and the one field is a constant; shared state such as the HTTP client
 * and the tag registry used by cancel lives in the OkGo singleton.
 */
public class RequestUtil {

    public static final int DEFAULT_TIMEOUT_MS = 30 * 1000;// 默认最大访问时间：30 秒

    /**
     * 取消网络请求
     *
     * @param mContext 请求的tag（上下文）
     */
    public static void cancel(Context mContext) {
        // Stops queued or running requests whose tag is this context; a POST given a non-empty
        // string tag is not reached here and needs cancel(String).
        OkGo.getInstance().cancelTag(mContext);
    }

    /**
     * 取消网络请求
     *
     * @param tag 请求的tag
     */
    public static void cancel(String tag) {
        // Only postWithProgress can tag a request with a string, and only when that string is
        // non-empty.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Runs a GET on the calling thread and returns the body as a String, or null when the URL
     * fails the check or anything throws; the declared type is Object, but only those two values
     * come back.
     */
    public static Object getResponse(Context mContext, String url, int timeOut, Map<String, String> header) {
        String sResponse = null;
        // A null listener is passed, so a bad URL gives no error message and shows up only as the
        // null return.
        if (isInvalidUrl(mContext, url, null)) {
            return sResponse;
        }

        try {
            // The header map is read inside the try block, so even a failure while building
            // headers ends as a null result instead of an exception.
            GetRequest request = OkGo.get(convertChinese(url)).tag(mContext)
                    .headers(getRequestHeader(header));

            // The synchronous execute() blocks until the response arrives; StringConvert then
            // reads the whole response body as text.
            sResponse = new StringConvert().convertResponse(request.execute());

        } catch (Throwable e) {
            // Network, I/O and conversion failures are all swallowed here, so callers cannot tell
            // them apart from an invalid URL.
            e.printStackTrace();
        }

        return sResponse;
    }

    /**
     * 简单请求方式-GET
     *
     * @param mContext                 上下文信息
     * @param url                      请求URL
     * @param httpHeadersMap           请求头参数
     * @param successResponseListener  请求成功回调处理
     * @param errorResponseListener    请求失败回调处理
     */
    public static void request(Context mContext, String url, int timeout, Map<String, String> httpHeadersMap,
                               final SuccessResponseListener successResponseListener,
                               final ErrorResponseListener errorResponseListener) {
        // On an empty or non-http(s) URL, the error listener is called at once on the caller's
        // thread and no request is made.
        if (isInvalidUrl(mContext, url, errorResponseListener)) {
            return;
        }

        // httpHeadersMap must not be null, because getRequestHeader calls keySet on it directly.
        HttpHeaders httpHeaders = getRequestHeader(httpHeadersMap);

        GetRequest request = OkGo.get(convertChinese(url)).headers(httpHeaders)
                .tag(mContext);

        // Callbacks come from OkGo after the request finishes, so the listeners run later, not
        // inside this call.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    // Adding "" turns a null message into the text "null", so the listener never
                    // receives null.
                    errorResponseListener.errorResponse("" + response.message());
                }
            }
        });
    }

    /**
     * 简单请求方式-DELETE
     *
     * @param mContext                 上下文信息
     * @param url                      请求URL
     * @param successResponseListener  请求成功回调处理
     * @param errorResponseListener    请求失败回调处理
     */
    public static void delete(Context mContext, String url, final SuccessResponseListener successResponseListener,
                              final ErrorResponseListener errorResponseListener) {
        // Unlike the other helpers, DELETE sends no custom headers; only the URL and context tag
        // are set.
        if (isInvalidUrl(mContext, url, errorResponseListener)) {
            return;
        }

        DeleteRequest request = OkGo.delete(convertChinese(url)).tag(mContext);

        // Success passes the raw body string, and failure passes the response message, the same
        // way as in request().
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse("" + response.message());
                }
            }
        });
    }

    /**
     * 上传文件请求方式-POST
     *
     * @param mContext                           上下文信息
     * @param url                                请求URL
     * @param tag                                请求的tag
     * @param httpHeaders                        请求头参数
     * @param successResponseListener            请求成功回调处理
     * @param errorResponseListener              请求失败回调处理
     * @param curProgressResponseListener        上传返回当前进度
     * @param map                                请求参数
     */
    public static void postWithProgress(Context mContext, String url, String tag , Map<String, String> httpHeaders,
                                        final SuccessResponseListener successResponseListener,
                                        final ErrorResponseListener errorResponseListener,
                                        final ProgressWithCurrentSizeResponseListener curProgressResponseListener,
                                        HashMap<String, Object> map) {

        // Delegates with timeout 0 (the client's own timeouts) and only the current-size progress
        // listener set.
        postWithProgress(mContext, url, 0, tag, httpHeaders, successResponseListener, errorResponseListener, null,
                curProgressResponseListener, null, map);

    }

    /**
     * 上传文件请求方式-POST
     *
     * @param mContext                           上下文信息
     * @param url                                请求URL
     * @param timeout                            超时时间
     * @param httpHeaders                        请求头参数
     * @param successResponseListener            请求成功回调处理
     * @param errorResponseListener              请求失败回调处理
     * @param progressResponseListener           上传返回当前百分比进度
     * @param map                                请求参数
     */
    public static void postWithProgress(Context mContext, String url, int timeout, Map<String, String> httpHeaders,
                                        final SuccessResponseListener successResponseListener,
                                        final ErrorResponseListener errorResponseListener,
                                        final ProgressResponseListener progressResponseListener,
                                        HashMap<String, Object> map) {

        // A null tag makes the full overload tag the request with the context, so cancel(Context)
        // can stop it; only the percentage listener is wired.
        postWithProgress(mContext, url, timeout, null, httpHeaders, successResponseListener, errorResponseListener, progressResponseListener,
                null, null, map);

    }

    /**
     * 上传文件请求方式-POST
     *
     * @param context                                上下文信息
     * @param url                                    请求URL
     * @param timeout                                超时时间
     * @param tag                                    请求的tag
     * @param httpHeaders                            请求头参数
     * @param successResponseListener                请求成功回调处理
     * @param errorResponseListener                  请求失败回调处理
     * @param progressResponseListener               上传返回当前百分比进度
     * @param curProgressResponseListener            上传返回当前进度
     * @param progressAllResponseListener            上传返回总进度
     * @param map                                    请求参数
     */
    public static void postWithProgress(Context context, String url, int timeout, String tag, Map<String, String> httpHeaders,
                                        final SuccessResponseListener successResponseListener,
                                        final ErrorResponseListener errorResponseListener,
                                        final ProgressResponseListener progressResponseListener,
                                        final ProgressWithCurrentSizeResponseListener curProgressResponseListener,
                                        final ProgressAllResponseListener progressAllResponseListener,
                                        HashMap<String, Object> map) {

        // Returning here means no listener except the error one is ever called, and no progress is
        // reported.
        if (isInvalidUrl(context, url, errorResponseListener)) {
            return;
        }

        // A non-empty string tag replaces the context as the tag, and only cancel(String) with
        // that same string can then stop the upload.
        PostRequest request = OkGo.post(convertChinese(url)).headers(getRequestHeader(httpHeaders))
                .tag(!TextUtils.isEmpty(tag) ? tag : context);
        // A timeout above 0 serves as this request's connect and read timeout.
        if (timeout > 0) {
            // newBuilder starts from the shared client's settings, so interceptors and other
            // options stay; the new client is used only by this request, and the shared client
            // keeps its timeouts.
            request.client(OkGo.getInstance().getOkHttpClient().newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).build());
        }

        // Entry values decide how each part is sent: File as a file part, String as is, Integer as
        // its decimal text, ArrayList as indexed parts; values of any other type are not added.
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();

                    request.params(entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    request.params(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    // For example, the value 42 under key "page" is sent as the text field
                    // page=42.
                    request.params(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    // A list under "img" holding two files is sent as the parts img[0] and img[1],
                    // in list order; an empty list adds nothing.
                    ArrayList<?> array = (ArrayList<?>) entry.getValue();
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i ++) {
                            if (array.get(i) instanceof File) {
                                File file = (File) array.get(i);

                                request.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                // List elements that are not File are cast to String, so they must
                                // be Strings; an Integer in a list throws ClassCastException
                                // instead of being turned into text.
                                request.params(entry.getKey() + "[" + i + "]", (String) array.get(i));
                            }
                        }
                    }
                }
            }
        }

        // The upload is asynchronous; this method returns as soon as the request is queued.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse("" + response.message());
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);

                if (curProgressResponseListener != null) {
                    // Percent values are cut down, not rounded: a fraction of 0.999 gives 99, and
                    // 100 appears only when the fraction reaches 1.0.
                    curProgressResponseListener.progressResponse(progress.currentSize, (int) (progress.fraction * 100f));
                }
                // Each non-null progress listener gets every progress event, so callers may
                // register more than one of the three kinds.
                if (progressResponseListener != null) {
                    progressResponseListener.progressResponse((int) (progress.fraction * 100f));
                }
                if (progressAllResponseListener != null) {
                    progressAllResponseListener.progressResponse(progress.currentSize, progress.totalSize, (int) (progress.fraction * 100f));
                }
            }
        });
    }

    /**
     * 上传文件请求方式-PUT
     *
     * @param mContext                           上下文信息
     * @param url                                请求URL
     * @param timeout                            超时时间
     * @param httpHeaders                        请求头参数
     * @param successResponseListener            请求成功回调处理
     * @param errorResponseListener              请求失败回调处理
     * @param progressResponseListener           上传返回百分比进度
     * @param map                                请求参数
     */
    public static void putWithProgress(Context mContext, String url, int timeout, Map<String, String> httpHeaders,
                                       final SuccessResponseListener successResponseListener,
                                       final ErrorResponseListener errorResponseListener,
                                       final ProgressResponseListener progressResponseListener,
                                       HashMap<String, Object> map) {

        // PUT uses the client's own timeouts; the timeout argument is never applied to this
        // request.
        if (isInvalidUrl(mContext, url, errorResponseListener)) {
            return;
        }

        // The request is always tagged with the context, so cancel(Context) is the way to stop it.
        PutRequest request = OkGo.put(convertChinese(url)).headers(getRequestHeader(httpHeaders)).tag(mContext);
        // Values are mapped to parts with the same rules as in postWithProgress, including the
        // key[i] naming for list elements.
        if (map != null && map.size()>0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    request.params(entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    request.params(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {//数组之外的Integer型参数
                    request.params(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList<?> array = (ArrayList<?>) entry.getValue();
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i ++) {
                            if (array.get(i) instanceof File) {
                                File file = (File) array.get(i);

                                request.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                // As in the POST path, a list element that is neither File nor
                                // String throws ClassCastException here.
                                request.params(entry.getKey() + "[" + i + "]", (String) array.get(i));
                            }
                        }
                    }
                }
            }
        }

        // Only the percentage listener receives upload progress; PUT has no overload with
        // current-size or total-size progress.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse("" + response.message());
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                if (progressResponseListener != null) {
                    progressResponseListener.progressResponse((int) (progress.fraction * 100f));
                }
            }

        });
    }

    /**
     * 下载文件
     *
     * @param mContext                           上下文信息
     * @param url                                请求URL
     * @param filepath                           文件路径
     * @param filename                           文件名称
     * @param headersMap                         请求头参数
     * @param fileResponseListener               下载成功回调处理
     * @param errorResponseListener              下载失败回调处理
     * @param progressResponseListener           下载返回百分比进度
     */
    public static void downLoad(Context mContext, String url, final String filepath,
                                final String filename, Map<String, String> headersMap,
                                final FileResponseListener fileResponseListener,
                                final ErrorResponseListener errorResponseListener,
                                final ProgressResponseListener progressResponseListener) {

        // Passes null for the total-progress listener, so only percentage progress is reported.
        downLoad(mContext, url, filepath, filename, headersMap, fileResponseListener,
                errorResponseListener, progressResponseListener, null);
    }

    /**
     * 下载文件
     *
     * @param mContext                            上下文信息
     * @param url                                 请求URL
     * @param filepath                            文件路径
     * @param filename                            文件名称
     * @param headersMap                          请求头参数
     * @param fileResponseListener                下载成功回调处理
     * @param errorResponseListener               下载失败回调处理
     * @param progressResponseListener            下载返回百分比进度
     * @param progressAllResponseListener         下载返回总进度
     */
    public static void downLoad(Context mContext, String url, final String filepath,
                                final String filename, Map<String, String> headersMap,
                                final FileResponseListener fileResponseListener,
                                final ErrorResponseListener errorResponseListener,
                                final ProgressResponseListener progressResponseListener,
                                final ProgressAllResponseListener progressAllResponseListener) {

        if (isInvalidUrl(mContext, url, errorResponseListener)) {
            return;
        }

        // The download is a plain GET tagged with the context; FileCallback writes the body under
        // filepath and filename and hands back the File.
        GetRequest request = OkGo.get(convertChinese(url)).headers(getRequestHeader(headersMap)).tag(mContext);
        request.execute(new FileCallback(filepath, filename){  //文件下载时，可以指定下载的文件目录和文件名

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                if (fileResponseListener != null) {
                    fileResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    // Unlike the other helpers, the message is passed without adding "", so the
                    // listener may receive null.
                    errorResponseListener.errorResponse(response.message());
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                if (progressResponseListener != null) {
                    // Percentages are cut down the same way as in the upload paths, so 100 shows
                    // only when the fraction reaches 1.0.
                    progressResponseListener.progressResponse((int) (progress.fraction * 100f));
                }
                if (progressAllResponseListener != null) {
                    // totalSize comes straight from OkGo's Progress, so its value for an unknown
                    // length is whatever OkGo reports.
                    progressAllResponseListener.progressResponse(progress.currentSize, progress.totalSize, (int) (progress.fraction * 100f));
                }
            }

        });

    }

    /**
     * 获取请求头部信息
     *
     * @param headersMap  请求头参数
     * @return HttpHeaders
     */
    private static HttpHeaders getRequestHeader(Map<String, String> headersMap) {
        // A fresh HttpHeaders object is built for each call, so one request's headers never leak
        // into another.
        HttpHeaders httpHeaders = new HttpHeaders();

        Set<String> keys = headersMap.keySet();
        for (String key : keys) {
            // Each map entry becomes one header; an empty map yields no custom headers.
            httpHeaders.put(key, headersMap.get(key));
        }
        return httpHeaders;
    }

    /**
     * 转化字符串中的中文
     */
    private static String convertChinese(String strName) {
        // Null and empty input both give "", which the callers never reach because isInvalidUrl
        // has already rejected an empty URL.
        if(TextUtils.isEmpty(strName)) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        char[] ch = strName.replace(" ", "").toCharArray();
        for (int i = 0; i < ch.length; i ++) {
            String current = String.valueOf(ch[i]);
            // Example: "中" is encoded to "%E4%B8%AD", while ASCII such as "/", "?" or "%" is
            // copied unchanged, so the rest of the URL must already be valid.
            if(isChinese(ch[i])){
                try {
                    // Each CJK character is percent-encoded on its own as UTF-8. Characters
                    // outside the checked blocks are copied through with no change.
                    current = URLEncoder.encode(current, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }
            }
            result.append(current);
        }
        return result.toString();
    }

    /**
     * 判断字符是否为中文
     */
    private static boolean isChinese(char c){
        // The block is looked up for a single char, so the test works per UTF-16 unit rather than
        // per code point.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Besides ideographs, CJK symbols and punctuation, fullwidth and halfwidth forms, and
        // general punctuation also count, so those characters get percent-encoded too.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    /**
     * 检测url是否有效
     */
    private static boolean isInvalidUrl(Context mContext, String url, ErrorResponseListener errorResponseListener) {
        // mContext is used only to look up the error text, and only when a listener is given.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(mContext.getString(R.string.core_net_request_error));
            }
            return true;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(mContext.getString(R.string.core_net_request_error));
            }
            return true;
        }

        return false;
    }

    /***
     * 请求成功回调处理
     */
    public interface SuccessResponseListener {
        /**
         * Receives the response body as OkGo's StringCallback gives it, with no parsing.
         */
        void successResponse(String responseVo);
    }


    /***
     * 请求失败回调处理
     */
    public interface ErrorResponseListener {
        /**
         * errorMsg is the response message or the fixed invalid-URL text from the string
         * resources.
         */
        void errorResponse(String errorMsg);
    }

    /***
     * 上传/下载当前百分比进度回调处理
     */
    public interface ProgressResponseListener {
        /**
         * nProgress is the fraction times 100, cut down to a whole number in the range 0 to 100.
         */
        void progressResponse(int nProgress);
    }

    /***
     * 上传/下载当前进度回调处理
     */
    public interface ProgressWithCurrentSizeResponseListener {
        /**
         * currentSize is the byte count sent so far; nProgress is the same cut-down percentage.
         */
        void progressResponse(long currentSize, int nProgress);
    }

    /***
     * 上传/下载总体进度回调处理
     */
    public interface ProgressAllResponseListener {
        /**
         * Gets the bytes done, the total bytes OkGo reports and the cut-down percentage, in that
         * order.
         */
        void progressResponse(long currentSize, long totalSize, int nProgress);
    }

    /***
     * 下载文件回调处理
     */
    public interface FileResponseListener {
        /**
         * Called with the File that FileCallback wrote once the download ends without error.
         */
        void successResponse(File file);
    }
}
