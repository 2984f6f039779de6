package cn.wd090.wd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import cn.wd090.wd.activity.login.LoginAc;
import cn.wd090.wd.bean.NetLoginBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;
import stubserver.ApiServer;

/** Starts the server replacement once, points the app's HTTP at it, and resets its state before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ApiServer server;
	private static int port, tunnelPort;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = new ApiServer();
			port = server.start();
			tunnelPort = server.tunnelPort();
		}
		// Each Robolectric sandbox (e.g. a test class in another graphics mode) has a server of its own.
		HttpsURLConnection.setDefaultSSLSocketFactory(server.clientTls.getSocketFactory());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnelPort));
		server.reset();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens the screen with the intent (as the screen before starts it) and lets its requests finish. */
	protected <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		return control(screen, intent).get();
	}

	/** Opens the screen as open does; its controller leaves it and comes back to it. */
	protected <T extends Activity> ActivityController<T> control(Class<T> screen, Intent intent) throws InterruptedException {
		ActivityController<T> controller = Robolectric
				.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
		settle();
		return controller;
	}

	/** Lets the requests a test left running answer within it: later they would reach the next test (NetControl.isRequesting is static). */
	@After
	public void finishRequests() throws InterruptedException {
		waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle()
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
	}

	/** Takes the network away (true) or gives it back: meanwhile the app's requests fail as with no connection. */
	protected static void offline(boolean off) {
		System.setProperty("http.proxyPort", off ? "1" : String.valueOf(port));
		System.setProperty("https.proxyPort", off ? "1" : String.valueOf(tunnelPort));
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

	/** The seeded merchant's own data in the server's state (goods, orders, bills...). */
	protected static JsonObject seeded() {
		return server.merchant("1001");
	}

	/** Adds count copies of list[from] in the server's state, the field of each set to prefix + 0, 1...: to fill pages. */
	protected static void addCopies(String list, int from, int count, String field, String prefix) {
		JsonArray entries = (server.state.has(list) ? server.state : seeded()).getAsJsonArray(list);
		for (int i = 0; i < count; i++) {
			JsonObject copy = entries.get(from).getAsJsonObject().deepCopy();
			copy.addProperty(field, prefix + i);
			entries.add(copy);
		}
	}

	/** Runs the main looper until the condition holds (replies arrive from a background thread). */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until every request the screens chained has been answered and handled. */
	protected void settle() throws InterruptedException {
		waitFor(() -> !NetControl.isRequesting);
	}

	/** Types the mobile and password into LoginAc and taps "登录"; returns once it shows a message or opens a screen. */
	protected LoginAc signInWith(String mobile, String password) throws InterruptedException {
		ShadowToast.reset();
		LoginAc screen = start(LoginAc.class);
		type(screen, R.id.et_phoneNum, mobile);
		type(screen, R.id.et_pwd, password);
		click(screen, R.id.tv_login);
		waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);
		return screen;
	}

	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The list of a list screen (its pull-to-refresh view). */
	protected static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).getRefreshableView();
	}

	/** The rows the list shows, built by the screen's own adapter (header and footer rows left out). */
	protected static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<>();
		if (list.getAdapter() != null)
			for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
				rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	/** The text of one view in each row the list shows. */
	protected static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(list))
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		return texts;
	}

	/** A finger drag upwards on a list screen's pull-to-refresh view, with its list scrolled to the end. */
	protected static void pullUp(Activity screen) {
		View pull = screen.findViewById(R.id.mPullRefreshListView);
		ListView list = list(screen);
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.scrollListBy(100000);
		shadowOf(Looper.getMainLooper()).idle();
		float from = 400, to = from - 100 * screen.getResources().getDisplayMetrics().density;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? from : to, 0));
	}

	/** The text of the QR code in the picture, as zxing reads it (failing that, as a bare code: one module of margin). */
	protected static String decode(Bitmap code) throws Exception {
		int w = code.getWidth(), h = code.getHeight();
		int[] pixels = new int[w * h];
		code.getPixels(pixels, 0, w, 0, 0, w, h);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
		try {
			return new QRCodeReader().decode(image).getText();
		} catch (NotFoundException e) {
			return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
		}
	}
}
