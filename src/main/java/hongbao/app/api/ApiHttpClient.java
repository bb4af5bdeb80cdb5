/*
 * Static wrapper around one shared asynchronous HTTP client: get and post turn a query string into
 * a full server URL and pass the response handler to the client.
 */
package hongbao.app.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 访问服务器接口的HTTP客户端
 */
public class ApiHttpClient {

	/**
	 * 服务器地址，取系统属性 hongbao.api.url，默认本机
	 */
	public static String API_URL = System.getProperty("hongbao.api.url", "http://127.0.0.1:8080/");
	/** 图片地址 */
	public static String IMAGE_URL = API_URL;

	private static final AsyncHttpClient client = new AsyncHttpClient() {
		/**
		 * 每个请求用自己的上下文（共享的上下文作为父级）：共用一个上下文时，并发请求会读到别的请求已释放的连接而失败
		 */
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// The child context falls back to the shared one for attributes it lacks but keeps its
			// own writes.
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};


	/**
	 * For example partUrl "act=list" becomes API_URL followed by "service/index.php?act=list";
	 * API_URL is read on every call, so changing it at run time affects later requests.
	 */
	private static String getAbsoluteApiUrl(String partUrl) {
		return API_URL + "service/index.php?" + partUrl;
	}

	public static void get(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
		// The client appends RequestParams to the URL for get and sends them as the request body
		// for post.
		client.get(getAbsoluteApiUrl(partUrl), params, handler);
	}

	public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(getAbsoluteApiUrl(partUrl), params, handler);
	}
}
