/*
 * Lists money records, showing each entry's title, time and amount with a plus sign in front. Rows
 * are inflated once and reuse a holder stored as the view's tag. The list given to the constructor
 * is kept by reference and read on every call, so changes to it appear after notifyDataSetChanged.
 */
package hongbao.app.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.MoneyInfor;

import java.util.List;

public class UsermoneyAdapter extends BaseAdapter {
	private Activity mActivity;
	private int mlog;
	private ProgressDialog pd;
	protected boolean bShowLogo = true;
	private boolean mgo = false, mgo1 = false;
	private List<MoneyInfor> mList;
	private LayoutInflater inflater;
	public Context mContext;

	public UsermoneyAdapter(Context context, List<MoneyInfor> mlist) {
		mList = mlist;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than the MoneyInfor entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public void notifyDataSetChanged() {
		bShowLogo = true;
		super.notifyDataSetChanged();
	}

	public boolean isShowLogo() {
		return bShowLogo;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a null view triggers inflation; a recycled view is expected to hold this adapter's
		// holder as its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.usermoneyitem, null);
			viewHolder.mname = view.findViewById(R.id.user_name);
			viewHolder.mtime = view.findViewById(R.id.user_time);
			viewHolder.money = view.findViewById(R.id.user_money);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		MoneyInfor bean = mList.get(position);
		viewHolder.mname.setText(bean.getTitle());
		viewHolder.mtime.setText(bean.getAdd_time());
		// The amount is prefixed with "+ ", so an amount of 5 reads "+ 5".
		viewHolder.money.setText("+ " + bean.getMoney());
		return view;
	}

	class ViewHolder {
		TextView mname;
		TextView mtime;
		TextView money;
	}
}
