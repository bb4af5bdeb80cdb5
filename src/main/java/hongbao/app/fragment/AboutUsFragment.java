/*
 * Shows an about-us text fetched from the server. The layout is inflated and the request starts at
 * once. A wait dialog covers the load, and on success the response data is shown as text in a
 * single TextView.
 */
package hongbao.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;

import org.apache.http.Header;

/**
 * 关于我们：显示服务器返回的介绍
 */
public class AboutUsFragment extends BaseFragment {

	private TextView mContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_about_us, container, false);
		mContent = view.findViewById(R.id.tv_about_us);
		initData();
		return view;
	}

	@Override
	public void initData() {
		showWaitDialog(R.string.progress_loading);
		// Both callbacks hide the wait dialog first, so it is closed whether the request succeeds
		// or fails.
		HongbaoApi.getAboutUs(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				hideWaitDialog();
				ApiResponse response = new ApiResponse(new String(responseBody));
				// A non-ok response shows the server's message and leaves the text view as it was
				// laid out.
				if (!response.isOk()) {
					AppContext.showToast(response.getMessage());
					return;
				}
				mContent.setText(response.getData().toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideWaitDialog();
				// Every transport failure shows the same generic error toast, whatever the status
				// code.
				AppContext.showToast(R.string.tip_login_error);
			}
		});
	}
}
