/*
 * Holds the user's red-envelope list. onAttach creates an EnvelopeAdapters bound to the host
 * activity. SetData fetches the list over the network and hands it to that adapter. The response
 * body is read twice: once as an ApiResponse for the status check, and once through Gson as a
 * whole RedEnvelopes object.
 */
package hongbao.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.EnvelopeAdapters;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.bean.RedEnvelope;
import hongbao.app.bean.RedEnvelopes;

import java.util.List;

import org.apache.http.Header;

/**
 *  我的红包fragment
 */
public class MyRedPackageFragment
        extends
        BaseFragment
{

    /**
     * Host activity captured in onAttach and used as the adapter's context.
     */
    private Context m_context;
    private View view;
    private ProgressDialog pd;
    private Handler mHandler;
    private EnvelopeAdapters mEnvelopeAdapters;
    /**
     * The list from the latest successful SetData response; null until one arrives.
     */
    private List<RedEnvelope> mRedEnvelopes;
    @InjectView(R.id.index_list)
    TextView mlist;

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_red, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Each call creates a new adapter, so any list set on the previous one is no longer referenced
     * here.
     */
    public void initAdapter()
    {
        mEnvelopeAdapters = new EnvelopeAdapters(m_context);
    }

    /**
     * Requires the adapter created in onAttach, because the success handler calls
     * mEnvelopeAdapters.SetData; that handler runs asynchronously after this method returns.
     */
    public void SetData()
    {
        showWaitDialog(R.string.progress_login);
        HongbaoApi.getMyRedEnvelopeList(
                AppContext.getInstance().getProperty("user.token"), new AsyncHttpResponseHandler()
                {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                    {
                        ApiResponse response = new ApiResponse(new String(responseBody));
                        if (response.isOk()) {
                            Gson gson = new Gson();
                            // Gson maps the entire body, not just the data part, into
                            // RedEnvelopes, and getResultCode supplies the list.
                            RedEnvelopes temp = gson.fromJson(new String(responseBody), RedEnvelopes.class);
                            mRedEnvelopes = temp.getResultCode();
                            mEnvelopeAdapters.SetData(mRedEnvelopes);

                        } else {
                            AppContext.showToast(response.getMessage());
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                    {
                        hideWaitDialog();
                        // Failure shows the fixed error tip and leaves mRedEnvelopes and the
                        // adapter unchanged.
                        AppContext.showToast(R.string.tip_login_error);
                    }
                });
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Keeps the activity as the context; initAdapter depends on it being set first.
        m_context = activity;
        initAdapter();
    }
}
