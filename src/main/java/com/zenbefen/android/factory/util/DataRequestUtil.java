/*
 * Sends the app's HTTP requests (GET, POST, PUT, DELETE, downloads and a plain OkHttp call for
 * route data) and hands results back through the small listener interfaces declared at the end.
 * Instances are cached per Context in a static map. The delete and put paths tag their OkGo
 * requests with that Context, so cancel(Context) both stops those requests and drops the cached
 * instance. Shared request data comes from global Variable fields: getHttpParams gathers device,
 * user and location values, and getHttpHeaders feeds the OkGo common headers once
 * addCommonConfigers has run. Every adapter checks each caller listener for null before invoking
 * it, so callers may pass null for any callback they don't need.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.RequestUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DataRequestUtil {
    /**
     * 默认连接读写超时时间：30s
     */
    public static final int DEFAULT_TIMEOUT_MS = 30000;

    /**
     * Context that built this instance; it supplies the default request headers through
     * Util.getRequestHeader and is the tag used for cancellation.
     */
    private Context mContext = null;
    /**
     * One cached instance per Context key; getInstance fills it and cancel(Context) removes
     * entries, so a cancelled Context gets a fresh instance on its next getInstance call.
     */
    private static HashMap<Context, DataRequestUtil> mDataRequestUtilMap = new HashMap<>();

    public DataRequestUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 获取RequestUtil实例
     * 获取实例对象，考虑savetag,保证取到单例对象
     */
    public synchronized static DataRequestUtil getInstance(final Context context) {
        // Lookup and insert happen inside the synchronized method, so two threads asking for the
        // same Context cannot create two instances.
        DataRequestUtil mInstance = mDataRequestUtilMap.get(context);
        if (mInstance == null) {
            mInstance = new DataRequestUtil(context);
            mDataRequestUtilMap.put(context, mInstance);
        }
        return mInstance;
    }

    /***
     * OkGo初始化，添加公共请求头
     */
    public static void addCommonConfigers(){
        // Initializes the OkGo singleton with the application and installs the User-Agent map from
        // getHttpHeaders as common headers, converted by the private getRequestHeader helper.
        OkGo.getInstance().init(BaseApplication.getInstance())
                .addCommonHeaders(getRequestHeader(getHttpHeaders()));
    }

    /**
     * 控制param参数，必传参数
     */
    public static Map<String, String> getHttpParams() {
        // Built fresh on every call from the current global Variable values, so a token or
        // location change shows up in the next request without any reset.
        Map<String, String> params = new HashMap<>();
        params.put("phone_models", Build.MODEL);
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);
        params.put("app_version", Variable.APP_CONFIG_VERSION_NAME);
        params.put("package_name", Variable.PACKAGE_NAME);
        // Device token, appid, appkey, both version strings and the package name are always added,
        // even when empty; the fields checked below are added only when non-empty.
        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            params.put("_member_id", Variable.SETTING_USER_ID);
        }
        // 优先取设置里选择的城市，其次定位城市，最后取配置的城市
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            // The fallback is written back into the global MIX8_CITY_NAME, so it sticks for later
            // calls. Example: with MIX8_CITY_NAME empty and LOCATION_CITY_NAME "A", location_city
            // is "A" now and on every later call, even if the located city changes, unless
            // something else resets MIX8_CITY_NAME.
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }
        // location_city is always present; it can still be empty if the chosen, located and
        // configured city names are all empty.
        params.put("location_city", Variable.MIX8_CITY_NAME);
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LATITUDE)) {
            params.put("city_latitude", Variable.MIX8_CITY_LATITUDE);
        }
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LONGITUDE)) {
            params.put("city_longitude", Variable.MIX8_CITY_LONGITUDE);
        }
        /**
         * 用户当前所在城市
         * 如果未获取到当前城市
         * || 配置的当前城市（别名locating_city）
         */
        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            // locating_city uses the located city, or else the configured city, and never the city
            // picked in settings; it leaves MIX8_CITY_NAME untouched.
            params.put("locating_city", Variable.CITY_NAME);
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);
        }
        // 经度 纬度
        if (!TextUtils.isEmpty(Variable.LAT))
            params.put("latitude", Variable.LAT);
        if (!TextUtils.isEmpty(Variable.LNG))
            params.put("longitude", Variable.LNG);

        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE))
            params.put("language", Variable.APP_LANGUAGE);
        return params;
    }

    /**
     * 控制头header参数，必传参数
     */
    public static Map<String, String> getHttpHeaders() {
        // Only the User-Agent is set here; this map is what addCommonConfigers installs as OkGo
        // common headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", Util.getRequestUserAgent());
        return headers;
    }

    /*********************
     * 以下是行车路线，导航请求方式
     *******************************************/
    public void requestForNavi(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // An empty URL and a URL without an http or https scheme both report the same localized
        // error string and send nothing.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {//防止url为非地址返回错误
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
                }
            } else {
                //解决中文乱码
                final String str_url = ConvertUtils.convertChinese(url);
                // The URL is first passed through ConvertUtils.convertChinese and then combined
                // with the common parameters from getHttpParams by ConfigureUtils.getUrl; headers
                // come from Util.getRequestHeader for this instance's Context.
                Request request = new Request.Builder().url(ConfigureUtils.getUrl(str_url, getHttpParams())).headers(Headers.of(Util.getRequestHeader(mContext))).build();
                // Uses OkGo's underlying OkHttpClient directly, with no OkGo tag, so
                // cancel(Context) does not stop this call.
                Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
                // OkHttp runs these callbacks on its own background thread, so listeners receive
                // results off the main thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Only network-level failures land here, and the listener gets the
                        // exception's message, which may be null.
                        if (errorResponseListener != null)
                            errorResponseListener.errorResponse(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // OkHttp calls onResponse for any HTTP status, so a 4xx or 5xx body also
                        // goes to successResponse; string() reads the whole body into memory.
                        String body = response.body().string();
                        if (successResponseListener != null)
                            successResponseListener.successResponse(body);
                    }
                });
            }
        }
    }

    /************************************************************************************************************/
    /*********************
     * 根据okgo封装的get/post请求方式
     *******************************************/
    public void request(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Passes timeout 0 to the overload below.
        request(url, 0, successResponseListener, errorResponseListener);
    }

    public void request(String url, int timeOut, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Uses the default headers for this Context; the next overload also falls back to them
        // when given null headers.
        request(url, timeOut, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    /**
     * 通用请求方法，请求头为空时使用默认请求头
     */
    public void request(String url, int timeOut, Map<String, String> requestHeaders,
                        final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // A null header map is replaced by the default headers, so xxrequest and similar callers
        // can supply their own map or rely on the default.
        if (requestHeaders == null) {
            requestHeaders = Util.getRequestHeader(mContext);
        }
        // The actual GET is done by the library RequestUtil; the two anonymous adapters only
        // translate its listener types into this class's types and skip null listeners.
        RequestUtil.request(mContext, url, timeOut, requestHeaders, new RequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null)
                    successResponseListener.successResponse(response);
            }
        }, new RequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(errorMsg);
            }
        });
    }

    /******************************************************************************************************************/
    /*********************
     * 根据okgo封装的post/put/delete请求方式
     *******************************************/

    /**
     * 上传文件到服务器  不需要显示进度时使用
     */
    public void post(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // Plain post is a progress post with a null progress listener, which the adapter at the
        // bottom of the chain skips.
        post(url, 0, successResponseListener, errorResponseListener, params);
    }

    public void post(String url, int timeOut, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        postWithProgress(url, timeOut, successResponseListener, errorResponseListener, null, params);
    }

    public void post(String url, int timeOut, Map<String, String> requestHeaders, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // Takes caller headers, used by xxpost; null headers are replaced with the defaults in the
        // full overload.
        postWithProgress(url, timeOut, requestHeaders, successResponseListener, errorResponseListener, null, params);
    }

    /**
     * 上传文件到服务器  需要显示进度时使用
     */
    public void postWithProgress(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        // Passes timeout 0 to the next overload.
        postWithProgress(url, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void postWithProgress(String url, int timeOut, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        // The progress and plain post overloads end here and call the full overload with their
        // timeout (0 means the default) and the default headers.
        postWithProgress(url, timeOut, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void postWithProgress(String url, int timeOut, Map<String, String> requestHeaders, final SuccessResponseListener successResponseListener,
                                 final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        // Same null-header fallback as in request, so every post path ends with a non-null header
        // map.
        if (requestHeaders == null) {
            requestHeaders = Util.getRequestHeader(mContext);
        }
        // RequestUtil performs the upload with params; progress arrives as an int and is forwarded
        // only when a progress listener was given.
        RequestUtil.postWithProgress(mContext, url, timeOut, requestHeaders, new RequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null)
                    successResponseListener.successResponse(response);
            }
        }, new RequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(errorMsg);
            }
        }, new RequestUtil.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                if (progressResponseListener != null)
                    progressResponseListener.progressResponse(progress);
            }
        }, params);
    }

    /**
     * 文件下载到本地
     */
    public void downLoad(String url, String fileDir, String fileName, FileResponseListener fileResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener) {
        // Passes a null total-size listener to the full overload.
        downLoad(url, fileDir, fileName, fileResponseListener, errorResponseListener, progressResponseListener, null);
    }

    /**
     * 文件下载到本地
     */
    public void downLoad(String url, String fileDir, String fileName, final FileResponseListener fileResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final TotalFileResponseListener totalFileResponseListener) {
        // Always sends the default headers for this Context; there is no overload that takes
        // caller headers for downloads.
        RequestUtil.downLoad(mContext, url, fileDir, fileName, Util.getRequestHeader(mContext), new RequestUtil.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                if (fileResponseListener != null) {
                    fileResponseListener.successResponse(file);
                }
            }
        }, new RequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(errorMsg);
            }
        }, null, new RequestUtil.ProgressAllResponseListener() {
            @Override
            public void progressResponse(long currentSize, long totalSize, int progress) {
                if (progressResponseListener != null)
                    progressResponseListener.progressResponse(progress);
                if (totalFileResponseListener != null)
                    totalFileResponseListener.totalFileResponse(totalSize);
            }
        });
    }

    /**
     * 通用删除方法
     */
    public void delete(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Same URL rules as requestForNavi: empty or schemeless URLs only trigger the localized
        // error message.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {//防止url为非地址返回错误
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
                }
            } else {
                //解决中文乱码
                String str_url = ConvertUtils.convertChinese(url);
                // Default header map converted to OkGo HttpHeaders; tagging with mContext lets
                // cancel(Context) stop the request.
                HttpHeaders headers = getRequestHeader(Util.getRequestHeader(mContext));
                DeleteRequest deleteRequest = OkGo.delete(str_url).headers(headers).tag(mContext);
                // No timeout is set on the delete request itself.
                deleteRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        if (successResponseListener != null)
                            successResponseListener.successResponse(response.body());
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // super.onError runs before the caller is notified; the listener receives
                        // response.message() rather than the body.
                        super.onError(response);
                        if (errorResponseListener != null)
                            errorResponseListener.errorResponse(response.message());
                    }
                });
            }
        }
    }

    /**
     * 通用put方法
     */
    public void put(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // Plain put is a progress put with a null progress listener and the default timeout value
        // 0.
        put(url, 0, successResponseListener, errorResponseListener, params);
    }

    public void put(String url, int timeOut, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        putWithProgress(url, timeOut, successResponseListener, errorResponseListener, null, params);
    }

    /**
     * 上传文件到服务器  需要显示进度时使用
     */
    public void putWithProgress(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        // Passes timeout 0 to the full overload, where getClient turns 0 into DEFAULT_TIMEOUT_MS.
        putWithProgress(url, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void putWithProgress(String url, int timeOut, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        // URL validation matches delete and requestForNavi, and any invalid URL is reported
        // through the error listener.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {//防止url为非地址返回错误
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
                }
            } else {
                //解决中文乱码
                String str_url = ConvertUtils.convertChinese(url);
                HttpHeaders headers = getRequestHeader(Util.getRequestHeader(mContext));
                // Headers are always the defaults for this Context; a per-request client from
                // getClient carries the timeout.
                PutRequest putRequest = OkGo.put(str_url).headers(headers).tag(mContext).client(getClient(timeOut));

                if (params != null) {
                    Iterator entries = params.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, Object> entry = (Map.Entry) entries.next();
                        // Values are added by runtime type: File, String, Integer (as text, 5
                        // becomes "5") and ArrayList; entries of any other type, including null
                        // values, are not added.
                        if (entry.getValue() instanceof File) {
                            File file = (File) entry.getValue();
                            putRequest.params(entry.getKey(), file);
                        } else if (entry.getValue() instanceof String) {
                            putRequest.params(entry.getKey(), (String) entry.getValue());
                        } else if (entry.getValue() instanceof Integer) {
                            putRequest.params(entry.getKey(), String.valueOf(entry.getValue()));
                        } else if (entry.getValue() instanceof ArrayList) {
                            // List items get indexed keys; a list "images" holding two files
                            // becomes images[0] and images[1]. An empty list adds nothing.
                            ArrayList list = (ArrayList) entry.getValue();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) instanceof File) {
                                        File file = (File) list.get(i);
                                        putRequest.params(entry.getKey() + "[" + i + "]", file);
                                    } else {
                                        // Any element that is not a File is cast to String, so
                                        // lists may hold only File or String elements.
                                        putRequest.params(entry.getKey() + "[" + i + "]", (String) list.get(i));
                                    }
                                }
                            }
                        }
                    }
                }

                putRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        if (successResponseListener != null)
                            successResponseListener.successResponse(response.body());
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // The percent is computed in long arithmetic before the int cast: 512
                        // bytes sent of 2048 gives 51200 / 2048 = 25.
                        super.uploadProgress(progress);
                        if (progressResponseListener != null)
                            progressResponseListener.progressResponse((int) (progress.currentSize * 100 / progress.totalSize));
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (errorResponseListener != null)
                            errorResponseListener.errorResponse(response.message());
                    }
                });
            }
        }
    }


    /*********************
     * XX接口使用以下方法，返回数据经过校验处理
     ********************/
    public void xxrequest(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Uses the XX header set and rewrites each successful body with
        // ValidateHelper.getXXValidData before the caller sees it; errors pass through unchanged.
        request(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(errorMsg);
            }
        });
    }

    public void xxpost(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // POST counterpart of xxrequest, with default timeout value 0 and the same validation of
        // the response body.
        post(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(errorMsg);
            }
        }, params);
    }

    public void getSocketRequestHeaders(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Same flow as xxrequest but with the socket header set; the body is still checked with
        // the XX validator.
        request(url, 0, Util.getSocketRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(errorMsg);
            }
        });
    }


    /*********************
     * 取消请求
     ********************/

    public void cancel(Context context) {
        // Cancels every OkGo request tagged with this Context (the delete and put paths here) and
        // forgets the cached instance; a null Context is ignored.
        if (context != null) {
            OkGo.getInstance().cancelTag(context);
            mDataRequestUtilMap.remove(context);
        }
    }

    public void cancel(String uuid) {
        // Only affects requests tagged with this exact string; requests built in this class are
        // tagged with the Context instead.
        OkGo.getInstance().cancelTag(uuid);
    }

    /**
     * Returns true only when the JSON body has code 300. An empty body, or one that isn't valid
     * JSON, leaves code at 0 and gives false, because the parse exception is swallowed.
     */
    private static boolean needLogin(String result) {
        int code = 0;
        String msg = "";
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json_result = new JSONObject(result);
                code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(json_result, "code"));
                msg = JsonUtil.parseJsonBykey(json_result, "msg");
            } catch (Exception e) {
            }

        }
        if (code == 300) {
            return true;
        }
        return false;
    }

    /**
     * Plain text replacement over the whole string, including inside string values:
     * {"a":[],"b":{}} becomes {"a":null,"b":null}.
     */
    private static String replaceSpecial(String json) {
        return json.replace("[]", "null").replace("{}", "null");
    }

    /**
     * Copies a plain map into OkGo HttpHeaders key by key; used for the common headers and for the
     * delete and put requests.
     */
    private static HttpHeaders getRequestHeader(Map<String, String> maps) {
        HttpHeaders headers = new HttpHeaders();
        Set<String> keys = maps.keySet();
        for (String key : keys) {
            headers.put(key, maps.get(key));
        }
        return headers;
    }

    /**
     * Same copy into OkGo HttpParams.
     */
    private static HttpParams getRequestParams(Map<String, String> maps) {
        HttpParams params = new HttpParams();
        Set<String> keys = maps.keySet();
        for (String key : keys) {
            params.put(key, maps.get(key));
        }
        return params;
    }

    /**
     * A new OkHttpClient is built on each call, with the same value for the connect and read
     * timeouts.
     */
    private static OkHttpClient getClient(int timeOut) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 0 means the default: put with timeout 0 gets 30000 ms, while 5000 gives 5 seconds for
        // both the connect and read limits.
        if (timeOut == 0) {
            timeOut = DEFAULT_TIMEOUT_MS;
        }

        builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * Receives the response body as text, already passed through ValidateHelper in the xx methods.
     */
    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /**
     * Receives either a localized error string for bad URLs or a message from the network layer.
     */
    public interface ErrorResponseListener {
        void errorResponse(String errorMsg);
    }

    /**
     * Receives the downloaded file when downLoad finishes.
     */
    public interface FileResponseListener {
        void successResponse(File response);
    }

    /**
     * Percent value from 0 to 100, produced for uploads and downloads.
     */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }

    /**
     * Total download size in bytes, repeated on every progress tick.
     */
    public interface TotalFileResponseListener {
        void totalFileResponse(long total);
    }

}
