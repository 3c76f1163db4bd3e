/*
 * Abstract query for the trade pay-result endpoint. It names the endpoint and declares
 * TradePaidModel as the result type, and overrides no parsing.
 */
package com.youzan.sdk.query;

import android.support.annotation.NonNull;

import com.youzan.sdk.loader.http.BaseQuery;
import com.youzan.sdk.model.trade.TradePaidModel;

public abstract class TradePaidQuery extends BaseQuery<TradePaidModel> {

    @NonNull
    @Override
    protected Class<TradePaidModel> getModel() {
        return TradePaidModel.class;
    }

    @Override
    @NonNull
    protected String attachTo() {
        return "appsdk.trade.payresult/3.0.0/get";
    }
    
}
