/*
 * Binds the views of a ShareFragment layout to that fragment's fields for Butter Knife. inject
 * looks up each view by id in the source, casts it to the field's declared widget type and stores
 * it. reset clears the same fields so the fragment no longer holds the views. The two methods
 * cover the same fields, so a field added to one needs the same change in the other.
 */
package hongbao.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hongbao.app.R;

public class ShareFragment$$ViewInjector {
    /**
     * Butter Knife's findRequiredView fails with an error quoting the given description when an id
     * is missing from source. The cast after each lookup throws if the layout gives that id a
     * different widget type. Each pair of lines is independent of the others, so their order does
     * not matter.
     */
    public static void inject(ButterKnife.Finder finder, final hongbao.app.fragment.ShareFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_shake2, "field 'mIvShake2'");
        target.mIvShake2 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.shake_top, "field 'shaketop'");
        target.shaketop = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_number_pos_3, "field 'mIvNumber3'");
        target.mIvNumber3 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.shake_bottom, "field 'shakebottom'");
        target.shakebottom = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_region_name, "field 'mTvRegionName'");
        target.mTvRegionName = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.iv_number_pos_1, "field 'mIvNumber1'");
        target.mIvNumber1 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.bootom, "field 'mbootom'");
        target.mbootom = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_number_pos_2, "field 'mIvNumber2'");
        target.mIvNumber2 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_number_pos_5, "field 'mIvNumber5'");
        target.mIvNumber5 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.top_progressbar, "field 'topprogressbar'");
        target.topprogressbar = (android.widget.ProgressBar) view;
        view = finder.findRequiredView(source, R.id.iv_number_pos_4, "field 'mIvNumber4'");
        target.mIvNumber4 = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.shake_next, "field 'shakenext'");
        target.shakenext = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_shake, "field 'mIvShake'");
        target.mIvShake = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
        target.mTvIntroduce = (android.widget.TextView) view;
    }

    /**
     * Sets every field that inject filled back to null, so the fragment drops the view references;
     * the fields are unusable until inject runs again.
     */
    public static void reset(hongbao.app.fragment.ShareFragment target) {
        target.mIvShake2 = null;
        target.shaketop = null;
        target.mIvNumber3 = null;
        target.shakebottom = null;
        target.mTvRegionName = null;
        target.mIvNumber1 = null;
        target.mbootom = null;
        target.mIvNumber2 = null;
        target.mIvNumber5 = null;
        target.topprogressbar = null;
        target.mIvNumber4 = null;
        target.shakenext = null;
        target.mIvShake = null;
        target.mTvIntroduce = null;
    }
}
