// Stand-in for com.baidu.mapapi.map.Overlay (Baidu Map SDK): something drawn on the map, here a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Overlay {

	private final List<LatLng> points;

	public Overlay(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
