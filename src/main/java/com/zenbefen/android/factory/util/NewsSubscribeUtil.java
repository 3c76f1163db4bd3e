/*
 * Handles subscribing to and unsubscribing from a publisher, and fetches its subscription info,
 * over endpoints whose base path comes from ConfigureUtils.api_map with the id appended. When no
 * user token is set, the go* methods send the user to login first and resume the request in the
 * login callback. They tell the listener through startSubscribe whether login was needed.
 * setSubscribe and removeSubscribe post "sub" or "unsub" to the same URL. Both pass the reply
 * through getValidateData, which turns the error_code into a result string and toasts any message.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSubscribeUtil {

	public static final String ACTION_REFRESH_SUBSCRIBE_DETAIL = "action_refresh_subscribe_list";

	public interface ISubscribeInfoCallBack {
		public void next(String data);
	}

	public interface ISubscribeLustener {
		public void next();

		public void error(String error_message);

		public void startSubscribe(boolean isGoLogin);
	}

	public static void loadSubscribeInfo(final Context mContext, String subsId, final ISubscribeInfoCallBack listener) {
		String data = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/list_subscribe", "");
		// A slash is added only when the base does not already end in one, so "a/list/" and
		// "a/list" with id 7 both give "a/list/7"; an empty base gives "/7".
		if (!TextUtils.isEmpty(data) && data.endsWith("/")) {
			data += subsId;
		} else {
			data += "/" + subsId;
		}

		String url = ConfigureUtils.getUrl(data);
		DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				// DetailJsonUtil validates the reply, and the callback fires only with non-empty
				// data, so an empty or invalid reply produces no call.
				String data = DetailJsonUtil.getValidateData(mContext, response);
				if (!TextUtils.isEmpty(data) && listener != null) {
					listener.next(data);
				}
			}
		}, null);
	}

	/**
	 * startSubscribe(true) marks a request that went through login first and is called only from
	 * the login success callback; with a token present it gets false and the request starts at
	 * once.
	 */
	public static void goSetSubscribe(final Context mContext, final String id, final String action, final ISubscribeLustener listener) {
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			LoginUtil.getInstance(mContext).goLogin("harvest", action, new ILoginListener() {

				@Override
				public void onLoginSuccess(Context mContext) {
					if (listener != null)
						listener.startSubscribe(true);
					setSubscribe(mContext, id, listener);
				}
			});
		} else {
			if (listener != null)
				listener.startSubscribe(false);
			setSubscribe(mContext, id, listener);
		}
	}

	/**
	 * Uses the same login gating as goSetSubscribe and ends in removeSubscribe.
	 */
	public static void goRemoveSubscribe(final Context mContext, final String id, final String action, final ISubscribeLustener listener) {
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			LoginUtil.getInstance(mContext).goLogin("harvest", action, new ILoginListener() {

				@Override
				public void onLoginSuccess(Context mContext) {
					if (listener != null)
						listener.startSubscribe(true);
					removeSubscribe(mContext, id, listener);
				}
			});
		} else {
			if (listener != null)
				listener.startSubscribe(false);
			removeSubscribe(mContext, id, listener);
		}
	}

	public static void setSubscribe(final Context mContext, String id, final ISubscribeLustener listener) {
		String data = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/har_to_subscribe", "");
		if (!TextUtils.isEmpty(data) && data.endsWith("/")) {
			data += id;
		} else {
			data += "/" + id;
		}
		String url = ConfigureUtils.getUrl(data);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("operation", "sub");
		DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String data) {
				// An empty reply counts as failure: the listener gets a null message and a fixed
				// "operation failed" toast is shown.
				if (Util.isEmpty(data)) {
					if (listener != null)
						listener.error(null);
					CustomToast.showToast(mContext, "操作失败", 0);
					return;
				}

				String validate = getValidateData(mContext, data);
				// "repeat" (error code 10007) and a null result from any other error code both go
				// to error; "success" or any non-empty data string goes to next.
				if (!TextUtils.isEmpty(validate) && !"repeat".equals(validate)) {
					if (listener != null)
						listener.next();
				} else {
					if (listener != null)
						listener.error(validate);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				if (listener != null)
					listener.error(null);
				// The toast tells a missing connection apart from other request errors; the
				// listener has already been told by this point.
				if (!Util.isConnected()) {
					CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.no_connection), 0);
				} else {
					CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
				}

			}
		}, map);
	}

	/**
	 * Mirrors setSubscribe with the operation "unsub"; here the toast for an empty reply is shown
	 * before the listener is told.
	 */
	public static void removeSubscribe(final Context mContext, String id, final ISubscribeLustener listener) {
		String data = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/har_to_subscribe", "");
		if (!TextUtils.isEmpty(data) && data.endsWith("/")) {
			data += id;
		} else {
			data += "/" + id;
		}
		String url = ConfigureUtils.getUrl(data);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("operation", "unsub");
		DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String data) {
				if (Util.isEmpty(data)) {
					CustomToast.showToast(mContext, "操作失败", 0);
					if (listener != null)
						listener.error(null);
					return;
				}
				String validate = getValidateData(mContext, data);
				if (!TextUtils.isEmpty(validate) && !"repeat".equals(validate)) {
					if (listener != null)
						listener.next();
				} else {
					if (listener != null)
						listener.error(validate);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				if (listener != null)
					listener.error(null);
				if (!Util.isConnected()) {
					CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.no_connection), 0);
				} else {
					CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 0);
				}

			}
		}, map);

	}

	/**
	 * Returns "repeat" for error_code 10007. For code 0 it returns "success", after toasting
	 * success_message, when the raw text contains that key, and otherwise returns the data field.
	 * It returns null after toasting error_message for any other code, and also for invalid JSON
	 * or empty input. For example, {"error_code":"0","data":"ok"} returns "ok".
	 */
	public static String getValidateData(Context mContext, String data) {
		String result = null;
		if (!Util.isEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String errorCode = JsonUtil.parseJsonBykey(jsonObject, "error_code");
				if ("10007".equals(errorCode)) {
					result = "repeat";
				} else if (TextUtils.equals("0", errorCode)) {
					// The check searches the raw text rather than the parsed keys, so
					// "success_message" appearing anywhere in the reply selects this branch.
					if (data.contains("success_message")) {
						String success_message = JsonUtil.parseJsonBykey(jsonObject, "success_message");
						CustomToast.showToast(mContext, success_message, 0);
						result = "success";
					} else {
						result = JsonUtil.parseJsonBykey(jsonObject, "data");
					}
				} else {
					String errorMsg = JsonUtil.parseJsonBykey(jsonObject, "error_message");
					CustomToast.showToast(mContext, errorMsg, 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
