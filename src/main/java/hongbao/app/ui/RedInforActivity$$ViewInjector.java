/*
 * Binds the nineteen views of the RedInforActivity layout to that activity's public fields, and
 * later clears them again. inject finds each view by resource id through the ButterKnife Finder
 * and casts it to the field's type. The lookup is required, so a missing id fails with the quoted
 * field text in its message. reset sets the same nineteen fields back to null, so inject has to
 * run after the layout exists in source and before any code reads these fields.
 */
package hongbao.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RedInforActivity$$ViewInjector {
  /**
   * source is whatever the Finder searches for the ids. Each pair of lines finds a view and then
   * casts it, so a view whose id matches but whose type differs from the field throws
   * ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final RedInforActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, hongbao.app.R.id.telphone2, "field 'telphone2'");
    target.telphone2 = (ImageView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.weixins_layout, "field 'weixinslayout'");
    target.weixinslayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.telphone, "field 'telphone'");
    target.telphone = (TextView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.left_but, "field 'leftbut'");
    target.leftbut = (ImageView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.gift_layout, "field 'giflayout'");
    target.giflayout = (LinearLayout) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.redinfor_address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.saysay, "field 'saylayout'");
    target.saylayout = (LinearLayout) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.infor_layout, "field 'inforlayout'");
    target.inforlayout = (LinearLayout) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.redinfor_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.redpackage_tel, "field 'redpackagetel'");
    target.redpackagetel = (RelativeLayout) view;
    // Ids and field names don't follow one pattern. redpackage_tel4 fills weixinlayout and
    // redpackage_tel1 fills mmaplayout, which matters when renaming either side.
    view = finder.findRequiredView(source, hongbao.app.R.id.redpackage_tel4, "field 'weixinlayout'");
    target.weixinlayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.redpagecollection, "field 'redpagecollectionlayout'");
    target.redpagecollectionlayout = (LinearLayout) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.telphone1, "field 'telphone1'");
    target.telphone1 = (TextView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.redpackage_tel1, "field 'mmaplayout'");
    target.mmaplayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.weixin, "field 'weixin'");
    target.weixin = (TextView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.weixins_image, "field 'weixinsimage'");
    target.weixinsimage = (ImageView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.money, "field 'addmoney'");
    target.addmoney = (TextView) view;
    view = finder.findRequiredView(source, hongbao.app.R.id.right_but, "field 'rightbut'");
    target.rightbut = (ImageView) view;
  }

  /**
   * Nulls every field that inject assigned, one line per field. Any later code in the activity
   * that reads them will see null.
   */
  public static void reset(RedInforActivity target) {
    target.telphone2 = null;
    target.weixinslayout = null;
    target.telphone = null;
    target.leftbut = null;
    target.giflayout = null;
    target.address = null;
    target.saylayout = null;
    target.inforlayout = null;
    target.name = null;
    target.redpackagetel = null;
    target.weixinlayout = null;
    target.redpagecollectionlayout = null;
    target.viewPager = null;
    target.telphone1 = null;
    target.mmaplayout = null;
    target.weixin = null;
    target.weixinsimage = null;
    target.addmoney = null;
    target.rightbut = null;
  }
}
