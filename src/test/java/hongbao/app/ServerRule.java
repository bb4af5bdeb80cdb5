package hongbao.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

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

	@Override
	protected void before() throws Throwable {
		server = ApiServer.start(0);
		ApiHttpClient.API_URL1 = "http://127.0.0.1:" + server.port() + "/";
		ApiHttpClient.API_URL2 = ApiHttpClient.API_URL1;
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the next activity the given one starts. */
	public static Intent nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue(view.performClick());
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
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}
}
