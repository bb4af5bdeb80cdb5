// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu Map SDK): an icon, here a drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
