/*
 * Lets the user create, edit or delete one delivery address through a form and sends the result to
 * the server. onCreate reads the mode ("new" or "edit") and the address from the fragment
 * arguments. onCreateView binds the views and calls initView to fill the form. onClick routes taps
 * to the region picker, the type picker, delete, or save/update. The pickers write their choices
 * into the shared mDa object, and the save and update requests read region and type back from it,
 * while names and texts come from the edit fields; a successful reply opens the address list and
 * finishes the current activity.
 */
package hongbao.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.bean.DeliveryAddress;
import hongbao.app.bean.RegionTree;
import hongbao.app.ui.dialog.CommonDialog;
import hongbao.app.ui.dialog.DialogHelper;
import hongbao.app.util.StringUtils;
import hongbao.app.util.TDevice;
import hongbao.app.util.TLog;
import hongbao.app.util.UIHelper;
import hongbao.app.widget.RegionView;

import org.apache.http.Header;

public class DeliveryAddressDetailFragment extends BaseFragment {

	/**
	 * Argument keys shared with DeliveryAddressFragment, which puts the mode string under the
	 * first and a serialized DeliveryAddress under the second.
	 */
	public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
	public static final String BUNDLE_KEY_ADDRESS = "BUNDLE_KEY_ID";
	private static final String TAG = DeliveryAddressDetailFragment.class.getSimpleName();

	// Declare UI
	@InjectView(R.id.et_consignee)
	EditText mEtConsignee;
	@InjectView(R.id.et_detail)
	EditText mEtDetail;
	@InjectView(R.id.et_contact)
	EditText mEtContact;
	@InjectView(R.id.btn_save)
	Button mBtSave;
	@InjectView(R.id.btn_delete)
	Button mBtDelete;
	@InjectView(R.id.tv_region)
	TextView mTvRegion;
	@InjectView(R.id.tv_type)
	TextView mTvAddressType;
	@InjectView(R.id.region_layout)
	View mRegionLayout;
	@InjectView(R.id.address_type_layout)
	View mAddressTypeLayout;

	// Variable
	private String mShowType = "new";
	/**
	 * Address being worked on: the pickers and handleSave write into it and the requests read from
	 * it. It is set in onCreate only when arguments were given.
	 */
	private DeliveryAddress mDa;
	/**
	 * Labels from R.array.address_type; an address's type is an index into this array, both for
	 * display and for selection.
	 */
	private String[] addressTypes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing mode key falls back to "new". The address key is used only if present;
			// otherwise a blank address is made for the form to fill.
			mShowType = bundle.getString(BUNDLE_KEY_TYPE, "new");
			if (bundle.containsKey(BUNDLE_KEY_ADDRESS)) {
				mDa = (DeliveryAddress) bundle.getSerializable(BUNDLE_KEY_ADDRESS);
			} else {
				mDa = new DeliveryAddress();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_delivery_address_detail, container, false);
		// Injection must come before initView, which dereferences the bound fields.
		ButterKnife.inject(this, view);

		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {

		// Loaded before the branch because both paths index into it.
		addressTypes = getResources().getStringArray(R.array.address_type);

		if (mShowType.equals("edit")) {
			mEtConsignee.setText(mDa.getName());
			mEtDetail.setText(mDa.getAddress());
			mEtContact.setText(mDa.getMobile());
			mTvRegion.setText(mDa.getRegionName());
			// An out-of-range type from the server throws ArrayIndexOutOfBoundsException here.
			mTvAddressType.setText(addressTypes[mDa.getType()]);
		} else {
			mEtConsignee.setText("");
			mTvRegion.setText("");
			mEtDetail.setText("");
			mEtContact.setText("");
			// New addresses start with entry 1, on screen and in mDa.
			mTvAddressType.setText(addressTypes[1]);
			mDa.setType(1);
		}

		// Both layouts route to this fragment's onClick; the delete button gets a listener only in
		// edit mode.
		mRegionLayout.setOnClickListener(this);
		mAddressTypeLayout.setOnClickListener(this);

		if (mShowType.equals("edit")) {
			mBtDelete.setVisibility(View.VISIBLE);
			mBtDelete.setOnClickListener(this);
		} else if (mShowType.equals("new")) {
			mBtDelete.setVisibility(View.GONE);
		}
		mBtSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.et_consignee:
				mEtConsignee.getText().clear();
				mEtConsignee.requestFocus();
				break;
			case R.id.region_layout:
				handleRegion();
				break;
			case R.id.et_detail:
				mEtDetail.getText().clear();
				mEtDetail.requestFocus();
				break;
			case R.id.et_contact:
				mEtContact.getText().clear();
				mEtContact.requestFocus();
				break;
			case R.id.address_type_layout:
				selectAddressType();
				break;
			case R.id.btn_delete:
				handleDelete();
				break;
			case R.id.btn_save:
				// One button serves both modes: edit sends an update for the existing id, new adds
				// an address.
				if (mShowType.equals("edit")) {
					handleUpdate();
				} else if (mShowType.equals("new")) {
					handleSave();
				}
			default:
				break;
		}
	}

	private void selectAddressType() {
		// Finds the index of the label now shown so the dialog opens with it preselected; if
		// nothing matches, for example an empty label, index 0 is used. With labels A, B, C and
		// "B" shown, idx becomes 1.
		final String type = mTvAddressType.getText().toString();
		int idx = 0;
		for (int i = 0; i < addressTypes.length; i++) {
			if (addressTypes[i].equals(type)) {
				idx = i;
				break;
			}
		}
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(getActivity());
		dialog.setItems(addressTypes, idx, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				dialog.dismiss();
				mTvAddressType.setText(addressTypes[position]);
				// Storing the position keeps mDa's type in step with the label, since initView
				// reads the label back by that index.
				mDa.setType(position);
			}
		});
		// Cancel passes no listener, so nothing in the form or mDa changes.
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.show();
	}

	private void handleRegion() {
		if (prepareForRegion()) {

			// Region data is kept in the RegionTree singleton; once it reports ready, the dialog
			// opens without a request. Otherwise the fetch below stores the raw data there for
			// later taps.
			if (RegionTree.getInstance().isReady()) {
				showRegionDialog(new RegionView(getActivity()));
			} else {
				showWaitDialog(R.string.progress_get_region_data);

				HongbaoApi.getAllRegion(new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {

						ApiResponse resp = new ApiResponse(new String(bytes));
						// Hidden before either outcome so the wait dialog never stays up after the
						// reply.
						hideWaitDialog();
						// A non-ok response shows the error instead of the region dialog.
						if (resp.isOk()) {
							RegionTree.getInstance().setRawData(resp.getData().toString());
							showRegionDialog(new RegionView(getActivity()));
						} else {
							AppContext.showToast(R.string.tip_get_region_data_error);
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						hideWaitDialog();
						AppContext.showToast(R.string.tip_get_region_data_error);
					}
				});
			}
		}
	}

	private boolean prepareForRegion() {
		// Only connectivity is checked before the region picker opens.
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);

			return false;
		}

		return true;
	}

	private void showRegionDialog(final RegionView regionView) {

		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(getActivity());
		dialog.setContent(regionView, 0);
		dialog.setPositiveButton(R.string.delivery_address_finish, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				// Only the finish button copies the selection: the visible name goes to the label
				// and the id into mDa, which save and update send. Any other way of closing keeps
				// the earlier values.
				mTvRegion.setText(regionView.getCurrentRegion());
				mDa.setRegionId(regionView.getCurrentRegionId());
				dialogInterface.dismiss();
			}
		});
		dialog.show();
	}

	private void handleDelete() {
		if (prepareForDelete()) {
			showWaitDialog(R.string.progress_delete_delivery_address);

			// Deletes by mDa's id, authenticated with the user token read from the app properties.
			HongbaoApi.deleteDeliveryAddress(
					AppContext.getInstance().getProperty("user.token"),
					mDa.getId(),
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							ApiResponse resp = new ApiResponse(new String(bytes));
							// A non-ok reply shows the server's message and keeps the page open so
							// the user can retry.
							if (resp.isOk()) {
								TLog.log(TAG, resp.getData().toString());

								hideWaitDialog();

								// the user may have left the page meanwhile
								if (getActivity() != null) {
									UIHelper.showDeliveryAddress(getActivity());
									getActivity().finish();
								}

							} else {
								hideWaitDialog();
								AppContext.showToast(resp.getMessage());
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							hideWaitDialog();
							AppContext.showToast(R.string.tip_delete_delivery_address_error);
						}
					});
		}
	}

	private boolean prepareForDelete() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);

			return false;
		}

		return true;
	}

	private void handleUpdate() {
		if (prepareForUpdate()) {
			showWaitDialog(R.string.progress_update_delivery_address);

			// Texts are read straight from the fields, while region id and type come from mDa,
			// which the pickers update. isDefault is sent as it was loaded, so this form never
			// changes it.
			HongbaoApi.updateDeliveryAddress(
					AppContext.getInstance().getProperty("user.token"),
					mDa.getId(),
					mEtConsignee.getText().toString(),
					mEtContact.getText().toString(),
					mDa.getRegionId(),
					mEtDetail.getText().toString(),
					mDa.getType(),
					mDa.getIsDefault(),
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							ApiResponse resp = new ApiResponse(new String(bytes));
							if (resp.isOk()) {
								TLog.log(TAG, resp.getData().toString());

								hideWaitDialog();

								// the user may have left the page meanwhile
								if (getActivity() != null) {
									UIHelper.showDeliveryAddress(getActivity());
									getActivity().finish();
								}

							} else {
								hideWaitDialog();
								AppContext.showToast(resp.getMessage());
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							hideWaitDialog();
							AppContext.showToast(R.string.tip_update_delivery_address_error);
						}
					});
		}
	}

	/**
	 * Update requires only the consignee, whereas save also requires detail and contact, so an
	 * edit can send those two empty.
	 */
	private boolean prepareForUpdate() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);

			return false;
		}

		// Consignee subject
		String consignee = mEtConsignee.getText().toString();
		if (StringUtils.isEmpty(consignee)) {
			AppContext.showToastShort(R.string.tip_please_input_consignee);
			mEtConsignee.requestFocus();

			return false;
		}

		return true;
	}

	private void handleSave() {
		if (prepareForSave()) {
			// Copies the form into mDa before the request; the remark is the type's label text,
			// sent alongside its index.
			mDa.setName(mEtConsignee.getText().toString());
			mDa.setAddress(mEtDetail.getText().toString());
			mDa.setMobile(mEtContact.getText().toString());
			mDa.setRemark(mTvAddressType.getText().toString());

			showWaitDialog(R.string.progress_add_delivery_address);

			// The region id is sent as mDa holds it. It is set only through the region dialog, and
			// prepareForSave does not check it.
			HongbaoApi.addDeliveryAddress(
					AppContext.getInstance().getProperty("user.token"),
					mDa.getName(),
					mDa.getMobile(),
					mDa.getRegionId(),
					mDa.getAddress(),
					mDa.getType(),
					mDa.getRemark(),
					mDa.getIsDefault(),
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							ApiResponse resp = new ApiResponse(new String(bytes));
							if (resp.isOk()) {
								TLog.log(TAG, resp.getData().toString());

								hideWaitDialog();

								// the user may have left the page meanwhile
								if (getActivity() != null) {
									UIHelper.showDeliveryAddress(getActivity());
									getActivity().finish();
								}

							} else {
								hideWaitDialog();
								AppContext.showToast(resp.getMessage());
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							hideWaitDialog();

							AppContext.showToast(R.string.tip_add_delivery_address_error);
						}
					});
		}
	}

	private boolean prepareForSave() {
		// Checks run in order: connectivity, consignee, detail, contact. The first failure shows
		// its tip, focuses that field and stops, so one tap shows at most one message.
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);

			return false;
		}

		// Consignee subject
		String consignee = mEtConsignee.getText().toString();
		if (StringUtils.isEmpty(consignee)) {
			AppContext.showToastShort(R.string.tip_please_input_consignee);
			mEtConsignee.requestFocus();

			return false;
		}

		// consignee detail
		String detail = mEtDetail.getText().toString();
		if (StringUtils.isEmpty(detail)) {
			AppContext.showToastShort(R.string.tip_please_input_consignee_detail);
			mEtDetail.requestFocus();

			return false;
		}

		// consignee contact
		String contact = mEtContact.getText().toString();
		if (StringUtils.isEmpty(contact)) {
			AppContext.showToastShort(R.string.tip_please_input_consignee_contact);
			mEtContact.requestFocus();

			return false;
		}

		return true;
	}
}
