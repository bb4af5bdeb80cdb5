/*
 * Returns a WebView created in code as the whole fragment view and picks the page to load from the
 * static AppConfig.mweb value.
 */
package hongbao.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hongbao.app.AppConfig;
import hongbao.app.base.BaseFragment;

/**
 * 网页页面，由AppConfig.mweb决定：1 用户协议，2 玩法介绍（随应用的本地页面），3 商家链接AppConfig.murl
 */
public class UserAgreementFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		WebView webView = new WebView(getActivity());
		// 链接在本页打开，不跳到浏览器
		webView.setWebViewClient(new WebViewClient());
		// JavaScript is enabled only for the external merchant link. Any mweb value other than 2
		// or 3 falls back to the agreement page.
		if (AppConfig.mweb == 3) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(AppConfig.murl);
		} else if (AppConfig.mweb == 2) {
			webView.loadUrl("file:///android_asset/gameplay.html");
		} else {
			webView.loadUrl("file:///android_asset/agreement.html");
		}
		return webView;
	}
}
