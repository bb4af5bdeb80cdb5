/*
 * Static navigation helpers. Each one starts an activity from the given context and returns at
 * once. Most screens go through showSimpleBack, which opens SimpleBackActivity with the page's
 * value under "BUNDLE_KEY_PAGE" and, in the overload, a Bundle under "BUNDLE_KEY_ARGS". Dedicated
 * activities such as BankActivity, MyInformationActivity, DeliveryAddressActivity and
 * ShoppingCartActivity get the same page extra directly. The web-content helpers first write a
 * number into the static AppConfig.mweb and only then open their page.
 */
package hongbao.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import hongbao.app.AppConfig;
import hongbao.app.bean.SimpleBackPage;
import hongbao.app.eshop.ui.EShopMainActivity;
import hongbao.app.ui.BankActivity;
import hongbao.app.ui.DeliveryAddressActivity;
import hongbao.app.ui.ForgetPasswordActivity;
import hongbao.app.ui.GiftBoxActivity;
import hongbao.app.ui.LoginActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.MyInformationActivity;
import hongbao.app.ui.RegisterActivity;
import hongbao.app.ui.ShoppingCartActivity;
import hongbao.app.ui.SimpleBackActivity;

public class UIHelper{
	
	/**
	 * 进入商城
	 * @param context
	 */
	public static void showEShop(Context context) {
		// Sets no extras and no new-task flag, so the caller supplies the context the activity
		// starts from.
		Intent intent = new Intent(context, EShopMainActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 金额账户
	 * @param context
	 */
	public static void showSdhAccount(Context context) {
		showSimpleBack(context, SimpleBackPage.SDH_ACCOUNT);
	}
	
	/**
	 * 开心换(金额兑换券)
	 * @param context
	 */
	public static void showMyChange(Context context) {
		showSimpleBack(context, SimpleBackPage.MY_CHANGE);
	}
	
	/**
	 * Opens the USER_MONEY_INFOR page inside SimpleBackActivity.
	 */
	public static void showMyChangeinfor(Context context) {
		showSimpleBack(context, SimpleBackPage.USER_MONEY_INFOR);
	}
	
	/**
	 * 用户绑定银行卡
	 * @param context
	 */
	public static void showBankCardInformation(Context context) {
		Intent intent = new Intent(context, BankActivity.class);
		// Uses the same "BUNDLE_KEY_PAGE" key that showSimpleBack uses. The key string has to
		// match the one the receiving activity reads.
		intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.BANK_CARD_INFORMATION.getValue());
		context.startActivity(intent);
	}
	
	/**
	 * 我的合伙人
	 * @param context
	 */
	public static void showMyPartner(Context context) {
		showSimpleBack(context, SimpleBackPage.MY_PARTNER);
	}
	
	/**
	 * 收藏夹
	 * @param context
	 */
	public static void showFavorite(Context context) {
		showSimpleBack(context, SimpleBackPage.FAVORITE);
	}
	
	/**
	 * 评价
	 * @param context
	 */
	public static void showComment(Context context) {
		showSimpleBack(context, SimpleBackPage.COMMENT);
	}
	
	/**
	 * 订单
	 * @param context
	 */
	public static void showOrder(Context context) {
		showSimpleBack(context, SimpleBackPage.ORDER);
	}
	public static void showGiftBox(Context context) {
		// Starts GiftBoxActivity directly, with no page extra.
		Intent orintent = new Intent(context,GiftBoxActivity.class);
		context.startActivity(orintent);
	}
	/**
	 * 主页面
	 * @param context
	 */
	public static void showMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 注册页面
	 * @param context
	 */
	public static void showRegisterActivity(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 用户协议
	 * @param context
	 */
	public static void showUserAgreement(Context context) {
		// mweb is static and is assigned before the launch. The value 1 stays in place until
		// another helper overwrites it: 2 for game play, 3 for the info page.
		AppConfig.mweb=1;
		showSimpleBack(context, SimpleBackPage.USER_AGREEMENT);
	}
	public static void showAddInfor(Context context) {
		// Sets mweb to 3 for the GAME_inform page, using the same pattern as showUserAgreement.
		AppConfig.mweb=3;
		showSimpleBack(context, SimpleBackPage.GAME_inform);
	}
	/**
	 * 玩法介绍
	 * @param context
	 */
	public static void showGamePlay(Context context) {
		// Sets mweb to 2 for the game-play page before it opens.
		AppConfig.mweb=2;
		showSimpleBack(context, SimpleBackPage.GAME_PLAY);
	}/**
	 * 登陆页面
	 * @param context
	 */
	public static void showLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 忘记密码
	 * @param context
	 */
	public static void showForgetPasswordActivity(Context context) {
		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 修改个人信息
	 * @param context
	 */
	public static void showMyInformation(Context context) {
		Intent intent = new Intent(context, MyInformationActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MY_INFORMATION.getValue());
		context.startActivity(intent);
	}
	
	/**
	 * 管理/添加收货地址
	 * @param context
	 */
	public static void showDeliveryAddress(Context context) {
		Intent intent = new Intent(context, DeliveryAddressActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.DELIVERY_ADDRESS.getValue());
		context.startActivity(intent);
	}
	/**
	 * 购物车
	 * @param context
	 */
	public static void showShoppingCart(Context context) {
		Intent intent = new Intent(context, ShoppingCartActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SHOPPING_CART.getValue());
		context.startActivity(intent);
	}
	/**
	 * 显示添加、编辑收货地址
	 * @param context
	 * @param bundle
	 */
	public static void showDeliveryAddressDetail(Context context, Bundle bundle) {
		// Passes the caller's bundle through as page arguments, so the detail page can work in add
		// mode or edit mode depending on what the bundle holds.
		showSimpleBack(context, SimpleBackPage.DELIVERY_ADDRESS_DETAIL, bundle);
	}
	
	public static void showFeedback(Context context) {
		showSimpleBack(context, SimpleBackPage.FEEDBACK);
	}
	
	public static void showUpgrade(Context context) {
		showSimpleBack(context, SimpleBackPage.UPGRADE);
	}
	
	public static void showAboutUs(Context context) {
		showSimpleBack(context, SimpleBackPage.ABOUT_US);
	}
	/**
	 * 显示简单的回退页
	 * @param context
	 * @param page 页面key
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page) {
		// Puts only the page value in the intent. Pages opened this way receive no
		// "BUNDLE_KEY_ARGS" extra.
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}
	/**
	 * 显示简单的回退页并携带参数
	 * @param context
	 * @param page 页面key
	 * @param args 页面参数
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		// The args bundle and the page value go under separate keys. The two puts can be made in
		// either order.
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}
}
