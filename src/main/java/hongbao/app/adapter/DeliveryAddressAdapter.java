/*
 * Shows DeliveryAddress items in list_cell_delivery_address rows. Each row holds the name, the
 * mobile, the region, the address and a type label looked up from a string-array resource.
 */
package hongbao.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.R;
import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.DeliveryAddress;

public class DeliveryAddressAdapter extends ListBaseAdapter<DeliveryAddress> {

    static class ViewHolder {

        @InjectView(R.id.tv_region)
        TextView region;
        @InjectView(R.id.tv_type)
        TextView type;
        @InjectView(R.id.tv_name)
        TextView name;
        @InjectView(R.id.tv_mobile)
        TextView mobile;
        @InjectView(R.id.tv_address)
        TextView address;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Static, so the address_type array is loaded from resources on the first bind and then shared
     * by every instance for the life of the process.
     */
    private static String[] types;

    @Override
    protected View getRealView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder vh;
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if ((convertView != null) && (convertView.getTag() != null))
            vh = (ViewHolder) convertView.getTag();
        else {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_delivery_address, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        if(types==null){
            types = parent.getContext().getResources().getStringArray(R.array.address_type);
        }

        DeliveryAddress da = mDatas.get(position);
        vh.name.setText(da.getName());
        // The type is used as an array index, so it must lie between 0 and the array length minus
        // one. For example, type 0 shows the first entry, and a value beyond the array throws.
        vh.type.setText(types[da.getType()]);
        vh.region.setText(da.getRegionName());
        vh.address.setText(da.getAddress());
        vh.mobile.setText(da.getMobile());
        return convertView;
    }

}
