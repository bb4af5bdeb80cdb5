/*
 * Shows the current user's gift coupons in a BaseListFragment list, fetched by one network call
 * the first time the fragment resumes. onResume guards that call with mLoaded. GetData shows a
 * wait dialog and calls HongbaoApi.getCouponList with the stored user token. The success handler
 * turns each JSON element into a GiftCoupon and passes the whole list to executeOnLoadDataSuccess.
 * The wait dialog is hidden on any response that reaches either handler.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.GiftCouponAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.GiftCoupon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift coupon list, loaded once on the first resume.
 */
public class GiftCouponFragment
        extends
        BaseListFragment<GiftCoupon>
{

    private static final String tag = GiftCouponFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "giftcouponlist";
    private boolean mstart = false;
    /**
     * Set to true before the first fetch, so later resumes of the same fragment instance do not
     * fetch again; nothing here resets it.
     */
    private boolean mLoaded = false;

    @Override
    protected GiftCouponAdapter getListAdapter()
    {
        return new GiftCouponAdapter();
    }

    @Override
    protected String getCacheKeyPrefix()
    {
        return CACHE_KEY_PREFIX;
    }

    /**
     * Returns false for the view-created request; loading for this list is started from onResume
     * instead.
     */
    @Override
    protected boolean requestDataIfViewCreated()
    {
        return false;
    }

    @Override
    protected boolean onTimeRefresh()
    {
        if (mstart == false) {
            mstart = true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    /**
     * Left empty, so a call to this method fetches nothing; the list is filled only through
     * GetData.
     */
    @Override
    protected void sendRequestData()
    {
    }

    private void GetData()
    {
        showWaitDialog(R.string.progress_loading);
        // The call is asynchronous: this method returns at once, and the wait dialog stays up
        // until one of the handlers below runs.
        HongbaoApi.getCouponList(
                AppContext.getInstance().getProperty("user.token"),
                100, 1, 2,
                new AsyncHttpResponseHandler()
                {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                    {
                        // The body is decoded with the platform default charset and wrapped so
                        // isOk can check the API status; a non-ok response delivers no list and
                        // shows no message.
                        ApiResponse response = new ApiResponse(new String(responseBody));
                        if (response.isOk()) {
                            List<GiftCoupon> giftCoupons = new ArrayList<GiftCoupon>();
                            try {
                                // getData is turned back into text and parsed as an array, so the
                                // payload must be a JSON array; an empty array still delivers an
                                // empty list.
                                JSONArray arry = new JSONArray(response.getData().toString());
                                for (int i = 0; i < arry.length(); i++) {
                                    JSONObject jsonObject = arry.optJSONObject(i);
                                    // getString throws JSONException when a key is absent, which
                                    // leaves the loop before executeOnLoadDataSuccess, so one
                                    // incomplete coupon means no coupons from this response are
                                    // delivered.
                                    String id = jsonObject.getString("id");
                                    String uid = jsonObject.getString("uid");
                                    String mid = jsonObject.getString("mid");
                                    String type = jsonObject.getString("type");
                                    String name = jsonObject.getString("name");
                                    String start_time = jsonObject.getString("start_time");
                                    String end_time = jsonObject.getString("end_time");
                                    String description = jsonObject.getString("description");
                                    String status = jsonObject.getString("status");
                                    GiftCoupon tem = new GiftCoupon();
                                    tem.setId(id);
                                    tem.setUid(uid);
                                    tem.setMid(mid);
                                    tem.setType(type);
                                    tem.setName(name);
                                    tem.setStart_time(start_time);
                                    tem.setEnd_time(end_time);
                                    tem.setDescription(description);
                                    tem.setStatus(status);
                                    giftCoupons.add(tem);
                                }
                                // Called once, after every element has been converted, so the base
                                // class receives the whole batch in a single call.
                                executeOnLoadDataSuccess(giftCoupons);
                            } catch (JSONException e) {
                            }
                        }
                        // Reached after the ok branch, the non-ok branch and a caught
                        // JSONException alike, so the dialog closes whether or not coupons were
                        // delivered.
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                    {
                        // Failure only closes the dialog: no message is shown, and since mLoaded
                        // is already true the fetch is not repeated on later resumes.
                        hideWaitDialog();
                    }
                });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is set before GetData starts, which makes this the only place the fetch runs,
        // once per fragment instance.
        if (mLoaded == false) {
            mLoaded = true;
            GetData();
        }
    }
}
