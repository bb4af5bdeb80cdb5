/*
 * Binds each view that BankActivity uses into the activity's matching field by resource ID and
 * casts it to the field's type; reset clears the same fields again.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import hongbao.app.R;

public class BankActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's required-view search, which fails, naming the quoted field, if
   * the ID is not found under source. The casts must match the field types declared in
   * BankActivity.
   */
  public static void inject(ButterKnife.Finder finder, final hongbao.app.ui.BankActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUserName'");
    target.mEtUserName = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnSubmit'");
    target.mBtnSubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_get_checkcode, "field 'mBtnUploadPhotos'");
    target.mBtnUploadPhotos = (Button) view;
    view = finder.findRequiredView(source, R.id.et_usertype, "field 'mEtUsertype'");
    target.mEtUsertype = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_usernum, "field 'mEtUsernum'");
    target.mEtUsernum = (EditText) view;
    view = finder.findRequiredView(source, R.id.bank_num, "field 'bank_num'");
    target.bank_num = (EditText) view;
    view = finder.findRequiredView(source, R.id.bank_type, "field 'bank_type'");
    target.bank_type = (EditText) view;
    view = finder.findRequiredView(source, R.id.bank_image_layout, "field 'bankimagelayout'");
    target.bankimagelayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.image_1, "field 'image_1'");
    target.image_1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_2, "field 'image_2'");
    target.image_2 = (ImageView) view;
  }

  /**
   * Nulls the same eleven fields that inject sets, so the activity holds no view references
   * afterwards. A field added to inject also needs a line here.
   */
  public static void reset(hongbao.app.ui.BankActivity target) {
    target.mEtUserName = null;
    target.mBtnSubmit = null;
    target.mBtnUploadPhotos = null;
    target.mEtUsertype = null;
    target.mEtUsernum = null;
    target.bank_num = null;
    target.bank_type = null;
    target.bankimagelayout = null;
    target.user_phone = null;
    target.image_1 = null;
    target.image_2 = null;
  }
}
