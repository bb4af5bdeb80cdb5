/*
 * Keeps the user's favourites in one shared CollectionList of named groups, each holding items,
 * and stores it as JSON through AppContext properties under the key "user.collention". init
 * replaces the shared list with the stored copy, or with an empty list when nothing is stored. The
 * add methods change only the in-memory list, so SaveData must be called afterwards for the
 * changes to be kept.
 */
package hongbao.app.util;

import com.google.gson.Gson;

import hongbao.app.AppContext;
import hongbao.app.bean.CollectionData;
import hongbao.app.bean.CollectionList;
import hongbao.app.bean.Collectionitem;

public class Collection {
	public static  CollectionList mCollectionList = new CollectionList();
	private static Collection mCollection = new  Collection();
	public static Collection  getInstance()
	{
		return mCollection;
	}
	private Collection()
	{
		
	}
	public void  init()
	{
		mCollectionList = null;
		String tmpCollectionlist = AppContext.getInstance().getProperty("user.collention");
		// When the property is absent, the code starts from an empty list so that later lookups
		// and adds have a list to work on.
		if(tmpCollectionlist!=null)
			mCollectionList = new Gson().fromJson(tmpCollectionlist,CollectionList.class);
		else 
			mCollectionList = new CollectionList();
	}
	
	public void SaveData()
	{
		String tmpCollectionlist = new Gson().toJson(mCollectionList);
		AppContext.getInstance().setProperty("user.collention", tmpCollectionlist);
	}
	
	public static CollectionList GetData()
	{
		return mCollectionList!=null?mCollectionList:null;
	}
	
	public boolean Isexists(String aid)
	{ 
		// Scans every item in every group and returns true on the first id match, so an id counts
		// as existing if it appears in any group.
		for(int i=0;i<mCollectionList.getCollectionDatalist().size();i++)
		{
			CollectionData tempCollectionData = mCollectionList.getCollectionDatalist().get(i);
			for(int j=0;j<tempCollectionData.getCollectionitemlist().size();j++)
			{
				if(tempCollectionData.getCollectionitemlist().get(j).getId().equals(aid))
					return true;
				
			}
		}
		return false;
	}
	public void AddCollectionData(String adata)
	{
		CollectionData temp = new CollectionData();
		temp.setName(adata);
		mCollectionList.CollectionDatalist.add(temp);
	}
	/**
	 * Appends the item to the group at position aindex, so that group must already have been
	 * created by the String overload.
	 */
	public void AddCollectionData(int aindex,Collectionitem adata)
	{
		mCollectionList.CollectionDatalist.get(aindex).Collectionitemlist.add(adata);
	}
	
}
