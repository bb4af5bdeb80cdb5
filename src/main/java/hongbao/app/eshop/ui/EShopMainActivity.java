/*
 * Opens the back-page activity on the shopping cart page unless the launching intent already names
 * a page.
 */
package hongbao.app.eshop.ui;

import android.os.Bundle;

import hongbao.app.bean.SimpleBackPage;
import hongbao.app.ui.SimpleBackActivity;

/**
 * 商城入口：目前只有购物车
 */
public class EShopMainActivity extends SimpleBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is added only when absent, so a page chosen by the caller wins.
		if (!getIntent().hasExtra(BUNDLE_KEY_PAGE)) {
			getIntent().putExtra(BUNDLE_KEY_PAGE, SimpleBackPage.SHOPPING_CART.getValue());
		}
		super.onCreate(savedInstanceState);
	}
}
