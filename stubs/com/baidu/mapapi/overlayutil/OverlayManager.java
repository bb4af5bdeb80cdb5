// Stand-in for com.baidu.mapapi.overlayutil.OverlayManager (Baidu Map SDK demo utils): a group of overlays
// put on and taken off a BaiduMap together.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	protected BaiduMap mBaiduMap;
	private final List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/** 要添加到地图上的覆盖物 */
	public abstract List<Overlay> getOverlays();

	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		removeFromMap();
		for (Overlay overlay : getOverlays()) {
			mBaiduMap.addOverlay(overlay);
			mOverlayList.add(overlay);
		}
	}

	public final void removeFromMap() {
		if (mBaiduMap == null) {
			return;
		}
		for (Overlay overlay : mOverlayList) {
			mBaiduMap.removeOverlay(overlay);
		}
		mOverlayList.clear();
	}

	/** 缩放地图，使所有覆盖物都在视野内 */
	public void zoomToSpan() {
		// This stub only stores the bounding box through setBounds; the SDK's version moves the
		// map status so the overlays come into view.
		if (mBaiduMap == null) {
			return;
		}
		double minLat = Double.MAX_VALUE, minLng = Double.MAX_VALUE;
		double maxLat = -Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
		boolean any = false;
		for (Overlay overlay : mOverlayList) {
			for (LatLng p : overlay.getPoints()) {
				minLat = Math.min(minLat, p.latitude);
				minLng = Math.min(minLng, p.longitude);
				maxLat = Math.max(maxLat, p.latitude);
				maxLng = Math.max(maxLng, p.longitude);
				any = true;
			}
		}
		if (any) {
			mBaiduMap.setBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return mOverlayList.contains(marker);
	}
}
