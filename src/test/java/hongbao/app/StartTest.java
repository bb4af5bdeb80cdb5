/*
 * Robolectric tests that create each activity with setup() and read the activities it starts from
 * the shadows, while ServerRule's nextStarted and idle run the main looper until the start's
 * delayed step has happened. In firstLaunchShowsGuideThenMain the order of the two launches
 * matters: the first run is expected to store user.first as "1", and that stored property is what
 * sends the second launch in the same test to the main screen.
 */
package hongbao.app;

import static hongbao.app.ServerRule.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hongbao.app.ui.FirstStartActivity;
import hongbao.app.ui.MainActivity;

/**
 * The app's start: AppStart2 opens the guide on the first launch and the main screen after; the
 * guide's pages, dots and start button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public ServerRule api = new ServerRule();

	/**
	 * ARGB fills expected on the guide's dots, DOT_ON for the selected page and DOT_OFF for every
	 * other one; assertDots compares them with each dot's GradientDrawable colour.
	 */
	private static final int DOT_ON = 0xFFD32F2F, DOT_OFF = 0xFFBDBDBD; // tick_f, tick_n

	@Test
	public void firstLaunchShowsGuideThenMain() {
		Intent first = nextStarted(Robolectric.buildActivity(AppStart2.class).setup().get());
		assertEquals(FirstStartActivity.class.getName(), first.getComponent().getClassName());
		assertEquals("1", AppContext.getInstance().getProperty("user.first"));
		Intent next = nextStarted(Robolectric.buildActivity(AppStart2.class).setup().get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void launchWhileTheMainScreenIsOpenOnlyCloses() {
		// A main screen already created before the launch is the case under test: AppStart2 must
		// be finishing right after setup and must start nothing, even once the looper has run past
		// its delay.
		Robolectric.buildActivity(MainActivity.class).setup();
		AppStart2 start = Robolectric.buildActivity(AppStart2.class).setup().get();
		assertTrue(start.isFinishing());
		ServerRule.idle(1500); // past the start's delay
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void guidePagesDotsAndStart() {
		FirstStartActivity guide = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_first);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.group_dots);
		assertEquals(3, pager.getAdapter().getCount());
		assertDots(dots, 0);
		// Without smooth scrolling there is no scroll animation to wait for, so the dots can be
		// checked straight after the call.
		pager.setCurrentItem(2, false);
		assertDots(dots, 2);
		// The click is not followed by a looper run; the shadow records the started intent and the
		// finishing flag as soon as the click handler returns.
		assertTrue(guide.findViewById(R.id.positive_bt).performClick());
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	private static void assertDots(ViewGroup dots, int selected) {
		assertEquals(3, dots.getChildCount());
		for (int i = 0; i < 3; i++) {
			GradientDrawable dot = (GradientDrawable) dots.getChildAt(i).getBackground();
			// GradientDrawable.getColor() gives a ColorStateList, and its default colour is the
			// solid fill that was set on the dot.
			assertEquals(i == selected ? DOT_ON : DOT_OFF, dot.getColor().getDefaultColor());
		}
	}
}
