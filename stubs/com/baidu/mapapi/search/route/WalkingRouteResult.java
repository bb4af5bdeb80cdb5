// Stand-in for com.baidu.mapapi.search.route.WalkingRouteResult (Baidu Map SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
