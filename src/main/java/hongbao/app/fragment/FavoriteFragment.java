/*
 * Shows the shared Collection list in an expandable list with an empty placeholder, and builds a
 * fresh adapter from it on every resume.
 */
package hongbao.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import hongbao.app.R;
import hongbao.app.adapter.CollectAdapter;
import hongbao.app.base.BaseFragment;
import hongbao.app.util.Collection;

/**
 * 我的收藏：收藏夹及其红包，点红包由CollectAdapter打开红包详情
 */
public class FavoriteFragment extends BaseFragment {

	private ExpandableListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_favorite, container, false);
		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		mListView = view.findViewById(R.id.favorite_list);
		// Passing null removes the default expand indicator drawn beside each group.
		mListView.setGroupIndicator(null);
		// The list shows this placeholder in its place while the adapter has no groups.
		mListView.setEmptyView(view.findViewById(R.id.favorite_empty));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Collection.init会替换列表，所以每次回到页面都重新取
		mListView.setAdapter(new CollectAdapter(getActivity(), Collection.GetData().CollectionDatalist));
	}
}
