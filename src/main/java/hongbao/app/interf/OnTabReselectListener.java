/*
 * Single no-argument callback, invoked when a tab is reselected.
 */
package hongbao.app.interf;

public interface OnTabReselectListener {

	public void onTabReselect();
}
