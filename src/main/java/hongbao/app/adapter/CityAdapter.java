/*
 * List adapter that shows each Citys entry's region name in the platform's one-line text layout,
 * reading the caller's list directly on every call.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hongbao.app.bean.Citys;

import java.util.List;

/**
 * 城市列表: one region name per row. Holds the caller's list, so the caller adds to it and calls
 * notifyDataSetChanged.
 */
public class CityAdapter extends BaseAdapter {

	private List<Citys> mList;
	private LayoutInflater mInflater;

	public CityAdapter(Context context, List<Citys> list) {
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is handed back; a recycled row keeps its TextView
			// and just gets new text.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getRegion_name());
		return convertView;
	}
}
