/*
 * Builds the local-city tab for a column bar and picks the name shown for the local column, using
 * configuration and the location names held in Variable. loadLocateTab reads a "|"-separated
 * setting and prepares a TagBean with id -1 and the current district name. It then asks the
 * locate_column API to correct that id and name. The listener gets the tag on success and on error
 * alike, and gets null only when the setting is empty. getLocalColumnName copies the province,
 * city or district name into Variable according to a configured level and trims a trailing 市 or 省.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsLocationTabUtil {

	public interface IDoNextListener {
		void doNext(TagBean mTabBean);
	}

	public static void loadLocateTab(final Context mContext, Map<String, String> module_data, Map<String, String> api_data, final IDoNextListener mIDoNextListener) {

		String columnLocalCity = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLocalCity", "");
		if (TextUtils.isEmpty(columnLocalCity)) {
			if (mIDoNextListener != null) {
				mIDoNextListener.doNext(null);
			}
			return;
		}
		// For a setting "a|b|c", the second field "b" is the fallback city and the third "c" is
		// the link sign. A value with fewer than two fields throws inside the try, which leaves
		// the fallback city empty.
		String[] columnInfo = columnLocalCity.split("\\|");
		String defaultcity = "";
		String defaultSign = "";
		try {
			ConvertUtils.toInt(columnInfo[0], 1);
			if (TextUtils.isEmpty(defaultcity)) {
				defaultcity = columnInfo[1];
			}
		} catch (Exception e) {
		}

		// A district already known from location takes priority; the configured city is used only
		// when none is set.
		if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
			Variable.LOCATION_DISTRICT_NAME = defaultcity;
		}
		final TagBean localTag = new TagBean();
		localTag.setId("-1");
		localTag.setName(Variable.LOCATION_DISTRICT_NAME);
		localTag.setHaveSecondColumn("1");
		localTag.setIs_dy("1");
		try {
			if (columnInfo.length > 2)
				defaultSign = columnInfo[2];

			localTag.setLinkUrl("mxuinner://" + defaultSign);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The query sends Variable.LOCATION_DISTRICT_NAME as set above, so the fallback city goes
		// out when no district is known.
		String url = ConfigureUtils.getUrl(api_data, "locate_column", null) + "&name=" + Variable.LOCATION_DISTRICT_NAME;
		DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {

				if (!TextUtils.isEmpty(response) && ValidateHelper.isHogeValidData(mContext, response)) {

					try {
						// Only the first array element is read. A parse failure keeps the preset
						// id -1 and name, and the tag is still delivered below.
						JSONObject cityobj = new JSONArray(response).getJSONObject(0);
						localTag.setId(JsonUtil.parseJsonBykey(cityobj, "id"));
						localTag.setName(JsonUtil.parseJsonBykey(cityobj, "name"));

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				if (mIDoNextListener != null) {
					mIDoNextListener.doNext(localTag);
				}

			}

		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				if (mIDoNextListener != null) {
					mIDoNextListener.doNext(localTag);
				}

			}
		});

	}

	/**
	 * 获取本地频道显示的地名（去掉末尾的"市"或"省"）
	 */
	public static String getLocalColumnName() {
		// Level 0 uses the province, level 1 (the default) the city unless the location-change
		// view is shown, and level 2 the district; any other value changes nothing.
		// Variable.CITY_NAME is used when MIX8_CITY_NAME is empty, and "杭州市" comes back as "杭州".
		String level = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/columnLocationLevel", "1");
		switch (level) {
		case "0":
			Variable.MIX8_CITY_NAME = Variable.LOCATION_PROVINCE_NAME;
			Variable.LOCAL_COLUMN_NAME = Variable.LOCATION_PROVINCE_NAME;
			break;
		case "1":
			if (!Variable.isShowLocationChangeView) {
				Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
				Variable.LOCAL_COLUMN_NAME = Variable.LOCATION_CITY_NAME;
			}
			break;
		case "2":
			Variable.MIX8_CITY_NAME = Variable.LOCATION_DISTRICT_NAME;
			Variable.LOCAL_COLUMN_NAME = Variable.LOCATION_DISTRICT_NAME;
			break;
		}

		String showCity = TextUtils.isEmpty(Variable.MIX8_CITY_NAME) ? Variable.CITY_NAME : Variable.MIX8_CITY_NAME;
		if (!TextUtils.isEmpty(showCity) && (showCity.endsWith("市") || showCity.endsWith("省"))) {
			showCity = showCity.substring(0, showCity.length() - 1);
		}
		return showCity;
	}

}
