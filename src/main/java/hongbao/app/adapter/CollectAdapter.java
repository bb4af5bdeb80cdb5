/*
 * Feeds an expandable list from a list of CollectionData groups, where each group's
 * Collectionitemlist supplies its child rows. Group rows show only the group name. Child rows show
 * an item name and an icon loaded by ImageLoader. Tapping a child's collectiongroups layout writes
 * the item id into the shared AppConfig fields and then starts RedInforActivity, which runs
 * outside the list's own child-click handling.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.AppConfig;
import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.bean.CollectionData;
import hongbao.app.ui.RedInforActivity;
import hongbao.app.util.ImageLoaderUtils;

import java.util.List;

public class CollectAdapter extends BaseExpandableListAdapter {

	/**
	 * Kept as the reference passed in; both it and each group's Collectionitemlist must be
	 * non-null, or the count methods throw.
	 */
	private List<CollectionData> mCollectionList;
	private LayoutInflater inflater;
	private Context mContext;

	public CollectAdapter(Context context, List<CollectionData> collectionlist) {
		this.mCollectionList = collectionlist;
		mContext = context;
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getGroupCount() {
		return mCollectionList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with an empty Collectionitemlist reports zero children and expands to nothing.
		return mCollectionList.get(groupPosition).Collectionitemlist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mCollectionList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mCollectionList.get(groupPosition).Collectionitemlist
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated only when no recycled view is offered; otherwise the cached holder is
		// reused and only its text is rebound.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.collectionitem, null);
			viewHolder.mname = convertView
					.findViewById(R.id.collectionname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Group rows fill only mname, since the group layout lookup sets no other holder field.
		viewHolder.mname.setText(mCollectionList.get(groupPosition).getName());

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.collectionitems,
							null);
					viewHolder.micon = convertView
							.findViewById(R.id.collectionimage);
					viewHolder.mname = convertView
							.findViewById(R.id.collectionname);
					viewHolder.mlayouts = convertView
							.findViewById(R.id.collectiongroups);

					convertView.setTag(viewHolder);

		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The child's name and icon are read by group and child position, so the list must not
		// change between getChildrenCount and binding.
		viewHolder.mname.setText(mCollectionList.get(groupPosition).Collectionitemlist
						.get(childPosition).getName());
		
		// Icon path is appended to API_URL; logo_icon shows while loading or on failure.
		ImageLoader.getInstance().displayImage(
				ApiHttpClient.API_URL
						+ mCollectionList.get(groupPosition).Collectionitemlist
								.get(childPosition).getIcon(), viewHolder.micon,
				ImageLoaderUtils
						.createOptions(R.drawable.logo_icon));
		
		
		// A fresh listener is set on every bind so that a recycled row captures the positions it
		// currently shows rather than those of its earlier use.
		viewHolder.mlayouts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// Appending an empty string turns the id into its text form; for example, an
					// id of 42 becomes "42".
					String packetId = mCollectionList.get(groupPosition).Collectionitemlist
							.get(childPosition).getId()
							+ "";
					// RedInforActivity reads these static AppConfig fields, so both must be set
					// before startActivity. addmoney is cleared so that a stale amount is not
					// carried over.
					AppConfig.addmoney = "";
					AppConfig.mpacketId = packetId;
					Intent intent = new Intent(mContext,
							RedInforActivity.class);
					mContext.startActivity(intent);
				
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes the list skip its own child selection; taps reach only the
		// listener set on mlayouts.
		return false;
	}

	/**
	 * One holder type serves both group and child rows, and group rows populate only mname.
	 */
	class ViewHolder {
		ImageView micon;
		TextView mname;
		LinearLayout mlayouts;
		RelativeLayout mlayout;
	}

}
