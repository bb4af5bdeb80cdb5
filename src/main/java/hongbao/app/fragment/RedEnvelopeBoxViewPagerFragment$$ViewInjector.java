/*
 * Binds the two action-bar title views of RedEnvelopeBoxViewPagerFragment by id, and clears them
 * in reset.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class RedEnvelopeBoxViewPagerFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder,
            final RedEnvelopeBoxViewPagerFragment target,
            Object source)
    {
        View view;
        // Each lookup fails with the quoted field name if its id is absent from the source.
        view = finder.findRequiredView(source, R.id.tv_actionbar_right_title,
                "field 'mTvRightTitle'");
        target.mTvRightTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_actionbar_left_title, "field 'mTvLeftTitle'");
        target.mTvLeftTitle = (TextView) view;
    }

    public static void reset(RedEnvelopeBoxViewPagerFragment target)
    {
        // Reset clears both references, so the fragment no longer holds either view.
        target.mTvRightTitle = null;
        target.mTvLeftTitle = null;
    }
}
