/*
 * Welcome pager of three inflated pages with a row of dots marking the current page. onCreate
 * builds the pages via initView, wraps them in AdPageViewAdapter, creates one dot per page, then
 * attaches the adapter and this activity as page listener. onPageSelected records the index and
 * highlights the matching dot. Leaving happens through the last page's start button or Back on the
 * last page; both open the main activity and finish, while Back on earlier pages is swallowed.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hongbao.app.R;
import hongbao.app.adapter.AdPageViewAdapter;
import hongbao.app.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 */
public class FirstStartActivity extends Activity implements
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private AdPageViewAdapter mAdapter;
	private Context mContext;
	private List<View> pageViews;
	private Button btn_start;
	private int position;
	private int index;
	private ViewGroup group;

	private ImageView imageView;

	private ImageView[] imageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_first_start);
		mViewPager = findViewById(R.id.viewpager_first);
		mContext = this;
		/* 将要分页显示的View装入数组中 */
		pageViews = initView();
		mAdapter = new AdPageViewAdapter(pageViews);
		/* 添加小圆点 */
		initCirclePoint(pageViews);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
	}

	private List<View> initView() {
		// Looked up here because initCirclePoint, called right after initView, fills this
		// container.
		group = findViewById(R.id.group_dots);
		// mAdapter is still null at this point; onCreate sets the real adapter and listener after
		// initView returns.
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		LayoutInflater mLi = LayoutInflater.from(this);
		final View layout2View = mLi.inflate(R.layout.first_2, null);
		final View layout3View = mLi.inflate(R.layout.first_3, null);
		final View layout4View = mLi.inflate(R.layout.first_4, null);

		// Only the last page carries the start button that leaves the welcome flow.
		btn_start = (Button) layout4View.findViewById(R.id.positive_bt);
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showMainActivity(mContext);
				FirstStartActivity.this.finish();
			}
		});

		// Insertion order is page order, so index 2 is the last page, the value onKeyDown checks.
		List<View> pageViews = new ArrayList<View>();
		pageViews.add(layout2View);
		pageViews.add(layout3View);
		pageViews.add(layout4View);

		return pageViews;
	}

	/**
	 * 动态添加小圆点
	 * 
	 * @param views
	 */
	private void initCirclePoint(List<View> views) {
		// Clears existing dots so repeated calls do not stack them.
		group.removeAllViews();
		imageViews = new ImageView[views.size()];
		// A single page gets no dots, though the array still has one slot.
		if (views.size() == 1) {
			return;
		}
		for (int i = 0; i < views.size(); i++) {
			imageView = new ImageView(this);
			// Sizes and margins are raw pixels, since LayoutParams takes pixel values.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					20, 20);
			params.setMargins(10, 0, 10, 10);
			imageView.setLayoutParams(params);

			imageViews[i] = imageView;

			if (i == 0) {
				// 默认选中第一张图片
				imageViews[i].setBackgroundResource(R.drawable.tick_f);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.tick_n);
			}
			group.addView(imageViews[i]);
		}
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
		position = page;
	}

	public void onPageSelected(int page) {
		// Stored for onKeyDown, which only lets Back leave on the last page.
		index = page;
		// Example with 3 pages and page 1 selected: every pass marks dot 1 selected, and dots 0
		// and 2 are set unselected.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[page].setBackgroundResource(R.drawable.tick_f);
			if (page != i) {
				imageViews[i].setBackgroundResource(R.drawable.tick_n);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is always consumed here; only when index is 2 does it move on to the main activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (index == 2) {
				UIHelper.showMainActivity(mContext);
				FirstStartActivity.this.finish();
			}
			flag = true;
		} else {
			// Keys other than Back keep the default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
