/*
 * Signs in through the platform buttons of LoginAc with a faked ShareSDK user and follows where
 * each identity leads. An identity already bound opens home; an unbound one opens BindAc, and
 * binding it with the texted code opens home for a registered number or the create-shop screen for
 * a new one. Each check reads the stored uid and token through SPFUtils and compares them with the
 * test server's member records.
 */
package cn.wd090.wd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.activity.store.CreateShopAc;
import cn.wd090.wd.utils.SPFUtils;

/** Third-party sign-in from LoginAc and the binding of an unbound identity in BindAc. */
public class BindAcTest extends AppTestBase {

	/**
	 * The next screen is started only after the reply arrives, so this waits until a start is
	 * recorded and then takes it with nextStarted.
	 */
	private Intent awaitNext() throws InterruptedException {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	/** Signs in with a platform button of LoginAc; returns the screen it opens. */
	private Intent signInWith(int button) throws InterruptedException {
		click(start(LoginAc.class), button);
		return awaitNext();
	}

	/** Gets a code for the number in BindAc, types it and taps "绑定"; returns the screen it opens. */
	private Intent bind(Intent bindAc, String mobile) throws InterruptedException {
		// setup runs the activity through create, start and resume so that its views take clicks.
		BindAc screen = Robolectric.buildActivity(BindAc.class, bindAc).setup().get();
		type(screen, R.id.bind_registerPhone, mobile);
		click(screen, R.id.bind_againSend);
		// Waiting for the success toast means the server has stored a code before it is read from
		// server.sms.
		waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.bind_captchas, server.sms.get(mobile));
		click(screen, R.id.tv_right_btn);
		return awaitNext();
	}

	@Test
	public void boundIdentityReachesHome() throws Exception {
		// Queues the platform user the next sign-in returns; the test expects this identity to
		// sign in as uid 1001.
		ShareSDK.setNextUser("wx-openid-1001", "wx-token", 7200, "wx-union");
		assertEquals(MainAc.class.getName(), signInWith(R.id.tv_wechatLogin).getComponent().getClassName());
		assertEquals("1001", SPFUtils.getUID(RuntimeEnvironment.getApplication()));
		assertEquals(server.member("13800138000").get("token").getAsString(),
				SPFUtils.getToken(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void unboundIdentityBindsRegisteredNumberAndReachesHome() throws Exception {
		Intent bindAc = signInWith(R.id.tv_qqLogin);
		assertEquals(BindAc.class.getName(), bindAc.getComponent().getClassName());
		// BindAc gets the platform's name as "oauth_type", so the binding is tied to that
		// platform.
		assertEquals("QQ", bindAc.getStringExtra("oauth_type"));
		assertFalse("not signed in before binding", MyApplication.instance.isLogin());

		// 13900139000 is an existing member, so binding signs in as that member, whose uid is
		// 1002.
		assertEquals(MainAc.class.getName(), bind(bindAc, "13900139000").getComponent().getClassName());
		assertEquals("1002", SPFUtils.getUID(RuntimeEnvironment.getApplication()));
		// the identity now signs in straight to home
		assertEquals(MainAc.class.getName(), signInWith(R.id.tv_qqLogin).getComponent().getClassName());
	}

	@Test
	public void cancelledSignInClosesTheLoadingDialog() throws Exception {
		// Makes the next platform sign-in end as cancelled; idling the main looper runs the posted
		// callback that shows the toast and closes the loading dialog.
		ShareSDK.cancelNextSignIn();
		click(start(LoginAc.class), R.id.tv_wechatLogin);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unboundIdentityWithNewNumberGetsNewAccountAndCreatesShop() throws Exception {
		// A number with no member gets a new account, and the uid stored is that new member's.
		Intent next = bind(signInWith(R.id.tv_sineLogin), "13700137000");
		assertEquals(CreateShopAc.class.getName(), next.getComponent().getClassName());
		assertEquals(server.member("13700137000").get("uid").getAsString(),
				SPFUtils.getUID(RuntimeEnvironment.getApplication()));
	}
}
