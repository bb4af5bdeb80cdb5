/*
 * Binds MyChangeFragment's three annotated fields to views found by id in the given source, and
 * clears them again in reset.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class MyChangeFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyChangeFragment target, Object source)
    {
        View view;
        // findRequiredView fails when the id is missing; the quoted string names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.user_money, "field 'usermoney'");
        target.usermoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_money_infor, "field 'mBtnMoneyInfor'");
        target.mBtnMoneyInfor = (Button) view;
        view = finder.findRequiredView(source, R.id.user_get_money, "field 'mgetmoney'");
        target.mgetmoney = (Button) view;
    }

    public static void reset(MyChangeFragment target)
    {
        // Nulling the fields lets the fragment drop its view references.
        target.usermoney = null;
        target.mBtnMoneyInfor = null;
        target.mgetmoney = null;
    }
}
