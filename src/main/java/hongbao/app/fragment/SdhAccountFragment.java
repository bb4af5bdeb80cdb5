/*
 * Shows an account screen as three pager pages with a matching row of three title tabs.
 * onSetupTabAdapter adds the three child fragments in the same order as the tabs, so a tab index
 * equals a page index. Tab clicks and page swipes both go through switchTab, which colours the
 * selected title.
 */
package hongbao.app.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.adapter.ViewPageFragmentAdapter;
import hongbao.app.base.BaseViewPagerFragment;

/**
 * 金额账户：零钱、优惠券、礼品券三页，点标题或左右滑动切换
 */
public class SdhAccountFragment extends BaseViewPagerFragment {

	private TextView[] mTabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_sdh_account, container, false);
		// Order must match the pages added in onSetupTabAdapter, because tab i selects page i.
		mTabs = new TextView[] { view.findViewById(R.id.tv_tab_my_change),
				view.findViewById(R.id.tv_tab_coupon),
				view.findViewById(R.id.tv_tab_gift_coupon) };
		// The title array needs at least three entries; fewer throws
		// ArrayIndexOutOfBoundsException here and in onSetupTabAdapter.
		String[] titles = getResources().getStringArray(R.array.sdh_account_viewpage_arrays);
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setText(titles[i]);
			mTabs[i].setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Swipes recolour the tabs through this listener.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switchTab(position);
			}
		});
		// Colours the tabs for whichever page is current when the view is created, which is not
		// necessarily page 0.
		switchTab(mViewPager.getCurrentItem());
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		String[] titles = getResources().getStringArray(R.array.sdh_account_viewpage_arrays);
		adapter.addTab(titles[0], "my_change", MyChangeFragment.class, null);
		adapter.addTab(titles[1], "coupon", CouponFragment.class, null);
		adapter.addTab(titles[2], "gift_coupon", GiftCouponFragment.class, null);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabs.length; i++) {
			if (v == mTabs[i]) {
				// Jumps without animation. switchTab is also called directly, because setting the
				// page that is already shown does not fire onPageSelected.
				mViewPager.setCurrentItem(i, false);
				switchTab(i);
			}
		}
	}

	/**
	 * 选中的标题为红色
	 */
	private void switchTab(int index) {
		for (int i = 0; i < mTabs.length; i++) {
			// Every tab is recoloured on each call, so the previous selection returns to the dark
			// colour.
			mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.red : R.color.text_dark));
		}
	}
}
