package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.type;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hongbao.app.bean.CollectionData;
import hongbao.app.bean.CollectionList;
import hongbao.app.ui.CollectActivity;
import hongbao.app.ui.CreateCollectActivity;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.RedInforActivity;
import hongbao.app.ui.SimpleBackActivity;
import hongbao.app.util.Collection;
import hongbao.app.util.UIHelper;

/** Issue 7: favourite folders, collecting an envelope into one, the favourites page. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Rule
	public ServerRule api = new ServerRule();

	@Test
	public void folderWithEnvelopeIsListedKeptAndOnFavouritePage() {
		ActivityController<CollectActivity> controller = openFavourites();
		CollectActivity collect = controller.get();
		// none yet: the prompt and its add button
		assertEquals(View.VISIBLE, collect.findViewById(R.id.collect_layout).getVisibility());
		assertEquals(View.GONE, collect.findViewById(R.id.list).getVisibility());
		click(collect, R.id.btn_login);
		// nextStarted gives the intent CollectActivity sent, so the creation screen is built
		// exactly as the app asked for it.
		CreateCollectActivity create = Robolectric.buildActivity(CreateCollectActivity.class, nextStarted(collect)).setup().get();
		type(create, R.id.et_username, "美食");
		// Saving a non-empty name finishes the creation screen, so isFinishing is the sign the
		// folder was added.
		click(create, R.id.tv_actionbar_righe);
		assertTrue(create.isFinishing());

		// the envelope's page (the seed's first envelope) collects it into the folder
		AppConfig.mpacketId = "1";
		RedInforActivity red = Robolectric.buildActivity(RedInforActivity.class).setup().get();
		// The envelope's name arrives asynchronously from the server, so the test polls until it
		// shows before collecting.
		waitFor(() -> "老北京涮肉馆(东四店)".equals(text(red, R.id.redinfor_name)));
		click(red, R.id.redpagecollection);
		// Collecting opens a dialog listing the folders; its one row is the folder just made, and
		// clicking row 0 collects into it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView folders = (ListView) dialog.findViewById(R.id.collection_list);
		assertEquals(1, folders.getAdapter().getCount());
		folders.performItemClick(null, 0, 0);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// back on the favourites: the folder and its envelope, whose row opens the envelope's page
		controller.pause().resume();
		assertEquals(View.VISIBLE, collect.findViewById(R.id.list).getVisibility());
		assertEquals(View.GONE, collect.findViewById(R.id.collect_layout).getVisibility());
		ExpandableListView list = (ExpandableListView) collect.findViewById(R.id.list);
		assertEquals("美食", groupName(list.getExpandableListAdapter()));
		View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals("老北京涮肉馆(东四店)", ((TextView) row.findViewById(R.id.collectionname)).getText().toString());
		// mpacketId is cleared first so that the "1" checked below can only come from the row's
		// click.
		AppConfig.mpacketId = "";
		assertTrue(row.findViewById(R.id.collectiongroups).performClick());
		assertEquals(RedInforActivity.class.getName(), nextStarted(collect).getComponent().getClassName());
		assertEquals("1", AppConfig.mpacketId);

		// a restart (a new process, then the app's start) reads them back
		Collection.mCollectionList = new CollectionList();
		// After Collection's in-memory list is emptied, a single folder holding envelope "1" can
		// only have come from what onCreate read back from storage.
		AppContext.getInstance().onCreate();
		List<CollectionData> kept = Collection.GetData().CollectionDatalist;
		assertEquals(1, kept.size());
		assertEquals("1", kept.get(0).getCollectionitemlist().get(0).getId());

		// the favourites page shows the same folders
		UIHelper.showFavorite(collect);
		// showFavorite starts SimpleBackActivity, and building it from that intent shows the
		// favourites fragment's own list.
		Intent page = nextStarted(collect);
		SimpleBackActivity favourites = Robolectric.buildActivity(SimpleBackActivity.class, page).setup().get();
		ExpandableListView favouriteList = (ExpandableListView) favourites.findViewById(R.id.favorite_list);
		assertEquals("美食", groupName(favouriteList.getExpandableListAdapter()));
	}

	@Test
	public void newFolderFromTitleBarNeedsAName() {
		CollectActivity collect = openFavourites().get();
		// The title bar's right icon is a second way into CreateCollectActivity, besides the
		// empty-state button.
		click(collect, R.id.iv_actionbar_right);
		CreateCollectActivity create = Robolectric.buildActivity(CreateCollectActivity.class, nextStarted(collect)).setup().get();
		EditText name = (EditText) create.findViewById(R.id.et_username);
		// an empty name does nothing, by save or Done
		click(create, R.id.tv_actionbar_righe);
		// With the field empty, both the save button and the keyboard's Done are tried, and
		// neither may finish the screen or add a folder.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(create.isFinishing());
		assertEquals(0, Collection.GetData().CollectionDatalist.size());
		// a name and Done adds it and closes
		name.setText("咖啡");
		// Done with a name both saves the folder, first in the list, and closes the screen.
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(create.isFinishing());
		assertEquals("咖啡", Collection.GetData().CollectionDatalist.get(0).getName());
	}

	/** The user centre's favourites button. */
	private ActivityController<CollectActivity> openFavourites() {
		// Logs in through ServerRule, opens the user-centre tab and taps its favourites icon. It
		// returns the controller so a caller can pause and resume the screen.
		MainActivity main = ServerRule.login();
		click(main, R.id.tab_user);
		click(main, R.id.iv_favorite);
		return Robolectric.buildActivity(CollectActivity.class, nextStarted(main)).setup();
	}

	/**
	 * Asserts exactly one group, then returns that group's name as read from the collectionname
	 * text of its view.
	 */
	private static String groupName(ExpandableListAdapter adapter) {
		assertEquals(1, adapter.getGroupCount());
		View group = adapter.getGroupView(0, false, null, null);
		return ((TextView) group.findViewById(R.id.collectionname)).getText().toString();
	}
}
