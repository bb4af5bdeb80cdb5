/*
 * Collects a user's name, ID-document type and number, bank card type and number, phone number and
 * two document photos, and posts them as one multipart request. On entry the screen fills from
 * saved "bank.*" properties; if a name was saved, the form starts read-only until the title-bar
 * Edit label unlocks it. Each photo slot goes camera or gallery, then the system crop activity,
 * then a thumbnail shown in the slot. The result codes passed between these steps carry that flow.
 * Submission validates the form, then runs the upload on an AsyncTask; on success it saves the
 * values back to the same properties and closes the screen.
 */
package hongbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.AppStart2;
import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseActivity;
import hongbao.app.bean.SimpleBackPage;
import hongbao.app.bean.User;
import hongbao.app.ui.dialog.CommonDialog;
import hongbao.app.ui.dialog.DialogHelper;
import hongbao.app.util.FileUtil;
import hongbao.app.util.ImageUtils;
import hongbao.app.util.StringUtils;
import hongbao.app.util.TDevice;
import hongbao.app.util.TLog;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BankActivity extends BaseActivity {

	Context mContext;
	/**
	 * Gates both the submit button and the photo-panel toggle. It is false after SetInit finds
	 * saved data and true again after SetEdit.
	 */
	boolean menable = true;
	private File protraitFile;
	private String protraitPath;
	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;
	private String theLarge;
	private Uri origUri;
	private Uri cropUri;
	private Bitmap protraitBitmap;
	/**
	 * Chooses which slot, 1 or 2, the next picked or cropped photo fills. It is set by the image
	 * click before the picture dialog opens and read when the crop path is chosen and when the
	 * thumbnail is shown.
	 */
	private int mphoto = 1;
	/**
	 * Local paths of the two document photos. An empty string means no photo, and prepareForSubmit
	 * rejects that case.
	 */
	private String mFilePath1 = "";
	private String mFilePath2 = "";
	private NetTask mNetTask;
	private static final int CROP = 200;
	/**
	 * Directory under external storage that receives cropped images. getUploadTempFile creates it
	 * on demand.
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/hongbao/Portrait/";

	protected static final String TAG = BankActivity.class.getSimpleName();
	
	@InjectView(R.id.et_username)
	EditText mEtUserName;
	
	@InjectView(R.id.btn_register)
	Button mBtnSubmit;
	
	@InjectView(R.id.btn_get_checkcode)
	Button mBtnUploadPhotos;
	
	@InjectView(R.id.et_usertype)
	EditText mEtUsertype;
	
	@InjectView(R.id.et_usernum)
	EditText mEtUsernum;

	@InjectView(R.id.bank_num)
	EditText bank_num;

	@InjectView(R.id.bank_type)
	EditText bank_type;

	@InjectView(R.id.bank_image_layout)
	LinearLayout bankimagelayout;

	@InjectView(R.id.user_phone)
	EditText user_phone;

	@InjectView(R.id.image_1)
	ImageView image_1;

	@InjectView(R.id.image_2)
	ImageView image_2;

	@Override
	protected boolean hasBackButton() {

		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bank;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_bankcard_information;
	}

	/**
	 * Clicks on an editable field clear its current text and focus it. Clicks on the photo slots
	 * set mphoto before the dialog opens. The submit and photo-panel buttons only act while
	 * menable is true; otherwise they show a toast asking the user to tap Edit.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_actionbar_righe:
			SetEdit();
			break;
		case R.id.et_username:
			mEtUserName.getText().clear();
			mEtUserName.requestFocus();
			break;
		case R.id.et_usertype:
			mEtUsertype.getText().clear();
			mEtUsertype.requestFocus();
			break;
		case R.id.btn_get_checkcode:
			if (menable) {
				if (bankimagelayout.getVisibility() == View.GONE) {
					bankimagelayout.setVisibility(View.VISIBLE);
				} else {
					bankimagelayout.setVisibility(View.GONE);
				}
			} else
				AppContext.showToast("请点击编辑！");
			break;
		case R.id.et_usernum:
			mEtUsernum.getText().clear();
			mEtUsernum.requestFocus();
			break;
		case R.id.image_1:
			mphoto = 1;
			showClickAvatar();
			break;
		case R.id.image_2:
			mphoto = 2;
			showClickAvatar();
			break;
		case R.id.bank_type:
			bank_type.getText().clear();
			bank_type.requestFocus();
			break;
		case R.id.bank_num:
			bank_num.getText().clear();
			bank_num.requestFocus();
			break;
		case R.id.user_phone:
			user_phone.getText().clear();
			user_phone.requestFocus();
			break;
		case R.id.btn_register:
			if(menable)
			    handleSubmit();
			else
				AppContext.showToast("请点击编辑！");
			break;
		default:
			break;
		}
	}

	private void handleGetCheckCode() {
		if (!prepareForSubmit())
			return;
	}

	/**
	 * Checks each requirement in order and stops at the first one missing. Each failure shows a
	 * toast and, for text fields, focuses the field. Network access is checked first, then the six
	 * text fields, then both photo paths. Only the phone number gets a format check, through
	 * StringUtils.checkMobile. The other fields are only checked for being non-empty.
	 */
	private boolean prepareForSubmit() {

		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		// 获取用户名称
		String userName = mEtUserName.getText().toString();
		if (userName.isEmpty()) {
			AppContext.showToastShort("请输入您的姓名！");
			mEtUserName.requestFocus();
			return false;
		}
		if (mEtUsertype.getText().toString().isEmpty()) {
			AppContext.showToastShort("请输入证件类型！");
			mEtUsertype.requestFocus();
			return false;
		}
		// 获取用户证件号
		String usernum = mEtUsernum.getText().toString();
		if (usernum.isEmpty()) {
			AppContext.showToastShort("请输入证件号！");
			mEtUsernum.requestFocus();
			return false;
		}
		if (bank_type.getText().toString().isEmpty()) {
			AppContext.showToastShort("请输入您的银行卡类型！");
			bank_type.requestFocus();
			return false;
		}
		if (bank_num.getText().toString().isEmpty()) {
			AppContext.showToastShort("请输入您的银行卡号！");
			bank_num.requestFocus();
			return false;
		}
		if (StringUtils.checkMobile(user_phone.getText().toString()) == false) {
			AppContext.showToastShort("请输入您的预留电话！");
			user_phone.requestFocus();
			return false;
		}
		// Only the stored path is checked here, not whether the file exists. UpDataimage later
		// leaves out a photo part whose file is missing.
		if (mFilePath1.length() < 1) {
			AppContext.showToastShort("请上传身份证正面！");
			return false;
		}
		if (mFilePath2.length() < 1) {
			AppContext.showToastShort("请上传身份证反面！");
			return false;
		}
		return true;
	}

	/**
	 * The wait dialog opened here is closed in NetTask.onPostExecute.
	 */
	private void handleSubmit() {
		if (!prepareForSubmit())
			return;
		showWaitDialog("正在上传用户信息...");
		upData();
	}

	/**
	 * The click listeners must be attached before SetInit runs, because SetInit may hide views and
	 * change menable but relies on these listeners for later edits.
	 */
	@Override
	public void initView() {
		mContext = this;
		// 设置标题栏右边标签
		mRight.setText("编辑");
		mRight.setOnClickListener(this);
		// 添加删除按钮的监听器
		mEtUserName.setOnClickListener(this);
		mEtUsernum.setOnClickListener(this);
		mEtUsertype.setOnClickListener(this);
		bank_type.setOnClickListener(this);
		bank_num.setOnClickListener(this);
		mBtnUploadPhotos.setOnClickListener(this);
		user_phone.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		image_1.setOnClickListener(this);
		image_2.setOnClickListener(this);
		mEtUsertype.setOnClickListener(this);
		SetInit();
	}

	@Override
	public void initData() {
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void Login(final String account, final String password) {
		HongbaoApi.login(account, password, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] heads, byte[] buf) {
				ApiResponse response = new ApiResponse(new String(buf));
				if (response.isOk()) {
					TLog.log(TAG, response.getData().toString());
					try {
						JSONObject json = new JSONObject(response.getData()
								.toString());
						String portrait = json.optString("imgUrl");
						int id = json.optInt("id");
						String token = json.optString("token");
						String uname = json.optString("uname");
						String mobile = json.optString("mobile");
						String regionId = json.optString("regionId");
						String money = json.optString("money");
						User user = new User();
						user.setPortrait(portrait);
						user.setId(id);
						user.setToken(token);
						user.setAccount(account);
						user.setUname(uname);
						user.setPwd(password);
						user.setMobile(mobile);
						user.setRegionId(regionId);
						user.setMoney(money);
						AppContext.getInstance().saveUserInfo(user);
						hideWaitDialog();

						// 跳转界面
						Intent intent = new Intent(BankActivity.this,
								MyInformationActivity1.class);
						intent.putExtra("BUNDLE_KEY_PAGE",
								SimpleBackPage.MY_INFORMATION.getValue());
						startActivity(intent);
						AppStart2.GetAppStart().finish();
						finish();
					} catch (JSONException e) {
						AppContext.getInstance().cleanLoginInfo();
						hideWaitDialog();
					}
				} else {
					AppContext.showToast(response.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] heads, byte[] buf,
					Throwable error) {
				hideWaitDialog();
				AppContext.showToast(R.string.tip_login_error);
			}
		});
	}

	/**
	 * The dialog items come from R.array.avatar_option. The tapped position is passed on
	 * unchanged, so the array order decides which source opens.
	 */
	public void showClickAvatar() {
		// 点击显示对话框
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(mContext);
		dialog.setTitle("选择操作");
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItemsWithoutChk(
				getResources().getStringArray(R.array.avatar_option),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dialog.dismiss();
						goToSelectPicture(position);
					}
				});
		dialog.show();
	}

	/**
	 * Position 0 launches the camera through startTakePhoto and position 1 opens the gallery
	 * through startImagePick. Any other position does nothing.
	 */
	private void goToSelectPicture(int position) {
		switch (position) {
		case ACTION_TYPE_ALBUM:
			startTakePhoto();
			break;
		case ACTION_TYPE_PHOTO:
			startImagePick();
			break;
		}
	}

	/**
	 * Requires mounted external storage. Without it savePath stays empty and the method stops with
	 * a toast. The camera writes straight to the file named in EXTRA_OUTPUT, so its result intent
	 * carries no image. The target URI is therefore kept in origUri for onActivityResult.
	 */
	private void startTakePhoto() {
		Intent intent;

		String savePath = "";
		// 判断是否挂载了SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/hongbao/Camera/";
			File savedir = new File(savePath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}

		// 没有挂载SD卡，无法保存文件
		if (StringUtils.isEmpty(savePath)) {
			AppContext.showToastShort("无法保存照片，请检查SD卡是否挂载");
			return;
		}

		// The name uses a 14-digit yyyyMMddHHmmss stamp, so two captures within the same second
		// get the same file name.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String fileName = "hongbao_" + timeStamp + ".jpg";// 照片命名
		File out = new File(savePath, fileName);

		Uri uri = Uri.fromFile(out);
		origUri = uri;
		theLarge = savePath + fileName;// 该照片的绝对路径
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, ACTION_TYPE_PHOTO);
	}

	/**
	 * Chooses where the crop activity writes its output and returns that URI, or null when storage
	 * is not mounted. The source path is resolved first as a non-standard URI and then through the
	 * media store. Its extension is reused, defaulting to "jpg" when none is found; for a source
	 * ending in ".png" the output is osc_crop_<stamp>.png in FILE_SAVEPATH.
	 */
	private Uri getUploadTempFile(Uri uri) {
		// 判断是否挂载了SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getAbsoluteImagePath(BankActivity.this, uri);
		}
		String ext = FileUtil.getFileFormat(thePath);
		ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
		// 照片命名
		String cropFileName = "osc_crop_" + timeStamp + "." + ext;
		// 裁剪头像的绝对路径
		protraitPath = FILE_SAVEPATH + cropFileName;
		// The slot's path is recorded here, when the crop is started, not when it finishes.
		if (mphoto == 1)
			mFilePath1 = protraitPath;
		else
			mFilePath2 = protraitPath;
		protraitFile = new File(protraitPath);

		cropUri = Uri.fromFile(protraitFile);

		return this.cropUri;
	}

	/**
	 * Only successful results are handled. Code 1 is a camera shot read from origUri, code 2 is a
	 * gallery pick read from the returned intent's data, and code 0 is a finished crop. The first
	 * two both lead into startActionCrop, which returns here with code 0.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		if (resultCode == RESULT_OK) {
			// 请求码：0 裁剪完成，1 拍照，2 相册选图
			switch (requestCode) {
			case 0:
				showNewPhoto();
				break;
			case ACTION_TYPE_PHOTO:
				startActionCrop(origUri);
				break;
			case 2:
				startActionCrop(imageReturnIntent.getData());
				break;
			}
		}
	}

	/**
	 * Uses the "com.android.camera.action.CROP" intent action with "crop", "scale" and
	 * "scaleUpIfNeeded" extras. Its result comes back with request code 0.
	 */
	private void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// Calling getUploadTempFile here also sets protraitPath, protraitFile and the current
		// slot's path, which showNewPhoto reads afterwards.
		intent.putExtra("output", this.getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);// 输出图像按比例缩放
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 0);
	}

	/**
	 * Loads a thumbnail of the cropped file, passing 400 and 200 to ImageUtils.loadImgThumbnail.
	 * It shows the bitmap in image_1 or image_2 according to mphoto.
	 */
	private void showNewPhoto() {
		if (StringUtils.isEmpty(protraitPath) || !protraitFile.exists()) {
			AppContext.showToast("图像不存在，上传失败");
		} else {
			protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 400, 200);

		}
		if (protraitBitmap != null) {
			if (mphoto == 1)
				image_1.setImageBitmap(protraitBitmap);
			else
				image_2.setImageBitmap(protraitBitmap);
		}
	}

	/**
	 * Below KitKat the generic GET_CONTENT picker is used; from KitKat on, ACTION_PICK on external
	 * media images is used. Both are wrapped in a chooser and return with request code 2.
	 */
	private void startImagePick() {
		Intent intent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

			intent = new Intent();
			// 激活系统图库，选择一张图片
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					2);
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					2);
		}
	}

	/**
	 * Any earlier upload task is cancelled before a new one starts, so at most one NetTask is
	 * referenced at a time.
	 */
	private void upData() {
		if (mNetTask != null) {
			mNetTask.cancel(true);
		}
		mNetTask = new NetTask();
		mNetTask.execute();
	}

	/**
	 * Sends the form as a multipart POST to the cardupdate endpoint under ApiHttpClient.API_URL.
	 * It returns the response body only when the status is 200. Any other status, or any exception
	 * while building or sending the request, returns null.
	 */
	public String UpDataimage(String token, String name, String cardnum,
			String banktype, String banknum, String phone, String file1,
			String file2) {
		String returnStr;
		boolean photo = true;
		boolean photo2 = true;
		returnStr = null;
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(ApiHttpClient.API_URL
				+ "service/index.php?mod=member&act=cardupdate");
		try {
			MultipartEntity mpEntity = new MultipartEntity();

			File file = new File(file1);
			// A photo whose file no longer exists is left out of the request instead of failing
			// the upload.
			if (!file.exists())
				photo = false;

			File files = new File(file2);
			if (!files.exists())
				photo2 = false;

			ContentBody TypeMessage = new StringBody(token);
			ContentBody realname = new StringBody(name,Charset.forName("UTF-8"));
			// The card type is read directly from its field rather than passed in. Only realname,
			// cardType and bankType are encoded as UTF-8; the other parts use StringBody's default
			// charset.
			ContentBody cardType = new StringBody(mEtUsertype.getText().toString(),Charset.forName("UTF-8"));
			ContentBody cardNum = new StringBody(cardnum);
			ContentBody bankType = new StringBody(banktype,Charset.forName("UTF-8"));
			ContentBody bankNum = new StringBody(banknum);
			ContentBody bankMobile = new StringBody(phone);
			mpEntity.addPart("token", TypeMessage);
			mpEntity.addPart("realname", realname);
			mpEntity.addPart("cardType", cardType);
			mpEntity.addPart("cardNum", cardNum);
			mpEntity.addPart("bankType", bankType);
			mpEntity.addPart("bankNum", bankNum);
			mpEntity.addPart("bankMobile", bankMobile);
			if (photo) {
				FileBody cbFile = new FileBody(file);
				mpEntity.addPart("cardPic", cbFile);
			}
			if (photo2) {
				FileBody cbFile = new FileBody(files);
				mpEntity.addPart("cardPic1", cbFile);
			}

			httppost.setEntity(mpEntity);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) { // 判断返回码是否是200
																	// 是则请求成功
				returnStr = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
		}
		return returnStr;
	}

	/**
	 * Restores every field from the saved "bank.*" properties. A photo path is kept only if its
	 * file still exists, so a deleted file leaves that slot empty and prepareForSubmit will ask
	 * for it again.
	 */
	private void SetInit() {

		String name = AppContext.getInstance().getProperty("bank.name");
		String cardtype = AppContext.getInstance().getProperty("bank.cardtype");
		String cardnum = AppContext.getInstance().getProperty("bank.cardnum");
		String type = AppContext.getInstance().getProperty("bank.type");
		String num = AppContext.getInstance().getProperty("bank.num");
		String phone = AppContext.getInstance().getProperty("bank.phone");
		String image1 = AppContext.getInstance().getProperty("bank.image1");
		String image2 = AppContext.getInstance().getProperty("bank.image2");
		if(name!=null)
			mEtUserName.setText(name);
		if(cardtype!=null)
			mEtUsertype.setText(cardtype);
		if(cardnum!=null)
			mEtUsernum.setText(cardnum);
		if(type!=null)
			bank_type.setText(type);
		if(num!=null)
			bank_num.setText(num);
		if(phone!=null)
			user_phone.setText(phone);
		Bitmap tempBitmap;
		if (image1 != null) {
			File temp = new File(image1);
			if (temp.exists()) {
				mFilePath1 = image1;
				tempBitmap = ImageUtils.loadImgThumbnail(image1, 400, 200);

				if (tempBitmap != null)
					image_1.setImageBitmap(tempBitmap);
			}
		}
		if (image2 != null) {
			File temp = new File(image2);
			if (temp.exists()) {
				mFilePath2 = image2;
				tempBitmap = ImageUtils.loadImgThumbnail(image2, 400, 200);
				if (tempBitmap != null)
					image_2.setImageBitmap(tempBitmap);
			}
		}
		// A saved name is taken as proof of earlier submitted data. In that case all inputs are
		// disabled and both action buttons are hidden, leaving the Edit label visible. Without a
		// saved name the form stays editable and the Edit label is hidden.
		if(name!=null)
		{
		mEtUserName.setEnabled(false);
		mEtUsernum.setEnabled(false);
		bank_type.setEnabled(false);
		bank_num.setEnabled(false);
		user_phone.setEnabled(false);
		mEtUsertype.setEnabled(false);
		menable = false;
		mBtnSubmit.setVisibility(View.GONE);
		mBtnUploadPhotos.setVisibility(View.GONE);
		}else
			mRight.setVisibility(View.GONE);
	}

	/**
	 * Reverses SetInit's read-only state and hides the Edit label, so it can only be used once per
	 * visit.
	 */
	private void SetEdit()

	{
		mEtUserName.setEnabled(true);
		mEtUsernum.setEnabled(true);
		bank_type.setEnabled(true);
		bank_num.setEnabled(true);
		user_phone.setEnabled(true);
		mEtUsertype.setEnabled(true);
		menable = true;
		mBtnSubmit.setVisibility(View.VISIBLE);
		mRight.setVisibility(View.GONE);
		mBtnUploadPhotos.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs UpDataimage off the main thread and handles its result on the main thread.
	 */
	class NetTask extends AsyncTask<Object, Integer, String> {

		@Override
		protected String doInBackground(Object... params) {			
			// The user token is read from the "user.token" property. The photo paths are the
			// current values of mFilePath1 and mFilePath2.
			String json = UpDataimage(
					AppContext.getInstance().getProperty("user.token"),
					mEtUserName.getText().toString(),
					mEtUsernum.getText().toString(),
					bank_type.getText().toString(),
					bank_num.getText().toString(),
					user_phone.getText().toString(), mFilePath1, mFilePath2);
			return json;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means a non-200 status or an exception. In that case no message is
			// shown and only the wait dialog is closed.
			if (result!=null) {
				ApiResponse response = new ApiResponse(result);
				// On success every field and both photo paths are saved under the same "bank.*"
				// keys that SetInit reads, so the next visit opens read-only with these values.
				if (response.isOk()) {
					AppContext.showToast("上传成功");
					AppContext.getInstance().setProperty("bank.name",
							mEtUserName.getText().toString());
					AppContext.getInstance().setProperty("bank.cardnum",
							mEtUsernum.getText().toString());
					AppContext.getInstance().setProperty("bank.type",
							bank_type.getText().toString());
					AppContext.getInstance().setProperty("bank.num",
							bank_num.getText().toString());
					AppContext.getInstance().setProperty("bank.phone",
							user_phone.getText().toString());
					AppContext.getInstance().setProperty("bank.cardtype",
							mEtUsertype.getText().toString());
					AppContext.getInstance().setProperty("bank.image1",
							mFilePath1);
					AppContext.getInstance().setProperty("bank.image2",
							mFilePath2);
					BankActivity.this.finish();
				} else {
					hideWaitDialog();
					AppContext.showToast(response.getMessage());
				}
			}
			// Runs on every path, so the dialog from handleSubmit is closed even after a null
			// result.
			hideWaitDialog();
		}

	}

}
