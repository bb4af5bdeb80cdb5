/*
 * Shows the red envelope ranking for the user's region. The request is sent from getListAdapter,
 * so it starts when the base class asks for an adapter, and it uses user.token and user.regionId.
 * The reply becomes one list: an empty placeholder row, then the user's own entry from "mysort",
 * then every "result" entry with its rank set to its array index. mnum counts the parsed entries
 * so the empty layout can switch to NODATA when nothing was read.
 */
package hongbao.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.RedEnvelopeRankAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.RedEnvelopeRank;
import hongbao.app.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包排行榜界面
 */
public class RedEnvelopeRankFragment extends BaseListFragment<RedEnvelopeRank> {
	
	private static final String tag = RedEnvelopeRankFragment.class.getSimpleName();

	private static final String CACHE_KEY_PREFIX = "couponlist";
	
	private int mnum=0;

	@Override
	protected RedEnvelopeRankAdapter getListAdapter() {
		// The request goes out before the adapter is returned; mAdapter is only touched once the
		// reply arrives.
		sendRequestData();
		return new RedEnvelopeRankAdapter();
	}
	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX;
	}
	@Override
	protected void sendRequestData() {
		showWaitDialog(R.string.progress_loading);
		// Counts parsed rows; if it stays zero the error layout is switched to NODATA after the
		// reply.
		mnum=0;
		HongbaoApi.getRedEnvelopeRankByRegionId(AppContext.getInstance().getProperty("user.token"),AppContext.getInstance().getProperty("user.regionId"), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ApiResponse response=new ApiResponse(new String(responseBody));
				if(response.isOk()){
					try {
						List<RedEnvelopeRank> ranks=new ArrayList<>();
						// Empty entry kept at index 0, so the user's own rank sits at index 1 and
						// the ranking starts at index 2.
						RedEnvelopeRank placeholder=new RedEnvelopeRank();
						ranks.add(placeholder);
						JSONObject tempjson=new JSONObject(response.getData().toString());
						JSONObject mySortJson = tempjson.getJSONObject("mysort");
            			String count1 = mySortJson.getString("count");
            			String money1 = mySortJson.getString("money");
            			String nickname1 = mySortJson.getString("nickname");
            			String pic1 = mySortJson.getString("pic");
            			String Rank1 = mySortJson.getString("Rank");
            			RedEnvelopeRank myRank=new RedEnvelopeRank();
            			myRank.setCount(count1);
            			myRank.setMoney(money1);
            			myRank.setNickname(nickname1);
            			myRank.setPic(pic1);
            			myRank.setRank(Rank1);
            			ranks.add(myRank);
            			// Counted before "result" is read, so once "mysort" parses, NODATA is not
            			// shown even if a later key fails.
            			mnum++;
						JSONArray arry=new JSONArray(tempjson.getString("result"));
						for(int i=0;i<arry.length();i++){
							JSONObject  itemJson = arry.optJSONObject(i);
				            String count = itemJson.getString("count");
				            String money = itemJson.getString("money");
				            String nickname = itemJson.getString("nickname");
				            String pic = itemJson.getString("pic");
				            // Ranks are the 0-based index as text. A result of three entries gives
				            // ranks "0", "1" and "2" at list indices 2 to 4, and mnum ends at 4.
				            String Rank=i+"";
				            RedEnvelopeRank tem=new RedEnvelopeRank();
				            tem.setCount(count);
				            tem.setMoney(money);
				            tem.setNickname(nickname);
				            tem.setPic(pic);
				            tem.setRank(Rank);
				            ranks.add(tem);
				            mnum++;
						}
						// Reached only if every key parsed; a JSONException anywhere above skips
						// delivering the rows.
						executeOnLoadDataSuccess(ranks);
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
					}
				}else{
					AppContext.showToast(response.getMessage());
				}
				hideWaitDialog();
				// Runs after an error message too, so a non-ok response also ends with NODATA.
				if(mnum==0){
					mErrorLayout.setErrorType(EmptyLayout.NODATA);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				hideWaitDialog();
				AppContext.showToast(R.string.tip_login_error);
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
	}
}
