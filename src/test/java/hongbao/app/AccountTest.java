/*
 * Robolectric tests of the account flows, run through the real screens: the entry buttons,
 * registration with its SMS-code countdown, log in and the saved account, password reset, the user
 * centre and an expired token. Each test builds activities directly, types and clicks through
 * ServerRule's static helpers, and follows navigation by reading the next started Intent. When a
 * test needs the target screen, it builds that activity itself from the Intent. AppContext
 * properties such as user.mobile, user.pwd and user.token link one screen to the next, and the api
 * field supplies SMS codes and answers.
 */
package hongbao.app;

import static hongbao.app.ServerRule.MOBILE;
import static hongbao.app.ServerRule.PASSWORD;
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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.bean.SimpleBackPage;
import hongbao.app.fragment.MyInformationFragment;
import hongbao.app.fragment.UserAgreementFragment;
import hongbao.app.ui.ForgetPasswordActivity;
import hongbao.app.ui.LoginActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.MyInformationActivity1;
import hongbao.app.ui.RegisterActivity;
import hongbao.app.ui.SimpleBackActivity;
import hongbao.app.util.CyptoUtils;

/**
 * The entry screen, register, log in, forget password, the user centre's refresh and the
 * log-in dialog, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Fixture for each test; smsCode gives the code sent to a number, and replyTo changes an
	 * answer, as in loginReplyWithoutSex.
	 */
	@Rule
	public ServerRule api = new ServerRule();

	/**
	 * An 11-digit number starting with 1, which the register screen accepts as a mobile.
	 */
	private static final String NEW_MOBILE = "13900000001";

	@Test
	public void entryButtonsOpenRegisterAndLogin() {
		// setup() takes the activity through create, start and resume, so its buttons respond to
		// clicks.
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		click(start, R.id.btn_register);
		// nextStarted gives the Intent the click asked to start; the target is not launched, so
		// only its class name is checked.
		assertEquals(RegisterActivity.class.getName(), nextStarted(start).getComponent().getClassName());
		click(start, R.id.btn_login);
		assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
	}

	@Test
	public void registerCountsDownRegistersAndOpensProfile() {
		// The entry screen is built first so the test can check that a successful registration
		// finishes it too.
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
		RegisterActivity reg = screen.get();
		type(reg, R.id.et_mobile, NEW_MOBILE);
		click(reg, R.id.btn_get_checkcode);
		// Polled because the code request finishes asynchronously; 60 or 59 are both accepted,
		// since a second may pass before the check.
		waitFor(() -> text(reg, R.id.btn_get_checkcode).matches("(60|59)秒"));
		assertFalse(reg.findViewById(R.id.btn_get_checkcode).isClickable());
		// Moving the Robolectric clock 60 seconds and idling the main looper runs the whole
		// countdown at once, after which the button reads its normal label again.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取验证码", text(reg, R.id.btn_get_checkcode));
		assertTrue(reg.findViewById(R.id.btn_get_checkcode).isClickable());
		// leaving the screen during a countdown gives the button back
		click(reg, R.id.btn_get_checkcode);
		waitFor(() -> text(reg, R.id.btn_get_checkcode).matches("(60|59)秒"));
		// A pause then a resume stands for leaving the screen and coming back, and the button must
		// be reset at once, without waiting out the countdown.
		screen.pause().resume();
		assertEquals("获取验证码", text(reg, R.id.btn_get_checkcode));
		assertTrue(reg.findViewById(R.id.btn_get_checkcode).isClickable());

		// The correct code for this number comes from the fixture.
		type(reg, R.id.et_checkcode, api.smsCode(NEW_MOBILE));
		type(reg, R.id.et_password, "abc123");
		click(reg, R.id.btn_register);
		Intent profile = nextStarted(reg);
		assertEquals(MyInformationActivity1.class.getName(), profile.getComponent().getClassName());
		// Success finishes both the register screen and the entry screen opened earlier.
		assertTrue(start.isFinishing());
		assertTrue(reg.isFinishing());
		AppContext app = AppContext.getInstance();
		assertEquals(NEW_MOBILE, app.getProperty("user.mobile"));
		// The password is stored encrypted, and decoding it with the app's key must give back the
		// typed text.
		assertEquals("abc123", CyptoUtils.decode("hongbaoApp", app.getProperty("user.pwd")));
		assertFalse(app.getProperty("user.token").isEmpty());
		// The profile Intent builds the page, which must host MyInformationFragment in its
		// container.
		Activity page = Robolectric.buildActivity(MyInformationActivity1.class, profile).setup().get();
		assertTrue(page.getFragmentManager().findFragmentById(R.id.container) instanceof MyInformationFragment);
	}

	@Test
	public void registerChecks() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each click shows a toast for the first problem, in this order: no mobile, a bad mobile,
		// no code, no password, then the agreement not accepted.
		click(reg, R.id.btn_get_checkcode);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_mobile, "12345");
		click(reg, R.id.btn_get_checkcode);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_mobile, NEW_MOBILE);
		click(reg, R.id.btn_register);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_checkcode, "000000");
		click(reg, R.id.btn_register);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_password, "abc123");
		// The agreement box starts checked, so this click unchecks it and the next one checks it
		// again.
		reg.findViewById(R.id.cb_agree_user_agreement).performClick();
		click(reg, R.id.btn_register);
		assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.cb_agree_user_agreement).performClick();
		click(reg, R.id.btn_register);
		// Every local check now passes, so the wrong code goes to the server, and its refusal
		// keeps the screen open.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void agreementLinkOpensUserAgreement() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The link's Intent carries the page id in the BUNDLE_KEY_PAGE extra; building
		// SimpleBackActivity from it must show UserAgreementFragment.
		click(reg, R.id.tv_user_agreement);
		Intent intent = nextStarted(reg);
		assertEquals(SimpleBackPage.USER_AGREEMENT.getValue(), intent.getIntExtra("BUNDLE_KEY_PAGE", 0));
		Activity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
		assertTrue(page.getFragmentManager().findFragmentById(R.id.container) instanceof UserAgreementFragment);
	}

	@Test
	public void loginSavesUserOpensMainAndNextVisitFillsAccount() {
		// Built first so the test can see that a login finishes the entry screen.
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_account, MOBILE);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.btn_login);
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertTrue(start.isFinishing());
		assertTrue(login.isFinishing());
		AppContext app = AppContext.getInstance();
		assertEquals(MOBILE, app.getProperty("user.mobile"));
		// Compared as ciphertext: with the same key, encode always gives the same hex for the same
		// text, so equal strings mean the same password.
		assertEquals(CyptoUtils.encode("hongbaoApp", PASSWORD), app.getProperty("user.pwd"));
		assertEquals("1", app.getProperty("user.save"));

		// next visit: the account and password are filled in and log in as they are
		Robolectric.buildActivity(AppStart.class).setup();
		// Only the account field is checked for text, but the login then succeeds without typing,
		// so the saved password must have been filled in too.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(text(again, R.id.et_account).isEmpty());
		click(again, R.id.btn_login);
		assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void loginChecksAndForgotPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_login);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_account, MOBILE);
		click(login, R.id.btn_login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "wrong");
		click(login, R.id.btn_login);
		// A wrong password is refused by the server asynchronously; the screen stays open and no
		// token may be written.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// Null rather than empty shows the failed login wrote no token at all.
		assertNull(AppContext.getInstance().getProperty("user.token"));
		click(login, R.id.tv_forget_password);
		assertEquals(ForgetPasswordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void forgetPasswordResetsAndNewPasswordLogsIn() {
		ActivityController<ForgetPasswordActivity> screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
		ForgetPasswordActivity forget = screen.get();
		type(forget, R.id.et_mobile, MOBILE);
		// A wrong code is sent first, so the reset is refused before any code has been asked for.
		type(forget, R.id.et_checkcode, "000000");
		type(forget, R.id.et_password, "654321");
		click(forget, R.id.btn_ok);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		screen.pause().resume(); // the user looks at another app and comes back
		click(forget, R.id.btn_get_checkcode);
		// the code comes by SMS only: the field keeps what the user typed
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("000000", text(forget, R.id.et_checkcode));
		screen.pause().resume();
		// After the screen is left and resumed again, the code button must be clickable once more,
		// as on the register screen.
		assertTrue(forget.findViewById(R.id.btn_get_checkcode).isClickable());
		type(forget, R.id.et_checkcode, api.smsCode(MOBILE));
		click(forget, R.id.btn_ok);
		// A successful reset goes back to LoginActivity and finishes the reset screen.
		assertEquals(LoginActivity.class.getName(), nextStarted(forget).getComponent().getClassName());
		assertTrue(forget.isFinishing());

		// On a fresh entry and login screen, the old password is now refused and the new one logs
		// in.
		Robolectric.buildActivity(AppStart.class).setup();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_account, MOBILE);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.btn_login);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.et_password, "654321");
		click(login, R.id.btn_login);
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	/** A login reply with no sex logs in, here and in the user centre's refresh. */
	@Test
	public void loginReplyWithoutSex() throws Exception {
		// The login answer is replaced with one that has id, token and mobile but no sex field.
		api.replyTo("mod=login", "{\"code\":10000,\"resultCode\":{\"id\":1,\"token\":\"t1\",\"mobile\":\"" + MOBILE + "\"}}");
		Robolectric.buildActivity(AppStart.class).setup();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_account, MOBILE);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.btn_login);
		// MainActivity is built from the Intent the login started; the stored token must be the
		// one in the answer.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
		assertEquals("t1", AppContext.getInstance().getProperty("user.token"));
		click(main, R.id.tab_user);
		// The user tab shows the mobile as the name, so the missing field stopped neither the
		// login nor the refresh.
		waitFor(() -> MOBILE.equals(text(main, R.id.tv_name)));
	}

	/** A reply's object or array is kept as such. */
	@Test
	public void replyDataKeepsItsType() {
		// getData keeps resultCode's JSON type: an object gives a JSONObject and an array gives a
		// JSONArray.
		assertTrue(new ApiResponse("{\"code\":10000,\"resultCode\":{\"id\":1}}").getData() instanceof JSONObject);
		assertTrue(new ApiResponse("{\"code\":10000,\"resultCode\":[1]}").getData() instanceof JSONArray);
	}

	@Test
	public void userCentreRefreshesOnResume() throws Exception {
		// Before any login, the user tab shows the placeholder avatar resource and placeholder
		// name.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.tab_user);
		ImageView avatar = (ImageView) main.get().findViewById(R.id.iv_avatar);
		// getCreatedFromResId tells which drawable resource the avatar was made from.
		assertEquals(R.drawable.userinfo_icon_edit, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertEquals("用户名称", text(main.get(), R.id.tv_name));

		// the user logs in, and the avatar changes on the server
		ServerRule.login();
		// An 8x8 PNG in the cache directory serves as the new avatar file.
		File face = new File(AppContext.getInstance().getCacheDir(), "face.png");
		try (FileOutputStream out = new FileOutputStream(face)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A one-element array lets the anonymous handler set a flag that the waitFor lambda can
		// read.
		final boolean[] done = new boolean[1];
		// The upload goes through HongbaoApi directly, not through a screen, using the stored
		// token.
		HongbaoApi.updateUserInformation(AppContext.getInstance().getProperty("user.token"), "3421", 25, 1, face,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int status, Header[] headers, byte[] body) {
						done[0] = true;
					}

					@Override
					public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
					}
				});
		// Only onSuccess sets the flag; a failure leaves it false.
		waitFor(() -> done[0]);

		// The pause and resume must reload the user: the avatar becomes a bitmap that no longer
		// comes from the placeholder resource.
		main.pause().resume();
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.userinfo_icon_edit);
		assertEquals(MOBILE, text(main.get(), R.id.tv_name));
		// user.face now holds an upload/face_ path, so the refresh also stored the new avatar.
		assertTrue(AppContext.getInstance().getProperty("user.face").startsWith("upload/face_"));
	}

	@Test
	public void userCentreButtons() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_user);
		// Each of these entries is not open yet and answers with the same toast.
		int[] closed = { R.id.iv_shopping_cart, R.id.iv_order, R.id.iv_my_manage_address };
		for (int id : closed) {
			click(main, id);
			assertEquals("未开放", ShadowToast.getTextOfLatestToast());
		}
		click(main, R.id.iv_gift_box);
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		// Clearing the cache asks first; the positive button clears it, shows a toast and closes
		// the dialog.
		click(main, R.id.iv_my_clear_cache);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要清除缓存吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		assertTrue(dialog.findViewById(R.id.dialog_positive).performClick());
		assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void expiredLoginShowsDialogAndCancelOpensEntry() throws Exception {
		// ApiResponse shows one dialog at a time (a static flag); one left open by an earlier test
		// in this JVM would hide this one
		Field shown = ApiResponse.class.getDeclaredField("mDialogShowing");
		shown.setAccessible(true);
		// The field is static, so set() takes null as its target object.
		shown.set(null, false);
		// An invalid token makes MainActivity's server call come back as a lost login.
		AppContext.getInstance().setProperty("user.token", "expired");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Dialog[] found = new Dialog[1];
		// Other dialogs may be open, so every shown dialog is searched for one still showing that
		// has a positive_cancle view.
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.findViewById(R.id.positive_cancle) != null) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
				// Its cancel button closes the dialog and starts the entry screen.
				assertTrue(found[0].findViewById(R.id.positive_cancle).performClick());
		assertFalse(found[0].isShowing());
		assertEquals(AppStart.class.getName(), nextStarted(main).getComponent().getClassName());
	}

}
