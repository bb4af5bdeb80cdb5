package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.login;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import hongbao.app.bean.Citys;
import hongbao.app.fragment.RedEnvelopeBoxViewPagerFragment;
import hongbao.app.fragment.ShakeFragment;
import hongbao.app.fragment.ShareFragment;
import hongbao.app.fragment.UserCenterFragment;
import hongbao.app.ui.Common;
import hongbao.app.ui.CountryActivity;
import hongbao.app.ui.FirstStartActivity;
import hongbao.app.ui.LoginActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.Myaddress;
import hongbao.app.ui.SimpleBackActivity;

/** The main screen, the location choice and the shake. */
@RunWith(RobolectricTestRunner.class)
public class MainShakeTest {

	@Rule
	public ServerRule api = new ServerRule();

	/**
	 * Common's fields are static and outlive a test, so the region changed by a test is put back
	 * here (city 3420, district 3421) for the next one.
	 */
	@After
	public void defaultRegion() {
		Common.m_city_name = "北京";
		Common.m_city_id = "3420";
		Common.m_address_name = "东城区";
		Common.m_address_id = "3421";
	}

	@Test
	public void mainScreenTabsSharePageAndHowToPlay() {
		MainActivity main = login();
		assertEquals("北京东城区", text(main, R.id.tv_actionbar_title));
		// The default district starts with five envelopes. The count loads asynchronously, and its
		// wait dialog must be closed once the count shows.
		waitFor(() -> "00005".equals(digits(shown(main, ShakeFragment.class))));
		assertFalse("the wait dialog is gone", ShadowDialog.getLatestDialog().isShowing());
		click(main, R.id.tab_share);
		// Switching tabs hides the shake fragment, so shown finds none.
		assertNull(shown(main, ShakeFragment.class));
		View share = shown(main, ShareFragment.class).getView();
		assertEquals("北京东城区", ((TextView) share.findViewById(R.id.tv_region_name)).getText().toString());
		// a tap clears the overlay
		assertTrue(share.findViewById(R.id.shake_next).performClick());
		assertEquals(View.GONE, share.findViewById(R.id.shake_next).getVisibility());
		click(main, R.id.tab_box);
		assertNotNull(shown(main, RedEnvelopeBoxViewPagerFragment.class));
		click(main, R.id.tab_user);
		assertNotNull(shown(main, UserCenterFragment.class));
		click(main, R.id.tab_shake);
		View shake = shown(main, ShakeFragment.class).getView();
		// The introduction link opens SimpleBackActivity, whose container holds a WebView loading
		// the bundled gameplay page.
		assertTrue(shake.findViewById(R.id.tv_introduce).performClick());
		Activity page = Robolectric.buildActivity(SimpleBackActivity.class, nextStarted(main)).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
		assertEquals("file:///android_asset/gameplay.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void locationChoiceMovesTheShakeToTheNewRegion() throws Throwable {
		// 天河区 gets nine more envelopes: twelve there
		reseed("packets|3426|3|天河咖啡红包|再来一杯|1,1,1,1,1,1,1,1,1\n");

		ActivityController<MainActivity> controller = loginController();
		MainActivity main = controller.get();
		// Waiting until AppContext holds district 3421 makes sure the first count finished before
		// the region changes, so the 3426 check below means something.
		waitFor(() -> "3421".equals(AppContext.getInstance().regionId));
		click(main, R.id.tv_actionbar_title);
		// The main screen is paused while Myaddress is up, so that resuming it later makes it load
		// the new region.
		controller.pause();
		ActivityController<Myaddress> addressController = Robolectric.buildActivity(Myaddress.class, nextStarted(main)).setup();
		Myaddress address = addressController.get();
		assertEquals("北京", text(address, R.id.address_city));
		assertEquals("东城区", text(address, R.id.address_adress));

		// Picker type 0 lists cities. Choosing 广州 clears the district, so confirming is refused
		// with a toast, and back is consumed without finishing.
		assertEquals("[北京, 广州, 深圳]", pick(addressController, R.id.isadver_layout2, 0, "广州"));
		assertEquals("广州", text(address, R.id.address_city));
		assertEquals("", text(address, R.id.address_adress));
		click(address, R.id.isadver_layout0);
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		assertTrue(address.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(address.isFinishing());

		// Type 1 lists the chosen city's districts; once a district is picked, the confirm row
		// finishes Myaddress.
		assertEquals("[天河区, 越秀区]", pick(addressController, R.id.isadver_layout3, 1, "天河区"));
		assertEquals("天河区", text(address, R.id.address_adress));
		click(address, R.id.isadver_layout0);
		assertTrue(address.isFinishing());

		// Resuming shows the new region: its title, a count of twelve from the reseeded data, and
		// regionId 3426.
		controller.resume();
		assertEquals("广州天河区", text(main, R.id.tv_actionbar_title));
		waitFor(() -> "00012".equals(digits(shown(main, ShakeFragment.class))));
		assertEquals("3426", AppContext.getInstance().regionId);
	}

	@Test
	public void shakeWinsAnEnvelopeThenFindsNoneLeft() throws Exception {
		// 朝阳区 has one envelope
		Common.m_address_name = "朝阳区";
		Common.m_address_id = "3423";
		MainActivity main = login();
		ShakeFragment shake = shown(main, ShakeFragment.class);
		// The box badge stays hidden while the user holds no envelopes.
		waitFor(() -> "00001".equals(digits(shake)));
		assertEquals(View.GONE, main.findViewById(R.id.tv_box_count).getVisibility());

		// a gentle move is no shake; a hard one is
		move(shake, 0, 0, 0);
		// Readings are 100 ms apart. A change from 0 to 1 on each axis starts no animation, and
		// the jump to 40 on each axis starts the shake.
		move(shake, 1, 1, 1);
		assertNull(shake.getView().findViewById(R.id.shake_top).getAnimation());
		move(shake, 40, 40, 40);
		Dialog won = result();
		assertEquals("恭喜您，摇到一个红包！\n可在“我的红包”中查看", dialogText(won));
		// The win takes the district's only envelope, so the count drops to zero and the box badge
		// shows 1.
		waitFor(() -> "00000".equals(digits(shake)) && "1".equals(text(main, R.id.tv_box_count)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_box_count).getVisibility());
		assertTrue(won.findViewById(R.id.positive_bt).performClick());

		// The second image also shakes. With nothing left, the dialog says so and neither count
		// changes.
		assertTrue(shake.getView().findViewById(R.id.iv_shake2).performClick());
		Dialog none = result();
		assertEquals("很遗憾，没有摇到红包\n再试一次吧", dialogText(none));
		assertEquals("00000", digits(shake));
		assertEquals("1", text(main, R.id.tv_box_count));
	}

	@Test
	public void countFromTenToNineClearsTheTens() throws Throwable {
		reseed("packets|3421|1|老北京涮肉馆红包|再来一份|1,1,1,1,1\n"); // 东城区: ten
		MainActivity main = login();
		ShakeFragment shake = shown(main, ShakeFragment.class);
		// The count of ten shows as 00010; one win must give 00009, which is the tens digit
		// clearing.
		waitFor(() -> "00010".equals(digits(shake)));
		assertTrue(shake.getView().findViewById(R.id.iv_shake).performClick());
		result();
		waitFor(() -> "00009".equals(digits(shake)));
	}

	@Test
	public void shakeReplyThatCannotBeReadLetsTheNextShakeAsk() throws Exception {
		MainActivity main = login();
		ShakeFragment shake = shown(main, ShakeFragment.class);
		waitFor(() -> "00005".equals(digits(shake)));
		// From here getpacket gets code 10000 with an empty resultCode. The returned counter is
		// compared with the shake number below.
		AtomicInteger asked = api.replyTo("mod=getpacket", "{\"code\":10000,\"resultCode\":{}}");
		// isRequest is private, so reflection reads it to tell when the reply has been handled and
		// the flag released.
		Field requesting = ShakeFragment.class.getDeclaredField("isRequest");
		requesting.setAccessible(true);
		// In the second round the request count must reach 2. That shows the unreadable first
		// reply did not leave isRequest set and block the next request.
		for (int i = 1; i <= 2; i++) {
			assertTrue(shake.getView().findViewById(R.id.iv_shake).performClick());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the shake's animation
			waitFor(() -> {
				try {
					return !requesting.getBoolean(shake); // the reply was read
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			});
			assertEquals(i, asked.get());
		}
	}

	@Test
	public void failedCountHidesTheWaitDialog() throws Exception {
		MainActivity main = login();
		waitFor(() -> "00005".equals(digits(shown(main, ShakeFragment.class))));
		api.replyTo("mod=none", ""); // from now on every request fails
		click(main, R.id.tab_user);
		// After each tab switch, the latest dialog must close even though requests now fail.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(main, R.id.tab_shake);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shakeWithNobodyLoggedInOpensTheEntryScreen() {
		// With no login, AppStart2 leads to the first-start guide, and the button on its third
		// page opens the main screen.
		Activity start = Robolectric.buildActivity(AppStart2.class).setup().get();
		FirstStartActivity guide = Robolectric.buildActivity(FirstStartActivity.class, nextStarted(start)).setup().get();
		((ViewPager) guide.findViewById(R.id.viewpager_first)).setCurrentItem(2);
		click(guide, R.id.positive_bt);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(guide)).setup().get();
		ShakeFragment shake = shown(main, ShakeFragment.class);
		waitFor(() -> "00005".equals(digits(shake)));
		// Shaking with nobody logged in starts AppStart instead of the shake animation.
		assertTrue(shake.getView().findViewById(R.id.iv_shake).performClick());
		assertEquals(AppStart.class.getName(), nextStarted(main).getComponent().getClassName());
		assertNull(shake.getView().findViewById(R.id.shake_top).getAnimation());
	}

	/** Restarts the stand-in with its seed and the given lines after it. */
	private void reseed(String lines) throws Throwable {
		api.server.stop();
		Path seed = Files.createTempFile("seed", ".txt");
		Files.write(seed, (new String(Files.readAllBytes(Paths.get("stubs/server/seed.txt")), StandardCharsets.UTF_8) + lines)
				.getBytes(StandardCharsets.UTF_8));
		System.setProperty("hongbao.seed", seed.toString());
		api.before();
		System.clearProperty("hongbao.seed");
	}

	/** Logs in as ServerRule.login does, keeping the main screen's controller. */
	private static ActivityController<MainActivity> loginController() {
		// AppStart is set up first, as in ServerRule.login, before LoginActivity signs in with the
		// rule's account.
		Robolectric.buildActivity(AppStart.class).setup();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ServerRule.type(login, R.id.et_account, ServerRule.MOBILE);
		ServerRule.type(login, R.id.et_password, ServerRule.PASSWORD);
		click(login, R.id.btn_login);
		return Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup();
	}

	/** Opens the picker from the given row, checks its type, picks the named row; returns the names listed. */
	private static String pick(ActivityController<Myaddress> controller, int row, int type, String name) {
		// Myaddress is paused while the picker is open and resumed after it, so it reads the
		// choice on resume. The picker's list fills asynchronously, so the method waits for rows
		// before reading them.
		Myaddress address = controller.get();
		click(address, row);
		controller.pause();
		Intent intent = nextStarted(address);
		assertEquals(CountryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getIntExtra("type", -1));
		CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.index_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		StringBuilder names = new StringBuilder();
		int index = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String n = ((Citys) list.getAdapter().getItem(i)).getRegion_name();
			names.append(i == 0 ? "" : ", ").append(n);
			if (n.equals(name)) {
				index = i;
			}
		}
		list.performItemClick(null, index, index);
		assertTrue(picker.isFinishing());
		controller.resume();
		return "[" + names + "]";
	}

	/** Gives the shake page one accelerometer reading, 100 ms after the last. */
	private static void move(ShakeFragment shake, float x, float y, float z) throws InterruptedException {
		// The sleep puts 100 ms of real time between readings, as the caller expects.
		Thread.sleep(100);
		shake.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).build());
	}

	/** Lets the shake animation run, then waits for the result dialog (a wait dialog may show after it). */
	static Dialog result() {
		// Only dialogs shown after this count are searched. After 2 s of animation, the method
		// polls for a showing dialog that has positive_bt, the result dialog, which passes over
		// any wait dialog; the last such dialog wins.
		int shown = ShadowDialog.getShownDialogs().size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Dialog[] result = new Dialog[1];
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
				if (d.isShowing() && d.findViewById(R.id.positive_bt) != null) {
					result[0] = d;
				}
			}
			return result[0] != null;
		});
		return result[0];
	}

	private static String dialogText(Dialog dialog) {
		// The message is the first child of the button's parent.
		ViewGroup box = (ViewGroup) dialog.findViewById(R.id.positive_bt).getParent();
		return ((TextView) box.getChildAt(0)).getText().toString();
	}

	/**
	 * Each drawable's index here equals its digit, so indexOf turns an image's resource id into
	 * that digit.
	 */
	private static final Integer[] NUMBERS = { R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3,
			R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9 };

	/** The five digit images of the count, as digits. */
	private static String digits(ShakeFragment shake) {
		// Positions 1 to 5 read left to right, so a count of five reads "00005".
		int[] ids = { R.id.iv_number_pos_1, R.id.iv_number_pos_2, R.id.iv_number_pos_3, R.id.iv_number_pos_4, R.id.iv_number_pos_5 };
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			int res = shadowOf(((ImageView) shake.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
			s.append(Arrays.asList(NUMBERS).indexOf(res));
		}
		return s.toString();
	}

	/** The visible fragment of the given class on the main screen, or null. */
	static <T extends Fragment> T shown(Activity main, Class<T> type) {
		// Only visible instances count, so a hidden tab's fragment gives null.
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isVisible()) {
				return type.cast(f);
			}
		}
		return null;
	}
}
