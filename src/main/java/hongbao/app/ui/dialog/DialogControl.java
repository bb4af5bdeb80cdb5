package hongbao.app.ui.dialog;

/**
 * dialog调用
 * 
 */
public interface DialogControl {
	
	/**
	 * 显示ProgressDialog
	 */
	public WaitDialog showWaitDialog();
	/**
	 * 使用资源ID显示ProgressDialog
	 */
	public WaitDialog showWaitDialog(int resid);
	/**
	 * 使用字符串显示ProgressDialog
	 */
	public WaitDialog showWaitDialog(String message);
	/**
	 * 隐藏ProgressDialog
	 */
	public void hideWaitDialog();
}
