/*
 * Launches the app as Android would, for viewing rather than asserting. It starts ApiServer on the
 * chosen port unless something already answers there, points ApiHttpClient at it, and runs show
 * for a first start and then a next start. show builds AppStart2, waits for the activity it
 * starts, and builds that screen. It then lets the main looper run for three seconds and draws the
 * window into a PNG.
 */
package hongbao.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.Socket;

import hongbao.app.api.ApiHttpClient;
import server.ApiServer;

/**
 * The app's start (run on demand: mvn -q test -Dtest=Launch): starts the server stand-in on port 8080
 * when nothing answers there, launches AppStart2 as Android would, twice (a first start, then the
 * next one), prints which screen shows and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

	@Test
	public void launch() throws Exception {
		// The port comes from the hongbao.port system property, defaulting to 8080.
		int port = Integer.parseInt(System.getProperty("hongbao.port", "8080"));
		ApiServer server = null;
		// A connect that succeeds means a server is already listening. Only a failed connect
		// starts one here, and only that one is stopped at the end.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			System.out.println("server stand-in already running on port " + port);
		} catch (Exception e) {
			server = ApiServer.start(port);
		}
		// API and image URLs both point at the local server, ending in a slash that request paths
		// are appended to.
		ApiHttpClient.API_URL = "http://127.0.0.1:" + port + "/";
		ApiHttpClient.IMAGE_URL = ApiHttpClient.API_URL;
		show("first-start");
		show("next-start");
		if (server != null) {
			server.stop();
		}
	}

	private void show(String name) throws Exception {
		Activity start = Robolectric.buildActivity(AppStart2.class).setup().get();
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the intent it found.
		ServerRule.waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
		Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(cls, next[0]).setup().get();
		// Idling the main looper every 50 ms for three seconds lets loads and animations settle
		// before drawing.
		long until = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < until) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which follows the w360dp-h640dp
		// qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/launch-" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(name + ": " + screen.getClass().getSimpleName() + " shows (" + file + ")");
	}
}
