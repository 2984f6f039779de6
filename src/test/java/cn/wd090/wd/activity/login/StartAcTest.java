/*
 * Checks the launch screen's timer in simulated time. Nothing opens by 1000 ms and a screen has
 * opened by 1600 ms: the guide without a saved login, home with one. Destroying the screen before
 * the timer opens nothing.
 */
package cn.wd090.wd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.activity.main.MainAc;

public class StartAcTest extends AppTestBase {

	/**
	 * Splits the wait so the check at 1000 ms proves the delay is longer than that, and the extra
	 * 600 ms proves it fires by 1600 ms.
	 */
	private String screenAfterTimer() {
		start(StartAc.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(nextStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void leavingBeforeTheTimerOpensNothing() {
		// The screen is destroyed at once, then 2000 ms pass, which is past the point where the
		// timer would fire.
		Robolectric.buildActivity(StartAc.class).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(nextStarted());
	}

	@Test
	public void withoutSavedLoginOpensGuide() {
		assertEquals(SplashAc.class.getName(), screenAfterTimer());
	}

	@Test
	public void withSavedLoginOpensHome() {
		signIn();
		assertEquals(MainAc.class.getName(), screenAfterTimer());
	}
}
