/*
 * Builds a CommonDialog that closes when the user taps outside it; the caller still has to show
 * it.
 */
package hongbao.app.ui.dialog;

import android.content.Context;

/**
 * 对话框工具类
 */
public class DialogHelper {

	/**
	 * 可取消的通用对话框
	 */
	public static CommonDialog getPinterestDialogCancelable(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
