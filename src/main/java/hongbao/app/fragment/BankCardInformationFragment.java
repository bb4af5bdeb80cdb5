/*
 * Shows the user's saved bank card, read-only. onCreateView binds the views and then starts the
 * request with the stored user token. The response data is parsed as a JSON object and handed to
 * setData, which either fills six labelled fields or shows the no-card notice. A wait dialog
 * covers the request and is hidden on both success and failure.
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息：只读显示服务器保存的银行卡
 */
public class BankCardInformationFragment extends BaseFragment {

	private View mCardLayout;
	private TextView mNone;
	private TextView mRealname, mCardType, mCardNum, mBankType, mBankNum, mBankMobile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_bank_card_information, container, false);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {
		mCardLayout = view.findViewById(R.id.bank_card_layout);
		mNone = view.findViewById(R.id.tv_bank_card_none);
		mRealname = view.findViewById(R.id.tv_bank_realname);
		mCardType = view.findViewById(R.id.tv_bank_card_type);
		mCardNum = view.findViewById(R.id.tv_bank_card_num);
		mBankType = view.findViewById(R.id.tv_bank_type);
		mBankNum = view.findViewById(R.id.tv_bank_num);
		mBankMobile = view.findViewById(R.id.tv_bank_mobile);
	}

	@Override
	public void initData() {
		showWaitDialog(R.string.progress_loading);
		HongbaoApi.getBankCardInformation(AppContext.getInstance().getProperty("user.token"), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				hideWaitDialog();
				ApiResponse response = new ApiResponse(new String(responseBody));
				if (!response.isOk()) {
					AppContext.showToast(response.getMessage());
				} else if (isAdded()) {
					// ApiResponse 把对象形式的 resultCode 保存为 JSON 文本
					try {
						setData(new JSONObject(response.getData().toString()));
					} catch (JSONException e) {
						// Data that is not a JSON object falls back to an empty object, so setData
						// takes the no-card branch instead of failing.
						setData(new JSONObject());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideWaitDialog();
				AppContext.showToast(R.string.tip_login_error);
			}
		});
	}

	/**
	 * 没有姓名即还没有绑定银行卡
	 */
	private void setData(JSONObject json) {
		// optString returns an empty string for a missing key, so a response without realname
		// shows the notice and hides the card layout.
		String realname = json.optString("realname");
		if (realname.length() == 0) {
			mNone.setVisibility(View.VISIBLE);
			mCardLayout.setVisibility(View.GONE);
			return;
		}
		// Each value is formatted into its label string; a missing key supplies an empty string
		// rather than null.
		mRealname.setText(getString(R.string.bank_card_realname, realname));
		mCardType.setText(getString(R.string.bank_card_card_type, json.optString("cardType")));
		mCardNum.setText(getString(R.string.bank_card_card_num, json.optString("cardNum")));
		mBankType.setText(getString(R.string.bank_card_bank_type, json.optString("bankType")));
		mBankNum.setText(getString(R.string.bank_card_bank_num, json.optString("bankNum")));
		mBankMobile.setText(getString(R.string.bank_card_bank_mobile, json.optString("bankMobile")));
		// Both visibilities are set on each path, so a later load can switch between the card and
		// the notice in either direction.
		mNone.setVisibility(View.GONE);
		mCardLayout.setVisibility(View.VISIBLE);
	}
}
