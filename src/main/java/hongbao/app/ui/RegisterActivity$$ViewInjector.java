/*
 * Binds the eight widgets of the registration layout to RegisterActivity's fields and clears them
 * again. inject finds each view by id in the given source through the Finder and casts it to the
 * field's widget type, so the activity's fields can only be used after inject has run. reset sets
 * the same eight fields back to null.
 */
package hongbao.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hongbao.app.R;

public class RegisterActivity$$ViewInjector
{
	/**
	 * findRequiredView throws when the id is absent from source, and the quoted text names the
	 * field in that error. Each cast fails if the layout declares a different widget type for the
	 * id.
	 */
	public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
		target.mEtPassword = (EditText)view;
		view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
		target.mBtnRegister = (Button)view;
		view = finder.findRequiredView(source, R.id.btn_get_checkcode, "field 'mBtnGetCheckCode'");
		target.mBtnGetCheckCode = (Button)view;
		view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUserName'");
		target.mEtUserName = (EditText)view;
		view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'");
		target.mTvUserAgreement = (TextView)view;
		view = finder.findRequiredView(source, R.id.et_checkcode, "field 'mEtCheckcode'");
		target.mEtCheckcode = (EditText)view;
		view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
		target.mEtMobile = (EditText)view;
		view = finder.findRequiredView(source, R.id.cb_agree_user_agreement, "field 'mCbAgreeUserAgreement'");
		target.mCbAgreeUserAgreement = (CheckBox)view;
	}
	/**
	 * Drops the activity's references to its views so they are not held after teardown.
	 */
	public static void reset(RegisterActivity target)
	{
		target.mEtPassword = null;
		target.mBtnRegister = null;
		target.mBtnGetCheckCode = null;
		target.mEtUserName = null;
		target.mTvUserAgreement = null;
		target.mEtCheckcode = null;
		target.mEtMobile = null;
		target.mCbAgreeUserAgreement = null;
	}
}
