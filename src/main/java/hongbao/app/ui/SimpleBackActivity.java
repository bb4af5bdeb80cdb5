/*
 * Shows one fragment chosen by a page number in the launching intent. initView maps the number to
 * a SimpleBackPage, sets the title, instantiates the page's fragment class, and places it in the
 * container with optional arguments.
 */
package hongbao.app.ui;

import android.app.Fragment;
import android.os.Bundle;

import hongbao.app.R;
import hongbao.app.base.BaseActivity;
import hongbao.app.bean.SimpleBackPage;

/**
 * 简单的回退页：显示BUNDLE_KEY_PAGE指定的页面，BUNDLE_KEY_ARGS作为页面参数
 */
public class SimpleBackActivity extends BaseActivity {

	public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
	public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_simple_fragment;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void initView() {
		// A missing extra reads as 0. A number with no matching page throws
		// IllegalArgumentException.
		SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
		if (page == null) {
			throw new IllegalArgumentException("can not find page");
		}
		setActionBarTitle(page.getTitle());
		try {
			// The page class needs a public no-argument constructor. Any creation failure is
			// rethrown as IllegalArgumentException with the original cause.
			Fragment fragment = (Fragment) page.getClz().newInstance();
			Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
			if (args != null) {
				fragment.setArguments(args);
			}
			getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		} catch (Exception e) {
			throw new IllegalArgumentException("generate fragment error", e);
		}
	}
}
