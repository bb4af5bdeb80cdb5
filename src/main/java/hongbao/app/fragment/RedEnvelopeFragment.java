/*
 * Shows the signed-in user's unclaimed red envelopes and claims one when its row is tapped. Each
 * onResume reloads the list from the server with the stored user.token, keeps only entries whose
 * status is "0" and hands them to the base list fragment with the page counter reset to 0. A tap
 * sends that row's ids to addRedEnvelope. On success the amount and packet id go into static
 * AppConfig fields, the row is removed, MainActivity's count is refreshed and RedInforActivity is
 * opened.
 */
package hongbao.app.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppConfig;
import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.RedEnvelopeAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.RedEnvelope;
import hongbao.app.bean.RedEnvelopeList;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.RedInforActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包界面
 */
public class RedEnvelopeFragment extends BaseListFragment<RedEnvelope> {
	
	private static final String tag = RedEnvelopeFragment.class.getSimpleName();

	private static final String CACHE_KEY_PREFIX = "redenvelopelist";

	private RedEnvelopeAdapter mRedEnvelopeAdapter;
	/**
	 * Position of the last tapped row; the success callback compares it with the adapter's current
	 * size, because the list can change between the tap and the reply.
	 */
	private int mindex=0;

	@Override
	protected RedEnvelopeAdapter getListAdapter() {
		mRedEnvelopeAdapter =new RedEnvelopeAdapter();
		return mRedEnvelopeAdapter;
	}
	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX;
	}
	@Override
	protected RedEnvelopeList parseList(byte[] responseBody) throws Exception {
		RedEnvelopeList list=new RedEnvelopeList();
		ApiResponse response=new ApiResponse(new String(responseBody));
		if(response.isOk()){
			Log.d(tag, response.getData().toString());
		}
		return list;
	}
	@Override
	protected RedEnvelopeList  readList(Serializable seri) {
		// A cached value of any other type makes this cast throw ClassCastException.
		return ((RedEnvelopeList ) seri);
	}
	@Override
	protected void sendRequestData() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		mindex=position;
		// Held as final so both callbacks act on this exact object even if row positions shift
		// before the reply.
		final RedEnvelope re =mAdapter.getItem(position);
		if(re!=null){
			showWaitDialog(R.string.progress_loading);
			// The ids value is turned into a string by concatenation; the wait dialog shown just
			// above is hidden in each callback.
			HongbaoApi.addRedEnvelope(AppContext.getInstance().getProperty("user.token"), re.getIds()+"", new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// the user may have left the page meanwhile: there is nothing to show it on
					if (getActivity() == null) {
						return;
					}
					ApiResponse response=new ApiResponse(new String(responseBody));
					if(response.isOk()){
						if(mindex<mAdapter.getCount()){
							// Values are read from the clicked object re, captured before the
							// request, which is also the row removed below.
							String temps=re.getIds()+"";
							// addmoney and mpacketId are static, process-wide fields, and both are
							// set before RedInforActivity is started.
							AppConfig.addmoney=re.getMoney()+"";
							mAdapter.removeItem(re);
							mAdapter.notifyDataSetChanged();
							AppConfig.mpacketId=temps;
							// SetData receives the count left after removal; for example, 3 rows
							// before the claim gives 2.
							MainActivity.mMainActivity.SetData(mAdapter.getCount());
							Intent intent=new Intent(getActivity(), RedInforActivity.class);
			    			getActivity().startActivity(intent);
						}
					}else{
						// A refused claim still drops the row locally and updates the count, so
						// that envelope is not offered again until the next reload.
						AppContext.showToast(response.getMessage());
						mAdapter.removeItem(re);
						MainActivity.mMainActivity.SetData(mAdapter.getCount());
						mAdapter.notifyDataSetChanged();
					}
					hideWaitDialog();
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					hideWaitDialog();
					AppContext.showToast(R.string.tip_login_error);
				}
			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getdata();
	}
	
	private void getdata(){
		// Uses the login progress text; it is hidden at the end of onSuccess or in onFailure.
		showWaitDialog(R.string.progress_login);
		HongbaoApi.getMyRedEnvelopeList(AppContext.getInstance().getProperty("user.token"), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ApiResponse response=new ApiResponse(new String(responseBody));
				if(response.isOk()){
					try {
						List<RedEnvelope> tempRedEnvelope=new ArrayList<>();
						// getData() must render as a JSON array. A missing key in any item makes
						// getString throw, and the catch below then ends parsing without
						// delivering any rows.
						JSONArray arry=new JSONArray(response.getData().toString());
						for(int i=0;i<arry.length();i++){
							JSONObject  itemJson = arry.optJSONObject(i);
				            String id = itemJson.getString("id");
				            String uid = itemJson.getString("uid");
				            String managerId = itemJson.getString("mid");
				            String type = itemJson.getString("type");
				            String title = itemJson.getString("title");
				            String money = itemJson.getString("money");
				            String description = itemJson.getString("description");
				            String add_time = itemJson.getString("add_time");
				            String status = itemJson.getString("status");
				            RedEnvelope tem=new RedEnvelope();
				            tem.setId(id);
				            tem.setUid(uid);
				            tem.setManagerId(managerId);
				            tem.setType(type);
				            tem.setTitle(title);
				            tem.setMoney(money);
				            tem.setDescription(description);
				            tem.setAdd_time(add_time);
				            // Only status "0" rows are kept; for example, statuses 0, 1 and 0 give
				            // two rows.
				            if(status.equals("0")){
				            	tempRedEnvelope.add(tem);
				            }
						}
						// Resets the inherited page counter to 0 before the list is handed over.
						mCurrentPage=0;
						executeOnLoadDataSuccess(tempRedEnvelope);
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
					}
				}else{
					AppContext.showToast(response.getMessage());
				}
				hideWaitDialog();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				hideWaitDialog();
				AppContext.showToast(R.string.tip_login_error);
			}
		});
	}
}
