/*
 * Builds a three-level region hierarchy, province to city to district, from a JSON array of region
 * records. setRawData runs createTree, which indexes every record in regionMap and then files each
 * id into tree by its parent chain. It then runs createUiTree, which copies tree with names as
 * keys in collator order. The model is built once per instance, and getFullRegionNameById reads
 * regionMap directly.
 */
package hongbao.app.bean;

import hongbao.app.util.StringUtils;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionTree {

	private static volatile RegionTree instance;
	public RegionTree() {
		comparator=new CollatorComparator();
	}
	private static final String tag = RegionTree.class.getSimpleName();
	
	private static Lock LOCK = new ReentrantLock();
	
	/**
	 * Double-checked creation under LOCK on the volatile field; the constructor stays public, so
	 * other instances can still exist.
	 */
	public static RegionTree getInstance() {
		if(instance == null) {
			try {
				LOCK.lock();
				if(instance == null) {
					instance = new RegionTree();
				}
			} finally {
				LOCK.unlock();
			}
		}
		return instance;
	}
	
	/**
	 * Becomes true after the first setRawData, and nothing in this class clears uiTree afterwards.
	 */
	public boolean isReady() {
		return uiTree != null;
	}

	public void setRawData(String rawData) {
		cretateDataModel(rawData);
	}
	
	/**
	 * Once uiTree exists, further raw data is ignored; createTree must come first because
	 * createUiTree reads tree and regionMap.
	 */
	private void cretateDataModel(String rawData) {
		if(uiTree == null) {
			
			createTree(rawData);
			createUiTree();
			
		}
	}
	
	private void createUiTree() {
		// Keys at every level are region names sorted by the collator, so two siblings with the
		// same name share one key and the later put replaces the earlier one; each leaf maps a
		// district name to its id as a string.
		uiTree = new TreeMap<String, Map<String,Map<String,String>>>(comparator);
		for(Entry<String, Map<String, Map<String, Region>>> entry : tree.entrySet()) {
			String uiProvinceKey = getRegionNameById(entry.getKey());
			Map<String, Map<String, String>> uiCityMap = new TreeMap<String, Map<String, String>>(comparator);
			uiTree.put(uiProvinceKey, uiCityMap);
			for(Entry<String, Map<String, Region>> cityEntry : entry.getValue().entrySet()) {
				String uiCityKey = getRegionNameById(cityEntry.getKey());
				Map<String, String> uiDistrictMap = new TreeMap<String, String>(comparator);
				uiCityMap.put(uiCityKey, uiDistrictMap);
				for(Entry<String, Region> districtEntry : cityEntry.getValue().entrySet()) {
					String uiDistrictKey = getRegionNameById(districtEntry.getKey());
					uiDistrictMap.put(uiDistrictKey,String.valueOf(districtEntry.getValue().getId()));
				}
			}
		}
	}
	private CollatorComparator comparator;
	/**
	 * Compares the toString of each argument through CollationKeys from the default-locale
	 * Collator, so names sort by language rules rather than by char codes.
	 */
	public class CollatorComparator implements Comparator {
		Collator collator = Collator.getInstance();
	
		public int compare(Object element1, Object element2) {
			CollationKey key1 = collator.getCollationKey(element1.toString());
			CollationKey key2 = collator.getCollationKey(element2.toString());
			return key1.compareTo(key2);
		}
	}
	private Map<String, String> provinceMap;

	private void createTree(String data) {
		// First pass: each record becomes a Region in regionMap keyed by its id string, and a
		// record whose parent is rootNodeId is also put in provinceMap as id to name.
		tree = new HashMap<String, Map<String, Map<String, Region>>>();
		regionMap = new HashMap<String, Region>();
		provinceMap = new HashMap<String, String>();
		try {
		JSONArray array = new JSONArray(data);
		for (int i = 0; i < array.length(); i++) {
			
			JSONObject jo = (JSONObject) array.opt(i);
			
			// optInt gives 0 when parent_id is missing or not a number, so those records are
			// dropped together with records whose parent is 0.
			int parentId = jo.optInt("parent_id");
			if(parentId==0)
			{
				continue;
			}
			int id = jo.optInt("region_id");
			
			String name = jo.optString("region_name");


			
			Region r = new Region();
			r.setParentId(parentId);
			r.setId(id);
			r.setName(name);
			regionMap.put(String.valueOf(id), r);
			
			
			
			if ((String.valueOf(parentId)).equals(rootNodeId)) {
				provinceMap.put(String.valueOf(id), name);
			}
			
			
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Second pass: HashMap order is arbitrary, so each create method first makes any missing
		// ancestors, and a district seen before its city still lands under it. Example: a record
		// whose parent 7 is not a province and whose grandparent is 3 goes under province 3, city
		// 7.
		for (Entry<String, Region> entry : regionMap.entrySet()) {
			String key = entry.getKey();
			Region r = entry.getValue();
			String id=String.valueOf(r.getId());
			String pid=String.valueOf(r.getParentId());
			
			if(pid.equals(rootNodeId))
			{
				createTreeProvinceNode(id);
				continue;
			}
			
			boolean found=false;
				if (provinceMap.containsKey(pid)) {
					createTreeCityNode(pid, id);
					continue;
				} 
				if (!found) {
					// Any other record is taken as a district, so its parent must be present in
					// regionMap; the grandparent id becomes the province key.
					int ppid=regionMap.get(pid).getParentId();
					createTreeDistrictNode(String.valueOf(ppid),pid, id);
					continue;
				}
			
			
		}

	}


	private Map<String, Map<String, Map<String, Region>>> tree;
	public Map<String, Region> regionMap;
public Map<String, Map<String, Map<String, String>>> uiTree;
	/**
	 * Records whose parent_id equals this string are taken as provinces.
	 */
	public final String rootNodeId="3418";

	/**
	 * Adds an empty city map for a province once; repeated ids are ignored, as are calls made
	 * before createTree sets tree.
	 */
	private void createTreeProvinceNode(String provinceNodeId) {
		if (tree == null) {
			return;
		}
		if (tree.containsKey(provinceNodeId)) {
			return;
		}
		Map<String, Map<String, Region>> map = new HashMap<String, Map<String, Region>>();
		tree.put(provinceNodeId, map);
	}

	private void createTreeCityNode(String provinceNodeId, String cityNodeId) {
		// Making the province first means the containsKey check below passes whenever tree is set.
		createTreeProvinceNode(provinceNodeId);
		if (tree == null) {
			return;
		}
		if (tree.containsKey(provinceNodeId)) {
			Map<String, Map<String, Region>> provinceMap = tree
					.get(provinceNodeId);
			if (provinceMap.containsKey(cityNodeId)) {
				return;
			}

			Map<String, Region> map = new HashMap<String, Region>();
			provinceMap.put(cityNodeId, map);
		}
	}

	private void createTreeDistrictNode(String provinceNodeId,
			String cityNodeId, String districtNodeId) {
		createTreeCityNode(provinceNodeId, cityNodeId);
		if (tree == null) {
			return;
		}
		if (tree.containsKey(provinceNodeId)) {
			Map<String, Map<String, Region>> provinceMap = tree
					.get(provinceNodeId);
			if (provinceMap.containsKey(cityNodeId)) {
				Map<String, Region> cityMap = provinceMap.get(cityNodeId);
				if (cityMap.containsKey(districtNodeId)) {
					return;
				}
				// The district leaf holds the same Region object that regionMap holds.
				Region district = regionMap.get(districtNodeId);
				cityMap.put(districtNodeId, district);
			}
		}
	}

	private String getRegionNameById(String id) {

		// The id must be a key of regionMap.
		return regionMap.get(id).getName();
	}

	/**
	 * Gives "province" for a province id, "province-city" for a city id and
	 * "province-city-district" for a district id.
	 */
	public String getFullRegionNameById(String id) {

		String pName="";
		String cName="";
		String dName="";
		// The id must be a key of regionMap. Example: if region 5 has parent 4, region 4 has
		// parent 3, and region 3 has rootNodeId as its parent, then id 5 takes the last branch and
		// gives the names of 3, 4 and 5.
		Region r = regionMap.get(id);
		String parentId=String.valueOf(r.getParentId());
		if(StringUtils.isEmpty(parentId)){
			
			return "";
		}
		
		if (parentId.equals(rootNodeId)) {
			pName=r.getName();
		} else if (provinceMap.containsKey(parentId)) {
			//这是一个省
			cName=r.getName();
			Region province = regionMap.get(parentId);
			pName=province.getName();
		}else{
			dName=r.getName();
			Region city = regionMap.get(parentId);
			cName=city.getName();
			Region province = regionMap.get(String.valueOf(city.getParentId()));
			pName=province.getName();
		}
		
		StringBuilder sb=new StringBuilder();
		// A hyphen goes only before a non-empty city or district name, so a province on its own
		// has no separator.
		if(!StringUtils.isEmpty(pName)){
			sb.append(pName);
		}
		if(!StringUtils.isEmpty(cName)){
			sb.append("-").append(cName);
		}
		if(!StringUtils.isEmpty(dName)){
			sb.append("-").append(dName);
		}
		
		return sb.toString();
	}

}
