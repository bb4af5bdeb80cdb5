/*
 * A compound view with three linked wheels for picking a province, a city and a district. The data
 * comes from the RegionTree singleton's uiTree, a nested map from province to city to district
 * name to region id. Construction inflates the layout, finds the wheels, registers this view as
 * their change listener and then builds the province list. A province change reloads the cities
 * and resets to the first city. That in turn reloads the districts and resets to the first
 * district. The chosen names and the id are kept in fields that getCurrentRegion and
 * getCurrentRegionId read.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import hongbao.app.R;
import hongbao.app.bean.Region;
import hongbao.app.bean.RegionTree;
import hongbao.app.util.StringUtils;

import java.util.Map;
import java.util.Set;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 城市view,QQ个人资料城市选择
 * 
 *
 */
public class RegionView extends LinearLayout implements OnWheelChangedListener {
	
	private static final String TAG = RegionView.class.getSimpleName();
	
	/** 省级数据 */
	private String provinceDatas[];
	/** 市级数据 */
	private String citisDatas[];
	/** 区级数据 */
	private String districtDatas[];
	
	/** 省级wheelview */
	private WheelView mViewProvince;
	/** 市级wheelview */
	private WheelView mViewCity;
	/** 区级wheelview */
	private WheelView mViewDistrict;
	
	/**
	 * These names start empty and are filled by build during construction.
	 */
	private String currentProviceName = "";
	private String currentCityName = "";
	private String currentDistrictName = "";
	private String currentRegionId = "";
	
	// 地区树
	private Map<String, Region> regionMap;
	/**
	 * Maps province to city to district name to region id. Its innermost values are what
	 * currentRegionId holds.
	 */
	private Map<String, Map<String, Map<String, String>>> uiTree;
	
	public RegionView(Context context) {
		super(context);
		initUI(context);
	}
	
	public RegionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}
	
	protected RegionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}
	
	/**
	 * 初始化view，绑定事件
	 * @param context
	 */
	private void initUI(Context context) {
		// Attaches the layout to this view. This must happen before initViews, because
		// findViewById can only find the wheels once they are inflated.
		inflate(getContext(), R.layout.view_region_layout, this);
		
		initViews();
		// Runs after initViews, since both the listener setup and build use the wheel fields.
		initListener();
		build();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		mViewProvince = findViewById(R.id.wv_province);
		mViewCity = findViewById(R.id.wv_city);
		mViewDistrict = findViewById(R.id.wv_district);
	}
	
	/**
	 * 注册事件监听
	 */
	private void initListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
	}
	
	/**
	 * 构建地区树，地区数据，以及省级wheelview等
	 */
	private void build() {
		regionMap = RegionTree.getInstance().regionMap;
		uiTree = RegionTree.getInstance().uiTree;
		
		Set<String> set = uiTree.keySet();
		// The province order follows the iteration order of uiTree's key set.
		provinceDatas = set.toArray(new String[set.size()]);
		
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), provinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		
		// Loads the first province's cities, which also loads that city's districts and sets the
		// default region id.
		updateCities();
		updateAreas();
	}
	
	/**
	 * 省级，市级，区级的改变监听
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			currentDistrictName = districtDatas[mViewDistrict.getCurrentItem()];
			// Looks up the district's id through the three map levels, using the province and city
			// names kept by the earlier updates.
			currentRegionId = uiTree.get(currentProviceName).get(currentCityName).get(currentDistrictName);
		}
	}
	
	/**
	 * 根据当前的省级，更新市级和区级
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		currentProviceName = provinceDatas[pCurrent];
		
		Set<String> cSet = uiTree.get(currentProviceName).keySet();
		citisDatas = cSet.toArray(new String[cSet.size()]);
		
		if (citisDatas == null) {
			citisDatas = new String[]{""};
		}
		
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), citisDatas));
		// Resets to the first city so the wheel index is valid for the new array, which may be
		// shorter than the previous one.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}
	
	/**
	 * 根据当前的市级，更新区级
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		currentCityName = citisDatas[pCurrent];
		
		Set<String> dSet = uiTree.get(currentProviceName).get(currentCityName).keySet();
		districtDatas = dSet.toArray(new String[dSet.size()]);
		
		if (districtDatas == null) {
			districtDatas  = new String[]{""};
		}
		
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), districtDatas));
		mViewDistrict.setCurrentItem(0);
		
		// Picks the first district together with the wheel reset. For example, choosing a new city
		// sets the name to that city's first district and the id to its value in uiTree.
		currentDistrictName = districtDatas[0];
		currentRegionId = uiTree.get(currentProviceName).get(currentCityName).get(currentDistrictName);
	}
	
	/**
	 * 获取当前区对应的id
	 * e.g.，浦北县的regionId = 453023
	 * @return
	 */
	public String getCurrentRegionId() {
		return currentRegionId;
	}
	
	/**
	 * 获取当前的城市，
	 * e.g.，桂林市-秀峰区
	 * @return
	 */
	public String getCurrentRegion() {
		StringBuilder sb = new StringBuilder();
		// Joins the non-empty names with "-". For example, province A, city B and district C give
		// "A-B-C".
		if (!StringUtils.isEmpty(currentProviceName)) {
			sb.append(currentProviceName);
		}
		if (!StringUtils.isEmpty(currentCityName)) {
			sb.append("-").append(currentCityName);
		}
		if (!StringUtils.isEmpty(currentDistrictName)) {
			sb.append("-").append(currentDistrictName);
		}
		return sb.toString();
	}
	
}
