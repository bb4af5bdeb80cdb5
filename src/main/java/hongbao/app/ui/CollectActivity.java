/*
 * Shows the folder list held in Collection.mCollectionList, or an empty-state layout when that
 * list has no entries. Both the action-bar add button and the in-page button open
 * CreateCollectActivity. initView hands the list reference to CollectAdapter and picks which view
 * is visible. onResume re-reads the list, refreshes the adapter and repeats the visibility choice,
 * so a folder added on the create screen appears on return.
 */
package hongbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import hongbao.app.R;
import hongbao.app.adapter.CollectAdapter;
import hongbao.app.base.BaseActivity;
import hongbao.app.bean.CollectionData;
import hongbao.app.util.Collection;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹列表
 */
public class CollectActivity extends BaseActivity {

	protected static final String TAG = CollectActivity.class.getSimpleName();
	@InjectView(R.id.list)
	ExpandableListView m_list;
	private CollectAdapter mCollectAdapter;
	private Context mContext;
	@InjectView(R.id.collect_layout)
	RelativeLayout collectlayout;
	@InjectView(R.id.btn_login)
	Button mBtnNewFolder;

	private List<CollectionData> CollectionDatalist = new ArrayList<CollectionData>();


	@Override
	protected int getLayoutId() {
		return R.layout.collect;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_bankcard_information1;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {

		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Relies on initView having created mCollectAdapter before the first resume. The adapter
		// keeps the reference it was given in initView, so the refresh shows changes made to that
		// same list object.
		CollectionDatalist = Collection.mCollectionList.CollectionDatalist;
		mCollectAdapter.notifyDataSetChanged();
		// Empty list: the placeholder with its new-folder button is shown and the list is hidden;
		// any entries reverse this.
		if(CollectionDatalist.size()==0){
			collectlayout.setVisibility(View.VISIBLE);
			m_list.setVisibility(View.GONE);
		}else{
			m_list.setVisibility(View.VISIBLE);
			collectlayout.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void initView() {
		// Kept so the anonymous click listeners below can start activities.
		mContext=this;

		// The inherited action-bar right button becomes an add icon leading to the folder-creation
		// screen.
		mRightbut.setImageResource(R.drawable.add);
		mRightbut.setVisibility(View.VISIBLE);
		mRightbut.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CreateCollectActivity.class);
				mContext.startActivity(intent);
			}

		});
		mBtnNewFolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CreateCollectActivity.class);
				mContext.startActivity(intent);
			}
		});
		m_list.setGroupIndicator(null);	// 去掉系统自带的收缩按钮
		CollectionDatalist = Collection.mCollectionList.CollectionDatalist;
		if(CollectionDatalist.size()==0){
			collectlayout.setVisibility(View.VISIBLE);
			m_list.setVisibility(View.GONE);
		}else{
			m_list.setVisibility(View.VISIBLE);
			collectlayout.setVisibility(View.GONE);
		}
		// Built after the visibility choice, over the same list reference that onResume later
		// refreshes.
		mCollectAdapter = new CollectAdapter(this, CollectionDatalist);
		m_list.setAdapter(mCollectAdapter);
	}

	@Override
	public void initData() {
		
	}

	
}
