/*
 * Binds the two text views of a red envelope row holder by resource id, and clears them again.
 * inject must run before the holder's fields are read, and reset drops both references.
 */
package hongbao.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class RedEnvelopeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final hongbao.app.adapter.RedEnvelopeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_red_envelope_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'des'");
    target.des = (TextView) view;
  }

  public static void reset(hongbao.app.adapter.RedEnvelopeAdapter.ViewHolder target) {
    target.name = null;
    target.des = null;
  }
}
