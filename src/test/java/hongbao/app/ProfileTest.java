/*
 * Tests the profile page reached from the user centre, the region picker dialog built from
 * RegionView's three wheels, the RegionTree that turns a flat region list into nested names, and
 * the list of partners. openFromUserCenter logs in and opens the profile page, and regionView
 * finds the picker once its dialog shows. After the app saves something, call and serverUser query
 * the server over plain HTTP, outside the app, to check what it stored. The region ids used in
 * profileSave are the ones regionWheels shows the wheels produce.
 */
package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.type;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import hongbao.app.api.ApiHttpClient;
import hongbao.app.bean.RegionTree;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.MyInformationActivity;
import hongbao.app.ui.SimpleBackActivity;
import hongbao.app.ui.dialog.CommonDialog;
import hongbao.app.widget.RegionView;
import kankan.wheel.widget.WheelView;

/** The profile page, the region wheels and the partners. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * JUnit makes a new rule for each test; its smsCode returns the code the server sent to a
	 * mobile.
	 */
	@Rule
	public ServerRule api = new ServerRule();

	/** The user centre's avatar opens the profile; no picture: refused; with one: sent and kept. */
	@Test
	public void profileSave() throws Exception {
		Activity info = openFromUserCenter(R.id.iv_avatar);
		assertEquals(MyInformationActivity.class, info.getClass());
		// The region is filled in only after the profile has loaded, so the test waits for it
		// before checking the saved values.
		waitFor(() -> text(info, R.id.tv_information_region).length() > 0);
		assertEquals("北京-北京-东城区", text(info, R.id.tv_information_region));
		assertEquals("25", text(info, R.id.et_information_age));
		assertTrue(((RadioButton) info.findViewById(R.id.rb_information_male)).isChecked());

		// The first save, with no picture chosen, is refused with the no-picture toast.
		click(info, R.id.btn_information_save);
		assertEquals(info.getString(R.string.tip_information_no_picture), ShadowToast.getTextOfLatestToast());

		// The picture only has to exist and have content; the few bytes written are not a real
		// image.
		File picture = File.createTempFile("face", ".jpg");
		picture.deleteOnExit();
		Files.write(picture.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
		click(info, R.id.iv_information_face);
		// Tapping the face starts a pick for result; receiveResult hands back the temp file's uri
		// as if the user had picked it.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		type(info, R.id.et_information_age, "30");
		info.findViewById(R.id.rb_information_female).performClick();
		click(info, R.id.information_region_layout);
		((WheelView) regionView().findViewById(R.id.wv_province)).setCurrentItem(1);
		// Turning the province wheel to index 1 resets the city and district to their first items,
		// so confirming picks region 3426, as regionWheels shows.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick());
		click(info, R.id.btn_information_save);
		String saved = info.getString(R.string.tip_information_save_success);
		// String.valueOf turns a missing toast into the text null instead of throwing, so the wait
		// just keeps polling.
		waitFor(() -> saved.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// The values are read back through a fresh login, whose user record holds what the server
		// stored.
		JSONObject user = serverUser();
		assertEquals(30, user.getInt("age"));
		// The female button is saved as sex 2.
		assertEquals(2, user.getInt("sex"));
		assertEquals("3426", user.getString("regionId"));
		// The server stores the upload under its own path, and the app keeps that path as
		// user.face.
		assertTrue(user.getString("imgUrl").startsWith("upload/face_"));
		AppContext ac = AppContext.getInstance();
		assertEquals("30", ac.getProperty("user.age"));
		assertEquals("2", ac.getProperty("user.gender"));
		assertEquals("3426", ac.getProperty("user.regionId"));
		assertEquals(user.getString("imgUrl"), ac.getProperty("user.face"));
	}

	/** The profile's region dialog: turning a wheel refills those below; id and name follow. */
	@Test
	public void regionWheels() throws Exception {
		// The edit button opens the same profile page as the avatar.
		Activity info = openFromUserCenter(R.id.iv_edit_my_information);
		click(info, R.id.information_region_layout);
		RegionView region = regionView();
		WheelView province = (WheelView) region.findViewById(R.id.wv_province);
		WheelView city = (WheelView) region.findViewById(R.id.wv_city);
		WheelView district = (WheelView) region.findViewById(R.id.wv_district);
		// Each wheel starts at its first item, which gives the first district of the first city of
		// the first province, id 3421.
		assertEquals("北京-北京-东城区", region.getCurrentRegion());
		assertEquals("3421", region.getCurrentRegionId());

		// Turning a higher wheel refills the wheels below it and resets them to their first items,
		// so province 1 gives its first city and that city's first district.
		province.setCurrentItem(1);
		assertEquals("广州", current(city));
		assertEquals("天河区", current(district));
		assertEquals("广东-广州-天河区", region.getCurrentRegion());
		assertEquals("3426", region.getCurrentRegionId());
		// City index 1 is the second city, and its first district is 3429.
		city.setCurrentItem(1);
		assertEquals("南山区", current(district));
		assertEquals("3429", region.getCurrentRegionId());
		district.setCurrentItem(1);
		assertEquals("广东-深圳-福田区", region.getCurrentRegion());
		assertEquals("3430", region.getCurrentRegionId());

		// Confirming the dialog copies the chosen full name into the page.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick());
		assertEquals("广东-深圳-福田区", text(info, R.id.tv_information_region));
	}

	/** RegionTree: provinces, cities and districts in any order of the list; full names. */
	@Test
	public void regionTree() {
		RegionTree tree = new RegionTree();
		// The JSON has unquoted keys and single-quoted strings, and children come before their
		// parents, so the tree is not built in list order. The entry with parent 0 is the country,
		// which shows up neither in the tree nor in the full names.
		tree.setRawData("[{region_id:3430,parent_id:3428,region_name:'福田区'},"
				+ "{region_id:3428,parent_id:3424,region_name:'深圳'},{region_id:3418,parent_id:0,region_name:'中国'},"
				+ "{region_id:3424,parent_id:3418,region_name:'广东'},{region_id:3429,parent_id:3428,region_name:'南山区'},"
				+ "{region_id:3425,parent_id:3424,region_name:'广州'},{region_id:3426,parent_id:3425,region_name:'天河区'}]");
		// uiTree nests province, city and district, and only districts map to their ids.
		assertEquals("{广东={广州={天河区=3426}, 深圳={南山区=3429, 福田区=3430}}}", tree.uiTree.toString());
		assertEquals("广东-深圳-福田区", tree.getFullRegionNameById("3430"));
		// The full name of a city or a province stops at that level.
		assertEquals("广东-深圳", tree.getFullRegionNameById("3428"));
		assertEquals("广东", tree.getFullRegionNameById("3424"));
	}

	/** Partners: the users registered with this user as referrer; a refused call shows the server's message. */
	@Test
	public void partners() throws Exception {
		// A new user registers with from set to the test user's mobile, so the test user becomes
		// the referrer; the sms code comes from the rule after the getcode request.
		call("mod=getcode&mobile=13900000001");
		call("mod=register&mobile=13900000001&passwd=1&code=" + api.smsCode("13900000001") + "&from=" + ServerRule.MOBILE);
		MainActivity main = ServerRule.login();
		click(main, R.id.tab_user);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the user centre's login again
		click(main, R.id.iv_my_partner);
		Intent intent = nextStarted(main);
		// The partner list is built from the intent the user centre fired, so the same intent can
		// build it a second time below.
		Activity partners = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
		ListView list = (ListView) partners.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Passing no recycled view makes the adapter build a fresh row.
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name);
		assertEquals("13900000001", name.getText().toString());

		// With a token the server refuses, a second list built from the same intent shows the
		// server's message as a toast.
		AppContext.getInstance().setProperty("user.token", "expired");
		Robolectric.buildActivity(SimpleBackActivity.class, intent).setup();
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The activity class is fixed here, so callers must pass a button that opens the profile page.
	 */
	private static Activity openFromUserCenter(int button) {
		MainActivity main = ServerRule.login();
		click(main, R.id.tab_user);
		click(main, button);
		Intent intent = nextStarted(main);
		return Robolectric.buildActivity(MyInformationActivity.class, intent).setup().get();
	}

	/** The RegionView of the region dialog, once it shows. */
	private static RegionView regionView() {
		// Waits until the latest dialog is a CommonDialog; the RegionView is the first child of
		// its dialog_content.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		return (RegionView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0);
	}

	private static String current(WheelView wheel) {
		// The wheel's value is the adapter's text at its current index.
		return wheel.getViewAdapter().getItemText(wheel.getCurrentItem()).toString();
	}

	private static JSONObject serverUser() throws Exception {
		// Logs in with the rule's test credentials; the user record is the object under
		// resultCode.
		return new JSONObject(call("mod=login&uname=" + ServerRule.MOBILE + "&passwd=" + ServerRule.PASSWORD))
				.getJSONObject("resultCode");
	}

	private static String call(String query) throws Exception {
		// A plain GET to the API with the query appended; the whole body is read as UTF-8 and the
		// stream is closed by try-with-resources.
		try (InputStream in = new URL(ApiHttpClient.API_URL + "service/index.php?" + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
