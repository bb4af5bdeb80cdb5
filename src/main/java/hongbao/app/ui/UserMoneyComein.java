/*
 * Opens the back-page activity on the account page unless the launching intent already names a
 * page.
 */
package hongbao.app.ui;

import android.os.Bundle;

import hongbao.app.bean.SimpleBackPage;

/**
 * 我的金钱（用户中心的金额按钮）：显示金额账户
 */
public class UserMoneyComein extends SimpleBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is added before super.onCreate, and only when the caller did not set one.
		if (!getIntent().hasExtra(BUNDLE_KEY_PAGE)) {
			getIntent().putExtra(BUNDLE_KEY_PAGE, SimpleBackPage.SDH_ACCOUNT.getValue());
		}
		super.onCreate(savedInstanceState);
	}
}
