/*
 * Edits the user's region, age, gender and avatar. initData fills the form from the saved user.*
 * properties and shows the region name once the shared RegionTree is loaded, fetching the tree
 * when needed. Tapping the region row opens a picker dialog, and tapping the avatar opens the
 * gallery, whose result onActivityResult keeps as a file path. handleSave checks that a picture
 * and a numeric age exist, uploads everything in one request, and on success writes the sent
 * values back to the properties. mRegionId and mPicturePath carry state between these steps.
 */
package hongbao.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.bean.RegionTree;
import hongbao.app.ui.dialog.CommonDialog;
import hongbao.app.ui.dialog.DialogHelper;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.ImageUtils;
import hongbao.app.util.StringUtils;
import hongbao.app.widget.RegionView;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息：地区、年龄、性别、头像（必选），从保存的用户信息显示，保存后写回user.*
 */
public class MyInformationFragment extends BaseFragment {

	/**
	 * onActivityResult checks this request code to recognise the gallery result.
	 */
	private static final int REQUEST_PICK_PICTURE = 1;
	/** 性别：1 男，2 女，0 未选 */
	private static final int SEX_MALE = 1;
	private static final int SEX_FEMALE = 2;

	private ImageView mIvFace;
	private TextView mTvRegion;
	private EditText mEtAge;
	private RadioButton mRbMale;
	private RadioButton mRbFemale;

	/**
	 * Region id sent on save; it starts from user.regionId and is replaced when the picker dialog
	 * is confirmed.
	 */
	private String mRegionId;
	/** 相册选中的图片路径 */
	private String mPicturePath;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_information, container, false);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {
		mIvFace = view.findViewById(R.id.iv_information_face);
		mTvRegion = view.findViewById(R.id.tv_information_region);
		mEtAge = view.findViewById(R.id.et_information_age);
		mRbMale = view.findViewById(R.id.rb_information_male);
		mRbFemale = view.findViewById(R.id.rb_information_female);
		mIvFace.setOnClickListener(this);
		view.findViewById(R.id.information_region_layout).setOnClickListener(this);
		view.findViewById(R.id.btn_information_save).setOnClickListener(this);
	}

	@Override
	public void initData() {
		AppContext ac = AppContext.getInstance();
		mRegionId = ac.getProperty("user.regionId");
		String age = ac.getProperty("user.age");
		// An age of "0" is treated as not set, so the field stays empty.
		if (!StringUtils.isEmpty(age) && !"0".equals(age)) {
			mEtAge.setText(age);
		}
		String gender = ac.getProperty("user.gender");
		// Each button is checked only when the stored gender equals its code, so a missing or 0
		// gender leaves both unchecked.
		mRbMale.setChecked(String.valueOf(SEX_MALE).equals(gender));
		mRbFemale.setChecked(String.valueOf(SEX_FEMALE).equals(gender));
		// The stored face value is appended to API_URL to build the image address.
		ImageLoader.getInstance().displayImage(ApiHttpClient.API_URL + ac.getProperty("user.face"), mIvFace,
				ImageLoaderUtils.createOptions(R.drawable.widget_dface));
		// 地区名要地区树，没有时先取
		if (RegionTree.getInstance().isReady()) {
			showRegionName();
		} else if (!StringUtils.isEmpty(mRegionId)) {
			loadRegion(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_information_face:
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_PICK_PICTURE);
			break;
		case R.id.information_region_layout:
			// The picker needs the loaded tree; otherwise the tree is fetched first and the dialog
			// opens when the fetch succeeds.
			if (RegionTree.getInstance().isReady()) {
				showRegionDialog(new RegionView(getActivity()));
			} else {
				loadRegion(true);
			}
			break;
		case R.id.btn_information_save:
			handleSave();
			break;
		default:
			break;
		}
	}

	private void showRegionName() {
		// The label is set only when the id is in the loaded region map, so an unknown or empty id
		// keeps the layout's text.
		RegionTree tree = RegionTree.getInstance();
		if (!StringUtils.isEmpty(mRegionId) && tree.regionMap.containsKey(mRegionId)) {
			mTvRegion.setText(tree.getFullRegionNameById(mRegionId));
		}
	}

	/**
	 * 取地区树（只取一次），showDialog时随后打开地区选择
	 */
	private void loadRegion(final boolean showDialog) {
		// Only a user-triggered load shows a wait dialog, but both callbacks still call
		// hideWaitDialog.
		if (showDialog) {
			showWaitDialog(R.string.progress_get_region_data);
		}
		HongbaoApi.getAllRegion(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				ApiResponse resp = new ApiResponse(new String(bytes));
				hideWaitDialog();
				if (resp.isOk()) {
					// Stores the raw tree in the shared RegionTree instance; showRegionName then
					// reads the label from it.
					RegionTree.getInstance().setRawData(resp.getData().toString());
					showRegionName();
					// getActivity is checked because the response can arrive after the fragment
					// has left its activity.
					if (showDialog && getActivity() != null) {
						showRegionDialog(new RegionView(getActivity()));
					}
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				hideWaitDialog();
				// A failed background load stays silent; only a load the user started reports the
				// error.
				if (showDialog) {
					AppContext.showToast(R.string.tip_get_region_data_error);
				}
			}
		});
	}

	private void showRegionDialog(final RegionView regionView) {
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(getActivity());
		// Padding 0 lets the RegionView fill the dialog's content area.
		dialog.setContent(regionView, 0);
		dialog.setPositiveButton(R.string.delivery_address_finish, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				// Only the confirm button copies the selection, so closing the dialog any other
				// way keeps the previous region and label.
				mTvRegion.setText(regionView.getCurrentRegion());
				mRegionId = regionView.getCurrentRegionId();
				dialogInterface.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, cancelled picks and results without a URI.
		if (requestCode != REQUEST_PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		// First tries ImageUtils.getAbsolutePathFromNoStandardUri, then getAbsoluteImagePath; if
		// both give an empty path, the pick is rejected with a toast.
		String path = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		if (StringUtils.isEmpty(path)) {
			path = ImageUtils.getAbsoluteImagePath(getActivity(), uri);
		}
		if (StringUtils.isEmpty(path)) {
			AppContext.showToast(R.string.tip_information_picture_error);
			return;
		}
		mPicturePath = path;
		// The 200 by 200 thumbnail is only a preview; the file at mPicturePath is what gets
		// uploaded on save.
		Bitmap bitmap = ImageUtils.loadImgThumbnail(path, 200, 200);
		if (bitmap != null) {
			mIvFace.setImageBitmap(bitmap);
		}
	}

	private void handleSave() {
		// 接口必须带图片
		if (StringUtils.isEmpty(mPicturePath)) {
			AppContext.showToast(R.string.tip_information_no_picture);
			return;
		}
		final int age;
		// Empty or non-numeric text stops the save and focuses the field. Any integer that parses
		// is accepted, including 0 or a negative value.
		try {
			age = Integer.parseInt(mEtAge.getText().toString().trim());
		} catch (NumberFormatException e) {
			AppContext.showToastShort(R.string.tip_information_age);
			mEtAge.requestFocus();
			return;
		}
		// 1 for male, 2 for female, 0 when neither button is checked.
		final int sex = mRbMale.isChecked() ? SEX_MALE : (mRbFemale.isChecked() ? SEX_FEMALE : 0);
		// regionId, age and sex are captured as finals, so the success callback stores exactly the
		// values that were sent even if the form changes meanwhile.
		final String regionId = mRegionId;

		showWaitDialog(R.string.progress_information_save);
		try {
			HongbaoApi.updateUserInformation(AppContext.getInstance().getProperty("user.token"), regionId, age, sex,
					new File(mPicturePath), new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							ApiResponse resp = new ApiResponse(new String(bytes));
							hideWaitDialog();
							if (resp.isOk()) {
								AppContext ac = AppContext.getInstance();
								// Properties are written only after the server accepts the update,
								// so a failed save leaves the stored profile unchanged.
								ac.setProperty("user.regionId", regionId);
								ac.setProperty("user.age", String.valueOf(age));
								ac.setProperty("user.gender", String.valueOf(sex));
								// 服务器返回新头像地址时一并保存
								try {
									// A missing imgUrl or non-JSON data keeps the old face
									// property.
									String face = new JSONObject(resp.getData().toString()).optString("imgUrl");
									if (!StringUtils.isEmpty(face)) {
										ac.setProperty("user.face", face);
									}
								} catch (JSONException e) {
								}
								AppContext.showToast(R.string.tip_information_save_success);
							} else {
								AppContext.showToast(resp.getMessage());
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							hideWaitDialog();
							AppContext.showToast(R.string.tip_information_save_error);
						}
					});
		} catch (FileNotFoundException e) {
			// The update call can throw FileNotFoundException for the picture file; the wait
			// dialog opened above must be hidden here as well.
			hideWaitDialog();
			AppContext.showToast(R.string.tip_information_picture_error);
		}
	}
}
