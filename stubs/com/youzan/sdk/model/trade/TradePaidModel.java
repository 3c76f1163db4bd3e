// Stand-in for the youzan shop SDK's TradePaidModel (the shop SDK is not rebuilt): no fields are read here.
package com.youzan.sdk.model.trade;

public class TradePaidModel {
}
