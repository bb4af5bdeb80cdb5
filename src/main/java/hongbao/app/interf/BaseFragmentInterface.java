/*
 * Contract for fragments: set up widgets from a given root view, and load data.
 */
package hongbao.app.interf;

import android.view.View;

public interface BaseFragmentInterface {
	public void initView(View view);
	public void initData();
}
