/*
 * Base fragment that inflates a pager layout and fills it with fragment pages that the subclass
 * adds in onSetupTabAdapter.
 */
package hongbao.app.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hongbao.app.R;
import hongbao.app.adapter.ViewPageFragmentAdapter;

/**
 * 带ViewPager的Fragment基类，子类在onSetupTabAdapter中添加页面
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

	protected ViewPager mViewPager;
	protected ViewPageFragmentAdapter mTabsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.base_viewpage_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mViewPager = view.findViewById(R.id.viewpager);
		// The child fragment manager ties the pages to this fragment's lifecycle instead of the
		// activity's.
		mTabsAdapter = new ViewPageFragmentAdapter(getActivity(), getChildFragmentManager());
		// Tabs are added before setAdapter so the pager sees the full page count on its first
		// layout.
		onSetupTabAdapter(mTabsAdapter);
		mViewPager.setAdapter(mTabsAdapter);
	}

	protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
