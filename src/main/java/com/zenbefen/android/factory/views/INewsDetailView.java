/*
 * Callbacks a news detail screen implements so loading code can report parsed success, failure,
 * web and image loads, and the comment count.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsDetailBean;

import org.json.JSONObject;

public interface INewsDetailView {
	public void showSuccessPage(JSONObject object, NewsDetailBean bean,
								boolean needRefreshHistory);
	public void showFailurePage();
	public void loadWebData(String url);
	public void loadimgSuccess(String host, String locurl);
	public void loadimgFailed(String url, String imgUrlCache);
	public void setCommentCount(int count);
}
