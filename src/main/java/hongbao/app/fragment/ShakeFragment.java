/*
 * Runs a shake screen: accelerometer jolts in onSensorChanged, or taps on either shake image, call
 * onShake, which plays a sound and animates the top and bottom panels. When the bottom animation
 * ends, onShake asks HongbaoApi for a random red envelope in AppContext's regionId, then shows a
 * win or no-win dialog and refreshes both envelope counts. The shake, isRequest and
 * isShowRedEnvelopeDialog flags gate new attempts; shake is cleared when a dialog button is
 * pressed, when the request fails, or when the reply can't be parsed. On resume the fragment
 * resolves a region from AppContext's city and district, polling every two seconds until a
 * district is known, and draws the region's envelope count as five digit images. Views are bound
 * in onCreateView before initData and initView run, and the most recently created instance is
 * exposed through a static getter.
 */
package hongbao.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.AppStart;
import hongbao.app.R;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.ui.MainActivity;
import hongbao.app.util.KJAnimations;
import hongbao.app.util.UIHelper;

import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇动界面
 *
 */
public class ShakeFragment extends BaseFragment implements SensorEventListener {
    /**
     * Host activity captured in initData; the sensor and vibrator services are read through it.
     */
    private Activity aty;
    private final static String tag = ShakeFragment.class.getSimpleName();
    /**
     * 速度阈值，当摇晃速度达到这值后产生作用
     */
    private final static int SPEED_SHRESHOLD = 45;
    /**
     * 两次检测的时间间隔
     */
    private final static int UPTATE_INTERVAL_TIME = 50;

    /**
     * Stays null until initData runs, which is why onResume checks it before asking for a sensor.
     */
    private SensorManager sensorManager = null;
    /**
     * 用于处理系统震动的类
     */
    private Vibrator vibrator = null;
    /**
     * 传感器
     */
    private Sensor sensor;
    /**
     * 上一次检测时间
     */
    private long lastUpdateTime;
    /**
     * 上次检测时，加速度在x、y、z方向上的分量，用于和当前加速度比较求差
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * 是否正在请求服务器，如果已经发出请求，则不再进行请求
     */
    private boolean isRequest = false;

    /**
     * 是否正在显示红包结果提示框
     */
    private boolean isShowRedEnvelopeDialog = false;

    /**
     * Last count drawn by SetNum; GetHongbaNum also copies it into AppContext.rednum.
     */
    private int mhongbaonum = 0;

    /**
     * These fields have no access modifier, so ShakeFragment$$ViewInjector in the same package can
     * assign them directly; they are null until onCreateView injects them.
     */
    @InjectView(R.id.iv_shake)
    ImageView mIvShake;
    @InjectView(R.id.iv_shake2)
    ImageView mIvShake2;
    @InjectView(R.id.iv_number_pos_1)
    ImageView mIvNumber1;
    @InjectView(R.id.iv_number_pos_2)
    ImageView mIvNumber2;
    @InjectView(R.id.iv_number_pos_3)
    ImageView mIvNumber3;
    @InjectView(R.id.iv_number_pos_4)
    ImageView mIvNumber4;
    @InjectView(R.id.iv_number_pos_5)
    ImageView mIvNumber5;
    @InjectView(R.id.tv_region_name)
    TextView mTvRegionName;
    @InjectView(R.id.bootom)
    LinearLayout mbootom;
    @InjectView(R.id.shake_top)
    LinearLayout shaketop;
    @InjectView(R.id.shake_bottom)
    LinearLayout shakebottom;
    @InjectView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @InjectView(R.id.shake_next)
    RelativeLayout shakenext;
    @InjectView(R.id.top_progressbar)
    ProgressBar topprogressbar;

    /**
     * Each sound has its own player, so the result sound started on player 2 does not stop or
     * reset the shake sound on player 1; all three are created in onCreateView.
     */
    private MediaPlayer mMediaPlayer1, mMediaPlayer2, mMediaPlayer3;

    //数字0-9对应的图片
    private int[] numberIcons = {R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4,
            R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};
    /**
     * True from the start of an attempt in onShake until a dialog button is pressed, the request
     * fails, or the reply's JSON can't be parsed; while true, onShake does nothing.
     */
    boolean shake = false;
    /**
     * Set once getRegionByName succeeds; after that neither onResume nor the poll looks the region
     * up again.
     */
    private boolean mRegionLoaded = false;
    /**
     * True between onResume and onPause; SetShake and GetData's success handler check it.
     */
    public boolean mResumed=false;
    /**
     * Holds the last instance whose initView ran; getShakeFragment returns null before that.
     */
    private static ShakeFragment mShakeFragment;
    public static ShakeFragment getShakeFragment(){
        return mShakeFragment;
    }

    /**
     * Needs getActivity, so it may run only once the fragment is attached; onCreateView calls it
     * after injection.
     */
    @Override
    public void initData() {
        aty = getActivity();
        //获取传感器管理服务
        sensorManager = (SensorManager) aty.getSystemService(Context.SENSOR_SERVICE);
        //震动
        vibrator = (Vibrator) aty.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * mTvIntroduce must already be injected here, which the order in onCreateView ensures.
     */
    @Override
    public void initView(View view) {
        mTvIntroduce.setOnClickListener(this);
        mShakeFragment=this;
    }

    /**
     * An empty token is treated the same as a missing one: MainActivity is asked to show
     * registration and no sound, animation or request happens.
     */
    private void onShake() {


        String temp = AppContext.getInstance().getProperty("user.token");
        if (temp == null || temp.length() == 0) {
            MainActivity.mMainActivity.SetRegist(1);
            return;
        }
        // Only the first call of an attempt gets past this check; further shakes or taps are
        // ignored until shake is cleared.
        if (!shake) {
            shake = true;
            playMusic1("shake.mp3");
            // Set before the animations so onSensorChanged stops firing while the panels move and
            // the request is in flight.
            isRequest = true;
            Animation topAnimation = KJAnimations.shakeTopAnimation(0);
            Animation bottomAnimation = KJAnimations.shakeBootomAnimation(0);
            // The request is sent from onAnimationEnd, so it starts only after the bottom panel's
            // animation finishes; the top animation is not waited on.
            bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    HongbaoApi.getRandomRedEnvelope(AppContext.getInstance().getProperty("user.token"), AppContext.getInstance().regionId, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // Cleared on every HTTP success, before parsing, so the sensor is
                            // re-armed even when no dialog follows; the shake flag still blocks
                            // onShake until it is reset.
                            isRequest = false;

                            ApiResponse res = new ApiResponse(new String(responseBody));
                            if (res.isOk()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(res.getData().toString());
                                    String status = jsonObject.getString("status");
                                    // Only the exact string "false" counts as no envelope; any
                                    // other status value is treated as a win.
                                    if (status.equals("false")) {
                                        showNoRedEnvelopeDialog();
                                        GetNHongbaNum();
                                        GetHongbaNum();

                                    } else {
                                        GetNHongbaNum();
                                        GetHongbaNum();
                                        showRedEnvelopeDialog();
                                        playMusic2("result.mp3");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // No dialog is shown on this path, so shake must be reset here
                                    // or nothing would ever clear it.
                                    shake = false;
                                }
                            } else {
                                // A reply that is not OK is shown as a no-win, and that dialog's
                                // button clears shake.
                                GetNHongbaNum();
                                GetHongbaNum();
                                showNoRedEnvelopeDialog();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // No dialog appears on failure, so both flags are reset here to allow
                            // another attempt at once.
                            isRequest = false;
                            shake = false;
                        }
                    });
                }
            });
            // Both panels start together; only the bottom one carries the listener that sends the
            // request.
            shaketop.startAnimation(topAnimation);
            shakebottom.startAnimation(bottomAnimation);
        }

    }

    /**
     * 显示摇到红包对话框
     */

    private void showRedEnvelopeDialog() {
        // Cancelable is turned off, so only the button can close it and clear the flags; until
        // then onSensorChanged ignores jolts and onShake returns early.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Fullscreen);
        final AlertDialog alert = builder.create();
        alert.show();
        alert.setCancelable(false);

        final Window window = alert.getWindow();

        // The window's content is replaced after show(), swapping the default alert layout for
        // dialog_red_envelope; findViewById then searches that layout for the button.
        window.setContentView(R.layout.dialog_red_envelope);
        Button button = window.findViewById(R.id.positive_bt);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
                isShowRedEnvelopeDialog = false;
                shake = false;
            }
        });
        // Read by onSensorChanged to suppress jolts while the dialog is up.
        isShowRedEnvelopeDialog = true;
    }

    /**
     * 没有摇到红包的对话框
     */
    private void showNoRedEnvelopeDialog() {
        // Same flow as showRedEnvelopeDialog but with the dialog_nored_envelope layout, and
        // setCancelable is not called here.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Fullscreen);
        final AlertDialog alert = builder.create();
        alert.show();

        final Window window = alert.getWindow();

        window.setContentView(R.layout.dialog_nored_envelope);
        Button button = window.findViewById(R.id.positive_bt);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
                isShowRedEnvelopeDialog = false;
                shake = false;
            }
        });
        isShowRedEnvelopeDialog = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops sensor callbacks, and so vibration and onShake calls, while the
        // fragment is not in the foreground.
        sensorManager.unregisterListener(this);
        mResumed=false;
        // onResume posts it again while the location is still unknown
        mLocationHandler.removeCallbacks(mLocationPoll);
    }

    /**
     * Re-registers the sensor, then chooses between resolving a region and fetching its count,
     * redraws the cached count and region name, and refreshes the user's own count.
     */
    @Override
    public void onResume() {
        super.onResume();
        //注册传感器，注册监听器
        if (sensorManager != null) {
            // getDefaultSensor returns null on a device without an accelerometer; then no listener
            // is registered and only the shake images can start an attempt.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        mResumed=true;
        // Without a regionId the region is resolved first (GetData then calls GetHongbaNum itself)
        // or the poll starts when no district is known yet; with one, the count is fetched
        // directly.
        if (AppContext.getInstance().regionId == null) {
            if (!mRegionLoaded) {
                if (AppContext.getInstance().mDistrict!=null&&AppContext.getInstance().mDistrict.length() > 0) {
                    GetData();
                } else {
                    mLocationHandler.postDelayed(mLocationPoll, 2000);
                }
            }

        } else {
            GetHongbaNum();
        }
        // Zero is skipped, so the digits keep whatever images they already show until GetHongbaNum
        // answers.
        if (AppContext.getInstance().rednum != 0) {
            SetNum(AppContext.getInstance().rednum);
        }
        if (AppContext.getInstance().mDistrict != null && AppContext.getInstance().mDistrict.length() > 0) {
            mTvRegionName.setText(AppContext.getInstance().mcity + AppContext.getInstance().mDistrict);
        }
        // Only a stored token, not an empty check, gates the user's own count that GetNHongbaNum
        // passes to MainActivity.
        if (AppContext.getInstance().getProperty("user.token") != null) {
            GetNHongbaNum();
        }
    }

    /**
     * Readings closer than 50 ms to the last accepted one are dropped without being stored, so
     * each delta spans at least 50 ms. Example: a change of (3, 4, 0) over 50 ms has length 5, and
     * 5 / 50 * 100 = 10, below 45; a change of length 22.5 over 50 ms gives exactly 45 and fires.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        //现在检测时间
        long currentUpdateTime = System.currentTimeMillis();
        //两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastUpdateTime;
        //判断是否达到了检测时间间隔
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        //现在的时间变成last时间
        lastUpdateTime = currentUpdateTime;

        //获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        //获得x,y,z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        // The reading is kept even when no shake fires, so the next delta is measured from here.
        // On the first event lastUpdateTime and the last values are 0, so the interval is huge and
        // the speed is near zero.
        lastX = x;
        lastY = y;
        lastZ = z;

        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;
        //达到速度阀值，发出提示
        if (speed >= SPEED_SHRESHOLD && !isRequest && !isShowRedEnvelopeDialog) {

            // The 300 ms vibration happens before onShake's own checks, so it also runs when
            // onShake returns early for a missing token or a shake already in progress.
            vibrator.vibrate(300);
            onShake();
        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Injection must come before initData and initView because initView and the listener lines
     * below use injected views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shake1, container, false);


        ButterKnife.inject(this, view);
        initData();
        initView(view);
        mMediaPlayer1 = new MediaPlayer();
        mMediaPlayer2 = new MediaPlayer();
        mMediaPlayer3 = new MediaPlayer();
        mIvShake.setOnClickListener(this);
        mIvShake2.setOnClickListener(this);
        shakenext.setOnClickListener(this);
        return view;
    }

    /**
     * One handler serves every view registered with this; both shake images start the same onShake
     * path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shake:
            case R.id.iv_shake2:
                onShake();
                break;
            case R.id.tv_introduce:
                UIHelper.showGamePlay(getActivity());
                break;
            case R.id.shake_next:
                // The next panel is only hidden here; nothing in this class shows it again.
                shakenext.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fetches the envelope count for AppContext's current regionId and draws it; a wait dialog
     * stays up until the reply arrives.
     */
    private void GetHongbaNum() {

        showWaitDialog(R.string.progress_login);
        HongbaoApi.getRedEnvelopeCountByRegionId(AppContext.getInstance()
                .getProperty("user.token"), AppContext.getInstance().regionId, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                hideWaitDialog();
                ApiResponse res = new ApiResponse(new String(responseBody));
                if (res.isOk()) {
                    try {
                        JSONObject jsonObject = new JSONObject(res.getData().toString());
                        String temp = jsonObject.optString("packetnum");
                        mhongbaonum = Integer.parseInt(temp);
                        // Stored in AppContext so onResume can draw this count straight away next
                        // time.
                        AppContext.getInstance().rednum = mhongbaonum;
                        SetNum(mhongbaonum);
                    } catch (JSONException e) {
                        // A malformed reply clears the stored login info as well as closing the
                        // wait dialog.
                        AppContext.getInstance().cleanLoginInfo();
                        hideWaitDialog();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                hideWaitDialog();
                // Also re-arms the sensor path, since this runs after each shake result.
                isRequest = false;
            }
        });
    }

    /**
     * Fetches the user's count and hands it to MainActivity.SetData; unlike GetHongbaNum it shows
     * no wait dialog.
     */
    private void GetNHongbaNum() {
        HongbaoApi.getRedNum(AppContext.getInstance().getProperty("user.token"), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {

                ApiResponse res = new ApiResponse(new String(responseBody));
                if (res.isOk()) {
                    try {
                        JSONObject jsonObject = new JSONObject(res.getData().toString());
                        String temp = jsonObject.getString("count");
                        int num = Integer.parseInt(temp);
                        MainActivity.mMainActivity.SetData(num);
                    } catch (JSONException e) {
                        AppContext.getInstance().cleanLoginInfo();
                        hideWaitDialog();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                isRequest = false;
            }
        });
    }

    /**
     * Fills the five digit images from the right, one decimal place per loop pass. Example: 1234
     * gives places 1 to 5 the digits 4, 3, 2, 1, 0, so mIvNumber5 shows 4 and mIvNumber1 shows 0,
     * reading 01234; 123456 shows only its low five digits, 23456.
     */
    private void SetNum(int num) {
        mhongbaonum = num;

        int rest;
        // Gives the same five zeros the loop would draw for 0.
        if (mhongbaonum == 0) {
            mIvNumber1.setImageResource(numberIcons[0]);
            mIvNumber2.setImageResource(numberIcons[0]);
            mIvNumber3.setImageResource(numberIcons[0]);
            mIvNumber4.setImageResource(numberIcons[0]);
            mIvNumber5.setImageResource(numberIcons[0]);
        } else {

            rest = mhongbaonum;
            int place = 1;
            // every place is set, so a shorter number leaves no old digit behind
            while (place <= 5) {

                switch (place) {
                    case 1:
                        mIvNumber5.setImageResource(numberIcons[rest % 10]);
                        break;
                    case 2:
                        mIvNumber4.setImageResource(numberIcons[rest % 10]);
                        break;
                    case 3:
                        mIvNumber3.setImageResource(numberIcons[rest % 10]);
                        break;
                    case 4:
                        mIvNumber2.setImageResource(numberIcons[rest % 10]);
                        break;

                    case 5:
                        mIvNumber1.setImageResource(numberIcons[rest % 10]);
                        break;
                }
                rest = rest / 10;
                place++;
            }
        }
    }

    /**
     * Plays an asset sound on player 1: reset returns the player to idle so a new source can be
     * set, and prepare runs synchronously before start. An asset that can't be opened or read is
     * silently ignored, so a missing sound never stops a shake.
     */
    public void playMusic1(String files) {

        mMediaPlayer1.stop();
        try {
            mMediaPlayer1.reset();
            // 获得assets资源管理器
            AssetManager am = AppContext.getInstance().getAssets();
            // 通过assets资源管理器获得声音的afd
            AssetFileDescriptor afd = am.openFd(files);
            // 让mMediaPlayer把afd准备好
            mMediaPlayer1.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // The descriptor may be closed as soon as setDataSource returns, as the player no
            // longer needs it.
            afd.close();
            // 准备声音

            mMediaPlayer1.prepare();
            mMediaPlayer1.start();


        } catch (IOException | IllegalArgumentException | SecurityException e) {

        }

    }

    /**
     * Same steps as playMusic1 on player 2; onShake uses it for the result sound.
     */
    public void playMusic2(String files) {

        mMediaPlayer2.stop();
        try {
            mMediaPlayer2.reset();
            // 获得assets资源管理器
            AssetManager am = AppContext.getInstance().getAssets();
            // 通过assets资源管理器获得声音的afd
            AssetFileDescriptor afd = am.openFd(files);
            // 让mMediaPlayer把afd准备好
            mMediaPlayer2.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            // 准备声音

            mMediaPlayer2.prepare();
            mMediaPlayer2.start();


        } catch (IOException | IllegalArgumentException | SecurityException e) {

        }

    }

    /**
     * Same steps as playMusic1 on player 3.
     */
    public void playMusic3(String files) {

        mMediaPlayer3.stop();
        try {
            mMediaPlayer3.reset();
            // 获得assets资源管理器
            AssetManager am = AppContext.getInstance().getAssets();
            // 通过assets资源管理器获得声音的afd
            AssetFileDescriptor afd = am.openFd(files);
            // 让mMediaPlayer把afd准备好
            mMediaPlayer3.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            // 准备声音

            mMediaPlayer3.prepare();
            mMediaPlayer3.start();


        } catch (IOException | IllegalArgumentException | SecurityException e) {
        }

    }

    /**
     * Lets other classes start a shake attempt, but only while this fragment is resumed.
     */
    public void SetShake() {
        if (mResumed) {
            onShake();
        }
    }

    /**
     * Starts AppStart through the context that AppContext hands out.
     */
    private void SetRegist() {
        Context context = AppContext.getInstance().GetContext();
        Intent intent = new Intent(context, AppStart.class);

        AppContext.getInstance().GetContext().startActivity(intent);

    }

    /**
     * Looks up the region for AppContext's city and district, stores its id, then fetches that
     * region's count.
     */
    private void GetData() {
        String city = AppContext.getInstance().mcity;
        String county = AppContext.getInstance().mDistrict;

        // Every occurrence of the character 市 is removed from the city name before it is sent.
        city = city.replace("市", "");
        topprogressbar.setVisibility(View.VISIBLE);
        showWaitDialog(R.string.getaddress);
        HongbaoApi.getRegionByName(city, county, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                ApiResponse res = new ApiResponse(new String(responseBody));
                if (res.isOk()) {
                    // The progress bar is hidden only on an OK reply; it stays visible after a
                    // failure.
                    topprogressbar.setVisibility(View.GONE);
                    mRegionLoaded = true;
                    if (mResumed) {
                        mTvRegionName.setText(AppContext.getInstance().mcity + AppContext.getInstance().mDistrict);
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(res.getData().toString());
                        // optString yields an empty string when region_id is absent, so regionId
                        // becomes non-null and onResume will go straight to GetHongbaNum from then
                        // on.
                        AppContext.getInstance().regionId = jsonObject.optString("region_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideWaitDialog();
                    // Sent only after regionId is set, so the count request carries the new id.
                    GetHongbaNum();
                } else {
                    hideWaitDialog();
                    AppContext.showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                hideWaitDialog();
                AppContext.showToast(R.string.tip_login_error);
            }
        });

    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so the poll runs on
     * that thread.
     */
    Handler mLocationHandler = new Handler();
    /**
     * Every 2000 ms it checks for a district; once one exists it calls GetData, otherwise it
     * reschedules itself, and it stops when the region is loaded or onPause removes it.
     */
    Runnable mLocationPoll = new Runnable() {
        @Override
        public void run() {

            if (mRegionLoaded == false) {
                if (AppContext.getInstance().mDistrict!=null&&AppContext.getInstance().mDistrict.length() > 0) {
                    GetData();
                } else {
                    mLocationHandler.postDelayed(mLocationPoll, 2000);
                }
            }
        }
    };


}
