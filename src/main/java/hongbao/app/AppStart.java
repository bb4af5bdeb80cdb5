/*
 * Shows a title-less, portrait-locked start screen whose login and register buttons open their
 * screens through UIHelper. Each onCreate stores the activity in a static field, which GetAppStart
 * returns to other code.
 */
package hongbao.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import hongbao.app.util.UIHelper;

/**
 * 应用程序启动类：显示登录和注册入口
 * 
 */
public class AppStart extends Activity implements View.OnClickListener{

	
	private TextView mTvAdWord;
	private Button mBtnLogin, mBtnRegister;
	
	/**
	 * Holds the most recently created instance and stays null until the first onCreate runs.
	 */
	private static AppStart mAppStart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState); 
		// Android requires window features to be requested before setContentView, so this call
		// must come before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View view = View.inflate(this, R.layout.app_start, null);
		setContentView(view);
		
		mAppStart = this;	
				
		mBtnLogin = findViewById(R.id.btn_login);
		mBtnRegister = findViewById(R.id.btn_register);
		
		mBtnLogin.setVisibility(View.VISIBLE);
		mBtnLogin.setOnClickListener(this);
		mBtnRegister.setVisibility(View.VISIBLE);
		mBtnRegister.setOnClickListener(this);
		

		
	}
	
	public static AppStart GetAppStart(){
		return mAppStart;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the two button ids navigate; clicks from any other view are ignored.
		switch (id) {
		case R.id.btn_register:
			UIHelper.showRegisterActivity(this);
			break;
		case R.id.btn_login:
			UIHelper.showLoginActivity(this);
			break;
		default:
			break;
		}
		
	}

	
	//从闪屏页跳转到主页面
	private void redirectTo(){		
		// Calling finish after opening the main screen removes this screen from the back stack.
		UIHelper.showMainActivity(this);
        finish();
	}
}
