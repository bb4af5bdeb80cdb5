/*
 * Binds LoginActivity's six view fields to views looked up by id in a source object, and later
 * clears them. inject looks up each id and casts the view to that field's widget type. reset sets
 * the same six fields back to null, so the activity must not touch them after reset.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewInjector {
  /**
   * Each findRequiredView call gets the field's name as its description, so a failed lookup can
   * name the field that could not be bound.
   */
  public static void inject(ButterKnife.Finder finder, final hongbao.app.ui.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_save, "field 'mCbSave'");
    target.mCbSave = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    target.mTvForgetPassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.cb_save_text, "field 'msavetext'");
    target.msavetext = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = (EditText) view;
  }

  /**
   * Clears every field that inject set, so a repeated inject starts from null references.
   */
  public static void reset(hongbao.app.ui.LoginActivity target) {
    target.mCbSave = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;
    target.msavetext = null;
    target.mEtPassword = null;
    target.mEtAccount = null;
  }
}
