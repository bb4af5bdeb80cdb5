/*
 * Presents Goods items with ListBaseAdapter's inherited behaviour unchanged.
 */
package hongbao.app.adapter;

import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.Goods;

public class GoodsAdapter extends ListBaseAdapter<Goods> {

}
