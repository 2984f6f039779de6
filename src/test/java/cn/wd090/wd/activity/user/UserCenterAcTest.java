/*
 * Tests the user centre. The centre opens from the home screen's store control and shows the
 * shop's name and three setting summaries, and each row leads to its own settings screen. The
 * controller is kept in a field so a test can pause and resume the centre; that stands in for
 * returning from a sub-screen and makes the summaries reload. Sub-screens are built from the
 * started intent by class name, so one helper opens any row.
 */
package cn.wd090.wd.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.main.MainAc;

public class UserCenterAcTest extends AppTestBase {
	/**
	 * Set by openCentre; shown, open and change all read it, so openCentre must run first in each
	 * test.
	 */
	private ActivityController<UserCenterAc> centre;

	/** Signs in, opens the centre from the home screen's "店铺设置" and waits for shop.detail. */
	private UserCenterAc openCentre() throws InterruptedException {
		signIn();
		MainAc home = start(MainAc.class);
		// Drain the intents the home screen started by itself, so the next one after the tap is
		// the centre's.
		while (nextStarted() != null)
			;
		click(home, R.id.ll_storeControl);
		// The controller, not just the activity, is kept so change() can pause and resume it.
		centre = Robolectric.buildActivity(UserCenterAc.class, nextStarted()).setup();
		waitFor(() -> !shown(R.id.tv_storeName).isEmpty());
		return centre.get();
	}

	private String shown(int id) {
		return text(centre.get(), id);
	}

	/** Opens the row's screen from the centre as the tap does. */
	private Activity open(int row) {
		click(centre.get(), row);
		Intent next = nextStarted();
		try {
			// The target class is looked up by name and built with the started intent, so the same
			// helper serves every row's screen.
			return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		} catch (ClassNotFoundException e) {
			// A class that cannot be loaded fails the test instead of surfacing as a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** Opens the row's screen, makes the choice, saves ("保存"), and comes back to the centre once it closes. */
	private void change(int row, Consumer<Activity> choose) throws InterruptedException {
		Activity screen = open(row);
		choose.accept(screen);
		// tv_right_btn is the sub-screen's save button.
		click(screen, R.id.tv_right_btn);
		waitFor(screen::isFinishing);
		assertTrue(screen.isFinishing());
		// The three summaries joined; before the first change this is "拍下减库存" + "已开通" + "商品上架时间",
		// and the wait below ends as soon as any part differs.
		String before = shown(R.id.tv_depotSet) + shown(R.id.tv_returnPro) + shown(R.id.tv_proListType);
		// Pausing and resuming stands in for the return from the sub-screen; the centre must
		// refresh its summaries then.
		centre.pause().resume();
		waitFor(() -> !before.equals(shown(R.id.tv_depotSet) + shown(R.id.tv_returnPro) + shown(R.id.tv_proListType)));
	}

	@Test
	public void centreShowsTheShopAndEachRowOpensItsScreen() throws Exception {
		openCentre();
		assertEquals("小王杂货铺", shown(R.id.tv_storeName));
		assertEquals("商品上架时间", shown(R.id.tv_proListType));
		assertEquals("已开通", shown(R.id.tv_returnPro));
		assertEquals("拍下减库存", shown(R.id.tv_depotSet));
		int[] rows = { R.id.rl_userIcon, R.id.rl_proListType, R.id.rl_returnPro, R.id.rl_depotSet, R.id.rl_QRCode };
		Class<?>[] screens = { StoreSetAc.class, SetProListTypeAc.class, GoodsReturnAc.class, StockSettingAc.class,
				StoreQRCodeAc.class };
		for (int i = 0; i < rows.length; i++) {
			click(centre.get(), rows[i]);
			// Only the started class is compared; these screens are not built.
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void subSettingsAreSavedShownOnReturnAndReopenedAsSaved() throws Exception {
		openCentre();
		change(R.id.rl_proListType, s -> click(s, R.id.ll_classifyChoice));
		assertEquals("商品分类", shown(R.id.tv_proListType));
		// Reopening the screen must show the saved choice selected.
		assertEquals(View.VISIBLE, open(R.id.rl_proListType).findViewById(R.id.iv_classifySelected).getVisibility());

		change(R.id.rl_returnPro, s -> click(s, R.id.tb_switch));
		// refund_type goes from the seeded 1 to 2 once returns are switched off.
		assertEquals(2, server.shop("1001").get("refund_type").getAsInt());
		assertEquals("未开通", shown(R.id.tv_returnPro));
		assertFalse(((ToggleButton) open(R.id.rl_returnPro).findViewById(R.id.tb_switch)).isChecked());

		change(R.id.rl_depotSet, s -> click(s, R.id.ll_payReduction));
		assertEquals("付款减库存", shown(R.id.tv_depotSet));
		assertEquals(2, server.shop("1001").get("stock_setting").getAsInt());
		Activity stock = open(R.id.rl_depotSet);
		// The chosen option's text is drawn in white when the screen reopens.
		assertEquals(stock.getColor(R.color.white),
				((TextView) stock.findViewById(R.id.tv_payReduction)).getCurrentTextColor());
	}

	@Test
	public void refusedSaveShowsTheMessageAndTheScreenStaysOpen() throws Exception {
		openCentre();
		Activity screen = open(R.id.rl_returnPro);
		// Blanking the member's token on the server makes the next save come back as a lapsed
		// login.
		server.member("13800138000").addProperty("token", "");
		click(screen, R.id.tv_right_btn);
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Still the seeded 1, so nothing was saved.
		assertEquals(1, server.shop("1001").get("refund_type").getAsInt());
	}

	@Test
	public void rowsDoNothingWhileTheShopFailedToLoad() throws Exception {
		signIn();
		// The centre starts while offline so its shop load fails; going back online afterwards
		// must not bring the rows to life.
		offline(true);
		UserCenterAc screen = start(UserCenterAc.class);
		settle();
		offline(false);
		for (int row : new int[] { R.id.rl_userIcon, R.id.rl_proListType, R.id.rl_returnPro, R.id.rl_depotSet, R.id.rl_QRCode })
			click(screen, row);
		// No tap on any row started a screen.
		assertNull(nextStarted());
	}
}
