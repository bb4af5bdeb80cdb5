/*
 * Registration screen where a user signs up with a mobile number, a check code and a password, and
 * is then logged in automatically. onClick routes each button: getting a check code validates the
 * mobile number, requests a code and starts a countdown that locks the button. Registering
 * validates every field, calls the register API, saves a partial User and chains into Login, which
 * saves the full User and opens the information screen. The wait dialog shown before registering
 * stays up through both calls and is hidden on every outcome. The countdown timer is shared state
 * that onPause and onDestroy drop, and it is recreated when needed.
 */
package hongbao.app.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.AppStart;
import hongbao.app.R;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseActivity;
import hongbao.app.bean.SimpleBackPage;
import hongbao.app.bean.User;
import hongbao.app.util.StringUtils;
import hongbao.app.util.TDevice;
import hongbao.app.util.TLog;
import hongbao.app.util.UIHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity
{
	
	protected static final String TAG = RegisterActivity.class.getSimpleName();
	@InjectView(R.id.btn_get_checkcode) Button mBtnGetCheckCode;
	@InjectView(R.id.btn_register) Button mBtnRegister;
	@InjectView(R.id.cb_agree_user_agreement) CheckBox mCbAgreeUserAgreement;
	@InjectView(R.id.et_checkcode) EditText mEtCheckcode;
	@InjectView(R.id.et_mobile) EditText mEtMobile;
	@InjectView(R.id.et_password) EditText mEtPassword;
	@InjectView(R.id.et_username) EditText mEtUserName;
	@InjectView(R.id.tv_user_agreement) TextView mTvUserAgreement;
	
	
	
	/**
	 * Created in initData; it is null after onPause until the next successful check-code request
	 * recreates it.
	 */
	private TimeCount timeCount;
	/**
	 * These hold the values as submitted, because the async callbacks read them after the request
	 * returns.
	 */
	private String mMobile;
	private String mUserName;
	private String mCheckcode;
	private String mPassword;
	private String recode = "";
	
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_register;
	}
	@Override
	protected boolean hasBackButton()
	{
		return true;
	}
	@Override
	protected int getActionBarTitle()
	{
		return R.string.register;
	}
	@Override
	public void onClick(View v)
	{
		// Clicks on any other view id do nothing.
		switch (v.getId()){
		case R.id.btn_get_checkcode:
			handleGetCheckCode();
			break;
		case R.id.btn_register:
			handleRegister();
			break;
		case R.id.tv_user_agreement:
			UIHelper.showUserAgreement(this);
			break;
		}
	}
	
	private void handleGetCheckCode()
	{
		if (prepareForGetCheckCode())
		{
			// The number has already passed prepareForGetCheckCode by this point.
			mMobile = mEtMobile.getText().toString();
			String sign = "CHECKCODE_SIGN_PLACEHOLDER";
			showWaitDialog(R.string.progress_checkcode);
			HongbaoApi.getCheckCode(mMobile, sign, new AsyncHttpResponseHandler()
			{
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
				{
					// The dialog is hidden before parsing, so it closes on both ok and error
					// replies.
					hideWaitDialog();
					ApiResponse response = new ApiResponse(new String(responseBody));
					if(response.isOk()){
						TLog.log(TAG, "checkcode requested");
						AppContext.showToast(R.string.tip_get_checkcode_success);
						// the timer is dropped in onPause, so recreate it when needed
						if (timeCount == null)
						{
							timeCount = new TimeCount(60000, 1000);
						}
						timeCount.start();
					} else {
						AppContext.showToast(response.getMessage());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
				{
					hideWaitDialog();
					AppContext.showToast(R.string.tip_get_checkcode_error);
				}
			});
		}
	}
	
	/**
	 * Checks run in order: connectivity, then a non-empty mobile, then a valid mobile format. The
	 * first failure shows a toast and returns false, and mobile errors move focus to that field.
	 */
	private boolean prepareForGetCheckCode()
	{
		if (!TDevice.hasInternet())
		{
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		String mobile = mEtMobile.getText().toString();
		if (StringUtils.isEmpty(mobile))
		{
			AppContext.showToastShort(R.string.tip_please_input_mobile);
			mEtMobile.requestFocus();
			return false;
		} 
		else if (!StringUtils.checkMobile(mobile))
		{
			AppContext.showToastShort(R.string.tip_please_input_valid_mobile);
			mEtMobile.requestFocus();
			return false;
		}
		return true;
	}
	
	
	private void handleRegister()
	{
		if (prepareForRegister())
		{
			// The username is always sent empty and stored empty in the first saved User.
			mUserName = "";
			mMobile = mEtMobile.getText().toString();
			mCheckcode = mEtCheckcode.getText().toString();
			mPassword = mEtPassword.getText().toString();
			showWaitDialog(R.string.progress_register);
			HongbaoApi.register(mUserName, mMobile, mCheckcode, mPassword, "",new AsyncHttpResponseHandler()
			{
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
				{
					// On an ok reply the wait dialog stays open; Login hides it.
					ApiResponse response = new ApiResponse(new String(responseBody));
					if(response.isOk()){
						TLog.log(TAG, response.getData().toString());
						// The submitted credentials are stored before logging in. Login replaces
						// them with the server's record or, if the data is malformed, calls
						// cleanLoginInfo.
						User user = new User();
						user.setUname(mUserName);
						user.setMobile(mMobile);
						user.setPwd(mPassword);
						AppContext.getInstance().saveUserInfo(user);
						Login(mMobile,mPassword);
					}else {
						hideWaitDialog();
						AppContext.showToast(response.getMessage());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
				{
					hideWaitDialog();
					AppContext.showToast(R.string.tip_resiger_error);
				}
			});
		}
	}
	
	/**
	 * Checks run in order: connectivity, mobile present and valid, check code present, password
	 * present, agreement ticked. Only the first failure is reported, and no length or format rule
	 * applies to the password here.
	 */
	private boolean prepareForRegister()
	{
		if (!TDevice.hasInternet())
		{
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		String mobile = mEtMobile.getText().toString();
		if (StringUtils.isEmpty(mobile))
		{
			AppContext.showToastShort(R.string.tip_please_input_mobile);
			mEtMobile.requestFocus();
			return false;
		}
		else if (!StringUtils.checkMobile(mobile))
		{
			AppContext.showToastShort(R.string.tip_please_input_valid_mobile);
			mEtMobile.requestFocus();
			return false;
		}
		String checkcode = mEtCheckcode.getText().toString();
		if (StringUtils.isEmpty(checkcode))
		{
			AppContext.showToastShort(R.string.tip_please_input_checkcode);
			mEtCheckcode.requestFocus();
			return false;
		}
		String password = mEtPassword.getText().toString();
		if (StringUtils.isEmpty(password))
		{
			AppContext.showToastShort(R.string.tip_please_input_password);
			mEtPassword.requestFocus();
			return false;
		}
		if (!mCbAgreeUserAgreement.isChecked())
		{
			AppContext.showToastShort(R.string.tip_please_check_agree_user_agreement);
			return false;
		}
		return true;
	}
	
	@Override
	public void initView()
	{
		mBtnGetCheckCode.setOnClickListener(this);
		mTvUserAgreement.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
		// The box starts ticked, so the agreement check passes unless the user unticks it.
		mCbAgreeUserAgreement.setChecked(true);
		mCbAgreeUserAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				buttonView.setChecked(isChecked);
			}
		});
	}
	@Override
	public void initData()
	{
		timeCount = new TimeCount(60000, 1000);
	}
	
	@Override
	protected void onPause()
	{
		if (timeCount != null)
		{
			// CountDownTimer.cancel does not call onFinish itself.
			timeCount.cancel();
			// the button is given back, as no countdown runs any more
			timeCount.onFinish();
			// Nulling the timer makes handleGetCheckCode build a fresh one.
			timeCount = null;
		}
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		// Only cancels here, without restoring the button, because the screen is being destroyed.
		if (timeCount != null)
		{
			timeCount.cancel();
			timeCount = null;
		}
		super.onDestroy();
	}
	/**
	 * As an inner class, the timer reaches mBtnGetCheckCode directly.
	 */
	private class TimeCount extends CountDownTimer
    {
          public TimeCount(long millisInFuture, long countDownInterval) {
               super(millisInFuture, countDownInterval);
          }
          @Override
          public void onFinish() {
               mBtnGetCheckCode.setText(getString(R.string.get_checkcode));
               mBtnGetCheckCode.setClickable(true);
          }
          @Override
          public void onTick(long millisUntilFinished) {
               // Setting this on every tick keeps the button locked for the whole countdown until
               // onFinish restores it.
               mBtnGetCheckCode.setClickable(false);
               // Integer division drops the fraction: at 42500 ms left the button shows 42
               // followed by the seconds string.
               mBtnGetCheckCode.setText(millisUntilFinished / 1000 + getString(R.string.second));
          }
     }
	
	/**
	 * account receives the mobile number typed on this screen.
	 */
	private void Login(String account,final String password){
		HongbaoApi.login(account,password, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				
				
				ApiResponse response = new ApiResponse(new String(responseBody));
				if(response.isOk()){
					TLog.log(TAG, "login ok");
					String portrait = "";
					try
					{
						// Only this constructor throws JSONException. The optString and optInt
						// calls below return "" or 0 for missing keys instead of throwing.
						JSONObject json = new JSONObject(response.getData().toString());
						portrait = json.optString("imgUrl");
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
						// account holds the typed mobile number, while mobile comes from the
						// server's reply.
						user.setAccount(account);
						user.setUname(uname);
						user.setPwd(password);
						user.setMobile(mobile);
						user.setRegionId(regionId);
						user.setMoney(money);
						
						AppContext.getInstance().saveUserInfo(user);
						hideWaitDialog();
						Intent intent = new Intent(RegisterActivity.this,MyInformationActivity1.class);
						intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MY_INFORMATION.getValue());
						startActivity(intent);
						// Finishes the start screen as well as this one, so pressing back on the
						// information screen does not return to either.
						AppStart.GetAppStart().finish();
						finish();
					}catch(JSONException e){
						// With malformed data, the stored login info is cleared and the dialog
						// closed, but no toast is shown and the user stays on this screen.
						AppContext.getInstance().cleanLoginInfo();
						hideWaitDialog();
					}
				}else{
					hideWaitDialog();
					AppContext.showToast(response.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				hideWaitDialog();
				AppContext.showToast(R.string.tip_login_error);
			}
		});
	}
}
