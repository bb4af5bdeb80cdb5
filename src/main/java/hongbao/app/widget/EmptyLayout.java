/*
 * A centered TextView that shows a list's loading, load-error or no-data message, or hides itself.
 */
package hongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import hongbao.app.R;

/**
 * 列表的加载、出错和无数据提示
 */
public class EmptyLayout extends TextView {

	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA = 3;
	public static final int HIDE_LAYOUT = 4;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setErrorType(int type) {
		// Any type except HIDE_LAYOUT makes the view visible, even an unknown value, which falls
		// to default and keeps the previous text.
		setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
		switch (type) {
		case NETWORK_ERROR:
			setText(R.string.error_view_load_error);
			break;
		case NETWORK_LOADING:
			setText(R.string.progress_loading);
			break;
		case NODATA:
			setText(R.string.error_view_no_data);
			break;
		default:
			break;
		}
	}
}
