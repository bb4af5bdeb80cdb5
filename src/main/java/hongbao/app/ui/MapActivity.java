/*
 * Shows a Baidu map and plans a driving route from the location cached in AppContext to the
 * coordinates in AppConfig. onCreate sets up the map and the route search, registers this activity
 * as the search listener and starts the search. onGetDrivingRouteResult draws the first route as
 * an overlay. changeRouteIcon toggles a flag that the overlay reads when it redraws its start and
 * end markers. The map view follows the activity's resume, pause and destroy calls.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import hongbao.app.AppConfig;
import hongbao.app.AppContext;
import hongbao.app.R;

/**
 * Implements map click and route-plan callbacks; only the driving result does any work, and the
 * other handlers are empty or return false.
 */
public class MapActivity extends Activity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	// 地图相关
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	RoutePlanSearch mSearch = null; // 搜索模块
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	/**
	 * Read by MyDrivingRouteOverlay each time it draws, so flipping it affects the markers only on
	 * the next addToMap.
	 */
	boolean useCustomIcon = false;
	/**
	 * Set to -1 when a new route arrives.
	 */
	int nodeIndex = 0; // 节点索引


	/**
	 * 创建地图
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_map);
		// 地图初始化
		mMapView = findViewById(R.id.bmapsView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		// The search must start after setOnGetRoutePlanResultListener, or its result would have no
		// listener to reach.
		searchDrivingRoute();


	}

	@Override
	protected void onDestroy() {
		// Releases the route search before the map view, and both before the superclass teardown.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}


	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any null or failed result shows a short toast; a failure other than the
		// ambiguous-address case then reaches the NO_ERROR check below and draws nothing.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapActivity.this, "\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c", Toast.LENGTH_SHORT)
					.show();
		}
		// A null result has to return here, because the next check reads result.error.
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;
			// Only the first route line is drawn, even when the search returns several.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
			routeOverlay = overlay;
			// The overlay also becomes the map's marker-click listener, replacing any listener set
			// before.
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// Zooms the map so the whole route fits on screen.
			overlay.zoomToSpan();

		}
	}




	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}





	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}




	public void searchDrivingRoute() {
		// Clears the previous route and overlays before a new search. The start point is the
		// location cached in AppContext, and the end point is the sponsor's location in AppConfig.
		route = null;
		mBaiduMap.clear();
		PlanNode stNode = PlanNode.withLocation(new LatLng(AppContext.getInstance().mLatitude, AppContext.getInstance().mLongitude));
		PlanNode enNode = PlanNode.withLocation(new LatLng(Double.parseDouble(AppConfig.latitude), Double.parseDouble(AppConfig.longitude)));
		mSearch.drivingSearch(new DrivingRoutePlanOption()
				.from(stNode).to(enNode));

	}

	/**
	 * Does nothing before a route has been drawn. Otherwise it updates the button text, shows a
	 * toast and flips useCustomIcon, then redraws the overlay so the new flag takes effect.
	 */
	public void changeRouteIcon(View v) {
		if (routeOverlay == null) {
			return;
		}
		if (useCustomIcon) {
			((Button) v).setText("\u81ea\u5b9a\u4e49\u8d77\u7ec8\u70b9\u56fe\u6807");
			Toast.makeText(this, "\u5c06\u4f7f\u7528\u7cfb\u7edf\u8d77\u7ec8\u70b9\u56fe\u6807", Toast.LENGTH_SHORT).show();

		} else {
			((Button) v).setText("\u7cfb\u7edf\u8d77\u7ec8\u70b9\u56fe\u6807");
			Toast.makeText(this, "\u5c06\u4f7f\u7528\u81ea\u5b9a\u4e49\u8d77\u7ec8\u70b9\u56fe\u6807", Toast.LENGTH_SHORT).show();

		}
		useCustomIcon = !useCustomIcon;
		routeOverlay.removeFromMap();
		routeOverlay.addToMap();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	// 定制RouteOverly
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Returns the custom start icon when useCustomIcon is set, and null otherwise, leaving the
		 * start marker to the base overlay.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useCustomIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		/**
		 * Same rule as getStartMarker, using the custom end icon.
		 */
		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useCustomIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}


}
