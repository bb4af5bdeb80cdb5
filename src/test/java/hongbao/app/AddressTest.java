/*
 * Robolectric tests of the delivery-address list and its detail page, run for a logged-in user.
 * The list (DeliveryAddressActivity) starts the detail inside SimpleBackActivity. After a save or
 * a delete, the detail finishes and starts the list again, so each step builds a fresh list from
 * the next started Intent. The helpers openList, open and back wrap that navigation, and row reads
 * the first row as one string of name, contact, type, region and detail.
 */
package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.type;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hongbao.app.ui.DeliveryAddressActivity;
import hongbao.app.ui.SimpleBackActivity;
import hongbao.app.ui.dialog.CommonDialog;
import hongbao.app.util.UIHelper;

/** The delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Rule
	public ServerRule api = new ServerRule();

	/** Add in "new", edit in "edit", delete: each returns to the list, which shows the change. */
	@Test
	public void addEditDelete() {
		Activity list = openList();
		// The list starts empty here, so its empty view must become visible once it has loaded.
		waitEmpty(list);

		click(list, R.id.bt_add_address);
		Activity detail = open(list);
		type(detail, R.id.et_consignee, "张三");
		type(detail, R.id.et_detail, "东四北大街1号");
		type(detail, R.id.et_contact, "13900000002");
		click(detail, R.id.region_layout);
		// The region picker shows only after it loads; its positive button takes the current
		// choice, here 北京-北京-东城区.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick());
		assertEquals("北京-北京-东城区", text(detail, R.id.tv_region));
		click(detail, R.id.address_type_layout);
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		// Position 2 picks the third type, which the row later shows as 其他.
		types.performItemClick(null, 2, 2);
		click(detail, R.id.btn_save);
		list = back(detail);
		// The save goes back to a new list whose single row shows every field joined by spaces.
		assertEquals("张三 13900000002 其他 北京-北京-东城区 东四北大街1号", row(list));

		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// Tapping the first row opens the detail for editing, filled with the saved values.
		detail = open(list);
		assertEquals("东四北大街1号", text(detail, R.id.et_detail));
		assertEquals("北京-北京-东城区", text(detail, R.id.tv_region));
		type(detail, R.id.et_detail, "王府井大街8号");
		click(detail, R.id.btn_save);
		list = back(detail);
		assertEquals("张三 13900000002 其他 北京-北京-东城区 王府井大街8号", row(list));

		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		detail = open(list);
		// A delete also goes back to a new list, which must be empty again.
		click(detail, R.id.btn_delete);
		list = back(detail);
		waitEmpty(list);
		assertEquals(0, ((ListView) list.findViewById(R.id.listview)).getCount());
	}

	/** A new address needs the consignee, the detail and the contact; it is saved with the type it shows. */
	@Test
	public void newAddressChecks() {
		Activity list = openList();
		click(list, R.id.bt_add_address);
		Activity detail = open(list);
		type(detail, R.id.et_detail, "东四北大街1号");
		type(detail, R.id.et_contact, "13900000002");
		// Each missing field is refused with its own tip and nothing is started; consignee is
		// checked before detail, and detail before contact.
		assertRefused(detail, R.string.tip_please_input_consignee);
		type(detail, R.id.et_consignee, "张三");
		type(detail, R.id.et_detail, "");
		assertRefused(detail, R.string.tip_please_input_consignee_detail);
		type(detail, R.id.et_detail, "东四北大街1号");
		type(detail, R.id.et_contact, "");
		assertRefused(detail, R.string.tip_please_input_consignee_contact);
		type(detail, R.id.et_contact, "13900000002");
		// The type defaults to 家庭 and the region stays blank, which shows as the double space in
		// the row below.
		assertEquals("家庭", text(detail, R.id.tv_type));
		click(detail, R.id.btn_save);
		assertEquals("张三 13900000002 家庭  东四北大街1号", row(back(detail)));
	}

	/** Saved after the user already left the page: kept, and nothing opens. */
	@Test
	public void saveAnsweredAfterTheUserLeft() {
		Activity list = openList();
		click(list, R.id.bt_add_address);
		Activity detail = open(list);
		type(detail, R.id.et_consignee, "张三");
		type(detail, R.id.et_detail, "东四北大街1号");
		type(detail, R.id.et_contact, "13900000002");
		// true only means a click listener ran; the save itself goes on in the background.
		assertTrue(detail.findViewById(R.id.btn_save).performClick());
		// The page is left before the save's answer arrives.
		ServerRule.leave(detail.getFragmentManager().findFragmentById(R.id.container));
		ServerRule.idle(1000); // the save's reply comes
		// An answer that arrives after the user left must not start the list.
		assertNull(shadowOf(detail).getNextStartedActivity());
		// The address is still saved: a list opened from scratch shows it.
		UIHelper.showDeliveryAddress(list);
		assertEquals("张三 13900000002 家庭  东四北大街1号", row(Robolectric.buildActivity(DeliveryAddressActivity.class, nextStarted(list)).setup().get()));
	}

	/**
	 * Clicks save, then checks the toast shows the given tip and that no activity was started.
	 */
	private static void assertRefused(Activity detail, int tip) {
		click(detail, R.id.btn_save);
		assertEquals(detail.getString(tip), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	/**
	 * Logs in, asks UIHelper for the list from MainActivity, and builds the list from the Intent
	 * it started.
	 */
	private static Activity openList() {
		Activity main = ServerRule.login();
		UIHelper.showDeliveryAddress(main);
		Intent intent = nextStarted(main);
		return Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
	}

	/** The detail page the list starts. */
	private static Activity open(Activity list) {
		Intent intent = nextStarted(list);
		return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
	}

	/** After the server's answer the detail finishes and opens the list again. */
	private static Activity back(Activity detail) {
		Intent intent = nextStarted(detail);
		assertTrue(detail.isFinishing());
		assertEquals(DeliveryAddressActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
	}

	private static void waitEmpty(Activity list) {
		// A visible empty layout is how the list shows it has loaded and found no addresses.
		waitFor(() -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
	}

	/** The first row's name, contact, type, region and detail once the list shows it. */
	private static String row(Activity list) {
		ListView listView = (ListView) list.findViewById(R.id.listview);
		// Waits until exactly one row is loaded; getView with a null convertView inflates a fresh
		// row to read.
		waitFor(() -> listView.getCount() == 1);
		View row = listView.getAdapter().getView(0, null, listView);
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.tv_name, R.id.tv_mobile, R.id.tv_type, R.id.tv_region, R.id.tv_address }) {
			// Fields are joined by single spaces, so an empty field leaves two spaces in a row.
			sb.append(sb.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return sb.toString();
	}
}
