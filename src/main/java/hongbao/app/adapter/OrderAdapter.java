/*
 * Presents Order items using ListBaseAdapter's inherited behaviour with no overrides.
 */
package hongbao.app.adapter;

import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.Order;

public class OrderAdapter extends ListBaseAdapter<Order> {

}
