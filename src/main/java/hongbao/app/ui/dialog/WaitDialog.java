/*
 * A ProgressDialog that a tap outside its window does not dismiss.
 */
package hongbao.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}
}
