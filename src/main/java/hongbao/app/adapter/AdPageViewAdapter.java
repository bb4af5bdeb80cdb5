/*
 * Pager adapter over a fixed list of prebuilt views: each page's key object is the view itself,
 * added to the container when shown and removed when dropped.
 */
package hongbao.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页 pager: shows the given page views in order.
 */
public class AdPageViewAdapter extends PagerAdapter {

	private List<View> mViews;

	public AdPageViewAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// An identity check is enough because instantiateItem returns the page view as its key
		// object.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
