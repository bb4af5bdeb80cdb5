/*
 * Renders a list of Say posts, each with avatar, name, content, time and praise count. Rows are
 * inflated once, and their views are cached in a holder stored as the view's tag. Tapping the
 * praise count or its icon calls SayActivity.Putpraise with the row's position, so the context
 * passed in must be that activity or the cast throws ClassCastException.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.bean.Say;
import hongbao.app.ui.SayActivity;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class SayAdapter extends BaseAdapter {

	private List<Say> mList;
	private LayoutInflater inflater;
	public Context mContext;
	/**
	 * Set back to true on each notifyDataSetChanged and read through isShowLogo.
	 */
	protected boolean bShowLogo = true;

	public SayAdapter(Context context, List<Say> mlist) {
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
		// Returns the position boxed as an Integer rather than the Say entry.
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		// Only a null view triggers inflation; a recycled view is expected to carry this adapter's
		// holder as its tag.
		if (view == null) {

			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.sayitem, null);
			viewHolder.avatar = view.findViewById(R.id.iv_avatar);
			viewHolder.mname = view.findViewById(R.id.user_name);
			viewHolder.mcontent = view.findViewById(R.id.say_content);
			viewHolder.mtime = view.findViewById(R.id.say_time);
			viewHolder.mreplay = view.findViewById(R.id.say_reply);
			viewHolder.mpraise = view.findViewById(R.id.say_praise);
			viewHolder.mpraiseicon = view.findViewById(R.id.say_praise_icon);
			viewHolder.mreplayicon = view.findViewById(R.id.say_reply_icon);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final Say bean = mList.get(position);
		// A null entry skips all binding, so a recycled row keeps whatever it showed before.
		if( bean!= null){
			KJBitmap kjbitmap = new KJBitmap();
			// Loads the avatar from the API base URL joined with the post's picture path, with
			// widget_dface passed as the third argument.
			kjbitmap.displayWithLoadBitmap(viewHolder.avatar, ApiHttpClient.API_URL + bean.pics, R.drawable.widget_dface);
			viewHolder.mname.setText(bean.name);
			viewHolder.mcontent.setText(bean.content);
			viewHolder.mtime.setText(bean.add_time);
			viewHolder.mpraise.setText(bean.praise);
			viewHolder.mreplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			viewHolder.mreplayicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			// Listeners are replaced on every bind, so a recycled row reports its current position
			// rather than the one it was first built for.
			viewHolder.mpraise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SayActivity) mContext).Putpraise(position);
				}
			});
			viewHolder.mpraiseicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SayActivity) mContext).Putpraise(position);
				}
			});

		}

		return view;
	}

	class ViewHolder {
		ImageView avatar;
		TextView mname;
		TextView mtime;
		TextView mcontent;
		TextView mreplay;
		TextView mpraise;
		ImageView mpraiseicon;
		ImageView mreplayicon;
		RelativeLayout mlayout;

	}
}
