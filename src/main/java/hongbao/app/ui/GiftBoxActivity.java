/*
 * Hosts the gift coupon list in the simple fragment layout, with a back button and its own action
 * bar title.
 */
package hongbao.app.ui;

import hongbao.app.R;
import hongbao.app.base.BaseActivity;
import hongbao.app.fragment.GiftCouponFragment;

/**
 * 礼品盒：用户的礼品券
 */
public class GiftBoxActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_simple_fragment;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_gift_box;
	}

	@Override
	public void initView() {
		// replace leaves this fragment as the only one in the container.
		getFragmentManager().beginTransaction().replace(R.id.container, new GiftCouponFragment()).commit();
	}
}
