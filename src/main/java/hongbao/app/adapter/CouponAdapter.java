/*
 * Renders Coupon items in the list_gift row layout. Each row shows a fixed coupon title, the item
 * name, a date range cut from the start and end times, the description, and a status label.
 */
package hongbao.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.R;
import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.Coupon;

public class CouponAdapter extends ListBaseAdapter<Coupon> {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder vh = null;
		// Only a recycled view that carries a holder tag is reused; anything else is inflated
		// again and tagged.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_gift, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		// Every row gets the same fixed coupon title; only the company, time, description and
		// status vary per item.
		vh.name.setText("优惠卷");
		vh.company.setText(mDatas.get(position).getName());
		
		// Only the text before the first space is kept, so a start of "A B" and an end of "C D"
		// display as "A-C". A value with no space is kept whole.
		String []start=mDatas.get(position).getStart_time().split(" ");
		String []end=mDatas.get(position).getEnd_time().split(" ");
		vh.time.setText(start[0]+"-"+end[0]);
		vh.gift_des.setText(mDatas.get(position).getDescription());
		// Status 1 shows "use now"; every other status value shows "already used".
		if (mDatas.get(position).getStatus()==1) 
		vh.gift_status.setText("立即使用");
		else 
		vh.gift_status.setText("已经使用");

		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.gift_name)
		TextView name;
		@InjectView(R.id.gift_company)
		TextView company;
		@InjectView(R.id.gift_des)
		TextView gift_des;
		@InjectView(R.id.gift_status)
		TextView gift_status;
		@InjectView(R.id.gift_time)
		TextView time;

		public ViewHolder(View view) {
			// Fills the five annotated fields from the row view, matching each field to its R.id.
			ButterKnife.inject(this, view);
		}
	}
}
