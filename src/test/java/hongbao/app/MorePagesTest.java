/*
 * Drives the user centre's feedback, upgrade and about-us pages, the pages that show a web view,
 * and the list pages that have no data, under Robolectric against the server behind the ServerRule
 * field. Most tests log in, tap a user-centre button, take the Intent the main screen fired with
 * nextStarted and hand it to start, which builds whichever activity the intent names. Server
 * replies are awaited with waitFor or ServerRule.idle rather than assumed ready. Toasts and
 * dialogs are read back from Robolectric's shadows, so an assertion sees only the latest toast or
 * the dialogs shown so far.
 */
package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.type;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import hongbao.app.eshop.ui.EShopMainActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.RedInforActivity;
import hongbao.app.util.UIHelper;

/**
 * The user centre's feedback, upgrade and about-us pages, the web pages and the list pages with no
 * data yet.
 */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {

	/**
	 * JUnit builds a new test instance, and so a new rule, for each test method; replyTo on it
	 * replaces the reply to one kind of request and counts the requests it answers.
	 */
	@Rule
	public ServerRule api = new ServerRule();

	@Test
	public void feedbackChecksBothFieldsSendsThanksAndCloses() {
		Activity page = fromUserCentre(R.id.iv_my_feedback);
		// With both fields empty only the feedback field is named, so the feedback check runs
		// before the contact check.
		click(page, R.id.btn_submit);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(page, R.id.et_feedback, "摇一摇很好用");
		click(page, R.id.btn_submit);
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		type(page, R.id.et_contact, "13800000000");
		click(page, R.id.btn_submit);
		// The page finishes itself once the server accepts the feedback, and the thanks toast is
		// checked only after that.
		waitFor(page::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackAnsweredAfterTheUserLeft() {
		Activity page = fromUserCentre(R.id.iv_my_feedback);
		type(page, R.id.et_feedback, "摇一摇很好用");
		type(page, R.id.et_contact, "13800000000");
		assertTrue(page.findViewById(R.id.btn_submit).performClick());
		// The container's fragment is taken away while the send is still waiting for its reply;
		// the thanks toast is still expected afterwards.
		ServerRule.leave(page.getFragmentManager().findFragmentById(R.id.container));
		waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void upgradeReplyThatIsNoJsonKeepsTheLogin() throws Exception {
		MainActivity main = userCentre();
		// The version check gets an HTML body instead of JSON, and the counter tells when that
		// request has arrived.
		AtomicInteger asked = api.replyTo("mod=checkversion", "<html>502 Bad Gateway</html>");
		click(main, R.id.iv_my_upgrade);
		start(nextStarted(main));
		waitFor(() -> asked.get() == 1);
		// Gives the failed reply time to be handled before checking that the stored mobile, and so
		// the login, is still there.
		ServerRule.idle(500);
		assertEquals(ServerRule.MOBILE, AppContext.getInstance().getProperty("user.mobile"));
	}

	@Test
	public void newerVersionOffersDownloadWhichIsNotInstalledUnlessSignedLikeTheApp() {
		Activity page = fromUserCentre(R.id.iv_my_upgrade);
		assertEquals("S 1.0", text(page, R.id.tv_version));
		// the offer, not any other dialog shown meanwhile (such as the main screen's wait dialog)
		Dialog[] offer = new Dialog[1];
		// Scans every dialog shown so far and keeps the last one still showing that has
		// version_message1, because other dialogs may be open at the same time.
		waitFor(() -> {
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				if (shown.isShowing() && shown.findViewById(R.id.version_message1) != null) {
					offer[0] = shown;
				}
			}
			return offer[0] != null;
		});
		assertEquals("最新版本：1.1", dialogText(offer[0], R.id.version_message1));
		assertTrue(offer[0].findViewById(R.id.positive_ok).performClick());
		// Read right after the tap, the latest alert dialog is the download's progress dialog.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// The bar with id version_message reaches 100 and the label reads 100%, even though the
		// download ends with the failure toast.
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.version_message)).getProgress());
		assertEquals("100%", dialogText(progress, R.id.down_size));
		assertFalse(progress.isShowing());
		// the stand-in's package isn't signed like the app: deleted, not installed
		assertFalse(new File(Environment.getExternalStorageDirectory(), "temp.apk").exists());
		assertFalse(new File(page.getFilesDir(), "temp.apk").exists());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void upToDateVersionShowsNoDialog() {
		MainActivity main = userCentre();
		// the installed build is the server's latest (versionCode 2)
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
		click(main, R.id.iv_my_upgrade);
		start(nextStarted(main));
		// A fixed wait, since there is no event to wait for when no dialog is expected; any
		// version offer shown by then fails the loop below.
		ServerRule.idle(1500);
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertNull(shown.findViewById(R.id.version_message1));
		}
	}

	@Test
	public void aboutUsShowsTheServersText() {
		Activity page = fromUserCentre(R.id.iv_my_about_us);
		// The text only appears once the server's reply is in, so the test waits for it before
		// comparing.
		waitFor(() -> text(page, R.id.tv_about_us).length() > 0);
		assertEquals("红包App：摇一摇领取身边商家的红包、优惠券和礼品券。客服电话 400-000-0000。", text(page, R.id.tv_about_us));
	}

	@Test
	public void agreementGamePlayAndAdvertPagesLoadTheirUrls() {
		// The entry screen needs no login, so the agreement is reached through registration before
		// logging in.
		Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
		click(start, R.id.btn_register);
		Activity register = start(nextStarted(start));
		click(register, R.id.tv_user_agreement);
		assertEquals("file:///android_asset/agreement.html", loadedUrl(start(nextStarted(register))));

		MainActivity main = ServerRule.login();
		click(main, R.id.tv_introduce);
		assertEquals("file:///android_asset/gameplay.html", loadedUrl(start(nextStarted(main))));

		// RedInforActivity reads the envelope id from the static AppConfig.mpacketId, so the id is
		// set before the page is built.
		AppConfig.mpacketId = "1";
		RedInforActivity envelope = Robolectric.buildActivity(RedInforActivity.class).setup().get();
		// Waits until the shop's details have loaded, so the advert row has a URL to open.
		waitFor(() -> text(envelope, R.id.redinfor_name).length() > 0);
		click(envelope, R.id.infor_layout);
		assertEquals("http://www.example.com/shop/1", loadedUrl(start(nextStarted(envelope))));
	}

	@Test
	public void ordersCommentsCartAndShopShowTheEmptyState() {
		// The UIHelper calls only need a context to start from, so the entry screen serves and no
		// one logs in.
		Activity main = Robolectric.buildActivity(AppStart.class).setup().get();
		UIHelper.showOrder(main);
		assertEmpty(start(nextStarted(main)), "我的订单");
		UIHelper.showComment(main);
		assertEmpty(start(nextStarted(main)), "评价");
		UIHelper.showShoppingCart(main);
		assertEmpty(start(nextStarted(main)), "购物车");
		UIHelper.showEShop(main);
		// The shop is checked by the class its intent names, and its empty page carries the cart's
		// title.
		Intent shop = nextStarted(main);
		assertEquals(EShopMainActivity.class.getName(), shop.getComponent().getClassName());
		assertEmpty(start(shop), "购物车");
	}

	/**
	 * error_layout is itself the TextView that shows the empty-state text, and it must be visible.
	 */
	private static void assertEmpty(Activity page, String title) {
		assertEquals(title, text(page, R.id.tv_actionbar_title));
		View empty = page.findViewById(R.id.error_layout);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("暂无数据", ((TextView) empty).getText().toString());
	}

	/**
	 * Logs in and switches to the user tab, so callers can tap user-centre buttons on the returned
	 * main screen.
	 */
	private static MainActivity userCentre() {
		MainActivity main = ServerRule.login();
		click(main, R.id.tab_user);
		return main;
	}

	private static Activity fromUserCentre(int button) {
		MainActivity main = userCentre();
		click(main, button);
		return start(nextStarted(main));
	}

	/**
	 * The intent must name a component, because the activity class is looked up by that name;
	 * setup runs the page up to resumed, and ClassNotFoundException is rethrown unchecked so
	 * callers need no throws clause.
	 */
	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static String loadedUrl(Activity page) {
		// The page's WebView is the first child of its container, and the shadow reports the last
		// URL passed to loadUrl.
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
		return shadowOf(web).getLastLoadedUrl();
	}

	private static String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
