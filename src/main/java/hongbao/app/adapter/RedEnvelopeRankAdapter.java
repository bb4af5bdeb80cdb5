/*
 * Builds ranking rows. Position 0 inflates a header layout and binds no item data; every later
 * position shows one user's rank label, nickname, catch count and avatar. Both layouts share one
 * holder class, and a non-null num field marks a holder as a ranked row. That marker decides
 * whether a recycled view can be reused for the requested position. Label and name colors depend
 * on position: one color for 1, another for 2 to 4, and dark grey after that.
 */
package hongbao.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.RedEnvelopeRank;
import hongbao.app.util.ImageLoaderUtils;

public class RedEnvelopeRankAdapter extends ListBaseAdapter<RedEnvelopeRank> {
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {

		// Both row types share one ViewHolder class and tag; a recycled view of the other layout
		// (the header's holder has no rank views) is inflated anew.
		if (position == 0) {

			ViewHolder holder;
			if (convertView == null || convertView.getTag() == null || ((ViewHolder) convertView.getTag()).num != null) {
				convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_red_rank1, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

		} else {

			ViewHolder holder;
			if (convertView == null || convertView.getTag() == null || ((ViewHolder) convertView.getTag()).num == null) {
				convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_red_rank, null);
				holder = new ViewHolder(convertView);
				// These rank views are looked up by hand rather than injected, so only this
				// layout's holder gets a non-null num, the marker both reuse tests rely on.
				holder.num = convertView.findViewById(R.id.rank_num);
				holder.name = convertView.findViewById(R.id.rank_name);
				holder.money = convertView.findViewById(R.id.rank_money);
				holder.count = convertView.findViewById(R.id.rank_count);
				holder.avatar = convertView.findViewById(R.id.rank_iocn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == 1) {
				holder.num.setTextColor(0xff008000);
				holder.name.setTextColor(0xff008000);
				// Position 1 shows the rank value stored in the item, while later positions derive
				// the label from the position; position 5, for example, reads 第4名.
				holder.num.setText(String.format("第%s名", mDatas.get(position).getRank()));
			} else if (position== 2 || position == 3 || position== 4) {
				 holder.num.setTextColor(0xffed604f);
				 holder.name.setTextColor(0xffed604f);
				 holder.num.setText(String.format("第%s名", position-1));
			} else {
				holder.num.setTextColor(0xff333333);
				holder.name.setTextColor(0xff333333);
				holder.num.setText(String.format("第%s名", position-1));
			}

			holder.name.setText(mDatas.get(position).getNickname());
			// The money text is cleared on every bind, so a recycled row never shows an older
			// amount.
			holder.money.setText("");
			holder.count.setText(String.format("共抢到%s个红包", mDatas.get(position).getCount()));
			DisplayImageOptions options = ImageLoaderUtils.createOptions(R.drawable.red_envelope_list_cell_logo);
			// The avatar URL is the API base URL joined with the item's picture path.
			ImageLoader.getInstance().displayImage(
					ApiHttpClient.API_URL + mDatas.get(position).getPic(), holder.avatar, options);

		}
		return convertView;
	}

	static class ViewHolder {
		TextView num;
		TextView name;
		TextView money;
		ImageView avatar;
		TextView count;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
