// Stand-in for com.baidu.mapapi.search.route.DrivingRouteLine (Baidu Map SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {

	public DrivingRouteLine(PlanNode starting, PlanNode terminal) {
		super(starting, terminal);
	}
}
