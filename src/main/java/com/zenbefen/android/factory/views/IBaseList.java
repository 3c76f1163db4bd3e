/*
 * Contract for list item renderers that bind through ListViewHolder: image size setup, view setup
 * with a FinalDb, configuration setters such as params, css id, news id, position and module data,
 * per-item setData, and hooks for reset, type and listeners. The interface fixes no call order;
 * implementations decide it.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public interface IBaseList {
	public void setImageSize();
	public void initView(ListViewHolder holder, View convertView, FinalDb fdb);
	public void changeTextColorOfListener(TextView textView, int index);
	public void setList(ArrayList alist);
    public void setListener(ListViewHolder holder);
    public void setParams(int params);
    public void setCssid(String cssid);
    public void setNewsId(String id);
    public void setModuleData(Map<String,String> module_data,Map<String, String> adress_map);
    public void setData(ListViewHolder holder, ItemBaseBean baseItemBean);
    public void resetView(ListViewHolder holder, BaseItemView adItemView);
    public void setType(ListViewHolder holder);
    public void setPosition(int position);
    
    public void setOnMoreClickListener(ListViewHolder holder, ItemBaseBean bean);
}
