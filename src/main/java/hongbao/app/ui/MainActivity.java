/*
 * Runs the main screen with four bottom tabs. Each tab's fragment is created the first time it is
 * selected, then detached and reattached on later switches. initView reads the last known device
 * location, copies the city and district chosen elsewhere into AppContext, and opens the first
 * tab. onResume repeats the copy, so returning from the location picker refreshes the title and
 * rebuilds the first tab when the district changed. A static reference lets other code reach the
 * live activity to update the box badge or open the start screen.
 */
package hongbao.app.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import hongbao.app.AppContext;
import hongbao.app.AppStart;
import hongbao.app.R;
import hongbao.app.base.BaseActivity;
import hongbao.app.fragment.RedEnvelopeBoxViewPagerFragment;
import hongbao.app.fragment.ShakeFragment;
import hongbao.app.fragment.ShareFragment;
import hongbao.app.fragment.UserCenterFragment;

/**
 * 主界面：摇一摇、分享、红包箱、我的四个页面，标题栏显示当前城市和区县
 */
public class MainActivity extends BaseActivity {

	/**
	 * Set in initView and cleared in onDestroy only while it still points to this instance, so a
	 * newer instance's reference is not cleared.
	 */
	public static MainActivity mMainActivity;

	/**
	 * Index i in TAB_CLASSES, TAB_IDS and mFragments refers to the same tab, so all three must
	 * keep the same length and order.
	 */
	private static final Class<?>[] TAB_CLASSES = { ShakeFragment.class, ShareFragment.class,
			RedEnvelopeBoxViewPagerFragment.class, UserCenterFragment.class };
	private static final int[] TAB_IDS = { R.id.tab_shake, R.id.tab_share, R.id.tab_box, R.id.tab_user };

	private final Fragment[] mFragments = new Fragment[TAB_CLASSES.length];
	/**
	 * Stays -1 until the first selectTab call.
	 */
	private int mCurrentTab = -1;
	private TextView mTvBoxCount;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initView() {
		mMainActivity = this;
		mTvBoxCount = findViewById(R.id.tv_box_count);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		mTitle.setOnClickListener(this);
		readLocation();
		updateRegion();
		selectTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从位置选择页返回时更新城市和区县
		updateRegion();
	}

	@Override
	protected void onDestroy() {
		if (mMainActivity == this) {
			mMainActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == mTitle) {
			startActivity(new Intent(this, Myaddress.class));
			return;
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				selectTab(i);
			}
		}
	}

	private void selectTab(int index) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			// Other tabs are detached rather than removed, so their fragment instances are kept
			// for reuse.
			if (i != index && mFragments[i] != null) {
				ft.detach(mFragments[i]);
			}
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		if (mFragments[index] == null) {
			// On the first visit, the fragment is created from its class name and added.
			mFragments[index] = Fragment.instantiate(this, TAB_CLASSES[index].getName());
			ft.add(R.id.main_content, mFragments[index]);
		} else {
			ft.attach(mFragments[index]);
		}
		ft.commitAllowingStateLoss();
		// Runs the transaction immediately instead of leaving it queued.
		getFragmentManager().executePendingTransactions();
		mCurrentTab = index;
	}

	/**
	 * 把位置选择页选中的城市和区县放入AppContext，区县变化后区域id需要重新查询
	 */
	private void updateRegion() {
		AppContext app = AppContext.getInstance();
		// Common holds the picked city and district. Any difference from AppContext clears the
		// cached region id and the red count.
		if (!Common.m_city_name.equals(app.mcity) || !Common.m_address_name.equals(app.mDistrict)) {
			// If the district was empty before, this counts as the first fill rather than a
			// change, so the first tab is not rebuilt at startup.
			boolean changed = app.mDistrict.length() > 0;
			app.mcity = Common.m_city_name;
			app.mDistrict = Common.m_address_name;
			app.regionId = null;
			app.rednum = 0;
			if (changed && mFragments[0] != null) {
				// 重新创建摇一摇页面，让它查询新区域
				getFragmentManager().beginTransaction().remove(mFragments[0]).commitAllowingStateLoss();
				mFragments[0] = null;
				// If another tab is showing, the new first-tab fragment is created when the user
				// next selects it.
				if (mCurrentTab == 0) {
					selectTab(0);
				}
			}
		}
		mTitle.setText(app.mcity + app.mDistrict);
	}

	/**
	 * 设备最后一次定位的位置
	 */
	private void readLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// Takes the first enabled provider that has a cached fix. With no fix at all, the
			// stored coordinates stay unchanged.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					AppContext.getInstance().mLatitude = location.getLatitude();
					AppContext.getInstance().mLongitude = location.getLongitude();
					return;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示未领取的红包数，0不显示
	 */
	public void SetData(int count) {
		mTvBoxCount.setText(String.valueOf(count));
		// The badge is hidden for zero or negative counts.
		mTvBoxCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 打开登录注册入口
	 */
	public void SetRegist(int type) {
		startActivity(new Intent(this, AppStart.class));
	}
}
