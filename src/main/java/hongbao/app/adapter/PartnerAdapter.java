/*
 * Shows Partner items in list_partner rows: a name text and an image loaded asynchronously by
 * ImageLoader. Recycled rows are reused through a tagged ViewHolder.
 */
package hongbao.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.Partner;
import hongbao.app.util.ImageLoaderUtils;

public class PartnerAdapter extends ListBaseAdapter<Partner> {

	@Override
	protected View getRealView(int position, View convertView,
			ViewGroup parent) {
		
		ViewHolder vh = null;
		// Reuses a recycled row only when it carries a holder tag; otherwise it inflates
		// list_partner and tags it with a new holder.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_partner, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		// The name is set synchronously before the image request, so a recycled row shows the
		// right text at once while the image loads.
		vh.name.setText(mDatas.get(position).getName());
		
		 // Path is appended to IMAGE_URL; the list logo shows until load or on failure.
		 ImageLoader.getInstance().displayImage(ApiHttpClient.IMAGE_URL+mDatas.get(position).getMurl(), vh.imageView1,
                 ImageLoaderUtils.createOptions(R.drawable.red_envelope_list_cell_logo)
         );

		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.imageView1)
		ImageView imageView1;


		public ViewHolder(View view) {
			// Fills name and imageView1 from the row view according to their InjectView ids.
			ButterKnife.inject(this, view);
		}
	}


}
