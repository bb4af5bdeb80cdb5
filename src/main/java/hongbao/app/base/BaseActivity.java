/*
 * Base activity that registers itself with AppManager, places the subclass layout inside a shared
 * frame with a title bar, and offers one reusable wait dialog. Subclasses supply getLayoutId and
 * may override hasBackButton, getActionBarTitle, initView and initData, which onCreate calls in a
 * fixed order.
 */
package hongbao.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.AppManager;
import hongbao.app.R;
import hongbao.app.interf.BaseViewInterface;
import hongbao.app.ui.dialog.DialogControl;
import hongbao.app.ui.dialog.WaitDialog;

/**
 * Activity基类：标题栏、等待对话框
 */
public abstract class BaseActivity extends Activity implements DialogControl, View.OnClickListener,
		BaseViewInterface {

	protected TextView mTitle;
	/** 标题栏右侧文字按钮 */
	protected TextView mRight;
	/** 标题栏右侧图片按钮 */
	protected ImageView mRightbut;
	/** 标题栏左侧文字 */
	protected TextView mLeft_text;
	protected View backBtn;

	private WaitDialog mWaitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.addActivity(this);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_activity);
		if (getLayoutId() != 0) {
			// The subclass layout is inflated into the base_content container; a subclass that
			// returns 0 keeps only the title bar.
			LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.base_content));
		}
		initActionBar();
		// Injection runs after the inflation above so views from the subclass layout can be bound,
		// and initView and initData then see those fields set.
		ButterKnife.inject(this);
		initView();
		initData();
	}

	private void initActionBar() {
		mTitle = findViewById(R.id.tv_actionbar_title);
		mRight = findViewById(R.id.tv_actionbar_righe);
		mRightbut = findViewById(R.id.iv_actionbar_right);
		mLeft_text = findViewById(R.id.tv_actionbar_left);
		backBtn = findViewById(R.id.btn_back);
		if (getActionBarTitle() != 0) {
			mTitle.setText(getActionBarTitle());
		}
		// INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
		backBtn.setVisibility(hasBackButton() ? View.VISIBLE : View.INVISIBLE);
		View.OnClickListener back = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		backBtn.setOnClickListener(back);
		mLeft_text.setOnClickListener(back);
	}

	protected void setActionBarTitle(int resId) {
		mTitle.setText(resId);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is not left showing on a destroyed
		// window.
		hideWaitDialog();
		AppManager.removeActivity(this);
		super.onDestroy();
	}

	protected abstract int getLayoutId();

	protected boolean hasBackButton() {
		return false;
	}

	protected int getActionBarTitle() {
		return 0;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.progress_loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String message) {
		// Returns null instead of showing a dialog on an activity that is closing.
		if (isFinishing()) {
			return null;
		}
		if (mWaitDialog == null) {
			mWaitDialog = new WaitDialog(this);
		}
		mWaitDialog.setMessage(message);
		mWaitDialog.show();
		return mWaitDialog;
	}

	@Override
	public void hideWaitDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
	}
}
