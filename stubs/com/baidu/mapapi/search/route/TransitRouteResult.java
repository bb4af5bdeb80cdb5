// Stand-in for com.baidu.mapapi.search.route.TransitRouteResult (Baidu Map SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
