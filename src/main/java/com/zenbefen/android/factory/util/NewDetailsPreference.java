/*
 * Persists two per-id values in private SharedPreferences files: a reading position in
 * "newsdetail" and a last-update time in "newsdetailUpdateTime". Both are reached through the
 * application instance, so callers need no Context.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbefen.android.factory.base.BaseApplication;

public class NewDetailsPreference {
	private static SharedPreferences getPositionPrefs() {
		return BaseApplication.getInstance()
				.getSharedPreferences("newsdetail", Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences getUpdateTimePrefs() {
		
		return BaseApplication.getInstance()
				.getSharedPreferences("newsdetailUpdateTime", Context.MODE_PRIVATE);
	}
	
	public static int addNewsDetailPos(String id, int position) {
		SharedPreferences prefs = getPositionPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(id, position);
		// commit writes synchronously and reports success, which is returned as 1 or 0.
		return editor.commit() ? 1 : 0;
	}
	
	public static int getNewDetailPos(String id) {
		try {
			SharedPreferences prefs = getPositionPrefs();
			// -1 means no saved position; it is returned both for a missing id and when the read
			// throws, for example when the id holds a value of another type.
			return prefs.getInt(id, -1);

		} catch (Exception e) {
		}
		return -1;
	}
	
	public static void setUpdateTime(String id, long time){
		SharedPreferences prefs = getUpdateTimePrefs();
		prefs.edit().putLong(id, time).commit();
		
	}
	
	public static long getUpdateTime(String id){
		// An id that was never set reads as 0.
		return getUpdateTimePrefs().getLong(id, 0);
	}
	
}
