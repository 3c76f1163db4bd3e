package com.zenbefen.android.library.net;

/**
* 自动生成的资源索引文件
*/

public final class R {
    /**
     * <i>声明程序所用到的字符串值</i></p>
     * res.string.<name></p>
     */
    public static final class string {
        public static final int core_net_request_error=0x7f08065b;
    }
}
