// Stand-in for Baidu map SDK's search request base com.baidu.platform.base.e (the map service is not
// rebuilt): holds the request parameters and asks a subclass for the request URL.
package com.baidu.platform.base;

import com.baidu.platform.domain.c;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class e {
    protected final Params a = new Params();

    /** The request URL from the service domains. */
    public abstract String a(c domainObj);

    /** Request parameters in the order they are put. */
    public static class Params {
        public final Map<String, String> values = new LinkedHashMap<String, String>();

        public void a(String key, String value) {
            values.put(key, value);
        }
    }
}
