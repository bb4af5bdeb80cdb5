/*
 * Renders GiftCoupon items in the same list_gift layout as the coupon list. Each row shows a fixed
 * gift-voucher title, the item name, a date range from the start and end times, the description,
 * and a status label.
 */
package hongbao.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.R;
import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.GiftCoupon;

public class GiftCouponAdapter extends ListBaseAdapter<GiftCoupon> {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder vh = null;
		// A recycled view is reused only when it has a holder tag; otherwise the layout is
		// inflated again and tagged with a new holder.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_gift, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		// The title is the same fixed text for every row; the per-item data goes into the other
		// four views.
		vh.name.setText("礼品卷");
		vh.company.setText(mDatas.get(position).getName());
		
		// Each time keeps only its text before the first space, so "A B" and "C D" display as
		// "A-C"; a time with no space is shown whole.
		String []start=mDatas.get(position).getStart_time().split(" ");
		String []end=mDatas.get(position).getEnd_time().split(" ");
		vh.time.setText(start[0]+"-"+end[0]);
		vh.gift_des.setText(mDatas.get(position).getDescription());
		// Status 1 shows "use now", while any other status shows "already used".
		if (mDatas.get(position).getStatus()==1) 
		vh.gift_status.setText("立即使用");
		else 
		vh.gift_status.setText("已经使用");

		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.gift_time)
		TextView time;
		@InjectView(R.id.gift_name)
		TextView name;
		@InjectView(R.id.gift_company)
		TextView company;
		@InjectView(R.id.gift_des)
		TextView gift_des;
		@InjectView(R.id.gift_status)
		TextView gift_status;

		public ViewHolder(View view) {
			// Assigns the annotated fields from the row view by their R.id values.
			ButterKnife.inject(this, view);
		}
	}
}
