/*
 * Shake screen fragment that inflates its layout, binds views through Butter Knife and shows the
 * current city and district from AppContext. onCreateView runs first: it binds the views, records
 * the instance in a static field and routes clicks on the "next" panel to onClick, which hides
 * that panel. initData fetches the sensor and vibrator services, and both initData and onResume
 * refresh the region label. The fragment is registered as a sensor listener type, but its
 * callbacks do nothing.
 */
package hongbao.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.base.BaseFragment;

public class ShareFragment extends BaseFragment implements SensorEventListener{
	private static final String tag=ShareFragment.class.getSimpleName();
	private Activity aty;
	private boolean mRegionLoaded=false;
	@InjectView(R.id.tv_region_name) TextView mTvRegionName;
	@InjectView(R.id.tv_introduce) TextView mTvIntroduce;
	@InjectView(R.id.iv_shake) ImageView mIvShake;
	@InjectView(R.id.iv_shake2) ImageView mIvShake2;
	@InjectView(R.id.iv_number_pos_1) ImageView mIvNumber1;
	@InjectView(R.id.iv_number_pos_2) ImageView mIvNumber2;
	@InjectView(R.id.iv_number_pos_3) ImageView mIvNumber3;
	@InjectView(R.id.iv_number_pos_4) ImageView mIvNumber4;
	@InjectView(R.id.iv_number_pos_5) ImageView mIvNumber5;
	@InjectView(R.id.bootom) LinearLayout mbootom;
	@InjectView(R.id.shake_bottom) LinearLayout shakebottom;
	@InjectView(R.id.shake_next) RelativeLayout shakenext;
	@InjectView(R.id.shake_top) LinearLayout shaketop;
	private boolean isRequest = false;
	private boolean isShowRedEnvelopeDialog = false;
	private int mhongbaonum=0;
	private MediaPlayer mMediaPlayer1,mMediaPlayer2,mMediaPlayer3;
	/**
	 * Indexed by digit, so numberIcons[d] is the image for digit d (0 to 9); only indexes 0 to 9 are
	 * valid.
	 */
	private int[] numberIcons=new int[]{R.drawable.number_0,R.drawable.number_1,R.drawable.number_2,R.drawable.number_3,R.drawable.number_4,
			R.drawable.number_5,R.drawable.number_6,R.drawable.number_7,R.drawable.number_8,R.drawable.number_9};
	
	//速度阀值
	private static final int SPEED_SHRESHOLD = 45;
	//更新间隙时间
	private static final int UPTATE_INTERVAL_TIME = 50;
	//传感器
	private SensorManager sensorManager = null;
	//震动
	private Vibrator vibrator = null;
	/**
	 * Last instance whose view was created; onCreateView sets it, and nothing here clears it.
	 */
	private static ShareFragment mShareFragment;
	//重力感应器感应获得变化数据
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;
	boolean shake=false;
	private Sensor sensor;
	public boolean mResumed=false;
	@InjectView(R.id.top_progressbar) ProgressBar topprogressbar;
	
	/**
	 * Returns null until an instance has run onCreateView, and afterwards the most recently
	 * created instance.
	 */
	public static ShareFragment getShareFragment(){
		return mShareFragment;
	}
	@Override
	public void initData() {
		// Relies on the fragment being attached, since the system services come from the host
		// activity.
		aty=getActivity();
		sensorManager=(SensorManager) aty.getSystemService(Context.SENSOR_SERVICE);
		vibrator=(Vibrator) aty.getSystemService(Context.VIBRATOR_SERVICE);
		// The label is set only when a city is known, so an empty city leaves the layout's text.
		// For example, a city "A" and district "B" show "AB".
		if(AppContext.getInstance().mcity.length()>0){
			mTvRegionName.setText(AppContext.getInstance().mcity+AppContext.getInstance().mDistrict);
		}
	}

	@Override
	public void initView(View view) {
	}
	public void onPause(){
		super.onPause();
	}
	public void onResume(){
		super.onResume();
		// Repeats the check from initData so a location that arrives while the fragment is in the
		// background shows up on return.
		if(AppContext.getInstance().mcity.length()>0){
			mTvRegionName.setText(AppContext.getInstance().mcity+AppContext.getInstance().mDistrict);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root=inflater.inflate(R.layout.fragment_shake1, container, false);
		ButterKnife.inject(this, root);
		// Set after inject so that any caller reaching this instance through getShareFragment
		// finds the views already bound.
		mShareFragment=this;
		// This fragment is the click listener, and onClick tells sources apart by view id.
		shakenext.setOnClickListener(this);
		return root;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.shake_next:
			// Hides the panel for good on this view; nothing here makes it visible again.
			shakenext.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		
	}
}
