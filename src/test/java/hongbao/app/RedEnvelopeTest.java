/*
 * Tests the red-envelope box, its rank tab, the envelope's detail page and its route map, under
 * Robolectric against the server behind the ServerRule field. Most tests first win an envelope
 * through openBoxAfterAWin: it checks that the box is empty, shakes once on the shake tab,
 * dismisses the result and reopens the box, so the list then fills with one row. Tapping a row
 * claims it and fills static AppConfig fields such as mpacketId and addmoney, which the detail
 * page reads; the map reads AppConfig's coordinates. Delays on the detail page are tested by
 * moving the main looper's clock forward.
 */
package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.login;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import hongbao.app.api.ApiHttpClient;
import hongbao.app.fragment.RedEnvelopeBoxViewPagerFragment;
import hongbao.app.fragment.ShakeFragment;
import hongbao.app.ui.CreateCollectActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.MapActivity;
import hongbao.app.ui.RedInforActivity;
import hongbao.app.ui.SayActivity;
import hongbao.app.ui.SimpleBackActivity;

/** The box, the rank, the envelope's page and its route map. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {

	/**
	 * JUnit builds a new rule for each test method.
	 */
	@Rule
	public ServerRule api = new ServerRule();

	@Test
	public void winClaimSeeThePageAndOpenTheMap() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled and given a last known location, which becomes the route's
		// starting point checked at the end.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainActivity main = login();
		ListView mine = openBoxAfterAWin(main);
		waitFor(() -> mine.getCount() == 1);
		View row = mine.getAdapter().getView(0, null, mine);
		assertEquals("老北京涮肉馆红包", ((TextView) row.findViewById(R.id.tv_red_envelope_name)).getText().toString());
		assertEquals("摇一摇得涮肉馆红包", ((TextView) row.findViewById(R.id.name)).getText().toString());

		// Claiming a row removes it from the list, stores its id and amount in AppConfig, and
		// hides the box's count badge.
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		Intent page = nextStarted(main);
		assertEquals(RedInforActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(0, mine.getCount());
		assertEquals("1", AppConfig.mpacketId);
		assertEquals("1.50", AppConfig.addmoney);
		assertEquals(View.GONE, main.findViewById(R.id.tv_box_count).getVisibility());

		RedInforActivity infor = Robolectric.buildActivity(RedInforActivity.class, page).setup().get();
		waitFor(() -> text(infor, R.id.redinfor_name).length() > 0);
		assertEquals("老北京涮肉馆(东四店)", text(infor, R.id.redinfor_name));
		assertEquals("地址： 北京市东城区东四北大街100号", text(infor, R.id.redinfor_address));
		assertEquals("微信： laobeijing_shuanrou", text(infor, R.id.weixin));
		assertEquals("电话： 010-64000001", text(infor, R.id.telphone));
		ViewPager pictures = (ViewPager) infor.findViewById(R.id.viewPager);
		assertEquals("[精选羔羊肉, 铜锅炭火, 四合院雅座]", captions(pictures));
		// The arrow buttons move the picture pager one page forward and then back.
		click(infor, R.id.right_but);
		assertEquals(1, pictures.getCurrentItem());
		click(infor, R.id.left_but);
		assertEquals(0, pictures.getCurrentItem());
		// The amount is hidden at first, appears after 10 s of looper time with the amount stored
		// from the claim, and is hidden again 11 s after that.
		assertEquals(View.GONE, infor.findViewById(R.id.money).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, infor.findViewById(R.id.money).getVisibility());
		assertEquals("+  1.50", text(infor, R.id.money));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(View.GONE, infor.findViewById(R.id.money).getVisibility());

		// Tapping the address opens the map page.
		click(infor, R.id.redinfor_address);
		Activity map = Robolectric.buildActivity(MapActivity.class, nextStarted(infor)).setup().get();
		// Runs the main-looper work the map page queued, so the route is drawn before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		BaiduMap drawn = ((MapView) map.findViewById(R.id.bmapsView)).getMap();
		// The first overlay is the route, from the last known location set above to the shop's
		// coordinates.
		assertEquals("[latitude: 39.9, longitude: 116.4, latitude: 39.931, longitude: 116.417]", drawn.getOverlays().get(0).getPoints().toString());
	}

	@Test
	public void envelopePageRows() throws Exception {
		// Only the login's token is needed; the page finds its envelope through
		// AppConfig.mpacketId.
		login();
		AppConfig.mpacketId = "1";
		// The controller is kept so the page can be paused, stopped and destroyed at the end.
		ActivityController<RedInforActivity> page = Robolectric.buildActivity(RedInforActivity.class).setup();
		RedInforActivity infor = page.get();
		waitFor(() -> text(infor, R.id.redinfor_name).length() > 0);

		click(infor, R.id.telphone1);
		// The phone row opens a dialog showing the number, and its call button fires ACTION_CALL
		// with a tel: uri; action and data are compared in one string.
		Dialog phone = ShadowDialog.getLatestDialog();
		assertEquals("010-64000001", ((TextView) phone.findViewById(R.id.tel_text)).getText().toString());
		assertTrue(phone.findViewById(R.id.tel_call).performClick());
		Intent call = nextStarted(infor);
		assertEquals(Intent.ACTION_CALL + " tel:010-64000001", call.getAction() + " " + call.getData());

		// The tel4 row shows the weixin panel, and tapping the panel hides it.
		click(infor, R.id.redpackage_tel4);
		assertEquals(View.VISIBLE, infor.findViewById(R.id.weixins_layout).getVisibility());
		click(infor, R.id.weixins_layout);
		assertEquals(View.GONE, infor.findViewById(R.id.weixins_layout).getVisibility());

		click(infor, R.id.infor_layout);
		Activity advert = Robolectric.buildActivity(SimpleBackActivity.class, nextStarted(infor)).setup().get();
		WebView web = (WebView) ((ViewGroup) advert.findViewById(R.id.container)).getChildAt(0);
		assertEquals("http://www.example.com/shop/1", shadowOf(web).getLastLoadedUrl());

		click(infor, R.id.saysay);
		assertEquals(SayActivity.class.getName(), nextStarted(infor).getComponent().getClassName());
		// Opening the say page also stores the shop's id in AppConfig.mbusinessId.
		assertEquals("1", AppConfig.mbusinessId);

		// collect: a new folder first, then into it; a second time it is there already
		click(infor, R.id.redpagecollection);
		// With no folder yet, the collect dialog's new row opens the folder-creation page.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.new_layout).performClick());
		Activity folder = Robolectric.buildActivity(CreateCollectActivity.class, nextStarted(infor)).setup().get();
		ServerRule.type(folder, R.id.et_username, "好吃的");
		// The right action-bar button saves the folder, so the next collect dialog lists it.
		click(folder, R.id.tv_actionbar_righe);
		click(infor, R.id.redpagecollection);
		ListView folders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.collection_list);
		assertEquals(1, folders.getCount());
		// The list's item listener is called even with no row view, which is enough to collect
		// into folder 0.
		folders.performItemClick(null, 0, 0);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		click(infor, R.id.redpagecollection);
		assertEquals("已收藏过", ShadowToast.getTextOfLatestToast());

		// closed, the page lets its sound player go
		Field player = RedInforActivity.class.getDeclaredField("mMediaPlayer");
		// The field is private, so it is opened by reflection to reach the page's own player.
		player.setAccessible(true);
		page.pause().stop().destroy();
		// A media player shadow reaches END only after release, so the page releases its player
		// when it is destroyed.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(infor)).getState());
	}

	@Test
	public void mapIconsSwitch() {
		// The map is given the shop's coordinates directly, with no win and no intent.
		AppConfig.latitude = "39.931";
		AppConfig.longitude = "116.417";
		Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		BaiduMap drawn = ((MapView) map.findViewById(R.id.bmapsView)).getMap();
		// By default the start marker, overlay 1, has no icon of its own; the first tap sets the
		// start and end icons on overlays 1 and 2 and changes the button's label, and the second
		// tap clears them again.
		assertNull(((Marker) drawn.getOverlays().get(1)).getIcon());
		click(map, R.id.customicon);
		assertEquals(R.drawable.icon_st, ((Marker) drawn.getOverlays().get(1)).getIcon().getResourceId());
		assertEquals(R.drawable.icon_en, ((Marker) drawn.getOverlays().get(2)).getIcon().getResourceId());
		assertEquals("系统起终点图标", text(map, R.id.customicon));
		click(map, R.id.customicon);
		assertNull(((Marker) drawn.getOverlays().get(2)).getIcon());
	}

	@Test
	public void boxTitlesSwitchToTheRank() {
		MainActivity main = login();
		openBoxAfterAWin(main);
		RedEnvelopeBoxViewPagerFragment box = MainShakeTest.shown(main, RedEnvelopeBoxViewPagerFragment.class);
		ViewPager pages = (ViewPager) box.getView().findViewById(R.id.viewpager);
		// The right title moves the box's pager to page 1, the rank.
		assertTrue(box.getView().findViewById(R.id.tv_actionbar_right_title).performClick());
		assertEquals(1, pages.getCurrentItem());
		ListView rank = (ListView) box.getChildFragmentManager().findFragmentByTag("red_envelope_rank").getView().findViewById(R.id.listview);
		// Three rows: a header, the user's own rank, then the region's list.
		waitFor(() -> rank.getCount() == 3);
		// the header, the user's own rank, then the region's list
		assertEquals("第1名 小明 共抢到1个红包", row(rank, 1, null));
		assertEquals("第1名 小明 共抢到1个红包", row(rank, 2, null));
		// scrolled back: the header's row is used again for a ranked row
		assertEquals("第1名 小明 共抢到1个红包", row(rank, 2, rank.getAdapter().getView(0, null, rank)));
		assertTrue(box.getView().findViewById(R.id.tv_actionbar_left_title).performClick());
		assertEquals(0, pages.getCurrentItem());
	}

	@Test
	public void refusedClaimShowsTheMessageAndDropsTheRow() throws Exception {
		MainActivity main = login();
		ListView mine = openBoxAfterAWin(main);
		waitFor(() -> mine.getCount() == 1);
		// claimed meanwhile on another phone
		new URL(ApiHttpClient.API_URL + "service/index.php?mod=packet&act=add&packetId=1&token=" + AppContext.getInstance().getProperty("user.token")).openStream().close();
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		// The refused row is still removed, the server's message is shown, and no detail page is
		// opened.
		waitFor(() -> mine.getCount() == 0);
		assertEquals("红包已领取过", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void claimAnsweredAfterTheUserLeft() {
		MainActivity main = login();
		ListView mine = openBoxAfterAWin(main);
		waitFor(() -> mine.getCount() == 1);
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		// The box fragment is taken away right after the tap, and after the reply has come no
		// detail page is started.
		ServerRule.leave(MainShakeTest.shown(main, RedEnvelopeBoxViewPagerFragment.class));
		ServerRule.idle(1000); // the reply comes
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void rankWithNobodyLoggedInShowsNothingToRank() throws Exception {
		// Built directly with no login, so the rank has nobody to rank.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_box);
		RedEnvelopeBoxViewPagerFragment box = MainShakeTest.shown(main, RedEnvelopeBoxViewPagerFragment.class);
		TextView empty = (TextView) box.getChildFragmentManager().findFragmentByTag("red_envelope_rank").getView().findViewById(R.id.error_layout);
		waitFor(() -> main.getString(R.string.error_view_no_data).equals(empty.getText().toString()));
		// A real-time pause lets the box's other replies arrive, and then idle runs what they
		// queued on the main looper.
		Thread.sleep(500); // the box's other requests are answered too
		shadowOf(Looper.getMainLooper()).idle();
		// the log-in dialog's cancel opens the entry screen
		Dialog login = null;
		// Keeps the last shown dialog that has a cancel button, which is the login prompt.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.positive_cancle) != null) {
				login = d;
			}
		}
		assertTrue(login.findViewById(R.id.positive_cancle).performClick());
		// Cancelling the login prompt starts the entry screen.
		assertEquals(AppStart.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	/**
	 * Opens the box while nothing is won, shakes once (the shake page's tap), closes the "won" dialog
	 * and opens the box again; returns my envelopes' list.
	 */
	private static ListView openBoxAfterAWin(MainActivity main) {
		click(main, R.id.tab_box);
		// The box must show its empty text before the shake, so the later count of one row comes
		// from this win.
		TextView empty = (TextView) myEnvelopes(main).getView().findViewById(R.id.error_layout);
		waitFor(() -> main.getString(R.string.error_view_no_data).equals(empty.getText().toString()));
		click(main, R.id.tab_shake);
		ShakeFragment shake = MainShakeTest.shown(main, ShakeFragment.class);
		// The shake is tapped only once rednum reads 5, the value the tap is expected to start
		// from.
		waitFor(() -> AppContext.getInstance().rednum == 5);
		assertTrue(shake.getView().findViewById(R.id.iv_shake).performClick());
		// The result dialog's positive button closes it, and the box badge then reads 1.
		assertTrue(MainShakeTest.result().findViewById(R.id.positive_bt).performClick());
		waitFor(() -> "1".equals(text(main, R.id.tv_box_count)));
		click(main, R.id.tab_box);
		return (ListView) myEnvelopes(main).getView().findViewById(R.id.listview);
	}

	private static Fragment myEnvelopes(MainActivity main) {
		// The user's own envelopes are the box's child fragment tagged red_envelope.
		RedEnvelopeBoxViewPagerFragment box = MainShakeTest.shown(main, RedEnvelopeBoxViewPagerFragment.class);
		return box.getChildFragmentManager().findFragmentByTag("red_envelope");
	}

	/** The captions of the pictures' pages, in the pager's order. */
	private static String captions(ViewPager pager) {
		StringBuilder s = new StringBuilder();
		// Reads the caption of each page view the pager holds, in child order, joined with commas
		// inside brackets.
		for (int i = 0; i < pager.getChildCount(); i++) {
			s.append(i == 0 ? "" : ", ").append(((TextView) pager.getChildAt(i).findViewById(R.id.des)).getText());
		}
		return "[" + s + "]";
	}

	/** The texts of a rank row, made from the recycled row given, if any. */
	private static String row(ListView rank, int position, View recycled) {
		// Builds the row through the adapter, reusing the given view when there is one, and joins
		// rank, name and count with spaces.
		View row = rank.getAdapter().getView(position, recycled, rank);
		return ((TextView) row.findViewById(R.id.rank_num)).getText() + " " + ((TextView) row.findViewById(R.id.rank_name)).getText()
				+ " " + ((TextView) row.findViewById(R.id.rank_count)).getText();
	}
}
