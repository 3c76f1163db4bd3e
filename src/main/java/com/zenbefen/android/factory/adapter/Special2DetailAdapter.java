/*
 * Builds a sectioned list of special columns in which rows with cssid "special_header" are section
 * headers and every other row is drawn by a style-specific BaseItemView chosen from its cssid. A
 * header shows the column name, a "position/total" counter worked out against the list given to
 * setKeyList, and a "more" link that opens the full column list. View types are 0 for headers and
 * 1 plus the style's index in ITEM_CSSIDS for items. A recycled view therefore always comes from a
 * row of the same style, and getView only runs the costly view setup on first inflation.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView23;
import com.zenbefen.android.factory.views.mixlist.ItemView39;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class Special2DetailAdapter extends DataListAdapter {
	private Context mContext;
	private static final int TYPE_SPECIAL_HEADER = 0;// 头部标题
	/**
	 * Besides marking item rows in getView, this is the base offset added to a style's index in
	 * ITEM_CSSIDS to form its view type.
	 */
	private static final int TYPE_SPECIAL_ITEM = 1;// 专栏item
	/** Item cssids with a view of their own; item view types follow this order, style 9 first. */
	static final List<String> ITEM_CSSIDS = Arrays.asList("9", "23", "5", "10", "39");
	/**
	 * Only the values 1 and 2 allow the header's "more" link to appear.
	 */
	private int limitColumnNum;
	private String sign;
	private Map<String, String> list_data;
	private Map<String, String> module_data;
	private FinalDb fdb;
	/**
	 * Theme color from "attrs/colorScheme", default #999999, used for the index part of the header
	 * counter.
	 */
	private int checkedColor;
	/**
	 * Columns in order; a header's counter is its name's position in this list.
	 */
	private List<SpecialContent> keyCountList = new ArrayList<>();

	public Special2DetailAdapter(Context mContext, int limitColumnNum, String sign, Map<String, String> list_data, FinalDb fdb) {
		this.mContext = mContext;
		this.limitColumnNum = limitColumnNum;
		this.sign = sign;
		this.list_data = list_data;
		this.fdb = fdb;
		module_data = ConfigureUtils.getModuleData(sign);
		checkedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#999999");
	}

	/**
	 * Clears first so each call replaces the list; the elements must be SpecialContent because
	 * getKeyPosition reads them as such, and headers only change on the next redraw.
	 */
	public void setKeyList(List list) {
		keyCountList.clear();
		keyCountList.addAll(list);
	}

	@Override
	public int getViewTypeCount() {
		// One header type plus one type per style in ITEM_CSSIDS, six in all.
		return 1 + ITEM_CSSIDS.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only cssid "special_header" gives a header. Every other value, empty included, gives an
		// item row typed by the style getViewByCssid builds for it (unknown ones style 9).
		String cssid = ((SpecialContent) items.get(position)).getCssid();
		// Example: "23" gives 1 + 1 = 2, while an unknown "77" has index -1, clamped to 0, and
		// shares type 1 with style 9.
		return TextUtils.equals("special_header", cssid) ? TYPE_SPECIAL_HEADER : TYPE_SPECIAL_ITEM + Math.max(0, ITEM_CSSIDS.indexOf(cssid));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SpecialContent bean = (SpecialContent) items.get(position);
		ListViewHolder holder = null;
		ViewHolder headerHolder = null;

		// All item styles fold into one case here, since they differ only in which view
		// getViewByCssid builds.
		int type = getItemViewType(position) == TYPE_SPECIAL_HEADER ? TYPE_SPECIAL_HEADER : TYPE_SPECIAL_ITEM;
		if (convertView == null) {
			switch (type) {
			case TYPE_SPECIAL_HEADER:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.special2_header_title_list_item, parent, false);
				headerHolder = new ViewHolder(convertView);
				convertView.setTag(headerHolder);
				break;
			case TYPE_SPECIAL_ITEM:
				// Item views are built by cssid at first inflation only; a recycled view comes
				// from a row of the same style, as each style has its own view type.
				BaseItemView itemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
				holder = new ListViewHolder(itemView);
				// These setup calls run once per view at inflation; only setData below runs on
				// every bind.
				itemView.setModuleData(module_data, list_data);
				itemView.initView(holder, itemView, fdb);
				itemView.setList(items);
				itemView.setImageSize();
				itemView.resetView(holder, itemView);
				convertView = itemView;
				convertView.setTag(holder);
				break;
			}
		} else {
			if (type == TYPE_SPECIAL_ITEM) {
				holder = (ListViewHolder) convertView.getTag();
			} else if (type == TYPE_SPECIAL_HEADER) {
				headerHolder = (ViewHolder) convertView.getTag();
			}
		}

		if (type == TYPE_SPECIAL_ITEM) {
			((BaseItemView) convertView).setData(holder, bean);
		} else if (type == TYPE_SPECIAL_HEADER) {
			// An empty column name clears the title so a recycled header does not keep the
			// previous name.
			if (Util.isEmpty(bean.getColumn_name())) {
				headerHolder.special2_header_title_tv.setText("");
			} else {
				headerHolder.special2_header_title_tv.setText(bean.getColumn_name());
			}

			int size = keyCountList.size();
			int keyPosition = getKeyPosition(bean.getColumn_name());

			// keyPosition is -1 when the header name is not in the key list (or the list is
			// empty); the counter is then left blank.
			if (keyPosition >= 0) {

				// Example: keyPosition 2 with 5 keys shows "3/5" and colors only "3"; keyPosition
				// 9 with 12 keys colors the two characters of "10".
				SpannableString spannableString = new SpannableString((keyPosition + 1) + "/" + size);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(checkedColor);
				spannableString.setSpan(colorSpan, 0, ConvertUtils.toString(keyPosition + 1).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				headerHolder.special2_header_title_new_tv.setText(spannableString);
			} else {
				headerHolder.special2_header_title_new_tv.setText("");
			}

			if (limitColumnNum == 1 || limitColumnNum == 2) {
				// Example: column_num "6" with list_num 4 shows the link; column_num "3" hides it,
				// as it is below 4 even though 3 > 2.
				if (ConvertUtils.toInt(bean.getColumn_num()) > bean.getList_num() && ConvertUtils.toInt(bean.getColumn_num()) >= 4) {
					Util.setVisibility(headerHolder.special2_header_title_more_tv, View.VISIBLE);
					// Re-set on each bind so a recycled header opens the column of its current
					// bean.
					headerHolder.special2_header_title_more_tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Bundle bundle = new Bundle();
							bundle.putString("id", bean.getColumnId());
							bundle.putString("title", bean.getColumn_name());
							// Opens the route built from sign and "SpecialDetailListType2",
							// passing the column's id and title.
							Go2Util.goTo(mContext, Go2Util.join(sign, "SpecialDetailListType2", null), null, null, bundle);
						}
					});
				} else {
					// Hidden explicitly because a recycled header may still show the link from an
					// earlier row.
					Util.setVisibility(headerHolder.special2_header_title_more_tv, View.GONE);
				}
			} else {
				Util.setVisibility(headerHolder.special2_header_title_more_tv, View.GONE);
			}
		}
		return convertView;
	}

	@SuppressWarnings("rawtypes")
	public BaseItemView getViewByCssid(String cssid, String module_id) {
		BaseItemView itemView;
		// Empty and unrecognised cssids both fall back to style 9, and the cssid is rewritten to
		// "9" so the view is tagged with the style it really has.
		if (!TextUtils.isEmpty(cssid)) {
			if (TextUtils.equals("23", cssid)) {
				itemView = ItemView23.getInstance(mContext);
			} else if (TextUtils.equals("5", cssid)) {
				itemView = ItemView5.getInstance(mContext);
			} else if (TextUtils.equals("9", cssid)) {
				itemView = ItemView9.getInstance(mContext);
			} else if (TextUtils.equals("10", cssid)) {
				itemView = ItemView10.getInstance(mContext);
			} else if (TextUtils.equals("39", cssid)) {
				itemView = ItemView39.getInstance(mContext);
			} else {
				cssid = "9";
				itemView = ItemView9.getInstance(mContext);
			}
		} else {
			cssid = "9";
			itemView = ItemView9.getInstance(mContext);
		}

		if (itemView != null) {
			if (!TextUtils.isEmpty(cssid)) {
				itemView.setCssid(cssid);
			}
		}
		// Rows in this list do not record browse history.
		itemView.isSaveBrowseHistory(false);
		return itemView;

	}

	/**
	 * 获取分页key对比下标
	 */
	private int getKeyPosition(String key) {
		int keyPosition = -1;
		if (keyCountList != null && keyCountList.size() > 0) {

			// The loop does not stop at a match, so with duplicate names the last index wins; an
			// empty key never matches and gives -1.
			for (int i = 0; i < keyCountList.size(); i++) {
				SpecialContent bean = keyCountList.get(i);
				if (!TextUtils.isEmpty(key) && TextUtils.equals(key, bean.getColumn_name())) {
					keyPosition = i;
				}
			}
		}
		return keyPosition;
	}

	/**
	 * Inner class so it can read the adapter's module_data; it is only built when a header is
	 * first inflated.
	 */
	class ViewHolder {
		private LinearLayout special2_header_title_ll;// 标题ll
		private TextView special2_header_title_tv;// 标题Tv
		private TextView special2_header_title_new_tv;// 标题新数量Tv
		private TextView special2_header_title_more_tv;// 标题更多Tv

		public ViewHolder(View convertView) {
			special2_header_title_ll = (LinearLayout) convertView.findViewById(R.id.special2_header_title_ll);
			special2_header_title_new_tv = (TextView) convertView.findViewById(R.id.special2_header_title_new_tv);
			special2_header_title_tv = (TextView) convertView.findViewById(R.id.special2_header_title_tv);
			special2_header_title_more_tv = (TextView) convertView.findViewById(R.id.special2_header_title_more_tv);
			// The background is set once here from the module and global configuration, with
			// #ffffff as the default, and is not reapplied on later binds.
			special2_header_title_ll.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
		}
	}
}
