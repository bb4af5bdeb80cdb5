/*
 * Binds MyRedPackageFragment's single injected field to the view with id index_list, cast to
 * TextView, and clears it in reset.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class MyRedPackageFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyRedPackageFragment target, Object source)
    {
        View view;
        // Fails, naming mlist, if the source has no index_list view.
        view = finder.findRequiredView(source, R.id.index_list, "field 'mlist'");
        target.mlist = (TextView) view;
    }

    public static void reset(MyRedPackageFragment target)
    {
        target.mlist = null;
    }
}
