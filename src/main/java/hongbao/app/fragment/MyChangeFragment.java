/*
 * Shows the user's stored balance with two buttons. One opens a withdrawal screen once the balance
 * reaches a fixed minimum; the other opens a balance-details screen through UIHelper. The balance
 * text is read from AppContext properties when the view is created and again on every resume.
 */
package hongbao.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.base.BaseFragment;
import hongbao.app.ui.GetMoneyActivity;
import hongbao.app.util.UIHelper;

public class MyChangeFragment
        extends
        BaseFragment
{

    @InjectView(R.id.user_money)
    TextView usermoney;
    @InjectView(R.id.user_money_infor)
    Button mBtnMoneyInfor;
    @InjectView(R.id.user_get_money)
    Button mgetmoney;

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_sdh_account_my_change, container, false);
        // Injection must come before the listener and text calls below, which dereference the
        // injected fields.
        ButterKnife.inject(this, view);
        initView(view);
        mgetmoney.setOnClickListener(this);
        mBtnMoneyInfor.setOnClickListener(this);
        // The stored value is shown unformatted after a fixed prefix character.
        usermoney.setText("\uffe5"+AppContext.getInstance().getProperty("user.money"));
        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.user_get_money:
                // The stored balance must parse as a float; a missing or non-numeric value makes
                // parseFloat throw.
                float temfloat = Float.parseFloat(AppContext.getInstance().getProperty("user.money"));
                // Example: a balance of 199.5 shows a toast and stays here, while 200 or more
                // starts GetMoneyActivity.
                if (temfloat < 200.0F) {
                    AppContext.showToast("\u96f6\u94b1\u6ee1200\u65b9\u53ef\u63d0\u73b0\uff01");
                } else {
                    Intent intent = new Intent(getActivity(), GetMoneyActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.user_money_infor:
                UIHelper.showMyChangeinfor(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-read on each resume, so the text matches the stored property after returning from
        // another screen.
        usermoney.setText("\uffe5"+AppContext.getInstance().getProperty("user.money"));
    }

}
