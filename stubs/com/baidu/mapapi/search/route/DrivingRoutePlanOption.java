// Stand-in for com.baidu.mapapi.search.route.DrivingRoutePlanOption (Baidu Map SDK): the ends of a driving search.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

	public PlanNode mFrom;
	public PlanNode mTo;

	public DrivingRoutePlanOption from(PlanNode from) {
		mFrom = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		mTo = to;
		return this;
	}
}
