/*
 * Builds the request parameters for an indoor route search from an IndoorRoutePlanOption, and the
 * constructor runs this at once, so an instance holds its parameters from creation. Fixed keys qt,
 * rp_format and version are passed first. The start and end locations are each converted with
 * CoordUtil.ll2mc and passed under sn and en as "x,y|floor", and the override returns
 * domainObj.l().
 */
package com.zenbefen.android.library.baidumap.mydrivingroute;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.platform.base.e;
import com.baidu.platform.domain.c;

public class MyG extends e {

  MyG(IndoorRoutePlanOption indoorRoutePlanOption ) {
    this.buildIndoorParams(indoorRoutePlanOption);
  }


	private void buildIndoorParams(IndoorRoutePlanOption mIndoorRoutePlanOption) {
		a.a("qt", "indoornavi");
		a.a("rp_format", "json");
		a.a("version", "1");
		
		GeoPoint fromNode = CoordUtil.ll2mc(mIndoorRoutePlanOption.mFrom
				.getLocation());
		// When ll2mc returns null, the sn key is simply not passed.
		if (fromNode != null) {
			// %f always prints six decimals, so x 12958160.97, y 4825947.65 on floor F1 gives
			// "12958160.970000,4825947.650000|F1".
			String start_point=String.format("%f,%f",
				 	fromNode.getLongitudeE6(), fromNode.getLatitudeE6());
			start_point+="|"+mIndoorRoutePlanOption.mFrom.getFloor();
			start_point = start_point.replaceAll(" ","");
			a.a("sn", start_point);
		}
		GeoPoint toNode = CoordUtil.ll2mc(mIndoorRoutePlanOption.mTo.getLocation());
		if (toNode != null) {
			String end_point=String.format("%f,%f",
				 	toNode.getLongitudeE6(), toNode.getLatitudeE6());
			
			end_point+="|"+mIndoorRoutePlanOption.mTo.getFloor();
			end_point = end_point.replaceAll(" ","");
			a.a("en", end_point);  
		}
	}

	@Override
	public String a(c domainObj) {
		return domainObj.l();
	}
}
