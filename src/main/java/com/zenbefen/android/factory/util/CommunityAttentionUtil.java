/*
 * Sends follow, unfollow and friend-relation requests for the community and reports each outcome
 * through toasts and an optional listener. Every method first checks connectivity, then resolves
 * its endpoint by key from api_data with ConfigureUtils.getUrl and sends the request through the
 * shared DataRequestUtil instance. The two follow methods append user_id to the URL and judge the
 * reply with isHogeValidData. The friend methods post a params map and treat a nonempty
 * getValidDataStyle2 payload as success. Listeners are called only on a validated success, and
 * transport errors end in an error toast with no callback.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.modcommunitybase.R;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 社区关注相关信息
 */
public class CommunityAttentionUtil {
    /**
     * Shows a short toast with the given text. The code argument is passed unchanged to
     * CustomToast; this class uses 100 for failures and 102 for successes.
     */
    public static void showToast(Context mContext, String msg,int code) {
        CustomToast.showToast(mContext, msg, Toast.LENGTH_SHORT, code);
    }

    /**
     * Same as the text overload but takes a string resource id. Here it is used only for the
     * no_connection message.
     */
    public static void showToast(Context mContext, int res,int code) {
        CustomToast.showToast(mContext, res, Toast.LENGTH_SHORT, code);
    }

    /**
     * 取消关注
     *
     * @param mContext
     */
    public static void removeAttention(final Context mContext, Map<String, String> api_data, String user_id, final ICommunityAttentionListener listener) {
        // The offline check comes first. With no connection, only the no_connection toast appears,
        // no request is sent and the listener is never called; every method in this class starts
        // this way.
        if (!Util.isConnected()) {
            showToast(mContext, R.string.no_connection,100);
        } else {
            // The endpoint for key bbs_care_deleteCare is looked up in api_data, and the query is
            // appended by plain concatenation, so user_id goes in exactly as given. care_type is
            // fixed at 2; for user_id 42 the suffix is &uorf_id=42&care_type=2.
            String url = ConfigureUtils.getUrl(api_data, "bbs_care_deleteCare") + "&uorf_id=" + user_id + "&care_type=2";
            // The follow methods call request with the query built into the URL. The friend
            // methods below call post with a params map instead.
            DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // Success is gated on isHogeValidData. When it returns false, no toast is
                    // shown here and the listener is not called.
                    if (ValidateHelper.isHogeValidData(mContext,response)) {
                        showToast(mContext, "取消关注成功",102);
                        if (listener != null) {
                            // goNext runs only after the success toast has been shown.
                            listener.goNext();
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A transport error shows the error string as a toast with code 100. The
                    // listener is not called, so callers get no callback on failure.
                    showToast(mContext, error,100);
                }
            });

        }
    }

    /**
     * 关注
     *
     * @param mContext
     * @param api_data
     */
    public static void addAttention(final Context mContext, Map<String, String> api_data, String user_id, final ICommunityAttentionListener listener) {
        if (!Util.isConnected()) {
            showToast(mContext, R.string.no_connection,100);
        } else {
            // Mirrors removeAttention with key bbs_care_care. The query suffix and care_type=2 are
            // the same, so only the endpoint key tells follow from unfollow.
            String url = ConfigureUtils.getUrl(api_data, "bbs_care_care") + "&uorf_id=" + user_id + "&care_type=2";
            DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isHogeValidData(mContext,response)) {
                        showToast(mContext, "关注成功",102);
                        if (listener != null) {
                            listener.goNext();
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showToast(mContext, error,100);
                }
            });

        }
    }

    /**
     * 删除好友
     *
     * @param mContext
     * @param api_data
     * @param params
     */
    public static void removeFriend(final Context mContext, Map<String, String> api_data, HashMap<String, Object> params, final ICommunityAttentionListener listener) {
        if (!Util.isConnected()) {
            showToast(mContext, R.string.no_connection,100);
        } else {
            // Friend actions post the caller's params map as-is, so it must already hold whatever
            // fields bbs_removeRelation expects.
            String url = ConfigureUtils.getUrl(api_data, "bbs_removeRelation");
            DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // getValidDataStyle2 returns the payload string. A null or empty result, both
                    // caught by TextUtils.isEmpty, counts as failure and ends silently here.
                    String data = ValidateHelper.getValidDataStyle2(mContext, response);
                    if (!TextUtils.isEmpty(data)) {
                        showToast(mContext, "解除好友成功",102);
                        if (listener != null) {
                            listener.goNext();
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showToast(mContext, error,100);
                }
            }, params);
        }
    }

    /**
     * 加为好友
     *
     * @param mContext
     * @param api_data
     * @param params
     */
    public static void applyFriend(final Context mContext, Map<String, String> api_data, HashMap<String, Object> params, final ICommunityAttentionListener listener) {
        if (!Util.isConnected()) {
            showToast(mContext, R.string.no_connection,100);
        } else {
            // Same flow as removeFriend, with key bbs_applyFriend and its own success text.
            String url = ConfigureUtils.getUrl(api_data, "bbs_applyFriend");
            DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    String data = ValidateHelper.getValidDataStyle2(mContext, response);
                    if (!TextUtils.isEmpty(data)) {
                        showToast(mContext, "好友申请发送成功",102);
                        if (listener != null) {
                            listener.goNext();
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showToast(mContext, error,100);
                }
            }, params);
        }
    }

    /**
     * 同意申请
     *
     * @param mContext
     * @param api_data
     * @param user_id
     */
    public static void processApply(final Context mContext, Map<String, String> api_data, String user_id, final ICommunityAttentionListener listener) {
        if (!Util.isConnected()) {
            showToast(mContext, R.string.no_connection,100);
        } else {
            String url = ConfigureUtils.getUrl(api_data, "bbs_processApply");
            // Unlike removeFriend and applyFriend, the params map is built here and holds only
            // user_id.
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", user_id);
            DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    String data = ValidateHelper.getValidDataStyle2(mContext, response);
                    // This path shows no success toast; only listener.goNext reports acceptance.
                    if (!TextUtils.isEmpty(data)) {
                        if (listener != null) {
                            listener.goNext();
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showToast(mContext, error,100);
                }
            }, params);
        }
    }

    /**
     * 忽略申请
     *
     * @param mContext
     * @param api_data
     * @param apply_id
     */
    public static void deleteApply(final Context mContext, Map<String, String> api_data, String apply_id, final ICommunityAttentionListener listener) {
        if (!Util.isConnected()) {
            showToast(mContext, R.string.no_connection,100);
        } else {
            String url = ConfigureUtils.getUrl(api_data, "bbs_deleteApply");
            HashMap<String, Object> params = new HashMap<>();
            // The value is sent under key apply_id, not user_id. Like processApply, a success
            // shows no toast.
            params.put("apply_id", apply_id);
            DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    String data = ValidateHelper.getValidDataStyle2(mContext, response);
                    if (!TextUtils.isEmpty(data)) {
                        if (listener != null) {
                            listener.goNext();
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showToast(mContext, error,100);
                }
            }, params);
        }
    }

    /**
     * 好友验证
     *
     * @param mContext
     * @param api_data
     * @param user_id
     */
    public static void friendVerify(final Context mContext, Map<String, String> api_data, String user_id, final ICommunityListener listener) {
        if (!Util.isConnected()) {
            showToast(mContext, R.string.no_connection,100);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", user_id);
            String url = ConfigureUtils.getUrl(api_data, "bbs_friendVerify");
            DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    String data = ValidateHelper.getValidDataStyle2(mContext, response);
                    if (!TextUtils.isEmpty(data)) {
                        if (listener != null) {
                            // friendVerify is the only method that forwards the payload: the
                            // nonempty data string goes to ICommunityListener.goNext(data).
                            listener.goNext(data);
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showToast(mContext, error,100);
                }
            }, params);

        }
    }

    /**
     * Callback for friendVerify; it receives the validated response payload.
     */
    public interface ICommunityListener {
        void goNext(String data);
    }

    /**
     * Callback shared by the other six actions. It fires only on a validated success response.
     */
    public interface ICommunityAttentionListener {
        void goNext();
    }
}
