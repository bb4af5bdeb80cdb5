/*
 * Runs a password reset by mobile verification code. The get-code button checks the number and
 * asks HongbaoApi to send a code. On an ok reply, a TimeCount of 60 seconds relabels and disables
 * that button until it ends. The OK button checks mobile, code and password and sends them to
 * resetPassword; on an ok reply it saves the mobile and new password as the user, opens the login
 * screen and closes this one. initData creates the timer, onPause and onDestroy cancel and drop
 * it, and a successful code request recreates it when it is null.
 */
package hongbao.app.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseActivity;
import hongbao.app.bean.User;
import hongbao.app.util.StringUtils;
import hongbao.app.util.TDevice;
import hongbao.app.util.TLog;
import hongbao.app.util.UIHelper;

import org.apache.http.Header;

public class ForgetPasswordActivity extends BaseActivity {

	@InjectView(R.id.et_mobile) EditText mEtMobile;
	@InjectView(R.id.et_checkcode) EditText mEtCheckcode;
	@InjectView(R.id.btn_get_checkcode) Button mBtnGetCheckCode;
	@InjectView(R.id.et_password) EditText mEtPassword;
	@InjectView(R.id.btn_ok) Button mBtnOk;
    
	protected static final String TAG = ForgetPasswordActivity.class.getSimpleName();
	
	/**
	 * Filled from the inputs just before a request, so the reset callback saves the values that
	 * were actually sent, even if the fields change while waiting.
	 */
	private String mMobile;
	private String mCheckcode;
	private String mPassword;
	
	private TimeCount timeCount;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_password;
	}
	
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	@Override
	protected int getActionBarTitle() {
		return R.string.forget_password;
	}
    
	@Override
	public void onClick(View v) {
		// The field cases empty the tapped input and put focus back on it.
		switch(v.getId()) {
		case R.id.btn_get_checkcode:
			handleGetCheckCode();
			break;
		case R.id.et_mobile:
			mEtMobile.getText().clear();
			mEtMobile.requestFocus();
			break;
		case R.id.et_checkcode:
			mEtCheckcode.getText().clear();
			mEtCheckcode.requestFocus();
			break;
		case R.id.et_password:
			mEtPassword.getText().clear();
			mEtPassword.requestFocus();
			break;
		case R.id.btn_ok:
			handleForgetPassword();
			break;
		}
	}

	private void handleGetCheckCode() {
		// Nothing is sent and no dialog appears unless the device is online and the number passes
		// both checks.
		if (prepareForGetCheckCode()) {
			mMobile = mEtMobile.getText().toString();
			String sign = "YOUR_SIGN";
            
			showWaitDialog(R.string.progress_checkcode);
			HongbaoApi.getCheckCode(mMobile, sign, new AsyncHttpResponseHandler() {
                
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					hideWaitDialog();
					// Success is judged by ApiResponse.isOk on the decoded body, not by the HTTP
					// status; a not-ok reply shows the server's message and starts no countdown.
					ApiResponse response = new ApiResponse(new String(responseBody));
					if (response.isOk()) {
						TLog.log(TAG, "checkcode requested");
						// onPause drops the timer, so recreate it when needed
						if (timeCount == null) {
							timeCount = new TimeCount(60000, 1000);
						}
						timeCount.start();
						AppContext.showToast(R.string.tip_get_checkcode_success);
					} else {
						AppContext.showToast(response.getMessage());
					}
				}
                
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable throwable) {
					hideWaitDialog();
					AppContext.showToast(R.string.tip_get_checkcode_error);
				}
			});
		}
	}
	
	/**
	 * Checks in order: internet, non-empty mobile, mobile format. The first failure shows a short
	 * toast, focuses the mobile field where relevant and returns false.
	 */
	private boolean prepareForGetCheckCode() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		String mobile = mEtMobile.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			AppContext.showToastShort(R.string.tip_please_input_mobile);
			mEtMobile.requestFocus();
			return false;
		}
		if (!StringUtils.checkMobile(mobile)) {
			AppContext.showToastShort(R.string.tip_please_input_valid_mobile);
			mEtMobile.requestFocus();
			return false;
		}
		return true;
	}
	
	private void handleForgetPassword() {
		if (prepareForForgetPassword()) {
			mMobile = mEtMobile.getText().toString();
			mCheckcode = mEtCheckcode.getText().toString();
			mPassword = mEtPassword.getText().toString();
            
			showWaitDialog(R.string.progress_forget_password);
			HongbaoApi.resetPassword(mMobile, mCheckcode, mPassword, new AsyncHttpResponseHandler() {
                
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// An ok reply is required before anything is stored, and the dialog is hidden
					// in both branches.
					ApiResponse response = new ApiResponse(new String(responseBody));
					if (response.isOk()) {
						TLog.log(TAG, response.getData().toString());
						// 重置密码成功之后设置用户信息
						User user = new User();
						user.setMobile(mMobile);
						user.setPwd(mPassword);
						// The saved user carries only the mobile and the new password, both taken
						// from the values captured before the request.
						AppContext.getInstance().saveUserInfo(user);
						hideWaitDialog();
						// finish removes this screen, so going back from login does not return to
						// the reset form.
						UIHelper.showLoginActivity(ForgetPasswordActivity.this);
						finish();
					} else {
						hideWaitDialog();
						AppContext.showToast(response.getMessage());
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable throwable) {
					hideWaitDialog();
					AppContext.showToast(R.string.tip_forget_password_error);
				}
			});
		}
	}
	
	/**
	 * Runs the same first three checks as prepareForGetCheckCode. After that, the code and the
	 * password need only be non-empty, and the first empty field gets focus.
	 */
	private boolean prepareForForgetPassword() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);
			return false;
		}
		String mobile = mEtMobile.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			AppContext.showToastShort(R.string.tip_please_input_mobile);
			mEtMobile.requestFocus();
			return false;
		}
		if (!StringUtils.checkMobile(mobile)) {
			AppContext.showToastShort(R.string.tip_please_input_valid_mobile);
			mEtMobile.requestFocus();
			return false;
		}
		String checkcode = mEtCheckcode.getText().toString();
		if (StringUtils.isEmpty(checkcode)) {
			AppContext.showToastShort(R.string.tip_please_input_checkcode);
			mEtCheckcode.requestFocus();
			return false;
		}
		String password = mEtPassword.getText().toString();
		if (StringUtils.isEmpty(password)) {
			AppContext.showToastShort(R.string.tip_please_input_password);
			mEtPassword.requestFocus();
			return false;
		}
		return true;
	}
	
	@Override
	public void initView() {
		mBtnGetCheckCode.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	public void initData() {
		timeCount = new TimeCount(60000, 1000);
	}

	@Override
	protected void onPause() {
		if (timeCount != null) {
			// CountDownTimer.cancel does not call onFinish, so it is called here directly. Nulling
			// the field makes the next successful code request build a fresh timer.
			timeCount.cancel();
			// the button is given back, as no countdown runs any more
			timeCount.onFinish();
			timeCount = null;
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (timeCount != null) {
			// Cancelling stops further ticks from writing to the button after the activity is
			// destroyed.
			timeCount.cancel();
			timeCount = null;
		}
		super.onDestroy();
	}
	
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			// Restores the label and re-enables clicks; reached when the 60 seconds run out or
			// when onPause calls it.
			mBtnGetCheckCode.setText(getString(R.string.get_checkcode));
			mBtnGetCheckCode.setClickable(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			mBtnGetCheckCode.setClickable(false);
			// Shows whole seconds left by integer division, e.g. 42700 ms shows 42 followed by the
			// seconds string; clicks stay off while ticks arrive.
			mBtnGetCheckCode.setText(millisUntilFinished / 1000 + getString(R.string.second));
		}
	}
    
}
