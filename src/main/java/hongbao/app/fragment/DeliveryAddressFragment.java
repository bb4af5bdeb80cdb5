/*
 * Shows the user's delivery addresses as a list built on BaseListFragment and opens the detail
 * form to add or edit one. It gives the base class a layout, an adapter, a cache key prefix and a
 * request, and it parses both network bytes and cached objects into a DeliveryAddressList.
 * executeOnLoadDataSuccess swaps between the list and an empty layout. The add button opens the
 * form in "new" mode; tapping an item opens it in "edit" mode with that address.
 */
package hongbao.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.DeliveryAddressAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.DeliveryAddress;
import hongbao.app.bean.DeliveryAddressList;
import hongbao.app.util.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryAddressFragment extends BaseListFragment<DeliveryAddress> {

	private static final String tag = DeliveryAddressFragment.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "deliveryaddresslist";

	protected RelativeLayout emptyLayout;
	protected Button mBtAddAddress;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_delivery_address_listview;
	}

	@Override
	protected DeliveryAddressAdapter getListAdapter() {
		return new DeliveryAddressAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX;
	}

	@Override
	protected DeliveryAddressList parseList(byte[] bytes) throws Exception {

		DeliveryAddressList list = new DeliveryAddressList();

		ApiResponse resp = new ApiResponse(new String(bytes));
		// A non-ok reply returns a list object on which setDeliveryAddressList was never called.
		if (resp.isOk()) {
			List<DeliveryAddress> das = new ArrayList<DeliveryAddress>();

			try {
				JSONArray data = new JSONArray(resp.getData().toString());
				for (int i = 0; i < data.length(); i++) {
					// Each element is cast to JSONObject; a non-object element throws
					// ClassCastException, which is not caught here and leaves through the throws
					// clause.
					JSONObject obj = (JSONObject) data.opt(i);

					DeliveryAddress deliveryAddress = new DeliveryAddress();
					deliveryAddress.setId(obj.optInt("id"));
					deliveryAddress.setUid(obj.optInt("uid"));
					deliveryAddress.setName(obj.optString("name"));
					deliveryAddress.setMobile(obj.optString("mobile"));
					deliveryAddress.setRegionId(obj.optString("regionId"));
					deliveryAddress.setAddress(obj.optString("address"));
					deliveryAddress.setCreateTime(obj.optString("add_time"));
					deliveryAddress.setIsDefault(obj.optInt("isdefault"));
					deliveryAddress.setType(obj.optInt("type"));

					deliveryAddress.setRegionName(obj.optString("regionName"));

					das.add(deliveryAddress);
				}
				// Set only after the whole array is parsed, so a JSONException midway discards
				// every item read so far and returns the bare list object.
				list.setDeliveryAddressList(das);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	@Override
	protected DeliveryAddressList readList(Serializable serializable) {

		// Cast back from the cached object, which must be a DeliveryAddressList.
		return (DeliveryAddressList) serializable;
	}

	@Override
	protected void sendRequestData() {
		// Sends fixed arguments 1 and 100 with the stored user token; the reply goes to the base
		// class's mHandler.
		HongbaoApi.getDeliveryAddressList(AppContext.getInstance().getProperty("user.token"), 1, 100, mHandler);
	}

	@Override
	protected void executeOnLoadDataSuccess(List<DeliveryAddress> data) {
		super.executeOnLoadDataSuccess(data);

		// Show empty layout if the data size eq 0
		if (data.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			mSwipeRefreshLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			mSwipeRefreshLayout.setVisibility(View.GONE);
			// The error layout is hidden as well, so an empty result shows only the empty layout.
			mErrorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean onTimeRefresh() {

		return true;
	}

	@Override
	public void initView(View view) {
		// super.initView runs first so the base views exist before this adds its own.
		super.initView(view);
		emptyLayout = view.findViewById(R.id.empty_layout);
		mBtAddAddress = view.findViewById(R.id.bt_add_address);
		mBtAddAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// No address key is put, so the detail form builds a fresh DeliveryAddress.
				bundle.putString(DeliveryAddressDetailFragment.BUNDLE_KEY_TYPE, "new");

				UIHelper.showDeliveryAddressDetail(getActivity(), bundle);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		DeliveryAddress da = mAdapter.getItem(position);
		// Null items are skipped. The address is passed serialized with mode "edit", so the form
		// fills from it and offers delete.
		if (da != null) {
			Bundle bundle = new Bundle();
			bundle.putString(DeliveryAddressDetailFragment.BUNDLE_KEY_TYPE, "edit");
			bundle.putSerializable(DeliveryAddressDetailFragment.BUNDLE_KEY_ADDRESS, da);

			UIHelper.showDeliveryAddressDetail(getActivity(), bundle);
		}
	}

}
