/*
 * Reports a content click to the publish/click endpoint for a news detail or a photo set. Either
 * way, the same six bean fields are sent as URL parameters through ConfigureUtils.getUrl.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;

import java.util.HashMap;
import java.util.Map;

public class NewsRequestUtil {
	
	public interface NewsRequestListener{
		 public void next(Object mObject);
	}

	/**
	 * Only this variant reads the reply: it passes the raw response text on when the text is
	 * non-empty and a listener was given. No error listener is passed, so failures reach no one.
	 */
	public static void onClickAction(NewsDetailBean bean,ICommonRequestListenter listener) {
		Map<String, String> map = new HashMap<String, String>();
		// The bundle id and module id are sent under the names app_uniqueid and mod_uniqueid.
		map.put("id", bean.getId());
		map.put("content_fromid", bean.getContent_fromid());
		map.put("app_uniqueid", bean.getBundle_id());
		map.put("mod_uniqueid", bean.getModule_id());
		map.put("column_id", bean.getColumn_id());
		map.put("title", bean.getTitle());
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/click", map);
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				if(listener!=null&&!TextUtils.isEmpty(response)){
					listener.next(response);
				}
			}
		}, null);
	}
	
	public static void onClickAction(PhotosBean bean) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", bean.getId());
		map.put("content_fromid", bean.getContent_fromid());
		map.put("app_uniqueid", bean.getBundle_id());
		map.put("mod_uniqueid", bean.getModule_id());
		map.put("column_id", bean.getColumn_id());
		map.put("title", bean.getTitle());
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/click", map);
		// Both listeners are null, so the request is sent and its result is never read.
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, null, null);
	}

	private DataRequestUtil.ErrorResponseListener errorResponseListener;
	
}
