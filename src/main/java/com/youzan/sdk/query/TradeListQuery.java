/*
 * Abstract query for the buyer trade search endpoint. It only names the endpoint and the
 * TradeListModel result type, since onParse is not overridden here.
 */
package com.youzan.sdk.query;

import android.support.annotation.NonNull;

import com.youzan.sdk.loader.http.BaseQuery;
import com.youzan.sdk.model.trade.TradeListModel;

public abstract class TradeListQuery extends BaseQuery<TradeListModel> {

    @NonNull
    @Override
    protected Class<TradeListModel> getModel() {
        return TradeListModel.class;
    }

    @Override
    @NonNull
    protected String attachTo() {
        return "kdt.trade.buyer.search/1.0.0/get";
    }
    
}
