/*
 * Application subclass that stores itself in a static instance in onCreate and sets up the image
 * loader and the Collection singleton. It holds app-wide state: current region, remaining envelope
 * count, city, district and coordinates. Settings and the logged-in user share one private
 * SharedPreferences file. saveUserInfo writes "user.*" keys and cleanLoginInfo removes the same
 * keys. The static toast helpers rely on the stored instance.
 */
package hongbao.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import hongbao.app.bean.User;
import hongbao.app.util.Collection;
import hongbao.app.util.CyptoUtils;

/**
 * 全局应用程序类：保存配置、登录用户和当前位置
 */
public class AppContext extends Application {

	private static final String PREF_NAME = "hongbao.app.config";

	private static AppContext instance;

	/** 当前区域id，摇红包前由城市和区县查询 */
	public String regionId;
	/** 当前区域剩余红包数 */
	public int rednum;
	/** 当前城市、区县 */
	public String mcity = "";
	public String mDistrict = "";
	/** 当前位置 */
	public double mLatitude;
	public double mLongitude;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance and the static toast helpers work for code started later;
		// before onCreate they would dereference null.
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		Collection.getInstance().init();
	}

	public static AppContext getInstance() {
		return instance;
	}

	public Context GetContext() {
		return this;
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public String getProperty(String key) {
		// Returns null, not an empty string, when the key was never set or was removed.
		return getPreferences().getString(key, null);
	}

	public void setProperty(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public void removeProperty(String... keys) {
		// All keys are removed through one editor and one commit, so the file is written once
		// however many keys are passed.
		SharedPreferences.Editor editor = getPreferences().edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}

	/**
	 * 保存登录信息，密码加密保存
	 */
	public void saveUserInfo(User user) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString("user.uid", String.valueOf(user.getId()));
		editor.putString("user.token", user.getToken());
		editor.putString("user.account", user.getAccount());
		editor.putString("user.uname", user.getUname());
		editor.putString("user.mobile", user.getMobile());
		// Only the password goes through CyptoUtils.encode; the other fields are stored as given,
		// with the int id, age and gender turned into text by String.valueOf, so age 25 is stored
		// as "25".
		editor.putString("user.pwd", CyptoUtils.encode("hongbaoApp", user.getPwd()));
		editor.putString("user.face", user.getPortrait());
		editor.putString("user.regionId", user.getRegionId());
		editor.putString("user.money", user.getMoney());
		editor.putString("user.age", String.valueOf(user.getAge()));
		editor.putString("user.gender", String.valueOf(user.getGender()));
		editor.commit();
	}

	/**
	 * 清除登录信息
	 */
	public void cleanLoginInfo() {
		// These must be the same eleven keys that saveUserInfo writes; a key added there but not
		// here would remain after this call.
		removeProperty("user.uid", "user.token", "user.account", "user.uname", "user.mobile", "user.pwd", "user.face",
				"user.regionId", "user.money", "user.age", "user.gender");
	}

	public static void showToast(int message) {
		showToast(instance.getString(message));
	}

	public static void showToast(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(int message) {
		showToastShort(instance.getString(message));
	}

	public static void showToastShort(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
	}
}
