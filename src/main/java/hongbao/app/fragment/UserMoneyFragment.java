/*
 * Shows the user's money records in a ListView. onCreateView binds the list, keeps the host
 * Activity as context and calls initView. initView attaches a UsermoneyAdapter built over
 * mMoneyInfor and starts GetData. GetData requests the records with the stored token. On a
 * successful reply it rebuilds mMoneyInfor in place with the rows whose status is "1", then
 * notifies the adapter.
 */
package hongbao.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.UsermoneyAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.bean.MoneyInfor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//红包界面
public class UserMoneyFragment extends BaseFragment {
	@InjectView(R.id.index_list)
	ListView mList;
	private UsermoneyAdapter mMoneyAdapter;
	/**
	 * It is filled only by GetData's success handler and is cleared at the start of each
	 * successful parse.
	 */
	private List<MoneyInfor> mMoneyInfor = new ArrayList<MoneyInfor>();
	private Context m_context;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_money, container,false);
		ButterKnife.inject(this, view);
		// The context has to be set before initView, because initView builds the adapter with it.
		m_context = getActivity();
		initView(view);
		return view;
		
	}

	@Override
	public void initView(View view) {
		mMoneyAdapter = new UsermoneyAdapter(m_context, mMoneyInfor);
		mList.setAdapter(mMoneyAdapter);
		// The request starts every time the view is created; its reply replaces mMoneyInfor's rows.
		GetData();
		
	}

	@Override
	public void onClick(View v) {
	}
	private void GetData() {
		showWaitDialog(R.string.progress_login);
		// Sends the stored "user.token" with two numeric arguments that stay the same on every
		// call.
		HongbaoApi.getMoneyList(AppContext.getInstance().getProperty("user.token"), 100, 1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ApiResponse response = new ApiResponse(new String(responseBody));
				if (response.isOk()) {
					try {
						// Clearing first keeps repeated loads from duplicating rows. If parsing
						// stops partway, the rows added before the error stay in the list.
						mMoneyInfor.clear();
						JSONArray arry = new JSONArray(response.getData().toString());
						for (int i = 0; i < arry.length(); i++) {
							JSONObject item = arry.optJSONObject(i);
							// getString throws JSONException when a key is missing. The empty
							// catch below then ends the loop, and only earlier rows are kept.
							String id = item.getString("id");
							String uid = item.getString("uid");
							String managerId = item.getString("mid");
							String type = item.getString("type");
							String title = item.getString("title");
							String money = item.getString("money");
							String description = item.getString("description");
							String add_time = item.getString("add_time");
							String status = item.getString("status");
							MoneyInfor tem = new MoneyInfor();
							// status is read but never stored on the item.
							tem.setId(id);
							tem.setUid(uid);
							tem.setManagerId(managerId);
							tem.setType(type);
							tem.setTitle(title);
							tem.setMoney(money);
							tem.setDescription(description);
							tem.setAdd_time(add_time);
							// Only rows with status "1" reach the shown list.
							if(status.equals("1")){
								mMoneyInfor.add(tem);
							}
						}
					} catch (JSONException e) {
					}
				} else {
					AppContext.showToast(response.getMessage());
				}
				// The notify and hide run after either branch, including after a caught parse
				// error, so the list always shows the current contents.
				mMoneyAdapter.notifyDataSetChanged();
				hideWaitDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideWaitDialog();
				// On failure the list keeps its previous rows, and the shared login error string
				// is shown.
				AppContext.showToast(R.string.tip_login_error);
			}
		});
	}

}
