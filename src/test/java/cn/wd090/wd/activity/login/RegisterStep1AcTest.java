/*
 * Checks sign-up by texted code: asking for a code, submitting a password with the code, then
 * checking the account was created, signed in and sent to create-shop. A registered number gets no
 * code, a wrong code creates no member, and destroying the screen stops the resend countdown.
 */
package cn.wd090.wd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.store.CreateShopAc;
import cn.wd090.wd.utils.SPFUtils;

public class RegisterStep1AcTest extends AppTestBase {

	/** Types the number and taps "重新发送"; returns once the reply's toast shows. */
	private RegisterStep1Ac sendCode(String mobile) throws InterruptedException {
		RegisterStep1Ac screen = start(RegisterStep1Ac.class);
		type(screen, R.id.et_registerPhone, mobile);
		click(screen, R.id.tv_againSend);
		// Any toast ends the wait, since both success and a server error reply with a toast.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return screen;
	}

	private void next(RegisterStep1Ac screen, String code) throws InterruptedException {
		// Clears the send toast, so the wait below ends only on a toast from this step or on a
		// stored uid.
		ShadowToast.reset();
		type(screen, R.id.et_pwd, "abc123");
		type(screen, R.id.et_captchas, code);
		click(screen, R.id.tv_next);
		// Either outcome ends the wait: a failure shows a toast, and a success stores a uid.
		waitFor(() -> ShadowToast.getLatestToast() != null || !SPFUtils.getUID(screen).isEmpty());
	}

	@Test
	public void newNumberRegistersOpensCreateShopAndSignsIn() throws Exception {
		RegisterStep1Ac screen = sendCode("13700137000");
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
		next(screen, server.sms.get("13700137000"));
		assertEquals(CreateShopAc.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(server.member("13700137000").get("uid").getAsString(), SPFUtils.getUID(screen));
		// On success the screen finishes itself and its progress dialog is no longer shown.
		assertTrue(screen.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The password typed in next(), "abc123", now signs in with the new account.
		LoginAc login = signInWith("13700137000", "abc123");
		assertEquals(server.member("13700137000").get("token").getAsString(), SPFUtils.getToken(login));
	}

	@Test
	public void leavingForLoginStopsTheCountdown() throws Exception {
		// The controller is kept so the screen can be taken through pause, stop and destroy below.
		ActivityController<RegisterStep1Ac> controller = Robolectric.buildActivity(RegisterStep1Ac.class).setup();
		RegisterStep1Ac screen = controller.get();
		type(screen, R.id.et_registerPhone, "13700137000");
		click(screen, R.id.tv_againSend);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		click(screen, R.id.tv_right_btn);
		assertEquals(LoginAc.class.getName(), nextStarted().getComponent().getClassName());
		// After destroy, three seconds of simulated time leave the countdown text unchanged, so
		// the countdown was stopped.
		controller.pause().stop().destroy();
		String shown = text(screen, R.id.tv_againSend);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, text(screen, R.id.tv_againSend));
	}

	@Test
	public void registeredNumberGetsServerMessageAndNoCode() throws Exception {
		sendCode("13800138000");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertNull(server.sms.get("13800138000"));
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		RegisterStep1Ac screen = sendCode("13700137000");
		// Picks a code that surely differs from the texted one: "111111" if the texted code is
		// "000000", else "000000".
		next(screen, "000000".equals(server.sms.get("13700137000")) ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(server.member("13700137000"));
		assertNull(nextStarted());
	}
}
