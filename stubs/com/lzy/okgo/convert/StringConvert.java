// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

/** Reads a whole response body as a String (charset from Content-Type, UTF-8 otherwise). */
public class StringConvert {

    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            return null;
        }
        return body.string();
    }
}
