package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.type;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import hongbao.app.api.ApiHttpClient;
import hongbao.app.bean.SimpleBackPage;
import hongbao.app.ui.BankActivity;
import hongbao.app.ui.GetMoneyActivity;
import hongbao.app.ui.GiftBoxActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.SimpleBackActivity;
import hongbao.app.ui.UserMoneyComein;
import hongbao.app.util.UIHelper;
import server.ApiServer;

/** The money account, change records, coupons, withdrawal, the bank card, the gift box. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	@Rule
	public ServerRule api = new ServerRule();

	@Test
	public void accountShowsBalanceChangeRecordsAndCoupons() throws Exception {
		MainActivity main = ServerRule.login();
		claim("3421");
		call("mod=coupon&act=add&mid=2&aid=3");
		UserMoneyComein account = openAccount(main, "1.50");
		assertEquals("\uffe51.50", text(account, R.id.user_money));
		// under 200 there is no withdrawal
		click(account, R.id.user_get_money);
		assertEquals("零钱满200方可提现！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(account).getNextStartedActivity());
		// details: the change records
		click(account, R.id.user_money_infor);
		SimpleBackActivity details = Robolectric.buildActivity(SimpleBackActivity.class, nextStarted(account)).setup().get();
		View record = firstRow((ListView) details.findViewById(R.id.index_list));
		assertEquals("老北京涮肉馆红包", ((TextView) record.findViewById(R.id.user_name)).getText().toString());
		assertEquals("+ 1.50", ((TextView) record.findViewById(R.id.user_money)).getText().toString());
		// the page's view made anew, as on coming back to it, lists the record once
		Fragment records = details.getFragmentManager().findFragmentById(R.id.container);
		details.getFragmentManager().beginTransaction().detach(records).commitNow();
		details.getFragmentManager().beginTransaction().attach(records).commitNow();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, ((ListView) details.findViewById(R.id.index_list)).getCount());
		// the coupons (the claim's) and the gift coupons, each on its page
		Fragment pages = account.getFragmentManager().findFragmentById(R.id.container);
		click(account, R.id.tv_tab_coupon);
		assertEquals("老北京涮肉馆 凭券堂食满100减20 立即使用", description(pages.getChildFragmentManager().findFragmentByTag("coupon")));
		click(account, R.id.tv_tab_gift_coupon);
		assertEquals("西单百货 到店领取精美购物袋 立即使用", description(pages.getChildFragmentManager().findFragmentByTag("gift_coupon")));
	}

	@Test
	public void withdrawalShowsCardChecksAmountAndApplies() throws Exception {
		GetMoneyActivity getMoney = openWithdrawalWithACard();
		assertEquals("6222000011112222", text(getMoney, R.id.money6));
		assertEquals("5%", text(getMoney, R.id.money8));
		assertEquals("200.00", text(getMoney, R.id.money1));
		assertEquals("￥10.00", text(getMoney, R.id.money10));
		// more than the balance is put back to the balance
		type(getMoney, R.id.money1, "300");
		assertEquals("请输入正确的金额！", ShadowToast.getTextOfLatestToast());
		assertEquals("200.00", text(getMoney, R.id.money1));
		// under 200 is refused
		type(getMoney, R.id.money1, "150");
		assertEquals("￥7.50", text(getMoney, R.id.money10));
		click(getMoney, R.id.btn_register);
		assertEquals("提现金额不能小于200！", ShadowToast.getTextOfLatestToast());
		// 200 is applied for and the balance drops, here and on the server
		type(getMoney, R.id.money1, "200");
		click(getMoney, R.id.btn_register);
		waitFor(getMoney::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Float.parseFloat(AppContext.getInstance().getProperty("user.money")), 0);
		assertEquals("0.00", call("mod=login&uname=" + ServerRule.MOBILE + "&passwd=" + ServerRule.PASSWORD)
				.getJSONObject("resultCode").getString("money"));
	}

	/** A lone point typed, with no tax rate from the server: no fee, and no withdrawal. */
	@Test
	public void withdrawalTakesALonePointAndNoTaxRate() throws Exception {
		Field rate = ApiServer.class.getDeclaredField("taxRate");
		rate.setAccessible(true);
		rate.set(api.server, "");
		GetMoneyActivity getMoney = openWithdrawalWithACard();
		type(getMoney, R.id.money1, ".");
		click(getMoney, R.id.btn_register);
		assertEquals("请输入正确的金额！", ShadowToast.getTextOfLatestToast());
		assertFalse(getMoney.isFinishing());
	}

	@Test
	public void bankCardIsAskedForCheckedUploadedAndKept() throws Exception {
		MainActivity main = ServerRule.login();
		claim("3423");
		GetMoneyActivity getMoney = openWithdrawal(main);
		// no card yet: it says so and opens the bank card form
		Intent form = nextStarted(getMoney);
		assertEquals("请编辑您的银行卡信息！", ShadowToast.getTextOfLatestToast());
		assertTrue(getMoney.isFinishing());
		BankActivity bank = Robolectric.buildActivity(BankActivity.class, form).setup().get();
		// the fields are checked in order
		int[] fields = { R.id.et_username, R.id.et_usertype, R.id.et_usernum, R.id.bank_type, R.id.bank_num, R.id.user_phone };
		String[] values = { "王小明", "身份证", "110101199001011234", "工商银行", "6222000011112222", "13800000000" };
		String[] refusals = { "请输入您的姓名！", "请输入证件类型！", "请输入证件号！", "请输入您的银行卡类型！", "请输入您的银行卡号！",
				"请输入您的预留电话！" };
		for (int i = 0; i < fields.length; i++) {
			click(bank, R.id.btn_register);
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			type(bank, fields[i], values[i]);
		}
		// then the two ID photos (camera, album, each cropped): a missing one is refused
		click(bank, R.id.btn_register);
		assertEquals("请上传身份证正面！", ShadowToast.getTextOfLatestToast());
		click(bank, R.id.btn_get_checkcode);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with storage for the photos
		byte[] front = photo(bank, R.id.image_1, 0, "front");
		click(bank, R.id.btn_register);
		assertEquals("请上传身份证反面！", ShadowToast.getTextOfLatestToast());
		Thread.sleep(1000); // the crops are named by the second, as a person is slower than that
		byte[] back = photo(bank, R.id.image_2, 1, "back");
		click(bank, R.id.btn_register);
		waitFor(bank::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// the server holds the card and both photos
		assertEquals("王小明", call("mod=member&act=cardmsg").getJSONObject("resultCode").getString("realname"));
		String uid = AppContext.getInstance().getProperty("user.uid");
		assertArrayEquals(front, fetch("upload/cardPic_" + uid));
		assertArrayEquals(back, fetch("upload/cardPic1_" + uid));
		// the card page shows it
		UIHelper.showSimpleBack(main, SimpleBackPage.BANK_CARD_INFORMATION);
		SimpleBackActivity card = Robolectric.buildActivity(SimpleBackActivity.class, nextStarted(main)).setup().get();
		waitFor(() -> text(card, R.id.tv_bank_realname).equals("姓名：王小明"));
		// next time the form is kept and read-only, until 编辑
		UIHelper.showBankCardInformation(main);
		BankActivity again = Robolectric.buildActivity(BankActivity.class, nextStarted(main)).setup().get();
		assertEquals("王小明", text(again, R.id.et_username));
		assertFalse(again.findViewById(R.id.et_username).isEnabled());
		assertEquals(View.GONE, again.findViewById(R.id.btn_register).getVisibility());
		click(again, R.id.tv_actionbar_righe);
		assertTrue(again.findViewById(R.id.et_username).isEnabled());
		assertEquals(View.VISIBLE, again.findViewById(R.id.btn_register).getVisibility());
	}

	@Test
	public void giftBoxShowsGiftCoupons() throws Exception {
		MainActivity main = ServerRule.login();
		call("mod=coupon&act=add&mid=2&aid=3");
		UIHelper.showGiftBox(main);
		GiftBoxActivity box = Robolectric.buildActivity(GiftBoxActivity.class, nextStarted(main)).setup().get();
		assertEquals("西单百货 到店领取精美购物袋 立即使用", description(box.getFragmentManager().findFragmentById(R.id.container)));
	}

	/** The user centre's money button, once the user centre shows the balance the server holds. */
	private UserMoneyComein openAccount(MainActivity main, String balance) {
		click(main, R.id.tab_user);
		waitFor(() -> balance.equals(AppContext.getInstance().getProperty("user.money")));
		click(main, R.id.iv_sdh_account);
		return Robolectric.buildActivity(UserMoneyComein.class, nextStarted(main)).setup().get();
	}

	/** The account page's withdraw button, with the 200.00 won. */
	private GetMoneyActivity openWithdrawal(MainActivity main) {
		UserMoneyComein account = openAccount(main, "200.00");
		click(account, R.id.user_get_money);
		return Robolectric.buildActivity(GetMoneyActivity.class, nextStarted(account)).setup().get();
	}

	/** The withdrawal page of a user with 200.00 won and a bank card, once it shows the card. */
	private GetMoneyActivity openWithdrawalWithACard() throws Exception {
		MainActivity main = ServerRule.login();
		claim("3423");
		call("mod=member&act=cardupdate&realname=" + enc("王小明") + "&cardType=" + enc("身份证")
				+ "&cardNum=110101199001011234&bankType=" + enc("工商银行") + "&bankNum=6222000011112222&bankMobile=13800000000");
		GetMoneyActivity getMoney = openWithdrawal(main);
		waitFor(() -> text(getMoney, R.id.money2).equals("王小明"));
		return getMoney;
	}

	/**
	 * Picks a photo for the slot through the dialog (0 camera, 1 album), answering the picker and the
	 * crop as those apps would; returns the cropped photo's bytes.
	 */
	private static byte[] photo(BankActivity bank, int slot, int option, String content) throws Exception {
		click(bank, slot);
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		options.performItemClick(null, option, option);
		IntentForResult pick = shadowOf(bank).getNextStartedActivityForResult();
		Intent picked = null;
		if (option == 0) {
			Files.write(new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
					"camera".getBytes());
		} else {
			File file = File.createTempFile("album", ".jpg");
			Files.write(file.toPath(), "album".getBytes());
			picked = new Intent().setData(Uri.fromFile(file));
		}
		shadowOf(bank).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		IntentForResult crop = shadowOf(bank).getNextStartedActivityForResult();
		byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
		Files.write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), bytes);
		shadowOf(bank).receiveResult(crop.intent, Activity.RESULT_OK, null);
		return bytes;
	}

	/** Wins and claims the first envelope left in the region, through the server (setup). */
	private static void claim(String regionId) throws Exception {
		String id = call("mod=getpacket&regionId=" + regionId).getJSONObject("resultCode").getString("packetId");
		call("mod=packet&act=add&packetId=" + id);
	}

	private static JSONObject call(String query) throws Exception {
		String token = AppContext.getInstance().getProperty("user.token");
		return new JSONObject(new String(fetch("service/index.php?" + query + "&token=" + token), StandardCharsets.UTF_8));
	}

	private static byte[] fetch(String path) throws Exception {
		try (InputStream in = new URL(ApiHttpClient.API_URL + path).openStream()) {
			return in.readAllBytes();
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static View firstRow(ListView list) {
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		return list.getAdapter().getView(0, null, list);
	}

	/** The sponsor, the description and the status shown on the one coupon a coupon page lists. */
	private static String description(Fragment page) {
		View row = firstRow((ListView) page.getView().findViewById(R.id.listview));
		return ((TextView) row.findViewById(R.id.gift_company)).getText() + " " + ((TextView) row.findViewById(R.id.gift_des)).getText()
				+ " " + ((TextView) row.findViewById(R.id.gift_status)).getText();
	}
}
