/*
 * Order list built on BaseListFragment. It supplies an OrderAdapter and returns false for both the
 * view-created request and the timed refresh, and it does not override sendRequestData.
 */
package hongbao.app.fragment;

import hongbao.app.adapter.OrderAdapter;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.Order;

public class OrderFragment
        extends
        BaseListFragment<Order>
{

    private static final String tag = OrderFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "orderlist";

    @Override
    protected OrderAdapter getListAdapter()
    {
        return new OrderAdapter();
    }

    @Override
    protected boolean requestDataIfViewCreated()
    {
        return false;
    }

    @Override
    protected boolean onTimeRefresh()
    {
        return false;
    }

}
