/*
 * Turns the JSON array text of report reasons into a list of ReportReason, reading the "id" and
 * "reason" keys of each element through JsonUtil.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 举报
 */
public class ReportParseUtil {

	/**
	 * 解析举报原因
	 * @param json
	 * @return
	 */
	public static ArrayList<ReportReason> getReportReasonList(String json) {
		// The list is created outside the try, so malformed JSON returns an empty list, or the
		// items parsed before the failure, rather than null.
		ArrayList<ReportReason> list = new ArrayList<ReportReason>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ReportReason reason = new ReportReason();
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					reason.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
					reason.setReason(JsonUtil.parseJsonBykey(jsonObject, "reason"));
					list.add(reason);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
