/*
 * Lists the user's partners. From requestDataIfViewCreated it sends the partner request itself,
 * parses the returned array into Partner objects and passes them to executeOnLoadDataSuccess. A
 * wait dialog covers the request. A toast shows the server's message for a non-ok response, or a
 * fixed error tip when the request fails.
 */
package hongbao.app.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.PartnerAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.Partner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Partner list page.
 */
public class MyPartnerFragment
        extends
        BaseListFragment<Partner>
{

    private static final String tag = MyPartnerFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "mypartnerlist";

    @Override
    protected PartnerAdapter getListAdapter()
    {
        return new PartnerAdapter();
    }

    @Override
    protected boolean requestDataIfViewCreated()
    {
        // Starts the fetch as a side effect; the returned false is the only answer given to the
        // caller.
        sendRequestData();
        return false;
    }

    @Override
    protected boolean onTimeRefresh()
    {
        return false;
    }

    @Override
    protected void sendRequestData()
    {
        // The loading dialog reuses the login progress string.
        showWaitDialog(R.string.progress_login);
        HongbaoApi.getPartnerList(
                AppContext.getInstance().getProperty("user.token"),
                100, 1,
                new AsyncHttpResponseHandler()
                {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                    {
                        ApiResponse response = new ApiResponse(new String(responseBody));
                        if (response.isOk()) {
                            List<Partner> partners = new ArrayList<Partner>();
                            try {
                                // The data must be a JSON array; an empty one delivers an empty
                                // list.
                                JSONArray arry = new JSONArray(response.getData().toString());
                                for (int i = 0; i < arry.length(); i++) {
                                    JSONObject jsonObject = arry.optJSONObject(i);
                                    // Every element needs mobile, nickname and pic; a missing key
                                    // throws JSONException, which is caught below, so nothing from
                                    // this response is delivered.
                                    String mobile = jsonObject.getString("mobile");
                                    String nickname = jsonObject.getString("nickname");
                                    String pic = jsonObject.getString("pic");
                                    Partner tem = new Partner();
                                    tem.setName(mobile);
                                    tem.setMurl(pic);
                                    tem.setMobile(nickname);
                                    partners.add(tem);
                                }
                                executeOnLoadDataSuccess(partners);
                            } catch (JSONException e) {
                            }
                        } else {
                            // A non-ok response shows the server's own message text.
                            AppContext.showToast(response.getMessage());
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                    {
                        // A network or HTTP failure closes the dialog first, then shows the fixed
                        // error tip.
                        hideWaitDialog();
                        AppContext.showToast(R.string.tip_login_error);
                    }
                });
    }

}
