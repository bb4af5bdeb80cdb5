/*
 * Binds the three widgets CollectActivity marks with @InjectView and releases them again. inject
 * looks up each id in the given source through ButterKnife's finder and casts the view into the
 * matching target field. reset nulls those same fields so the activity stops holding the views.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import hongbao.app.R;

public class CollectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final hongbao.app.ui.CollectActivity target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field description, when the id is missing, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectlayout'");
    target.collectlayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnNewFolder'");
    target.mBtnNewFolder = (Button) view;
    view = finder.findRequiredView(source, R.id.list, "field 'm_list'");
    target.m_list = (ExpandableListView) view;
  }

  public static void reset(hongbao.app.ui.CollectActivity target) {
    target.collectlayout = null;
    target.mBtnNewFolder = null;
    target.m_list = null;
  }
}
