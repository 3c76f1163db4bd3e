package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Keeps two separate private preference files: one for detail positions and one for update times.
 */
public class NewDetailsPreference {
	private static SharedPreferences getPres() {
		SharedPreferences prefs = BaseApplication.getInstance()
				.getSharedPreferences("newsdetail", Context.MODE_PRIVATE);
		return prefs;
	}
	
	private static SharedPreferences getPres2() {
		
		SharedPreferences prefs = BaseApplication.getInstance()
				.getSharedPreferences("newsdetailUpdateTime", Context.MODE_PRIVATE);
		return prefs;
	}
	
	public static int addNewsDetailPos(String id, int position) {
		SharedPreferences prefs = getPres();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(id, position);
		// Returns 1 when the synchronous commit succeeded and 0 otherwise.
		return editor.commit() ? 1 : 0;
	}
	
	public static int getNewDetailPos(String id) {
		try {
			SharedPreferences prefs = getPres();
			// A value of -1 means no position is stored; any read failure also gives -1.
			return prefs.getInt(id, -1);

		} catch (Exception e) {
		}
		return -1;
	}
	
	public static void setUpdateTime(String id, long time){
		SharedPreferences prefs = getPres2();
		prefs.edit().putLong(id, time).commit();
		
	}
	
	public static long getUpdateTime(String id){
		// A value of 0 means no update time has been recorded for this id.
		return getPres2().getLong(id, 0);
	}
	
}
