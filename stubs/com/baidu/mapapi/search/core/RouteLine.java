// Stand-in for com.baidu.mapapi.search.core.RouteLine (Baidu Map SDK): a route from a start node to a terminal node.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.search.route.PlanNode;

public class RouteLine {

	private final PlanNode starting;
	private final PlanNode terminal;

	public RouteLine(PlanNode starting, PlanNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public PlanNode getStarting() {
		return starting;
	}

	public PlanNode getTerminal() {
		return terminal;
	}
}
