/*
 * Collects feedback text and a contact from the user and sends them to the server. onCreateView
 * binds the views and wires the submit button. A tap runs the checks in prepareForFeedback and, if
 * they pass, posts both texts with the user token. An ok reply shows a success tip and finishes
 * the activity. Otherwise the server message or an error tip is shown and the form stays open.
 */
package hongbao.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.util.StringUtils;
import hongbao.app.util.TDevice;

import org.apache.http.Header;

public class FeedbackFragment extends BaseFragment {

	private static final String tag = FeedbackFragment.class.getSimpleName();

	// Declare UI
	@InjectView(R.id.et_feedback) EditText mEtContent;
	@InjectView(R.id.et_contact) EditText mEtContact;
	@InjectView(R.id.btn_submit) Button mBtSubmit;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		// Injection must come before initView, which sets the listener on the bound button.
		ButterKnife.inject(this, view);

		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		mBtSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				handleFeedback();
			default:
				break;
		}
	}

	private void handleFeedback() {
		if (prepareForFeedback()) {
			// Read only after validation, so both texts have passed the StringUtils.isEmpty checks
			// when sent.
			final String content = mEtContent.getText().toString();
			final String contact = mEtContact.getText().toString();

			showWaitDialog(R.string.progress_feedback);

			HongbaoApi.feedback(
					AppContext.getInstance().getProperty("user.token"),
					content,
					contact,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							ApiResponse resp = new ApiResponse(new String(bytes));
							if (resp.isOk()) {
								// The wait dialog is hidden on every path so it never stays up
								// after the reply.
								hideWaitDialog();

								AppContext.showToast(R.string.tip_feedback_success);
								// the user may have left the page meanwhile
								if (getActivity() != null) {
									getActivity().finish();
								}
							} else {
								hideWaitDialog();
								AppContext.showToast(resp.getMessage());
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
							hideWaitDialog();

							AppContext.showToast(R.string.tip_feedback_error);
						}
					}
			);
		}
	}

	private boolean prepareForFeedback() {
		// Checks run in order: connectivity, content, contact. The first failure shows its tip,
		// focuses that field and stops.
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_no_internet);

			return false;
		}

		String content = mEtContent.getText().toString();
		if (StringUtils.isEmpty(content)){
			AppContext.showToastShort(R.string.tip_please_input_content);
			mEtContent.requestFocus();

			return false;
		}

		String contact = mEtContact.getText().toString();
		if (StringUtils.isEmpty(contact)){
			AppContext.showToastShort(R.string.tip_please_input_contact);
			mEtContact.requestFocus();

			return false;
		}

		return true;
	}

}
