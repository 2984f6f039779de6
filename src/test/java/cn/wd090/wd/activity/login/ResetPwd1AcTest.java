/*
 * Follows one forgotten-password reset from LoginAc to the end. A code is texted, the new password
 * is submitted with it, and the screen returns to LoginAc. Destroying the reset screen stops its
 * resend countdown. The old password is then refused and the new one opens home.
 */
package cn.wd090.wd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.main.MainAc;

public class ResetPwd1AcTest extends AppTestBase {

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		LoginAc login = start(LoginAc.class);
		click(login, R.id.tv_fogetPwd);
		// Built from the intent the forgot-password tap started, with a controller kept for the
		// destroy below.
		ActivityController<ResetPwd1Ac> reset = Robolectric.buildActivity(ResetPwd1Ac.class, nextStarted()).setup();
		ResetPwd1Ac screen = reset.get();
		type(screen, R.id.et_resetPhone, "13800138000");
		click(screen, R.id.tv_againSend);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.et_pwd, "new888");
		type(screen, R.id.et_captchas, server.sms.get("13800138000"));
		click(screen, R.id.tv_next);
		// Waits for this exact toast, since the earlier send toast may still be the latest.
		waitFor(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginAc.class.getName(), nextStarted().getComponent().getClassName());
		reset.pause().stop().destroy(); // the countdown stops with the screen
		String shown = text(screen, R.id.tv_againSend);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, text(screen, R.id.tv_againSend));

		// "123456" is the password before the reset.
		signInWith("13800138000", "123456");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		signInWith("13800138000", "new888");
		assertEquals(MainAc.class.getName(), nextStarted().getComponent().getClassName());
	}
}
