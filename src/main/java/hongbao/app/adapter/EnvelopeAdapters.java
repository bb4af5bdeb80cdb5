package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.RedEnvelope;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包: one envelope per row (title and description), in the list_cell_red_envelope layout.
 */
public class EnvelopeAdapters extends BaseAdapter {

	private List<RedEnvelope> mList = new ArrayList<RedEnvelope>();
	private LayoutInflater mInflater;

	public EnvelopeAdapters(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Replaces the rows; null means no rows. */
	public void SetData(List<RedEnvelope> list) {
		mList = list != null ? list : new ArrayList<RedEnvelope>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RedEnvelope getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_cell_red_envelope, parent, false);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.tv_red_envelope_name);
			vh.des = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RedEnvelope re = mList.get(position);
		vh.name.setText(re.getTitle());
		vh.des.setText(re.getDescription());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView des;
	}
}
