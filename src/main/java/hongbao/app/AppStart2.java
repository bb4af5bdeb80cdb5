/*
 * Acts as a splash screen with no layout. If a live MainActivity already exists it closes at once.
 * Otherwise a background task waits one second, then redirectTo picks the next screen from the
 * stored "user.first" property. That property is "1" once the first-start guide has been shown.
 */
package hongbao.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hongbao.app.ui.FirstStartActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.util.UIHelper;

/**
 * 应用程序启动类：延时后跳转到主界面或首次启动引导页
 * 
 */
public class AppStart2 extends Activity implements View.OnClickListener {

	private StartTask startTask;

	private TextView mTvAdWord;
	private Button mBtnLogin, mBtnRegister;

	private static AppStart2 mAppStart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity aty = AppManager.getActivity(MainActivity.class);
		// The early return keeps StartTask from running when a MainActivity is already open and
		// not finishing, so no second main screen is launched.
		if (aty != null && !aty.isFinishing()) {
			finish();
			return;
		}
		startTask = new StartTask();
		startTask.execute();
	}

	public static AppStart2 GetAppStart() {
		return mAppStart;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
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

	// 从闪屏页跳转到主页面
	private void redirectTo() {
		String temp = AppContext.getInstance().getProperty("user.first");
		// On a first run the property is null, so the else branch runs. It stores "1" before
		// opening the guide, so each later launch goes straight to the main screen.
		if (temp != null && temp.equals("1")) {
			UIHelper.showMainActivity(AppStart2.this);
		} else {
			AppContext.getInstance().setProperty("user.first", "1");
			Intent intent1 = new Intent(this, FirstStartActivity.class);
			startActivity(intent1);
		}
		// The splash finishes on both paths, so Back never returns to it.
		finish();
	}

	private class StartTask extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				// This delay, one second, is how long the splash stays before redirecting.
				Thread.sleep(1000);
				redirectTo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
