/*
 * Region picker whose mode comes from the 'type' extra: 0 fetches the top-level list, any other
 * value fetches entries under Common.m_city_id. Each successful response's data array is parsed
 * into Citys items appended to mCitys, which CityAdapter displays. Tapping a row writes its id and
 * name into Common and closes the screen. Picking in mode 0 also blanks the stored district, so a
 * district must be chosen again under the new city.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.adapter.CityAdapter;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.bean.Citys;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有城市列表
 *
 */
public class CountryActivity extends Activity {
	@InjectView(R.id.index_list)
	ListView mListView;
	CityAdapter mCityAdapter;
	protected LayoutInflater mInflater;
	protected TextView mTvActionTitle;
	protected ActionBar mActionBar;

	private List<Citys> mCitys = new ArrayList<Citys>();
	private int mtype=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
		setContentView(R.layout.fragment_red);
		// Injection runs after setContentView so index_list already exists in the view tree.
		ButterKnife.inject(this);
		// Needs btn_back and tv_actionbar_title in the layout; it throws when the title view is
		// missing.
		init();
		// Bundle.getInt returns 0 for a missing key, which selects the top-level mode.
		mtype = getIntent().getExtras().getInt("type");
		// The adapter wraps mCitys itself, so appending to the list and then calling
		// notifyDataSetChanged refreshes the rows.
		mCityAdapter = new CityAdapter(this, mCitys);
		mListView.setAdapter(mCityAdapter);

		if(mtype==0) {
			// Sends an empty parent id; the other branch sends the current city id instead.
			HongbaoApi.getRegionList("", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					// Decodes the body with the platform default charset before ApiResponse
					// inspects it.
					ApiResponse response = new ApiResponse(new String(
							bytes));
					if (response.isOk()) {
						try {
							JSONArray arry = new JSONArray(response
									.getData().toString());
							// optString yields an empty string for a missing key, so an element
							// lacking region_id or region_name still adds a row with that field
							// blank.
							for (int p = 0; p < arry.length(); p++) {
								JSONObject json = arry
										.optJSONObject(p);
								String region_id = (json
										.optString("region_id"));
								String region_name = (json
										.optString("region_name"));
								Citys tempCitys = new Citys();
								tempCitys.setRegion_id(region_id);
								tempCitys.setRegion_name(region_name);
								mCitys.add(tempCitys);
							}
							mCityAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							AppContext.showToast(R.string.tip_get_region_data_error);
						}
					} else {
						// The server answered but reported failure, so its own message is shown.
						AppContext.showToast(response.getMessage());
					}
				}

				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					// Network or HTTP failure shows a fixed string resource, not response details.
					AppContext
							.showToast(R.string.tip_login_error);
				}
			});
		}
		else{
			// Mode other than 0: lists entries under whichever city Common holds at launch.
			HongbaoApi.getRegionList(Common.m_city_id,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					ApiResponse response = new ApiResponse(new String(
							bytes));
					if (response.isOk()) {
						try {
							JSONArray arry = new JSONArray(response
									.getData().toString());
							for (int p = 0; p < arry.length(); p++) {
								JSONObject json = arry
										.optJSONObject(p);
								String region_id = (json
										.optString("region_id"));
								String region_name = (json
										.optString("region_name"));
								Citys tempCitys = new Citys();
								tempCitys.setRegion_id(region_id);
								tempCitys.setRegion_name(region_name);
								mCitys.add(tempCitys);
							}
							mCityAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							AppContext.showToast(R.string.tip_get_region_data_error);
						}
					} else {
						AppContext.showToast(response.getMessage());
					}
				}

				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					AppContext
							.showToast(R.string.tip_login_error);
				}
			});
		}




		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Example: in mode 0, tapping row 2 copies mCitys[2]'s id and name into the city
				// fields and blanks the address fields. In any other mode, only the address fields
				// change.
				if(mtype==0){
					Common.m_city_id = mCitys.get(i).getRegion_id();
					Common.m_city_name = mCitys.get(i).getRegion_name();
					Common.m_address_id = "";
					Common.m_address_name = "";
				}else{
					Common.m_address_id = mCitys.get(i).getRegion_id();
					Common.m_address_name = mCitys.get(i).getRegion_name();
				}

				finish();
			}
		});
	}

	/**
	 * Wires the custom title bar: Back closes the screen, and the title text is set, or an
	 * exception is thrown if tv_actionbar_title is absent.
	 */
	private void init() {
		View backBtn = findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvActionTitle = findViewById(R.id.tv_actionbar_title);
		if (mTvActionTitle == null) {
			throw new IllegalArgumentException(
					"can not find R.id.tv_actionbar_title in customView");
		} else {
			mTvActionTitle.setText("位置选择");
		}
	}
}
