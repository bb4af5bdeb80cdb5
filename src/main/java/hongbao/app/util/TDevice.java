/*
 * Device helpers: a connectivity check made through the app-wide AppContext, and handing an apk
 * file to the system installer.
 */
package hongbao.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

import hongbao.app.AppContext;

/**
 * 设备相关
 */
public class TDevice {

	/**
	 * 当前是否有可用网络
	 */
	public static boolean hasInternet() {
		ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, and that counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 打开系统安装界面安装 apk
	 */
	public static void installAPK(Context context, File file) {
		// A null or missing file returns silently, and the caller gets no sign of it.
		if (file == null || !file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The context may not be an Activity, and starting an activity from any other context
		// without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
