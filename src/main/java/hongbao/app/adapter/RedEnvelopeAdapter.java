/*
 * Supplies list rows that show each red envelope's title and description. A row view is inflated
 * once, and its views are bound through ButterKnife into a holder stored as the view's tag. Later
 * calls reuse that view, and mDatas supplies the item at each position.
 */
package hongbao.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.R;
import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.RedEnvelope;

/**
 * Adapter for red envelope rows; rows are inflated and bound to a holder.
 */
public class RedEnvelopeAdapter extends ListBaseAdapter<RedEnvelope> {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled view with no tag is inflated afresh, so the else branch only reads a tag that
		// a holder was stored in on an earlier pass.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_red_envelope, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The same holder is rebound on every call, so a reused row never keeps the previous
		// item's text.
		RedEnvelope item = mDatas.get(position);
		holder.name.setText(item.getTitle());
		holder.des.setText(item.getDescription());

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tv_red_envelope_name)
		TextView name;
		@InjectView(R.id.name)
		TextView des;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
