package hongbao.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹: a named folder. Stored with Gson under "user.collention", so the field names are the
 * JSON keys and must not change.
 */
public class CollectionData {

	private String name;
	/**
	 * Public and starts empty, so items can be added to a new folder without a null check.
	 */
	public List<Collectionitem> Collectionitemlist = new ArrayList<Collectionitem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Collectionitem> getCollectionitemlist() {
		return Collectionitemlist;
	}
}
