package hongbao.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The parsed address list; getList returns the same list object that was set.
 */
public class DeliveryAddressList extends Entity implements ListEntity<DeliveryAddress> {

	private List<DeliveryAddress> deliveryAddressList = new ArrayList<DeliveryAddress>();

	public void setDeliveryAddressList(List<DeliveryAddress> deliveryAddressList) {
		// The list is kept, not copied. null makes getList return null, which addData skips.
		this.deliveryAddressList = deliveryAddressList;
	}

	@Override
	public List<DeliveryAddress> getList() {
		return deliveryAddressList;
	}
}
