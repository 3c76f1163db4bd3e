// Stand-in for the youzan shop SDK's BaseQuery (the shop SDK is not rebuilt): only what the query
// classes override; the base parsing maps the reply onto the model class.
package com.youzan.sdk.loader.http;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public abstract class BaseQuery<T> {

    /** The API path, e.g. "kdt.trade.buyer.search/1.0.0/get". */
    protected abstract String attachTo();

    protected abstract Class<T> getModel();

    protected T onParse(JSONObject object) throws Exception {
        return JSON.parseObject(object.toString(), getModel());
    }
}
