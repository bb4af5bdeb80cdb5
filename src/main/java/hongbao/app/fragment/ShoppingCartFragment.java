/*
 * Lists Goods through BaseListFragment, handing it a new GoodsAdapter on each call and answering
 * false to both requestDataIfViewCreated and onTimeRefresh.
 */
package hongbao.app.fragment;

import hongbao.app.adapter.GoodsAdapter;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.Goods;

public class ShoppingCartFragment extends BaseListFragment<Goods>{
	private static final String tag=ShoppingCartFragment.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "orderlist";
	@Override
	protected GoodsAdapter getListAdapter() {
		return new GoodsAdapter();
	}
	@Override
	protected boolean requestDataIfViewCreated() {
		return false;
	}
	@Override
	protected boolean onTimeRefresh() {
		return false;
	}

}
