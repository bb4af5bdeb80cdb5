package hongbao.app.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 访问服务器接口的HTTP客户端
 */
public class ApiHttpClient {

	/**
	 * 服务器地址，取系统属性 hongbao.api.url，默认本机
	 */
	public static String API_URL1 = System.getProperty("hongbao.api.url", "http://127.0.0.1:8080/");
	/** 图片地址 */
	public static String API_URL2 = API_URL1;

	private static final AsyncHttpClient client = new AsyncHttpClient();


	private static String getAbsoluteApiUrl(String partUrl) {
		return API_URL1 + "service/index.php?" + partUrl;
	}

	public static void get(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(getAbsoluteApiUrl(partUrl), params, handler);
	}

	public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(getAbsoluteApiUrl(partUrl), params, handler);
	}
}
