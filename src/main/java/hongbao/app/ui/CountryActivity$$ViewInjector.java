/*
 * Binds CountryActivity's list field to the view with id index_list, failing if that view is
 * absent; reset clears the field.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class CountryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final hongbao.app.ui.CountryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(hongbao.app.ui.CountryActivity target) {
    target.mListView = null;
  }
}
