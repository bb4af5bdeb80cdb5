// Stand-in for com.baidu.mapapi.overlayutil.DrivingRouteOverlay (Baidu Map SDK demo utils): draws a driving
// route as a line through its known points plus a start and a terminal marker.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.PlanNode;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine line) {
		mRouteLine = line;
	}

	@Override
	public List<Overlay> getOverlays() {
		List<Overlay> overlays = new ArrayList<Overlay>();
		if (mRouteLine == null) {
			return overlays;
		}
		PlanNode start = mRouteLine.getStarting();
		PlanNode end = mRouteLine.getTerminal();
		// 路线：已知坐标的点
		List<LatLng> points = new ArrayList<LatLng>();
		// Only the two ends are used here, while the SDK's overlay follows every step of the
		// route.
		if (start.getLocation() != null) {
			points.add(start.getLocation());
		}
		if (end.getLocation() != null) {
			points.add(end.getLocation());
		}
		overlays.add(new Overlay(points));
		overlays.add(new Marker(start.getLocation(), getStartMarker(), start.getName()));
		overlays.add(new Marker(end.getLocation(), getTerminalMarker(), end.getName()));
		return overlays;
	}

	/** 起点图标，null 为默认图标 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** 终点图标，null 为默认图标 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
