/*
 * Shows the login screen, checks that the device is online and both fields are filled, then sends
 * the credentials through HongbaoApi. A successful reply is parsed into a User, saved in
 * AppContext with the "save" flag, and the app moves to the main screen. Any other outcome hides
 * the wait dialog and leaves the user here. msave is shared by the checkbox listener and the
 * success handler. mPrefilled makes onResume refill the account field from stored properties only
 * on its first run.
 */
package hongbao.app.ui;

import android.content.Intent;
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
import hongbao.app.bean.User;
import hongbao.app.util.CyptoUtils;
import hongbao.app.util.StringUtils;
import hongbao.app.util.TDevice;
import hongbao.app.util.TLog;
import hongbao.app.util.UIHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    protected static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Filled by LoginActivity$$ViewInjector; these fields are null until injection has run.
     */
    @InjectView(R.id.et_account)
    EditText mEtAccount;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.cb_save)
    CheckBox mCbSave;
    @InjectView(R.id.cb_save_text)
    TextView msavetext;
    @InjectView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @InjectView(R.id.btn_login)
    Button mBtnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.login;
    }
    /**
     * Set from the fields just before the request is sent, so the response handler saves the
     * account and password that were actually sent, even if the user edits the fields meanwhile.
     */
    private String mAccount;
    private String mPassword;


    /**
     * Branches on the clicked view's id; initView registers this listener only on the
     * forget-password text and the login button.
     */
    @Override
    public void onClick(View v) {
            switch (v.getId()){
                // Clicks coming from an input field empty that field and move focus back into it.
                case R.id.et_password:
                    mEtPassword.getText().clear();
                    mEtPassword.requestFocus();
                    break;
                case R.id.et_account:
                    mEtAccount.getText().clear();
                    mEtAccount.requestFocus();
                    break;
                case R.id.tv_forget_password:
                    Intent intent =new Intent(this, ForgetPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_login:
                    handleLogin();
                    break;
        }
    }

    /**
     * Does nothing unless prepareForLogin passes; otherwise shows the wait dialog and sends the
     * login request, and every path through the callbacks hides that dialog again.
     */
    private void handleLogin(){
        if (prepareForLogin()) {
            mAccount = mEtAccount.getText().toString();
            mPassword = mEtPassword.getText().toString();
            showWaitDialog(R.string.progress_login);
            HongbaoApi.login(mAccount, mPassword, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The body is decoded with the platform default charset, and ApiResponse
                    // decides from it whether the login succeeded.
                    ApiResponse response = new ApiResponse(new String(responseBody));
                    if (response.isOk()) {
                        TLog.log(TAG, "login ok");
                        try {
                            // The data section is re-parsed as a JSON object; optString yields an
                            // empty string and optInt yields 0 for any missing key, so a sparse
                            // reply still builds a User.
                            JSONObject json = new JSONObject(response.getData().toString());
                            String portrait = json.optString("imgUrl");
                            int id = json.optInt("id");
                            String token = json.optString("token");
                            String uname=json.optString("uname");
                            String mobile=json.optString("mobile");
                            String regionId=json.optString("regionId");
                            String money=json.optString("money");
                            String age=json.optString("age");
                            User user = new User();
                            user.setPortrait(portrait);
                            user.setId(id);
                            user.setToken(token);
                            // Account and password come from the values that were sent, not from
                            // the reply.
                            user.setAccount(mAccount);
                            user.setUname(uname);
                            user.setPwd(mPassword);
                            user.setMobile(mobile);
                            user.setRegionId(regionId);
                            user.setMoney(money);
                            // An empty age is skipped so the User keeps its default age; optInt
                            // gives 0 for an empty, missing or non-numeric value.
                            if(age.length()>0) {
                                user.setAge(json.optInt("age"));
                            }
                            user.setGender(json.optInt("sex"));
                            // Saves the user first and then records msave ("1" or "0") under
                            // user.save; onResume reads that flag on a later visit to decide
                            // whether to prefill the account.
                            AppContext.getInstance().saveUserInfo(user);
                            AppContext.getInstance().setProperty("user.save", msave);
                            hideWaitDialog();
                            UIHelper.showMainActivity(LoginActivity.this);
                            // Also finishes the activity returned by AppStart.GetAppStart, so that
                            // activity does not stay on the back stack under the main screen.
                            AppStart.GetAppStart().finish();
                            finish();
                        } catch (JSONException e) {
                            AppContext.getInstance().cleanLoginInfo();
                            hideWaitDialog();
                        }
                    } else {
                        hideWaitDialog();
                        AppContext.showToast(response.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tip_login_error);
                }
            });
        }
    }


    /**
     * 验证登录信息
     */
    private boolean prepareForLogin(){
        // Checks run in order and stop at the first failure: connectivity, then account, then
        // password; only an empty field gets focus moved into it.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            return false;
        }

        String account=mEtAccount.getText().toString();
        if (StringUtils.isEmpty(account)) {
            AppContext.showToastShort(R.string.tip_please_input_account);
            mEtAccount.requestFocus();
            return false;
        }

        String password=mEtPassword.getText().toString();
        if (StringUtils.isEmpty(password)) {
            AppContext.showToastShort(R.string.tip_please_input_password);
            mEtPassword.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * The checkbox starts checked to match msave's initial "1", and the label gets the checked
     * color at the end so both agree before the first toggle.
     */
    @Override
    public void initView() {
        mCbSave.setChecked(true);
        mCbSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Colors the label and sets msave to "1" when checked or "0" when unchecked; the
                // success handler reads msave when it saves the login.
                buttonView.setChecked(isChecked);
                if (isChecked) {
                    msavetext.setTextColor(getResources().getColor(R.color.red1));
                    msave="1";

                }else{
                    msavetext.setTextColor(getResources().getColor(R.color.text_dark));
                    msave="0";

                }
            }
        });
        mTvForgetPassword.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        msavetext.setTextColor(getResources().getColor(R.color.red1));
    }


    @Override
    public void initData() {
        // Fills the account from user.mobile and the password by decoding user.pwd with the fixed
        // key "hongbaoApp".
        mEtAccount.setText(AppContext.getInstance().getProperty("user.mobile"));
        mEtPassword.setText(CyptoUtils.decode("hongbaoApp", AppContext.getInstance().getProperty("user.pwd")));
    }
    /**
     * Guards the one-time prefill in onResume, so returning to this screen does not overwrite what
     * the user has typed.
     */
    private boolean mPrefilled=false;
    private String msave="1";

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume only, if user.save is "1" and user.uname exists, the account field
        // is replaced with that name.
        if(!mPrefilled){
            mPrefilled=true;
            String save=AppContext.getInstance().getProperty("user.save");
            if(save!=null&&save.equals("1")){
                String temp=AppContext.getInstance().getProperty("user.uname");
                if(temp!=null){
                    mEtAccount.setText(temp);
                }
            }
        }
    }
}
