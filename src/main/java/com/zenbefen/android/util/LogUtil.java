/*
 * Debug-only Android logging: every overload ends in log(tag, msg, lv), which returns at once
 * unless AppUtils.isAppDebug() is true. It walks the current stack trace to tag each message with
 * the calling file, method and line, then picks Log.d, i, w or e from the level. One-argument
 * overloads use the fixed tag TAG.
 */
package com.zenbefen.android.util;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogUtil {
	
	private static final  String TAG = "appplant";
	
	public static void log(String tag,String msg,int lv){
		if(!AppUtils.isAppDebug()){
			return;
		}
		String tags = tag;
		// The exception is never thrown; it only captures the current stack.
		Exception e = new Exception();
		StackTraceElement[] els = e.getStackTrace();

		// Finds the first caller frame under com.zenbefen.android. that is not LogUtil itself, and
		// prefixes its file, method and line to the message.
		for (int i = 0, l = els.length; i < l; i++) {
			if(els[i].getClassName().startsWith("com.zenbefen.android.") && !els[i].getClassName().equals(LogUtil.class.getName())){
				msg = els[i].getFileName() + "->" + els[i].getMethodName() + ":" +
						els[i].getLineNumber() + " " + msg;
				// An empty tag is replaced by the caller's file name up to its first dot, so
				// "MainActivity.java" gives "MainActivity".
				if("".equals(tags)){
					tags = els[i].getFileName().substring(0,els[i].getFileName().indexOf("."));
				}
				break;
			}
		}

        switch (lv){
            case Log.DEBUG:
                Log.d(tags,""+msg);
                break;
            case Log.INFO:
                Log.i(tags, "" + msg);
                break;
            case Log.WARN:
                Log.w(tags,""+msg);
                break;
            case Log.ERROR:
                Log.e(tags,""+msg);
                break;
            // Levels other than DEBUG, INFO, WARN and ERROR, such as Log.VERBOSE, are written at
            // debug level.
            default:
                Log.d(tag,""+msg);
        }

	}

	public static void log(String tag,String msg){
		// Concatenating with "" turns a null message into the text "null".
		log(tag, "" + msg, Log.DEBUG);
	}
	
	public static void log(String msg){
		log(TAG, "" + msg);
	}

	public static void i(String msg){
		i(TAG, msg);
	}
	public static void i(String tag,String msg){
		log(tag,""+msg,Log.INFO);
	}
	
	public static void e(String msg){
		e(TAG, "" + msg);
	}
	
	public static void e(String tag,String msg){
		log(tag,""+msg,Log.ERROR);
	}
	
	public static void d(String msg){
		d(TAG, "" + msg);
	}
	
	public static void d(String tag,String msg){
		log(tag, "" + msg, Log.DEBUG);
	}
	

}
