/*
 * Checks password sign-in against the test server. A merchant with a shop lands on home with uid,
 * token and shop name stored. An account without a shop lands on create-shop, a wrong password
 * shows the server's message and stores no token, and an empty password is refused with a toast.
 */
package cn.wd090.wd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.activity.store.CreateShopAc;
import cn.wd090.wd.utils.SPFUtils;

public class LoginAcTest extends AppTestBase {

	@Test
	public void seededMerchantReachesHomeAndLoginIsSaved() throws Exception {
		LoginAc screen = signInWith("13800138000", "123456");
		Intent next = nextStarted();
		assertEquals(MainAc.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", SPFUtils.getUID(screen));
		assertEquals(server.member("13800138000").get("token").getAsString(), SPFUtils.getToken(screen));
		assertEquals("小王杂货铺", SPFUtils.getShoppingName(screen));
	}

	@Test
	public void accountWithoutShopGoesToCreateShop() throws Exception {
		signInWith("13900139000", "654321");
		assertEquals(CreateShopAc.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		signInWith("13800138000", "000000");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// A null from nextStarted means no screen was started.
		assertNull(nextStarted());
		// An empty stored token means no login was saved.
		assertEquals("", SPFUtils.getToken(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		signInWith("13800138000", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
