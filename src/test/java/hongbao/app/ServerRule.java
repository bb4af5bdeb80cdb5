package hongbao.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import hongbao.app.api.ApiHttpClient;
import hongbao.app.ui.LoginActivity;
import hongbao.app.ui.MainActivity;
import server.ApiServer;

/**
 * Starts the server stand-in on a free port for one test and points the app at it; helpers to run the
 * main looper until the app has answered.
 */
public class ServerRule extends ExternalResource {

	/** The seeded user of stubs/server/seed.txt. */
	public static final String MOBILE = "13800000000";
	public static final String PASSWORD = "123456";

	public ApiServer server;
	private HttpServer other;

	@Override
	protected void before() throws Throwable {
		// as in a new process, no screen of an earlier test is open
		Field screens = AppManager.class.getDeclaredField("activityStack");
		// The field is read with null as the target, so activityStack must stay a static field of
		// AppManager.
		screens.setAccessible(true);
		((List<?>) screens.get(null)).clear();
		// Port 0 lets the system pick a free port; the port actually bound is read back for the
		// URL.
		server = ApiServer.start(0);
		ApiHttpClient.API_URL = "http://127.0.0.1:" + server.port() + "/";
		// Images come from the same server, which serves uploaded files under /upload/.
		ApiHttpClient.IMAGE_URL = ApiHttpClient.API_URL;
	}

	@Override
	protected void after() {
		server.stop();
		// other is set only when replyTo was called in this test.
		if (other != null) {
			other.stop(0);
		}
	}

	/**
	 * Points the app at a server that answers the requests of the given query part (such as
	 * "mod=login") with the given body and every other request with 404; returns its count of the
	 * requests it answered with the body.
	 */
	public AtomicInteger replyTo(String query, String body) throws IOException {
		AtomicInteger count = new AtomicInteger();
		// Port 0 again; a backlog of 0 takes the system default.
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			byte[] out = body.getBytes(StandardCharsets.UTF_8);
			// getQuery is null for a request with no query, and String.valueOf turns that into
			// "null". Only a prefix is compared, so "mod=login" also matches
			// "mod=login&uname=...".
			boolean asked = String.valueOf(exchange.getRequestURI().getQuery()).startsWith(query);
			// A length of -1 means no body is sent; the 404 carries none.
			exchange.sendResponseHeaders(asked ? 200 : 404, asked ? out.length : -1);
			if (asked) {
				count.incrementAndGet();
				exchange.getResponseBody().write(out);
			}
			// Closing is needed even for the 404, to end the exchange.
			exchange.close();
		});
		other.start();
		ApiHttpClient.API_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
		return count;
	}

	/** The code the stand-in "sent by SMS" to that mobile. */
	@SuppressWarnings("unchecked")
	public String smsCode(String mobile) {
		try {
			// Reads the private codes field of ApiServer by name, so renaming that field makes
			// this helper throw AssertionError.
			Field codes = server.getClass().getDeclaredField("codes");
			codes.setAccessible(true);
			// null when no code was asked for this mobile, or when register or resetpassword has
			// already used it.
			return ((Map<String, String>) codes.get(server)).get(mobile);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper runs before the first check, so work already posted counts toward the
			// condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked only after the condition, so a condition met on the last run still passes.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				// Lets work on other threads, such as the server's, go on between looper runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The user leaves the fragment's page (it is removed at once, with no looper run between). */
	public static void leave(Fragment page) {
		// commitNow removes the fragment at once, before any reply already posted to the looper is
		// delivered.
		page.getFragmentManager().beginTransaction().remove(page).commitNow();
	}

	/** Runs the main looper for the given time. */
	public static void idle(long millis) {
		long until = System.currentTimeMillis() + millis;
		// Posts delayed by up to millis run too; idle(1500) runs what is due within about 1.5 s.
		waitFor(() -> System.currentTimeMillis() >= until);
	}

	/** Waits for the next activity the given one starts. */
	public static Intent nextStarted(Activity activity) {
		// A one-element array, because the lambda can capture only effectively final locals.
		final Intent[] next = new Intent[1];
		// Each call takes the intent off Robolectric's list, so a later call returns the next one.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when no click listener is set, so a button with no handler
		// fails the test here.
		assertTrue(view.performClick());
		// Runs the work the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Logs the seeded user in through the login screen and returns the main screen it opens. */
	public static MainActivity login() {
		Robolectric.buildActivity(AppStart.class).setup();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_account, MOBILE);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.btn_login);
		Intent main = nextStarted(login);
		// Built with the started intent, so the main screen gets the same extras.
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}
}
