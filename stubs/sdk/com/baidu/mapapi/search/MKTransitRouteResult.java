// Stand-in for the Baidu map SDK MKTransitRouteResult: the transit plans found between two nodes.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRouteResult {
	private final MKPlanNode start, end;
	final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
		this.start = start;
		this.end = end;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
