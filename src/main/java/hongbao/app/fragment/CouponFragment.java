/*
 * Shows the user's coupons in a list, fetching them once when the fragment first resumes rather
 * than through the base list's own request path. onResume calls GetData, which asks HongbaoApi for
 * the coupon list with the stored user token, turns each JSON element of the reply's data into a
 * Coupon and passes the list to executeOnLoadDataSuccess. A wait dialog covers the request and is
 * hidden on success, on a rejected reply and on network failure.
 */
package hongbao.app.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.CouponAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends BaseListFragment<Coupon> {

    private static final String CACHE_KEY_PREFIX = "couponlist";
    private static final String tag = CouponFragment.class.getSimpleName();

    private boolean mstart = false;
    private boolean mLoaded = false;

    @Override
    protected CouponAdapter getListAdapter() {
        return new CouponAdapter();
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    protected boolean onTimeRefresh() {
        if (!mstart) {
            mstart = true;
        }
        return false;
    }

    /**
     * Empty, so a base-class request sends nothing and the list is filled only by GetData.
     */
    @Override
    protected void sendRequestData() {

    }

    private void GetData() {
        showWaitDialog(R.string.progress_loading);
        // The token comes from the app's stored property user.token, and the reply is parsed in
        // the handler below.
        HongbaoApi.getCouponList(AppContext.getInstance().getProperty("user.token"), 100, 1,
                1,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ApiResponse response = new ApiResponse(new String(responseBody));
                // A reply whose ApiResponse is not ok skips parsing and leaves the list unchanged,
                // but still reaches hideWaitDialog.
                if (response.isOk()) {
                    try {
                        List<Coupon> coupons = new ArrayList<>();
                        JSONArray array = new JSONArray(response.getData().toString());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            // getString throws JSONException when a field is missing, which
                            // abandons the whole batch so no coupons are delivered.
                            String id = item.getString("id");
                            String uid = item.getString("uid");
                            String mid = item.getString("mid");
                            String type = item.getString("type");
                            String name = item.getString("name");
                            String start_time = item.getString("start_time");
                            String end_time = item.getString("end_time");
                            String description = item.getString("description");
                            String status = item.getString("status");
                            Coupon tem = new Coupon();
                            tem.setId(id);
                            tem.setUid(uid);
                            tem.setMid(mid);
                            tem.setType(type);
                            tem.setName(name);
                            tem.setStart_time(start_time);
                            tem.setEnd_time(end_time);
                            tem.setDescription(description);
                            tem.setStatus(status);
                            coupons.add(tem);
                        }
                        executeOnLoadDataSuccess(coupons);


                    } catch (JSONException e) {
                        ;
                    }
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coupons are fetched only on the first resume
        if (!mLoaded) {
            // Set before the request starts, so a failed fetch is not retried on later resumes of
            // this instance.
            mLoaded = true;
            GetData();
        }
    }
}
