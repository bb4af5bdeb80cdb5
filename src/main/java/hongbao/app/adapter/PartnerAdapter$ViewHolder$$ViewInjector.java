/*
 * Binds PartnerAdapter.ViewHolder to a row. inject looks up the required image and name views by
 * id, and reset sets both fields to null.
 */
package hongbao.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class PartnerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PartnerAdapter.ViewHolder target, Object source) {
    View view;
    // The description appears in ButterKnife's error if this id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(PartnerAdapter.ViewHolder target) {
    target.imageView1 = null;
    target.name = null;
  }
}
