/*
 * Lists comments and lets the user like one or post a new one. loadSay picks the user's own list
 * or a merchant's list based on AppConfig.mbusinessId, parses the data with Gson, and refills the
 * list the adapter holds. Putpraise updates one item's like count in place. handleAdd posts text
 * for the merchant and then calls loadSay again so the new comment appears.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppConfig;
import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.SayAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseActivity;
import hongbao.app.bean.Say;
import hongbao.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论：AppConfig.mbusinessId为空时显示用户自己的评论，否则显示该商家的评论；
 * 可点赞，可给该商家发表评论
 */
public class SayActivity extends BaseActivity {

	/**
	 * Every load asks for page 1 with this size, so only the first page is ever requested.
	 */
	private static final int PAGE_SIZE = 100;

	private ListView mListView;
	private EditText mEtContent;
	private Button mBtSend;

	// SayAdapter直接持有这个列表
	private List<Say> mList = new ArrayList<Say>();
	private SayAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_say;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_comment;
	}

	@Override
	public void initView() {
		mListView = findViewById(R.id.say_list);
		mEtContent = findViewById(R.id.et_say_content);
		mBtSend = findViewById(R.id.btn_say_send);
		mAdapter = new SayAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mBtSend.setOnClickListener(this);
	}

	@Override
	public void initData() {
		loadSay();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_say_send) {
			handleAdd();
		}
	}

	private String getToken() {
		return AppContext.getInstance().getProperty("user.token");
	}

	/**
	 * 读取评论列表
	 */
	private void loadSay() {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				ApiResponse resp = new ApiResponse(new String(bytes));
				if (resp.isOk()) {
					// The data text is parsed as a JSON array of Say objects.
					List<Say> list = new Gson().fromJson(resp.getData().toString(),
							new TypeToken<List<Say>>() {
							}.getType());
					// Cleared and refilled in place, because the adapter holds this same list
					// object. A null parse result leaves the list empty.
					mList.clear();
					if (list != null) {
						mList.addAll(list);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					AppContext.showToast(resp.getMessage());
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				AppContext.showToast(R.string.tip_say_load_error);
			}
		};
		// When mbusinessId is set, its trimmed text must be an integer, or parseInt throws
		// NumberFormatException.
		if (StringUtils.isEmpty(AppConfig.mbusinessId)) {
			HongbaoApi.getRedSay(getToken(), PAGE_SIZE, 1, handler);
		} else {
			HongbaoApi.getCommentList(Integer.parseInt(AppConfig.mbusinessId.trim()), PAGE_SIZE, 1, handler);
		}
	}

	/**
	 * 点赞，SayAdapter的赞按钮调用
	 */
	public void Putpraise(int position) {
		// position must be a valid index into mList at the time of the click.
		final Say say = mList.get(position);
		HongbaoApi.praiseRedSay(getToken(), say.id, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				ApiResponse resp = new ApiResponse(new String(bytes));
				if (resp.isOk()) {
					// 服务器返回新的赞数；没有时本地加一
					String praise = "";
					try {
						praise = new JSONObject(resp.getData().toString()).optString("praise");
					} catch (JSONException e) {
					}
					if (StringUtils.isEmpty(praise)) {
						// For example, a stored praise of " 7 " becomes "8"; a null or non-numeric
						// value counts as 0 and becomes "1".
						int count = 0;
						try {
							count = Integer.parseInt(say.praise.trim());
						} catch (Exception e) {
						}
						praise = String.valueOf(count + 1);
					}
					say.praise = praise;
					// Marks the item as liked locally before redrawing the list.
					say.mparise = true;
					mAdapter.notifyDataSetChanged();
				} else {
					AppContext.showToast(resp.getMessage());
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				AppContext.showToast(R.string.tip_say_praise_error);
			}
		});
	}

	/**
	 * 给AppConfig.mbusinessId发表评论，成功后重新读取列表
	 */
	private void handleAdd() {
		String content = mEtContent.getText().toString().trim();
		// The text is trimmed first, so whitespace-only input counts as empty.
		if (StringUtils.isEmpty(content)) {
			AppContext.showToastShort(R.string.tip_say_empty);
			mEtContent.requestFocus();
			return;
		}
		showWaitDialog(R.string.progress_say_add);
		HongbaoApi.addRedSay(getToken(), AppConfig.mbusinessId, content, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				ApiResponse resp = new ApiResponse(new String(bytes));
				hideWaitDialog();
				if (resp.isOk()) {
					// The input is cleared only on success, then the list is reloaded so the new
					// comment comes from the server.
					mEtContent.setText("");
					loadSay();
				} else {
					AppContext.showToast(resp.getMessage());
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				hideWaitDialog();
				AppContext.showToast(R.string.tip_say_add_error);
			}
		});
	}
}
