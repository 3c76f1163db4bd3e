// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small replacement on okhttp3.
package com.lzy.okgo.request;

/** PUT request. String params go in a form body, or in a multipart body when a File param is present. */
public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super("PUT", url, true);
    }
}
