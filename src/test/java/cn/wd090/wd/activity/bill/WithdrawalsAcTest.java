/*
 * Drives the withdrawal screen against the seeded server state. Each test signs in, opens the
 * screen once its card line has text, and submits amounts through the money field, reading back
 * the toast that each submit raises. An accepted amount is then checked on the wealth screen and
 * in the seeded bill list. Refused amounts are checked by their toast and an unchanged bill count.
 */
package cn.wd090.wd.activity.bill;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

public class WithdrawalsAcTest extends AppTestBase {

	private WithdrawalsAc open() throws InterruptedException {
		signIn();
		WithdrawalsAc screen = start(WithdrawalsAc.class);
		// The card line is filled from the server reply, so the screen is returned only once it
		// has text. Asserting earlier would read an empty label.
		waitFor(() -> text(screen, R.id.tv_cardNum).length() > 0);
		return screen;
	}

	private String submit(WithdrawalsAc screen, String money) throws InterruptedException {
		// Old toasts are cleared first so that the wait below stops on this submit's toast, not on
		// one left by an earlier submit or screen.
		ShadowToast.reset();
		type(screen, R.id.ed_money, money);
		click(screen, R.id.tv_submit);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void amountWithinTheBalanceIsAppliedForAndShowsInBalanceAndBills() throws Exception {
		WithdrawalsAc screen = open();
		assertEquals("银行卡（6217 0000 1000 1234 567）", text(screen, R.id.tv_cardNum));
		assertEquals("申请提现成功", submit(screen, "100"));

		WealthAc wealth = start(WealthAc.class);
		// The balance label reads 0.00 until the wealth data arrives, so the wait is on that label
		// changing.
		waitFor(() -> !text(wealth, R.id.tv_accountBalance).equals("0.00"));
		assertEquals("1429.5", text(wealth, R.id.tv_accountBalance));
		assertEquals("200.0", text(wealth, R.id.tv_withdrawals));
		// The applied withdrawal is expected as the newest bill, at the end of the seeded array,
		// with a negative amount and the pending status.
		JsonArray bills = seeded().getAsJsonArray("bills");
		JsonObject last = bills.get(bills.size() - 1).getAsJsonObject();
		assertEquals("-100.00", last.get("money").getAsString());
		assertEquals("提现中", last.get("bill_status").getAsString());
	}

	@Test
	public void emptyOrTooLargeAmountIsRefusedOnTheScreen() throws Exception {
		WithdrawalsAc screen = open();
		assertEquals("请输入提现金额", submit(screen, ""));
		// The first test leaves 1429.5 after a 100 withdrawal, which puts the balance at 1529.5,
		// so 1529.51 is one cent over it.
		assertEquals("提现金额不能大于账户余额", submit(screen, "1529.51"));
		// Still 8 bills means neither refused submit wrote a bill to the server state.
		assertEquals(8, seeded().getAsJsonArray("bills").size());
	}

	@Test
	public void withoutABoundAccountItAsksToBindAndTheServerRefuses() throws Exception {
		// The unbound account is written into the seeded state before open, so the screen's first
		// load already sees it.
		JsonObject none = new JsonObject();
		none.addProperty("account_type", "0");
		seeded().add("settle_account", none);
		WithdrawalsAc screen = open();
		assertEquals("绑定提现账户", text(screen, R.id.tv_cardNum));
		assertEquals("请先绑定提现账户", submit(screen, "10"));
		// Tapping the card row must then lead to the binding screen.
		click(screen, R.id.rl_cardNum);
		assertEquals(BindMoneyAccountAc.class.getName(), nextStarted().getComponent().getClassName());
	}
}
