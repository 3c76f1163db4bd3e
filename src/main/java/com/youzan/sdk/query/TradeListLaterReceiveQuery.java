/*
 * Abstract query bound to the later-receive update endpoint, whose parsed result is a Boolean
 * success flag.
 */
package com.youzan.sdk.query;

import android.support.annotation.NonNull;

import com.youzan.sdk.loader.http.BaseQuery;

import org.json.JSONObject;

public abstract class TradeListLaterReceiveQuery extends BaseQuery{
    @Override
    protected Object onParse(@NonNull JSONObject object) throws Exception {
        // Subclasses can override parseSuccess to change how the flag is read.
        return parseSuccess(object);
    }

    @NonNull
    @Override
    protected Class<Boolean> getModel() {
        return Boolean.class;
    }

    @Override
    @NonNull
    protected String attachTo() {
        return "appsdk.trade.later.receive/3.0.0/update";
    }

    protected Boolean parseSuccess(@NonNull JSONObject data) throws Exception {
        // A missing is_success field gives false instead of an exception.
        return data.optBoolean("is_success", false);
    }

}
