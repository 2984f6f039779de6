/*
 * Tests the web screen that is opened with TITLE and URL extras. The URL it loads keeps the page's
 * own query and adds the signed-in merchant's uid, token and a signed timestamp. A pull-down
 * reloads the page, and a call through the page's JavaScript interface starts a view intent.
 */
package cn.wd090.wd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshWebView;

public class GoodsCloudAcTest extends AppTestBase {

	/**
	 * Signs in first so the uid and token exist to append, then builds the screen with the extras
	 * a caller passes.
	 */
	private GoodsCloudAc open(String url) {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCloudAc.class)
				.putExtra("TITLE", "店铺").putExtra("URL", url);
		return Robolectric.buildActivity(GoodsCloudAc.class, intent).setup().get();
	}

	@Test
	public void loadsTheUrlWithTheSignedQueryAndReloadsOnPullDown() {
		GoodsCloudAc screen = open("http://www.service.example/activity/spring.html?from=app");
		assertEquals("店铺", text(screen, R.id.tv_common_title));
		PullToRefreshWebView view = screen.findViewById(R.id.prb_webview);
		WebView web = view.getRefreshableView();
		Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
		// Clearing the query checks that the path is unchanged; the page's own from=app parameter
		// must survive next to the added ones.
		assertEquals("http://www.service.example/activity/spring.html", loaded.buildUpon().clearQuery().build().toString());
		assertEquals("app", loaded.getQueryParameter("from"));
		String timestamp = loaded.getQueryParameter("timestamp");
		// The expected sign is the MD5 of key=value pairs joined in alphabetical key order, using
		// the timestamp read from the URL, so the check holds whatever time the screen used.
		assertEquals(StrUtils.MD5("appkey=YOUR_APP_KEYmethod=WebView.authorizesecret=YOUR_APP_SECRETtimestamp=" + timestamp),
				loaded.getQueryParameter("sign"));
		assertEquals("4", loaded.getQueryParameter("appkey"));
		assertEquals("1001", loaded.getQueryParameter("uid"));
		assertEquals("test-token", loaded.getQueryParameter("token"));

		// setRefreshing acts as a pull-down; the screen must answer with exactly one reload of the
		// web view.
		view.setRefreshing();
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void pageBridgeCallReachesTheScreenAndJoinsTheQQGroup() throws Exception {
		GoodsCloudAc screen = open("http://www.service.example/help/start.html");
		// The object registered under the name "stub" is the one the page's script calls.
		Object stub = shadowOf((WebView) ((PullToRefreshWebView) screen.findViewById(R.id.prb_webview))
				.getRefreshableView()).getJavascriptInterface("stub");
		Method jsMethod = stub.getClass().getMethod("jsMethod", String.class);
		// setAccessible lets the reflective call go through even when the interface class is not
		// public.
		jsMethod.setAccessible(true);
		jsMethod.invoke(stub, "join?group=1&key=Qk42");
		Intent join = nextStarted();
		assertEquals(Intent.ACTION_VIEW, join.getAction());
		// The key arrives URL-encoded in the started URI (k= becomes k%3D), which shows the
		// argument went into the link.
		assertTrue(join.getDataString().endsWith("k%3DQk42"));
	}
}
