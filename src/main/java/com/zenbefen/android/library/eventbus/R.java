package com.zenbefen.android.library.eventbus;

/**
* 自动生成的资源索引文件
*/

public final class R {
}
