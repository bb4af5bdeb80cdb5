/*
 * Binds GiftCouponAdapter.ViewHolder to a row. inject looks up the five required text views by id
 * and casts each into its field, and reset clears all five to null.
 */
package hongbao.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class GiftCouponAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GiftCouponAdapter.ViewHolder target, Object source) {
    View view;
    // The description string is used only in the error ButterKnife raises if this id is not found
    // in the row.
    view = finder.findRequiredView(source, R.id.gift_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_company, "field 'company'");
    target.company = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_status, "field 'gift_status'");
    target.gift_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_des, "field 'gift_des'");
    target.gift_des = (TextView) view;
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views.
   */
  public static void reset(GiftCouponAdapter.ViewHolder target) {
    target.time = null;
    target.name = null;
    target.company = null;
    target.gift_status = null;
    target.gift_des = null;
  }
}
