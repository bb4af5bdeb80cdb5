/*
 * Binds the view fields of the delivery-address detail fragment to views found in a source by
 * resource id, and clears them again. inject runs each lookup through the finder's
 * findRequiredView. Its last argument names the field in the error raised when the id is absent.
 * The view is then cast to the field's type. reset sets the same nine fields back to null so the
 * fragment keeps no views once they are released.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class DeliveryAddressDetailFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final hongbao.app.fragment.DeliveryAddressDetailFragment target, Object source) {
        View view;
        // Each lookup stands alone, but one missing id stops the whole injection with an
        // exception, leaving later fields unset.
        view = finder.findRequiredView(source, R.id.et_contact, "field 'mEtContact'");
        target.mEtContact = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_region, "field 'mTvRegion'");
        target.mTvRegion = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_detail, "field 'mEtDetail'");
        target.mEtDetail = (EditText) view;
        view = finder.findRequiredView(source, R.id.address_type_layout, "field 'mAddressTypeLayout'");
        // The two layout fields are declared as plain View, so no cast is needed here or for the
        // region layout below.
        target.mAddressTypeLayout = view;
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtSave'");
        target.mBtSave = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtDelete'");
        target.mBtDelete = (Button) view;
        view = finder.findRequiredView(source, R.id.region_layout, "field 'mRegionLayout'");
        target.mRegionLayout = view;
        view = finder.findRequiredView(source, R.id.et_consignee, "field 'mEtConsignee'");
        target.mEtConsignee = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvAddressType'");
        target.mTvAddressType = (TextView) view;
    }

    public static void reset(hongbao.app.fragment.DeliveryAddressDetailFragment target) {
        target.mEtContact = null;
        target.mTvRegion = null;
        target.mEtDetail = null;
        target.mAddressTypeLayout = null;
        target.mBtSave = null;
        target.mBtDelete = null;
        target.mRegionLayout = null;
        target.mEtConsignee = null;
        target.mTvAddressType = null;
    }
}
