/*
 * Parses a JSON server reply into data, message, numeric code and a success flag. The constructor
 * reads resultCode as the payload, message as text and code as the status, and success means code
 * 10000. Code 30000 opens a non-cancelable dialog on the main activity. A static flag keeps
 * repeated responses from stacking more dialogs while one is open.
 */
package hongbao.app.api;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.ui.MainActivity;
import hongbao.app.util.StringUtils;
import hongbao.app.util.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

	protected Object data;
	protected String message;
	protected int errorCode;
	protected boolean isOk;

	public ApiResponse(String jsonStr) {
		TLog.log("ApiResponse", "jsonStr = " + jsonStr);
		JSONObject json;
		try {
			// Malformed JSON throws here and is only printed, leaving the defaults: null data and
			// message, code 0 and isOk false.
			json = new JSONObject(jsonStr);
			if (null != json) {
				// An object or array is kept as the data, a missing or empty value as null;
				// otherwise the plain string is kept.
				if (json.optJSONObject("resultCode") != null || json.optJSONArray("resultCode") != null
						|| StringUtils.isEmpty(json.optString("resultCode"))) {
					// For example, "resultCode":[1,2] stores the JSONArray, while
					// "resultCode":"ok" goes to the else branch and stores the string.
					setData(json.optJSONObject("resultCode") == null ? json.optJSONArray("resultCode") : json
							.optJSONObject("resultCode"));
				} else {
					setData(json.optString("resultCode"));
				}
				setMessage(json.optString("message"));
				// optInt gives 0 when code is absent, so such a reply is never ok.
				setErrorCode(json.optInt("code"));
				setOk(getErrorCode() == 10000);
				// Called from the constructor, so merely building a response with code 30000 can
				// show a dialog.
				setErrorCodeDialog(errorCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isOk() {
		return isOk;
	}

	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "data:" + getData() + " message:" + getMessage() + " errocode:"
				+ errorCode;
	}
	
	/**
	 * 弹作用于用户  
	 * **/
	public void setErrorCodeDialog(int errorCode) {
		switch (errorCode) {
		case 30000:
			showLoginExpiredDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shared by every response instance and cleared only by one of the dialog's two buttons.
	 */
	private static boolean mDialogShowing=false;
	private void showLoginExpiredDialog(){
		// With no main activity no dialog appears and the flag stays false, so a later response
		// can try again.
		if(MainActivity.mMainActivity==null)return;
		
		if(!mDialogShowing)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mMainActivity);
	     	final AlertDialog alert = builder.create();
	     	alert.show();
	     	alert.setCancelable(false);			
			Window window = alert.getWindow();
			window.setContentView(R.layout.dialog_down1);	
			
			mDialogShowing=true;
			
	    	TextView bok = window.findViewById(R.id.positive_ok);
	    	bok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialogShowing=false;
					alert.dismiss();
	     			// The OK button ends the whole process after dismissing the dialog.
	     			System.exit(0);	
				}
			});
	     	
	     	
	    	TextView bcancle = window.findViewById(R.id.positive_cancle);
	    	bcancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialogShowing=false;
					alert.dismiss();
					// The cancel button leaves the app running and calls MainActivity.SetRegist
					// with 0.
					MainActivity.mMainActivity.SetRegist(0);
				}
			});
	    	
		}
	}
}
