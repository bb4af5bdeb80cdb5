/*
 * Binds CreateCollectActivity's folder-name field to the view with id et_username, failing if it
 * is absent; reset clears the field.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import hongbao.app.R;

public class CreateCollectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final hongbao.app.ui.CreateCollectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtFolderName'");
    target.mEtFolderName = (EditText) view;
  }

  public static void reset(hongbao.app.ui.CreateCollectActivity target) {
    target.mEtFolderName = null;
  }
}
