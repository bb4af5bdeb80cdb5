/*
 * Binds DeliveryAddressAdapter.ViewHolder to a row by looking up five required text views by id
 * and assigning them. reset sets all five fields back to null.
 */
package hongbao.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class DeliveryAddressAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, DeliveryAddressAdapter.ViewHolder target, Object source) {
    View view;
    // Each description string names the holder field and appears in ButterKnife's error if the
    // view is absent.
    view = finder.findRequiredView(source, R.id.tv_region, "field 'region'");
    target.region = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mobile'");
    target.mobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
    target.address = (TextView) view;
  }

  /**
   * After reset the holder no longer refers to any view of the row.
   */
  public static void reset(DeliveryAddressAdapter.ViewHolder target) {
    target.region = null;
    target.type = null;
    target.name = null;
    target.mobile = null;
    target.address = null;
  }
}
