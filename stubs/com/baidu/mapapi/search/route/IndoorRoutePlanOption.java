// Stand-in for Baidu map SDK's IndoorRoutePlanOption (the map SDK is not rebuilt): start and end.
package com.baidu.mapapi.search.route;

public class IndoorRoutePlanOption {
    public IndoorPlanNode mFrom;
    public IndoorPlanNode mTo;
}
