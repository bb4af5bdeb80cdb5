/*
 * Debug logging that writes the text "null" when the message is null.
 */
package hongbao.app.util;

import android.util.Log;

/**
 * 日志
 */
public class TLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}
}
