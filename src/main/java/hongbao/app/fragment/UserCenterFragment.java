/*
 * Shows the user center screen: an avatar, the stored mobile number as the name, and a set of
 * icons that onClick routes to other screens, to toasts or to the clear-cache dialog. onCreateView
 * inflates the layout and binds the views with ButterKnife, then initView sets the click listeners
 * and fills the avatar and name from properties stored in AppContext. Each onResume calls GetData,
 * which reads the stored account and encoded password and logs in again through HongbaoApi. On
 * success it saves the returned User and redraws the avatar and name from the stored properties.
 * With no stored credentials it shows a placeholder icon and label and sends no request.
 */
package hongbao.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.AppConfig;
import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.bean.User;
import hongbao.app.ui.CollectActivity;
import hongbao.app.ui.SayActivity;
import hongbao.app.ui.UserMoneyComein;
import hongbao.app.ui.dialog.CommonDialog;
import hongbao.app.ui.dialog.DialogHelper;
import hongbao.app.util.CyptoUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.UIHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment {
	@InjectView(R.id.iv_my_feedback)
	ImageView mIvMyFeedback;

	@InjectView(R.id.iv_gift_box)
	ImageView mIvGiftBox;

	@InjectView(R.id.iv_comment)
	ImageView mIvComment;

	@InjectView(R.id.iv_my_manage_address)
	ImageView mIvMyManageAddress;

	@InjectView(R.id.iv_order)
	ImageView mIvOrder;

	@InjectView(R.id.iv_my_partner)
	ImageView mIvMyPartner;

	@InjectView(R.id.iv_sdh_account)
	ImageView mIvSdhAccount;

	@InjectView(R.id.iv_shopping_cart)
	ImageView mIvShoppingCart;

	@InjectView(R.id.iv_favorite)
	ImageView mIvFavorite;

	@InjectView(R.id.iv_my_upgrade)
	ImageView mIvMyUpgrade;

	@InjectView(R.id.iv_my_about_us)
	ImageView mIvMyAboutUs;

	@InjectView(R.id.iv_my_clear_cache)
	ImageView mIvMyClearCache;

	@InjectView(R.id.iv_edit_my_information)
	ImageView mIvMyEditMyInformation;

	@InjectView(R.id.iv_avatar)
	ImageView mIvMyAvatar;

	@InjectView(R.id.tv_name)
	TextView mtvname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_center, container,
				false);
		// Injection must come before initView, which dereferences the injected views at once;
		// swapping the two would throw a NullPointerException.
		ButterKnife.inject(this, view);
		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		// Every icon shares this fragment as its listener, and onClick tells them apart only by
		// view id.
		mIvMyAvatar.setOnClickListener(this);
		mIvSdhAccount.setOnClickListener(this);
		mIvMyPartner.setOnClickListener(this);
		mIvFavorite.setOnClickListener(this);
		mIvComment.setOnClickListener(this);
		mIvOrder.setOnClickListener(this);
		mIvMyEditMyInformation.setOnClickListener(this);
		mIvMyManageAddress.setOnClickListener(this);
		mIvShoppingCart.setOnClickListener(this);
		mIvGiftBox.setOnClickListener(this);
		mIvMyFeedback.setOnClickListener(this);
		mIvMyUpgrade.setOnClickListener(this);
		mIvMyClearCache.setOnClickListener(this);
		mIvMyAboutUs.setOnClickListener(this);
		// The avatar URL is the API base joined with the stored "user.face" path, so it shows
		// whatever the last saved login left there; GetData redraws it after a fresh login.
		ImageLoader.getInstance().displayImage(ApiHttpClient.API_URL+AppContext.getInstance().getProperty("user.face"), mIvMyAvatar, ImageLoaderUtils.createOptions(R.drawable.red_envelope_list_cell_logo));
		mtvname.setText(AppContext.getInstance().getProperty("user.mobile"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The avatar and the edit icon fall through to the same case and open the same screen.
		case R.id.iv_avatar:
		case R.id.iv_edit_my_information:
			// 显示个人信息界面
			UIHelper.showMyInformation(getActivity());
			break;
		case R.id.iv_sdh_account:
			// 显示我的金钱
			Intent sdhAccountIntent = new Intent(getActivity(),
					UserMoneyComein.class);
			startActivity(sdhAccountIntent);
			break;
		case R.id.iv_my_partner:
			// 显示我的小伙伴
			UIHelper.showMyPartner(getActivity());
			break;
		case R.id.iv_favorite:
			// 显示我收藏的商品界面
			Intent intent1 = new Intent(getActivity(),CollectActivity.class);
			getActivity().startActivity(intent1);
			break;
		case R.id.iv_shopping_cart:
			AppContext.showToast("未开放");
			break;
		case R.id.iv_order:
			AppContext.showToast("未开放");
			break;
		case R.id.iv_my_manage_address:
			AppContext.showToast("未开放");
			break;
		case R.id.iv_comment:
			// Resets the shared static business id to an empty string before opening SayActivity,
			// so a value set by another screen is not carried into this one.
			AppConfig.mbusinessId = "";
			Intent commentIntent = new Intent(getActivity(), SayActivity.class);
			startActivity(commentIntent);
			break;
		case R.id.iv_gift_box:
			// 显示敬请期待
			AppContext.showToast("敬请期待");
			break;
		case R.id.iv_my_feedback:
			// 显示意见反馈
			UIHelper.showFeedback(getActivity());
			break;
		case R.id.iv_my_upgrade:
			// 版本更新
			UIHelper.showUpgrade(getActivity());
			break;
		case R.id.iv_my_clear_cache:
			// 清理缓存
			onClickCleanCache();
			break;
		case R.id.iv_my_about_us:
			// 显示关于我们
			UIHelper.showAboutUs(getActivity());
			break;

		default:
			break;
		}
	}

	/**
	 * Both buttons dismiss the dialog, and the positive button also shows a completion toast. The
	 * dialog is built by DialogHelper's cancelable factory.
	 */
	private void onClickCleanCache() {
		CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(getActivity());
		dialog.setMessage(R.string.clean_cache_mes);
		dialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppContext.showToast("清除完成");
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(R.string.cancle,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so the login and display refresh each
		// time the fragment comes back to the foreground.
		GetData();	
	}
	private void GetData() {
		final String account = AppContext.getInstance().getProperty(
				"user.account");
		// The password is stored encoded and is decoded with the given key before the emptiness
		// check and the login call.
		final String password = CyptoUtils.decode("hongbaoApp", AppContext.getInstance().getProperty(
				"user.pwd"));
		// A null or empty account or password counts as logged out. The screen gets the
		// placeholder icon and label, and the method returns before any wait dialog or request.
		if ((account == null || account.length() < 1)
				|| (password == null || password.length() < 1)) {
			mIvMyAvatar.setImageResource(R.drawable.userinfo_icon_edit);
			mtvname.setText("用户名称");
			return;
		}
		// The wait dialog opens before the request, and each branch of the handler below hides it
		// again.
		showWaitDialog(R.string.progress_login);

		HongbaoApi.login(account, password, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is decoded with the platform default charset before ApiResponse checks
				// its status.
				ApiResponse response = new ApiResponse(new String(responseBody));
				if (response.isOk()) {
					try {
						// 解析登陆返回的JSON对象
						JSONObject json = new JSONObject(response.getData().toString());
						// optString and optInt never throw for missing keys, so absent fields
						// become empty strings or 0 instead of failing the parse.
						String portrait = json.optString("imgUrl");
						int id = json.optInt("id");
						String token = json.optString("token");
						String uname = json.optString("uname");
						String mobile = json.optString("mobile");
						String regionId = json.optString("regionId");
						String money = json.optString("money");
						String age = json.optString("age");
						User user = new User();
						// 保存用户信息
						user.setPortrait(portrait);
						user.setId(id);
						user.setToken(token);
						user.setAccount(account);
						user.setUname(uname);
						user.setPwd(password);
						user.setMobile(mobile);
						user.setRegionId(regionId);
						user.setMoney(money);
						// An empty age leaves the User age unset; optInt gives 0 for an empty,
						// missing or non-numeric value.
						if (age.length() > 0) {
							int temp = json.optInt("age");
							user.setAge(temp);
						}
						// The gender comes from the "sex" key and is 0 when that key is missing or
						// not a number.
						user.setGender(json.optInt("sex"));
						// The redraw below reads the stored properties rather than these local
						// values, so it relies on this save having run first.
						AppContext.getInstance().saveUserInfo(user);
						hideWaitDialog();
						ImageLoader.getInstance().displayImage(ApiHttpClient.API_URL+AppContext.getInstance().getProperty("user.face"), mIvMyAvatar, ImageLoaderUtils.createOptions(R.drawable.red_envelope_list_cell_logo));
						mtvname.setText(AppContext.getInstance().getProperty("user.mobile"));
					} catch (JSONException e) {
						// If the payload cannot be parsed, the stored login info is cleared and
						// the dialog hidden, and the view keeps what it already showed.
						AppContext.getInstance().cleanLoginInfo();
						hideWaitDialog();
					}
				}else {
					hideWaitDialog();
					// The server rejected the login: its own message is shown and the stored user
					// info is left as it was.
					AppContext.showToast(response.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				hideWaitDialog();
				// A network or HTTP failure shows the generic login error string and changes no
				// stored data.
				AppContext.showToast(R.string.tip_login_error);
			}
		});

	}
}
