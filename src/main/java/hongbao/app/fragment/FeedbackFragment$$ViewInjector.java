/*
 * Binds the feedback fragment's content field, contact field and submit button to views found by
 * resource id, and reset nulls all three. Each lookup goes through findRequiredView, which raises
 * an error naming the field if its id is missing. The result is then cast to the field's type.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import hongbao.app.R;

public class FeedbackFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final hongbao.app.fragment.FeedbackFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_contact, "field 'mEtContact'");
        target.mEtContact = (EditText) view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtSubmit'");
        target.mBtSubmit = (Button) view;
        view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtContent'");
        target.mEtContent = (EditText) view;
    }

    public static void reset(hongbao.app.fragment.FeedbackFragment target) {
        target.mEtContact = null;
        target.mBtSubmit = null;
        target.mEtContent = null;
    }
}
