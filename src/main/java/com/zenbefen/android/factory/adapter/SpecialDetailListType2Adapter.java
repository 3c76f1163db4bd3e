/*
 * Renders a list of ItemBaseBean rows, each drawn by an ItemView class found by reflection from
 * the item's cssid. When no view comes back, "tuji" items fall back to style 5 and all others to
 * 9. setModuleData has to run before the first getView, because each view copies the module and
 * list style data only when it is first inflated. getItemViewType reports the style number itself
 * as the view type, so recycled views match their row's style.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

@SuppressWarnings("rawtypes")
public class SpecialDetailListType2Adapter extends DataListAdapter{
	private Context mContext;
	private FinalDb fdb;
	
	private Map<String, String> module_data;
	private Map<String, String> list_data;
	/**
	 * Holds the last type computed by getItemViewType; it is only written there.
	 */
	private int item_Type = 1;
	/**
	 * getViewTypeCount returns this; view types (the cssids of the ItemView classes) stay within
	 * 0..100.
	 */
	private static int MAX_ITEM_COUNT = 101;

	public SpecialDetailListType2Adapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb) {
		super(itemViewCallBack);
		mContext = context;
		this.fdb = fdb;
	}
	
	public void setModuleData(Map<String, String> sign_moduleData) {
		module_data = sign_moduleData;
		// The list style map is parsed from the module's "attrs/_listStyleSet" value, with an
		// empty string as the default.
		list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseItemView itemView;
		ItemBaseBean bean = (ItemBaseBean)items.get(position);
		
		ListViewHolder holder;
		// Casting null is allowed, so the cast can sit before the null check.
		itemView = (BaseItemView) convertView;
		if (convertView == null) {
			itemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
			holder = new ListViewHolder(itemView);
			// This one-time setup is skipped for recycled views, which keep the style and data
			// they were configured with.
			itemView.initView(holder, itemView, fdb);
			itemView.setModuleData(module_data, list_data);
			itemView.setImageSize();
			itemView.resetView(holder, itemView);
			itemView.setTag(holder);
		} else {
			holder = (ListViewHolder) itemView.getTag();
		}
		itemView.setData(holder, bean);
		// Updated on each bind because a recycled view may now stand at another position.
		itemView.setPosition(position);
		
		return itemView;
	}

	public BaseItemView getViewByCssid(String cssid, String module_id) {
		BaseItemView itemView = null;
		if (!Util.isEmpty(cssid)) {
			// The class name is built from the cssid, so "23" looks up ItemView23 and calls its
			// getInstance(Context); a null result falls through to the fallback below.
			itemView = (BaseItemView) ReflectUtil.invokeByConstructor("com.zenbefen.android.factory.views.mixlist.ItemView" + cssid, new Class[] { Context.class }, new Object[] { mContext }, "getInstance", new Class[] { Context.class }, new Object[] { mContext });
		}
		// Without a view for the cssid, "tuji" items fall back to style 5 and all others to 9.
		if (itemView == null) {
			if (TextUtils.equals("tuji", module_id)) {
				cssid = "5";
				itemView = ItemView5.getInstance(mContext);
			} else {
				cssid = "9";
				itemView = ItemView9.getInstance(mContext);
			}
		}
		// The fallback cssid is stored as well, so the view is tagged with the style it actually
		// renders.
		itemView.setCssid(cssid);
		return itemView;
	}

	@Override
	public int getItemViewType(int position) {
		ItemBaseBean bean = (ItemBaseBean)items.get(position);
		String cssid = bean.getCssid();
		// A cssid with no ItemView class of its own maps to 5 for the "tuji" module, otherwise 9.
		// This keeps type numbering the same as getViewByCssid.
		if (!Special2DetailAdapter.ITEM_CSSIDS.contains(cssid)) {
			if (TextUtils.equals("tuji", bean.getModule_id())) {
				cssid = "5";
			} else {
				cssid = "9";
			}
		}
		// The value converted here is always one of 9, 23, 5, 10 or 39, so the default of 1 is
		// never used and every type stays below MAX_ITEM_COUNT.
		item_Type = ConvertUtils.toInt(cssid, 1);
		return item_Type;
	}

	@Override
	public int getViewTypeCount() {
		return MAX_ITEM_COUNT;
	}
}
