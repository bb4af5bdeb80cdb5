/*
 * Runs a withdrawal from the balance kept in the user.money property. On start, initView fetches
 * the bank-card record. SetData then either sends the user to BankActivity when no real name is on
 * file, or fills in the card fields, the rate, and the fee for the full balance written into the
 * amount input. A text watcher keeps the fee line in step with the typed amount, using the
 * tax_rate from that record. The withdraw button checks the amount, and NetTask posts it off the
 * main thread through UpDatamoney; an ok reply subtracts it from user.money and closes the screen.
 */
package hongbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseActivity;
import hongbao.app.util.TLog;

import java.text.DecimalFormat;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMoneyActivity extends BaseActivity {

	@InjectView(R.id.money1) EditText mmoney1;
	@InjectView(R.id.money2) TextView mmoney2;
	@InjectView(R.id.money3) TextView mmoney3;
	@InjectView(R.id.money4) TextView mmoney4;
	@InjectView(R.id.money5) TextView mmoney5;
	@InjectView(R.id.money6) TextView mmoney6;
	@InjectView(R.id.money7) TextView mmoney7;
	@InjectView(R.id.money8) TextView mmoney8;
	@InjectView(R.id.money9) TextView mmoney9;
	@InjectView(R.id.money10) TextView mmoney10;
	@InjectView(R.id.btn_register) Button mBtnWithdraw;
    
	protected static final String TAG = GetMoneyActivity.class.getSimpleName();
	
	/**
	 * Filled by getBankCardInformation. tax_rate is a fraction string, e.g. 0.05, that both
	 * SetData and the amount watcher multiply by the amount.
	 */
	String realname = "";
	String cardType = "";
	String cardNum = "";
	String bankType = "";
	String bankNum = "";
	String bankMobile = "";
	String tax_rate = "";
	String carpic = "";
	
	Context mContext;
	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;
	
	/**
	 * Holds the latest withdrawal task so upData can cancel it before starting another.
	 */
	NetTask mNetTask;
    
	@Override
	protected int getLayoutId() {
		return R.layout.activity_getmoney;
	}
	
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	@Override
	protected int getActionBarTitle() {
		return R.string.actionbar_title_bankcard1;
	}
    
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_register:
			// The text must contain a digit before it is parsed. The balance check comes before
			// the 200 minimum: with a balance of 150, an entry of 150 gets the minimum toast,
			// while with a balance of 500, an entry of 300 goes on to handleWithdraw.
			if(mmoney1.getText().toString().matches(".*\\d.*")){
				float num1 = Float.parseFloat(mmoney1.getText().toString());
				float num2 = Float.parseFloat(AppContext.getInstance().getProperty("user.money"));
				if(num1 > num2)
				{
					AppContext.showToast("零钱满200方可提现！");
				}
				else if(num1 < 200)
					AppContext.showToast("提现金额不能小于200！");
				else
					handleWithdraw();
			}
			else
			{
				AppContext.showToast("请输入正确的金额！");
			}
			break;
		}
	}

	private void handleWithdraw() {
		 showWaitDialog("正在提现...");
		upData();
	}
	
	@Override
	public void initView() {
		mContext = this;
		mBtnWithdraw.setOnClickListener(this);
		mmoney1.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// An empty input leaves the fee line as it is.
					if(mmoney1.getText().toString().length() > 0){
						float num1 = Float.parseFloat(mmoney1.getText().toString());
						float num2 = Float.parseFloat(AppContext.getInstance().getProperty("user.money"));
						if(num1 > num2)
						{
							AppContext.showToast("请输入正确的金额！");
							// An amount above the balance is replaced by the balance. That setText
							// runs this watcher again, now with an amount equal to the balance, so
							// the fee shown is rate times balance.
							mmoney1.setText(AppContext.getInstance().getProperty("user.money"));
							float temp = Float.parseFloat(tax_rate);
							DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
							String price = decimalFormat.format(temp * num2);//返回的是String类型 
							mmoney10.setText("￥"+price);
						}else
						{
							float temp = Float.parseFloat(tax_rate);
							DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
							// The fee is rate times amount to two decimals, e.g. 0.05 and 100 give
							// ￥5.00.
							String price = decimalFormat.format(temp * num1);//返回的是String类型 
							mmoney10.setText("￥"+price);
						}

					}
				} catch (NumberFormatException e) {
					// a lone point or an empty tax rate shows no fee
				}
			}
		});
		// The watcher is registered before this request, so when SetData writes the amount, that
		// write also updates the fee through the watcher.
		getBankCardInformation();
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void getBankCardInformation() {
		showWaitDialog("正在下载数据...");
		String token = AppContext.getInstance().getProperty("user.token");
		HongbaoApi.getBankCardInformation(token, new AsyncHttpResponseHandler() {
			@Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		        // Success means ApiResponse.isOk on the decoded body, not the HTTP status; the
		        // card record is read from the response data as JSON.
		        ApiResponse response = new ApiResponse(new String(responseBody));
		        if (response.isOk()) {
		            TLog.log(TAG, response.getData().toString());
		            try {
		            	JSONObject json = new JSONObject(response.getData().toString());
		        		// optString yields an empty string for a missing key, so an absent
		        		// realname sends SetData to the redirect branch.
		        		realname = json.optString("realname");
		        		cardType = json.optString("cardType");
		        		cardNum = json.optString("cardNum");
		        		bankType = json.optString("bankType");
		        		bankNum = json.optString("bankNum");
		        		bankMobile = json.optString("bankMobile");
		        		tax_rate = json.optString("tax_rate");
		        		SetData();
		            	hideWaitDialog();
		            } catch (JSONException | NumberFormatException e) {
		                e.printStackTrace();
		                hideWaitDialog();
		            }
		        } else {
				AppContext.showToast(response.getMessage());
		        }
		        hideWaitDialog();
		    }
		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
	    		hideWaitDialog();
		    	AppContext.showToast(R.string.tip_login_error);
		    }
		});
	}
	private void putmoney() {
		String token = AppContext.getInstance().getProperty("user.token");
		String money = AppContext.getInstance().getProperty("user.money");
		HongbaoApi.putmoney(token, money, new AsyncHttpResponseHandler() {
			@Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		        ApiResponse response = new ApiResponse(new String(responseBody));
		        if (response.isOk()) {
		            TLog.log(TAG, response.getData().toString());
		            AppContext.getInstance().setProperty("user.money", "0.00");
		            AppContext.showToast("提交成功！");
		            finish();
		        } else {
				AppContext.showToast(response.getMessage());
		        }
		        hideWaitDialog();
		    }
		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
	    		hideWaitDialog();
		    	AppContext.showToast(R.string.tip_login_error);
		    }
		});
	}
	/**
	 * No real name means no card on file, so the user is sent to BankActivity and this screen
	 * closes.
	 */
	private void SetData(){
		if (realname == null || realname.length() == 0)
		{
			AppContext.showToast("请编辑您的银行卡信息！");
			Intent intent = new Intent(this, BankActivity.class);
			startActivity(intent);
			finish();
		}else
		{
		mmoney1.setText(AppContext.getInstance().getProperty("user.money"));
		mmoney2.setText(realname);
		mmoney3.setText(cardType);
		mmoney4.setText(cardNum);
		mmoney5.setText(bankType);
		mmoney6.setText(bankNum);
		mmoney7.setText(bankMobile);
		float temp = Float.parseFloat(tax_rate);
		// The rate shows as a whole percent, truncated by the int cast, e.g. 0.05 gives 5%.
		int num = (int)(temp*100);
		mmoney8.setText(String.valueOf(num) + "%");
		// The fee uses the amount just written from user.money, e.g. a balance of 250.00 at 0.05
		// gives ￥12.50.
		float num1 = Float.parseFloat(mmoney1.getText().toString());
		mmoney9.setText("￥"+tax_rate);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
		String price = decimalFormat.format(temp * num1);//返回的是String类型 
		mmoney10.setText("￥"+price);
		}
		
	}
	/**
	 * Posts a withdrawal request; returns the response body on HTTP 200, otherwise null.
	 */
	public String UpDatamoney(String token,String money )
	{
		// Blocks on the network, so it is called from NetTask.doInBackground rather than the main
		// thread. The amount goes as a multipart part named money, beside the token.
		String returnStr = null;
		HttpClient httpclient;
    	HttpPost httppost;
    	httpclient = new DefaultHttpClient();//创建一个客户端对象
    	httppost = new HttpPost(ApiHttpClient.API_URL+"service/index.php?mod=advance&act=apply");
    	try {
    		MultipartEntity mpEntity = new MultipartEntity();
    		ContentBody tokenBody = new StringBody(token);
    		ContentBody moneyBody = new StringBody(money);
    		mpEntity.addPart("token", tokenBody);
    		mpEntity.addPart("money", moneyBody);
    		httppost.setEntity(mpEntity);
    		HttpResponse response = httpclient.execute(httppost);	
    		int responseCode = response.getStatusLine().getStatusCode();
    		if(responseCode == 200){
    			returnStr = EntityUtils.toString(response.getEntity());
    			return returnStr;
    		}
		} catch (Exception e) {
			return returnStr;
		}
		return returnStr;
	}
	class NetTask extends AsyncTask<Object, Integer, String>
	{	
		private NetTask() {
		}

		@Override
		protected String doInBackground(Object... params) {
			// Sends the amount exactly as typed in the input, together with the stored token.
			String json = UpDatamoney(AppContext.getInstance().getProperty("user.token"),mmoney1.getText().toString());
			return json;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			// A null result, from a non-200 status or an exception, shows no message, but the
			// dialog is still hidden at the end.
			if (result != null) {
		        ApiResponse response = new ApiResponse(result);
		        if (response.isOk()) {
		        	 float num1 = Float.parseFloat(mmoney1.getText().toString());
		 			float num2 = Float.parseFloat(AppContext.getInstance().getProperty("user.money"));
		 			// The new balance is the old balance minus the amount, to two decimals, e.g.
		 			// 500.00 less 300 stores 200.00.
		 			float num3 = num2 - num1;
		 			AppContext.getInstance().setProperty("user.money",new DecimalFormat("0.00").format(num3));
		            AppContext.showToast("提交成功！");
		            finish();
		        } else {
		        	hideWaitDialog();
				AppContext.showToast(response.getMessage());
		        }
			}
			 hideWaitDialog();
		}

	}
	private void upData() {
		// cancel(true) may interrupt a running task, and a cancelled AsyncTask skips
		// onPostExecute, so only the newest task updates the balance.
		if(mNetTask != null){
			mNetTask.cancel(true);
		}
		mNetTask = new NetTask();
		mNetTask.execute();
	}
    
}
