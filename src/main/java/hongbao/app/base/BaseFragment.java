/*
 * Base fragment that remembers the inflater and forwards wait-dialog calls to the host activity
 * when it implements DialogControl. Otherwise the show methods return null and hide does nothing.
 */
package hongbao.app.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hongbao.app.interf.BaseFragmentInterface;
import hongbao.app.ui.dialog.DialogControl;
import hongbao.app.ui.dialog.WaitDialog;

/**
 * Fragment基类，等待对话框由所在的Activity显示
 */
public class BaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {

	protected LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for subclasses; the returned view is the plain Fragment default, which is null, so
		// subclasses that show a layout override onCreateView.
		mInflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	protected WaitDialog showWaitDialog(int resid) {
		// getActivity is null once the fragment is detached, and instanceof is false for null, so
		// this then returns null.
		Activity activity = getActivity();
		if (activity instanceof DialogControl) {
			return ((DialogControl) activity).showWaitDialog(resid);
		}
		return null;
	}

	protected WaitDialog showWaitDialog(String message) {
		Activity activity = getActivity();
		if (activity instanceof DialogControl) {
			return ((DialogControl) activity).showWaitDialog(message);
		}
		return null;
	}

	protected void hideWaitDialog() {
		Activity activity = getActivity();
		if (activity instanceof DialogControl) {
			((DialogControl) activity).hideWaitDialog();
		}
	}
}
