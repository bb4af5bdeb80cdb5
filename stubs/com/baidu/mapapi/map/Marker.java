// Stand-in for com.baidu.mapapi.map.Marker (Baidu Map SDK): an icon at one point (the position may be
// null when only a place name is known).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

public class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;
	private final String title;

	public Marker(LatLng position, BitmapDescriptor icon, String title) {
		super(position == null ? Collections.<LatLng>emptyList() : Collections.singletonList(position));
		this.position = position;
		this.icon = icon;
		this.title = title;
	}

	public LatLng getPosition() {
		return position;
	}

	/** null: 默认图标 */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
