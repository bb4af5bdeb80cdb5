/*
 * Shows the installed version and checks a remote service for a newer one. A "Yes" reply opens a
 * dialog; confirming it opens a progress dialog and starts an AsyncTask. That task downloads the
 * package off the main thread, writes it to temp.apk and posts percent updates to a handler that
 * drives the progress bar. The file is installed only when the download is complete and its
 * package name and signing certificates match this app; otherwise it is deleted and a failure
 * toast appears. showDownloadDialog must run before the download, because the handler and saveApk
 * use the dialog and views it stores.
 */
package hongbao.app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;

import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseFragment;
import hongbao.app.util.TDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeFragment extends BaseFragment{
	String versionName;
	int versionCode=1;
	private Context mContext;
	private NetTask mNetTask;
	AlertDialog mDownloadDialog;
	private ProgressBar mProgressBar;
	private TextView mprogressview;
	
	  @Nullable
	  @Override
	  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                           @Nullable Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
	    ButterKnife.inject(this, view);
	    mContext=getActivity();
	    TextView name=view.findViewById(R.id.tv_version);
	    String pkName=mContext.getPackageName();
	    try {
			versionName=mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    try {
			// If either lookup fails, versionName stays null and versionCode keeps 1, and that
			// code is what gets sent to the server.
			versionCode=mContext.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    name.setText("S "+versionName);
	    initView(view);
		initData();
		checkUpgrade();
	    return view;
	  }
	  
	  private void checkUpgrade(){
			// Sends the installed version code; the handler only acts on a body whose "update"
			// field is exactly "Yes".
			HongbaoApi.upgrade(versionCode, new AsyncHttpResponseHandler() {
	
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
			        	JSONObject json=new JSONObject(new String(responseBody));
			        	if(json.optString("update").equals("Yes")){
			        		String message=json.optString("update_log");
			        		String path=json.optString("path");
			        		String versionName=json.optString("versionName");
			        		showUpgradeDialog(message,path,versionName);
			        	}
					} catch (JSONException e) {
						// A body that is not valid JSON offers nothing; the login stays.
						e.printStackTrace();
					}
				}
				
				// A failed request shows nothing, and no retry is made.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
	
				}
			});
	}
	  
	private void showUpgradeDialog(String message,final String url,String version){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog alert = builder.create();
		// The custom layout goes on the window after show(), once the alert has installed its own
		// content, so it replaces the default alert view.
		alert.show();
		Window window=alert.getWindow();
		window.setContentView(R.layout.dialog_down);
		TextView messageview=window.findViewById(R.id.version_message);
		messageview.setText(message);
		TextView messageview1=window.findViewById(R.id.version_message1);
		messageview1.setText("最新版本："+version);
		TextView bok=window.findViewById(R.id.positive_ok);
		bok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				// The progress dialog is created before the download starts, so mProgressBar and
				// mprogressview exist when the first progress message arrives.
				showDownloadDialog();
				upData(url);
			}
		});
		TextView bcancle=window.findViewById(R.id.positive_cancle);
		bcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}
	private void showDownloadDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		Window window=mDownloadDialog.getWindow();
		window.setContentView(R.layout.dialog_downing);
		mProgressBar=window.findViewById(R.id.version_message);
		mProgressBar.setProgress(0);
		mprogressview=window.findViewById(R.id.down_size);
	}
	/**
	 * Created with no Looper, it is bound to the thread that constructs the fragment. msg.what
	 * carries the percent, such as 50 for "50%".
	 */
	private Handler mProgressHandler = new Handler(){
		public void handleMessage(Message msg) {
			int num=msg.what;
			mProgressBar.setProgress(num);
			mprogressview.setText(msg.what+"%");
		}
	};
	/**
	 * Runs on the AsyncTask worker thread. Only status 200 leads to saving, and any exception
	 * closes the dialog and shows a toast through the handler.
	 */
	private String DownApk(String aurl){
		String returnStr = null;
		try {
			URL url=new URL(aurl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	        // The connection attempt gives up after 5000 ms.
	        conn.setConnectTimeout(5000);
	        conn.setRequestMethod("GET");
	        if(conn.getResponseCode()==200){
				saveApk(conn.getInputStream(),conn.getContentLength());
	        }
		} catch (Exception e) {
			mDownloadDialog.dismiss();
			// runs on the download thread, so the toast is shown on the UI thread
			mProgressHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
				}
			});
		}
		return returnStr;
	}
	
	/**
	 * Stores the body as temp.apk, on external storage when it is mounted and in the app's files
	 * directory otherwise. It then either installs the file or deletes it.
	 */
	public void saveApk(InputStream inputStream,long alength){
		File f;
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			 path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
		} else{
			Log.i("TestFile",
					"SD card is not avaiable/writeable right now.");
			path =mContext.getFilesDir().getAbsolutePath()+"/";
		}
		
		f=new File(path, "temp.apk");
		// 保存安装包的文件，旧文件先删除
		if (f.exists()) {
			f.delete();
		}
		boolean complete = false;
		// try-with-resources closes both the file and the network stream, even when the loop
		// throws.
		try (OutputStream out = new FileOutputStream(f); inputStream) {
			byte buf[] = new byte[1024];
			int len;
			long mfilelength=0;
			// Each read of up to 1024 bytes sends one progress message, so a 1024000-byte file
			// sends about 1000.
			while((len = inputStream.read(buf))>0)
			{   
			   out.write(buf, 0, len);
			   mfilelength +=len;
			   // Percent of alength read so far, for example 512000 of 1024000 bytes gives 50;
			   // 0 while the length is unknown.
			   int num=alength > 0 ? (int)(100*mfilelength/alength) : 0;
			   Message msg = new Message();
				msg.what =num ;
				msg.arg1 = (int) mfilelength ;
				msg.arg2 = (int) alength ;
				mProgressHandler.sendMessage(msg);
			}
			// For example, a 1024000-byte length with all 1024000 bytes read counts as complete,
			// while 800000 read does not. An unknown length (0 or less) counts as complete. An
			// exception skips this line, so complete stays false.
			complete = alength <= 0 || mfilelength == alength;
			
		} catch (Exception e) {
		}
		mDownloadDialog.dismiss();
		if (complete && isSignedLikeThisApp(f)) {
			TDevice.installAPK(mContext, f);
		} else {
			f.delete();
			mProgressHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	/**
	 * Compares the signing certificates as sets, so their order does not matter. A missing
	 * archive, no signatures, a different package name or any exception all give false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * cancel(true) interrupts a download still running; the new task then replaces it in mNetTask.
	 */
	private void upData(String url){
		if (mNetTask != null) {
            mNetTask.cancel(true);
        }
        mNetTask = new NetTask(url);
        mNetTask.execute();
	}
	
	/**
	 * doInBackground hands the stored url to DownApk; the result is ignored, since onPostExecute
	 * is empty.
	 */
	class NetTask extends AsyncTask<Object, Integer, String>{
		private String url;
		private NetTask(String url) {
			this.url=url;
		}
		@Override
		protected String doInBackground(Object... params) {
			return DownApk(url);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
