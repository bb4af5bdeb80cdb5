/*
 * Binds the withdrawal screen's views by resource id into GetMoneyActivity's fields, and clears
 * them again. Only money1 is cast to EditText, as the amount input. money2 to money10 become
 * TextViews for the card details, rate and fee, and btn_register becomes the withdraw button. Each
 * lookup uses findRequiredView, whose last argument names the field for the error raised when an
 * id is not found.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class GetMoneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GetMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money8, "field 'mmoney8'");
    target.mmoney8 = (TextView) view;
    // The withdraw button is looked up under the btn_register id.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnWithdraw'");
    target.mBtnWithdraw = (Button) view;
    view = finder.findRequiredView(source, R.id.money7, "field 'mmoney7'");
    target.mmoney7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money9, "field 'mmoney9'");
    target.mmoney9 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money2, "field 'mmoney2'");
    target.mmoney2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money6, "field 'mmoney6'");
    target.mmoney6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money3, "field 'mmoney3'");
    target.mmoney3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money4, "field 'mmoney4'");
    target.mmoney4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money5, "field 'mmoney5'");
    target.mmoney5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money1, "field 'mmoney1'");
    target.mmoney1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.money10, "field 'mmoney10'");
    target.mmoney10 = (TextView) view;
  }

  /**
   * Nulls all eleven bound fields so the activity holds no view references after unbinding.
   */
  public static void reset(GetMoneyActivity target) {
    target.mmoney8 = null;
    target.mBtnWithdraw = null;
    target.mmoney7 = null;
    target.mmoney9 = null;
    target.mmoney2 = null;
    target.mmoney6 = null;
    target.mmoney3 = null;
    target.mmoney4 = null;
    target.mmoney5 = null;
    target.mmoney1 = null;
    target.mmoney10 = null;
  }
}
