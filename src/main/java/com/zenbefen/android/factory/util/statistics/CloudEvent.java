/*
 * Lowercase constants, so name() gives the op_type text unchanged.
 */
package com.zenbefen.android.factory.util.statistics;

/**
 * 云统计的事件类型（op_type），以名称发送
 */
public enum CloudEvent {
    click, collect, duration, like
}
