package cn.wd090.wd.activity.bill;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
		waitFor(() -> cardNum(screen).length() > 0);
		return screen;
	}

	private String cardNum(WithdrawalsAc screen) {
		return ((TextView) screen.findViewById(R.id.tv_cardNum)).getText().toString();
	}

	private String submit(WithdrawalsAc screen, String money) throws InterruptedException {
		ShadowToast.reset();
		type(screen, R.id.ed_money, money);
		click(screen, R.id.tv_submit);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void amountWithinTheBalanceIsAppliedForAndShowsInBalanceAndBills() throws Exception {
		WithdrawalsAc screen = open();
		assertEquals("银行卡（6217 0000 1000 1234 567）", cardNum(screen));
		assertEquals("申请提现成功", submit(screen, "100"));

		WealthAc wealth = start(WealthAc.class);
		TextView balance = wealth.findViewById(R.id.tv_accountBalance);
		waitFor(() -> !balance.getText().toString().equals("0.00"));
		assertEquals("1429.5", balance.getText().toString());
		assertEquals("200.0", ((TextView) wealth.findViewById(R.id.tv_withdrawals)).getText().toString());
		JsonArray bills = server.state.getAsJsonArray("bills");
		JsonObject last = bills.get(bills.size() - 1).getAsJsonObject();
		assertEquals("-100.00", last.get("money").getAsString());
		assertEquals("提现中", last.get("bill_status").getAsString());
	}

	@Test
	public void emptyOrTooLargeAmountIsRefusedOnTheScreen() throws Exception {
		WithdrawalsAc screen = open();
		assertEquals("请输入提现金额", submit(screen, ""));
		assertEquals("提现金额不能大于账户余额", submit(screen, "1529.51"));
		assertEquals(8, server.state.getAsJsonArray("bills").size());
	}

	@Test
	public void withoutABoundAccountItAsksToBindAndTheServerRefuses() throws Exception {
		JsonObject none = new JsonObject();
		none.addProperty("account_type", "0");
		server.state.add("settle_account", none);
		WithdrawalsAc screen = open();
		assertEquals("绑定提现账户", cardNum(screen));
		assertEquals("请先绑定提现账户", submit(screen, "10"));
		click(screen, R.id.rl_cardNum);
		assertEquals(BindMoneyAccountAc.class.getName(), nextStarted().getComponent().getClassName());
	}
}
