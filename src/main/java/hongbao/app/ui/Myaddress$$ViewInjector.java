/*
 * Binds Myaddress's six fields, four row layouts and two text views, to views looked up by id in a
 * source object. inject casts each view to its field's type. reset nulls the same six fields,
 * after which the activity must not touch them.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

// Generated code from Butter Knife. Do not modify!
public class Myaddress$$ViewInjector {
  /**
   * Each findRequiredView call gets the field's name as its description, so a failed lookup can
   * name the field it could not bind.
   */
  public static void inject(ButterKnife.Finder finder, final hongbao.app.ui.Myaddress target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.isadver_layout2, "field 'mRelativeLayout2'");
    target.mRelativeLayout2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.isadver_layout1, "field 'mRelativeLayout1'");
    target.mRelativeLayout1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.isadver_layout0, "field 'mRelativeLayout0'");
    target.mRelativeLayout0 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.address_city, "field 'mcity'");
    target.mcity = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_adress, "field 'madress'");
    target.madress = (TextView) view;
    view = finder.findRequiredView(source, R.id.isadver_layout3, "field 'mRelativeLayout3'");
    target.mRelativeLayout3 = (RelativeLayout) view;
  }

  /**
   * Clears every field that inject set, so a repeated inject starts from null references.
   */
  public static void reset(hongbao.app.ui.Myaddress target) {
    target.mRelativeLayout2 = null;
    target.mRelativeLayout1 = null;
    target.mRelativeLayout0 = null;
    target.mcity = null;
    target.madress = null;
    target.mRelativeLayout3 = null;
  }
}
