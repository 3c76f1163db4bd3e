/*
 * Single callback that receives the fetched data as text.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * 取到数据后的下一步
 */
public interface DoNextListener {
    void doNext(String data);
}
