/*
 * Robolectric tests of SayActivity's comment list, which opens two ways. From the user centre it
 * lists the logged-in user's comments; from an envelope's page it lists one sponsor's comments.
 * Comments are seeded by posting straight to the server's blog add endpoint with the stored token,
 * and then the screens load them. Rows are read by asking the adapter for fresh views, so the
 * checks follow the adapter's data.
 */
package hongbao.app;

import static hongbao.app.ServerRule.click;
import static hongbao.app.ServerRule.nextStarted;
import static hongbao.app.ServerRule.text;
import static hongbao.app.ServerRule.type;
import static hongbao.app.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import hongbao.app.api.ApiHttpClient;
import hongbao.app.ui.MainActivity;
import hongbao.app.ui.RedInforActivity;
import hongbao.app.ui.SayActivity;

/**
 * SayActivity: the user's comments from the user centre, a sponsor's from an envelope's page,
 * praise and adding a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Rule
	public ServerRule api = new ServerRule();

	@Test
	public void userCentreListsTheUsersCommentsAndPraiseShowsTheNewCount() throws Exception {
		MainActivity main = ServerRule.login();
		// Seeded after the login, because comment() reads the stored token.
		comment("1", "涮肉很好吃");
		comment("2", "西单东西不错");
		click(main, R.id.tab_user);
		click(main, R.id.iv_comment);
		ListView list = (ListView) open(nextStarted(main)).findViewById(R.id.say_list);
		waitFor(() -> list.getCount() == 2);
		// Newest first: the second comment is at row 0.
		assertEquals("西单东西不错", rowText(list, 0, R.id.say_content));
		assertEquals("涮肉很好吃", rowText(list, 1, R.id.say_content));
		assertEquals("0", rowText(list, 1, R.id.say_praise));

		// The click goes to a fresh row view, and the count is read from another fresh view, so
		// only the adapter's data is checked.
		assertTrue(row(list, 1).findViewById(R.id.say_praise_icon).performClick());
		waitFor(() -> "1".equals(rowText(list, 1, R.id.say_praise)));
		// a second praise is refused by the server
		assertTrue(row(list, 1).findViewById(R.id.say_praise).performClick());
		waitFor(() -> "您已赞过".equals(ShadowToast.getTextOfLatestToast()));
		// The refused praise leaves the count at 1.
		assertEquals("1", rowText(list, 1, R.id.say_praise));
	}

	@Test
	public void envelopePageListsTheSponsorsCommentsAndAddsOne() throws Exception {
		ServerRule.login();
		comment("1", "涮肉很好吃");
		comment("2", "西单东西不错");
		// Envelope 1 is chosen, and its page then lists only the comment seeded for business 1.
		AppConfig.mpacketId = "1";
		RedInforActivity envelope = Robolectric.buildActivity(RedInforActivity.class).setup().get();
		// The name shows once the envelope has loaded, so the comment button acts on loaded data.
		waitFor(() -> text(envelope, R.id.redinfor_name).length() > 0);
		click(envelope, R.id.saysay);
		Activity say = open(nextStarted(envelope));
		ListView list = (ListView) say.findViewById(R.id.say_list);
		waitFor(() -> list.getCount() == 1);
		assertEquals("涮肉很好吃", rowText(list, 0, R.id.say_content));

		click(say, R.id.btn_say_send);
		// An empty comment is refused with a toast.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		type(say, R.id.et_say_content, "下次还来");
		click(say, R.id.btn_say_send);
		// The new comment joins at the top under the seeded user's name 小明, and the input is
		// cleared afterwards.
		waitFor(() -> list.getCount() == 2);
		assertEquals("下次还来", rowText(list, 0, R.id.say_content));
		assertEquals("小明", rowText(list, 0, R.id.user_name));
		assertEquals("", text(say, R.id.et_say_content));
	}

	/** The seeded user comments on a sponsor straight through the server. */
	private static void comment(String businessId, String content) throws Exception {
		// Posts form data with HttpURLConnection straight to the API URL, outside the app; a 200
		// status is the only check.
		String token = AppContext.getInstance().getProperty("user.token");
		HttpURLConnection conn = (HttpURLConnection) new URL(ApiHttpClient.API_URL
				+ "service/index.php?mod=blog&act=add").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			// Only the content is URL-encoded; the token and id are sent as they are.
			out.write(("token=" + token + "&businessId=" + businessId + "&content="
					+ URLEncoder.encode(content, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, conn.getResponseCode());
	}

	private static SayActivity open(Intent intent) {
		// Checks that the Intent targets SayActivity before building the activity from it.
		assertEquals(SayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SayActivity.class, intent).setup().get();
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new view holding its current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}
}
