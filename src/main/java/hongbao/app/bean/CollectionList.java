/*
 * Wraps a public, mutable list of CollectionData; addData appends to whichever list is current,
 * including one passed to setCollectionDatalist.
 */
package hongbao.app.bean;

import java.util.ArrayList;
import java.util.List;

public class CollectionList {
	
	public List<CollectionData> CollectionDatalist = new ArrayList<CollectionData>();
	
	public List<CollectionData> getCollectionDatalist() {
		return CollectionDatalist;
	}
	public void setCollectionDatalist(List<CollectionData> collectionDatalist) {
		CollectionDatalist = collectionDatalist;
	}
	public void addData(CollectionData collectionData){
		CollectionDatalist.add(collectionData);
	}
}
