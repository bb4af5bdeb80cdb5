/*
 * Binds the five views of the password-reset screen by resource id into ForgetPasswordActivity's
 * fields, and clears them again. Each lookup uses findRequiredView. Its last argument names the
 * target field for the error raised when that id is not found in the source.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import hongbao.app.R;

public class ForgetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_checkcode, "field 'mEtCheckcode'");
    target.mEtCheckcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_get_checkcode, "field 'mBtnGetCheckCode'");
    target.mBtnGetCheckCode = (Button) view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
    target.mBtnOk = (Button) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
  }

  /**
   * Nulls every bound field so the activity keeps no references to its views after unbinding.
   */
  public static void reset(ForgetPasswordActivity target) {
    target.mEtCheckcode = null;
    target.mBtnGetCheckCode = null;
    target.mEtMobile = null;
    target.mBtnOk = null;
    target.mEtPassword = null;
  }
}
