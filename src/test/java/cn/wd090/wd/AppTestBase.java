package cn.wd090.wd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cn.wd090.wd.bean.NetLoginBean;
import cn.wd090.wd.utils.SPFUtils;
import stubserver.ApiServer;

/** Starts the server replacement once, points the app's HTTP at it, and resets its state before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ApiServer server;
	private static int port;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = new ApiServer();
			port = server.start();
		}
		// Each Robolectric sandbox (e.g. a test class in another graphics mode) has a server of its own.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		server.reset();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Saves the login of the seeded merchant with shop, as a successful sign-in does. */
	protected void signIn() {
		server.member("13800138000").addProperty("token", "test-token");
		NetLoginBean bean = new NetLoginBean();
		bean.setUid("1001");
		bean.setToken("test-token");
		bean.setMobile("13800138000");
		bean.setShop_name("小王杂货铺");
		SPFUtils.storageUserInfo(bean, RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds (replies arrive from a background thread). */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.performClick();
	}
}
