/*
 * Base list screen. initView binds the list, the error layout and the subclass adapter, then
 * starts sendRequestData with a loading state or shows the empty state. mHandler parses each reply
 * with parseList and passes the rows to executeOnLoadDataSuccess. That method clears the adapter
 * on page 0, appends the rows and sets the error layout to no-data or hidden. Subclasses supply
 * getListAdapter and normally override sendRequestData and parseList.
 */
package hongbao.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.R;
import hongbao.app.bean.Entity;
import hongbao.app.bean.ListEntity;
import hongbao.app.widget.EmptyLayout;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;

/**
 * 列表Fragment基类：请求数据，用parseList解析后显示在列表中
 */
public abstract class BaseListFragment<T extends Entity> extends BaseFragment implements
		AdapterView.OnItemClickListener {

	protected ListView mListView;
	/** 列表所在的布局 */
	protected View mSwipeRefreshLayout;
	protected EmptyLayout mErrorLayout;
	protected ListBaseAdapter<T> mAdapter;
	/**
	 * At 0 the next successful load replaces the rows; any other value makes it append.
	 */
	protected int mCurrentPage = 0;
	private boolean mResumed;

	protected AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				ListEntity<T> list = parseList(responseBody);
				executeOnLoadDataSuccess(list.getList());
			} catch (Exception e) {
				e.printStackTrace();
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	};

	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(getLayoutId(), container, false);
		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		mListView = view.findViewById(R.id.listview);
		mSwipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
		mErrorLayout = view.findViewById(R.id.error_layout);
		mListView.setOnItemClickListener(this);
		mAdapter = getListAdapter();
		mListView.setAdapter(mAdapter);
		if (requestDataIfViewCreated()) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			sendRequestData();
		} else if (mAdapter.getCount() == 0) {
			mErrorLayout.setErrorType(EmptyLayout.NODATA);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 返回此页面时重新加载
		if (mResumed && onTimeRefresh()) {
			sendRequestData();
		}
		mResumed = true;
	}

	protected abstract ListBaseAdapter<T> getListAdapter();

	protected String getCacheKeyPrefix() {
		return null;
	}

	protected boolean requestDataIfViewCreated() {
		return true;
	}

	protected boolean onTimeRefresh() {
		return false;
	}

	protected void sendRequestData() {
	}

	protected ListEntity<T> parseList(byte[] bytes) throws Exception {
		return null;
	}

	protected ListEntity<T> readList(Serializable seri) {
		return null;
	}

	protected void executeOnLoadDataSuccess(List<T> data) {
		if (mCurrentPage == 0) {
			mAdapter.clear();
		}
		mAdapter.addData(data);
		mErrorLayout.setErrorType(mAdapter.getCount() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
