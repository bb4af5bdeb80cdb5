/*
 * Copies fourteen views out of an inflated layout into ShakeFragment's fields and later clears
 * them. inject looks up each id through ButterKnife's Finder and casts the result to the field's
 * declared type, so a layout whose view at one of these ids has another type fails with a
 * ClassCastException; reset nulls the very same fields, which lets the fragment drop its
 * references to a discarded layout.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class ShakeFragment$$ViewInjector
{
    /**
     * ShakeFragment.onCreateView reaches this through ButterKnife.inject(this, view), with the
     * inflated view as source. findRequiredView fails when an id is absent, and the quoted field
     * text is used only in that failure message; the order of the lookups has no effect because
     * each assignment is independent of the others.
     */
    public static void inject( ButterKnife.Finder finder, final ShakeFragment target, Object source )
    {
        View localView = finder.findRequiredView( source  , R.id.iv_number_pos_3 , "field 'mIvNumber3'" );
        target.mIvNumber3 = (ImageView)localView;
        localView = finder.findRequiredView( source  , R.id.shake_next , "field 'shakenext'" );
        target.shakenext = (RelativeLayout)localView;
        localView = finder.findRequiredView( source  , R.id.iv_number_pos_1 , "field 'mIvNumber1'" );
        target.mIvNumber1 = (ImageView)localView;
        localView = finder.findRequiredView( source  , R.id.iv_number_pos_5 , "field 'mIvNumber5'" );
        target.mIvNumber5 = (ImageView)localView;
        localView = finder.findRequiredView( source  , R.id.shake_top , "field 'shaketop'" );
        target.shaketop = (LinearLayout)localView;
        localView = finder.findRequiredView( source  , R.id.tv_introduce , "field 'mTvIntroduce'" );
        target.mTvIntroduce = (TextView)localView;
        localView = finder.findRequiredView( source  , R.id.shake_bottom , "field 'shakebottom'" );
        target.shakebottom = (LinearLayout)localView;
        localView = finder.findRequiredView( source  , R.id.iv_shake2 , "field 'mIvShake2'" );
        target.mIvShake2 = (ImageView)localView;
        localView = finder.findRequiredView( source  , R.id.iv_number_pos_4 , "field 'mIvNumber4'" );
        target.mIvNumber4 = (ImageView)localView;
        localView = finder.findRequiredView( source  , R.id.iv_shake , "field 'mIvShake'" );
        target.mIvShake = (ImageView)localView;
        localView = finder.findRequiredView( source  , R.id.bootom , "field 'mbootom'" );
        target.mbootom = (LinearLayout)localView;
        localView = finder.findRequiredView( source  , R.id.tv_region_name , "field 'mTvRegionName'" );
        target.mTvRegionName = (TextView)localView;
        localView = finder.findRequiredView( source  , R.id.iv_number_pos_2 , "field 'mIvNumber2'" );
        target.mIvNumber2 = (ImageView)localView;
        localView = finder.findRequiredView( source  , R.id.top_progressbar , "field 'topprogressbar'" );
        target.topprogressbar = (ProgressBar)localView;
    }

    /**
     * Must cover exactly the fields that inject assigns; once it has run, any use of these fields
     * before another inject throws a NullPointerException.
     */
    public static void reset( ShakeFragment target )
    {
        target.mIvNumber3 = null;
        target.shakenext = null;
        target.mIvNumber1 = null;
        target.mIvNumber5 = null;
        target.shaketop = null;
        target.mTvIntroduce = null;
        target.shakebottom = null;
        target.mIvShake2 = null;
        target.mIvNumber4 = null;
        target.mIvShake = null;
        target.mbootom = null;
        target.mTvRegionName = null;
        target.mIvNumber2 = null;
        target.topprogressbar = null;
    }
}
