/*
 * Tests the wealth screen. It opens from the home screen's balance area, shows the figures the
 * server holds for the seeded merchant, and links to help, the bill list and withdrawal. The help
 * button starts nothing while the figures failed to load, and the help screen renders the server's
 * HTML help text.
 */
package cn.wd090.wd.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.text.Html;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.activity.main.MainAc;

public class WealthAcTest extends AppTestBase {

	@Test
	public void homeBalanceAreaShowsTheFiguresAndLinksOn() throws Exception {
		signIn();
		click(start(MainAc.class), R.id.rl_topInTop);
		Intent opened = nextStarted();
		assertEquals(WealthAc.class.getName(), opened.getComponent().getClassName());
		WealthAc screen = Robolectric.buildActivity(WealthAc.class, opened).setup().get();
		// The balance reads 0.00 until the figures arrive, so a change means they have loaded.
		waitFor(() -> !text(screen, R.id.tv_accountBalance).equals("0.00"));
		// Arrived incomes 1929.50 less 400.00 withdrawn; 88.00 awaits confirmation.
		assertEquals("1529.5", text(screen, R.id.tv_accountBalance));
		assertEquals("1929.5", text(screen, R.id.tv_accIncome));
		assertEquals("88.0", text(screen, R.id.tv_waitConfirmed));
		// 100.0 pending plus 300.0 completed make the 400.00 withdrawn.
		assertEquals("100.0", text(screen, R.id.tv_withdrawals));
		assertEquals("300.0", text(screen, R.id.tv_withdrawalsComplete));
		// 1628.0 own income plus 101.5 consignment plus 200.0 direct collection add up to the
		// 1929.5 income.
		assertEquals("1628.0", text(screen, R.id.tv_selfIncome));
		assertEquals("101.5", text(screen, R.id.tv_consignmentIncome));
		assertEquals("200.0", text(screen, R.id.tv_directCollection));

		click(screen, R.id.tv_right_btn);
		Intent help = nextStarted();
		assertEquals(GoodsCloudAc.class.getName(), help.getComponent().getClassName());
		assertEquals("帮助", help.getStringExtra("TITLE"));
		// The help link carries the URL from the server's state, with the title 帮助.
		assertEquals(server.state.get("money_help_url").getAsString(), help.getStringExtra("URL"));
		click(screen, R.id.tv_bill);
		assertEquals(BillAc.class.getName(), nextStarted().getComponent().getClassName());
		click(screen, R.id.tv_goToWithdrawals);
		assertEquals(WithdrawalsAc.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void helpWaitsForTheFiguresAndTheHelpScreenShowsTheServersText() throws Exception {
		signIn();
		offline(true);
		WealthAc screen = start(WealthAc.class);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		click(screen, R.id.tv_right_btn);
		// With the figures not loaded, tapping help must start no screen.
		assertNull(nextStarted());
		offline(false);

		WealthHelpAc help = start(WealthHelpAc.class);
		waitFor(() -> text(help, R.id.tv_content).length() > 0);
		// The expected text also goes through Html.fromHtml, so it matches the screen's plain-text
		// rendering of money_help_dom.
		assertEquals(Html.fromHtml(server.state.get("money_help_dom").getAsString()).toString(),
				text(help, R.id.tv_content));
	}
}
