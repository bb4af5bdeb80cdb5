/*
 * Pager adapter whose pages are fragments described by the title, tag, class and arguments given
 * to addTab. While the pager lays out pages, instantiateItem and destroyItem queue add, attach and
 * detach operations on one shared transaction. finishUpdate commits that transaction and runs it
 * immediately. A page's fragment is looked up again by its tag, so a detached page is reattached
 * rather than rebuilt.
 */
package hongbao.app.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager的Fragment页面适配器
 */
public class ViewPageFragmentAdapter extends PagerAdapter {

	private final Context mContext;
	private final FragmentManager mFragmentManager;
	private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();
	private FragmentTransaction mCurTransaction;

	public ViewPageFragmentAdapter(Context context, FragmentManager fm) {
		mContext = context;
		mFragmentManager = fm;
	}

	public void addTab(String title, String tag, Class<?> clss, Bundle args) {
		mTabs.add(new ViewPageInfo(title, tag, clss, args));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTabs.get(position).title;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		ViewPageInfo info = mTabs.get(position);
		// Tags must be unique per tab, because two tabs with one tag would resolve to the same
		// fragment.
		Fragment fragment = mFragmentManager.findFragmentByTag(info.tag);
		if (fragment != null) {
			mCurTransaction.attach(fragment);
		} else {
			fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
			mCurTransaction.add(container.getId(), fragment, info.tag);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// Detach keeps the fragment in the manager under its tag, so a later instantiateItem can
		// reattach it.
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			// Runs the commit now so the fragments' views exist before the pager calls
			// isViewFromObject.
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	private static class ViewPageInfo {
		final String title;
		final String tag;
		final Class<?> clss;
		final Bundle args;

		ViewPageInfo(String title, String tag, Class<?> clss, Bundle args) {
			this.title = title;
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}
}
