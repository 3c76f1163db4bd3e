/*
 * Lowercase constants, so name() gives "content" or "live" unchanged.
 */
package com.zenbefen.android.factory.util.statistics;

/**
 * 云统计的内容类型，以名称发送
 */
public enum CloudContentType {
    content, live
}
