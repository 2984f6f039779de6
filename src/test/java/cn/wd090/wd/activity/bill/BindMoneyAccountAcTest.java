/*
 * Tests binding a settlement account. The binding screen is opened from the withdrawal screen's
 * account row, and a bank card or Alipay account is entered with the SMS code the test server
 * issued. The result is checked in the server's state and on the withdrawal screen after it
 * resumes. Further tests cover the 60-second code countdown, the refusal of a wrong code, the
 * message for each empty field, and a bank picker that stays shut when the banks failed to load.
 */
package cn.wd090.wd.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

public class BindMoneyAccountAcTest extends AppTestBase {

	/**
	 * Kept as a controller so a test can pause and resume the withdrawal screen after the binding
	 * screen finishes.
	 */
	private ActivityController<WithdrawalsAc> withdrawal;

	/** Opens withdrawal, then the binding screen from its account row. */
	private BindMoneyAccountAc open() throws InterruptedException {
		signIn();
		withdrawal = Robolectric.buildActivity(WithdrawalsAc.class).setup();
		// Waiting for the card number text means the withdrawal screen has loaded the current
		// account before its row is tapped.
		waitFor(() -> text(withdrawal.get(), R.id.tv_cardNum).length() > 0);
		click(withdrawal.get(), R.id.rl_cardNum);
		// Built from the intent the row tap started, so the binding screen receives whatever
		// extras the withdrawal screen passed.
		BindMoneyAccountAc screen = Robolectric.buildActivity(BindMoneyAccountAc.class, nextStarted()).setup().get();
		// Returns only once the latest dialog is no longer showing, so the form is ready for
		// input.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/**
	 * Old toasts are cleared first, so the returned text answers this tap alone, whether it comes
	 * from a local check or from the server.
	 */
	private String bind(BindMoneyAccountAc screen) throws InterruptedException {
		ShadowToast.reset();
		click(screen, R.id.tv_bind);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private void sendCode(BindMoneyAccountAc screen) throws InterruptedException {
		click(screen, R.id.tv_getCardCode);
		// The button text ends in 秒 once the countdown has started.
		waitFor(() -> text(screen, R.id.tv_getCardCode).endsWith("秒"));
	}

	@Test
	public void bankCardWithSmsCodeIsStoredAndWithdrawalShowsIt() throws Exception {
		BindMoneyAccountAc screen = open();
		assertEquals("中国建设银行", text(screen, R.id.tv_cardFromBank));
		click(screen, R.id.tv_cardFromBank);
		ListView banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_billType);
		// Picking the fourth bank replaces 中国建设银行, which was preset from the current account.
		shadowOf(banks).performItemClick(3);
		assertEquals("招商银行", text(screen, R.id.tv_cardFromBank));
		type(screen, R.id.ed_bankCard, "6225 8800 1234 5678");
		type(screen, R.id.ed_bankName, "王小二");
		sendCode(screen);
		assertEquals("60秒", text(screen, R.id.tv_getCardCode));
		// The code is read from the server's record of SMS sent to the merchant's mobile, so the
		// test types the code that was actually issued.
		type(screen, R.id.ed_cardCode, server.sms.get("13800138000"));
		assertEquals("保存成功", bind(screen));
		assertTrue(screen.isFinishing());

		// Pausing and resuming is expected to make the withdrawal screen load the account again,
		// as when the user returns to it.
		withdrawal.pause().resume();
		waitFor(() -> text(withdrawal.get(), R.id.tv_cardNum).contains("6225"));
		assertEquals("银行卡（6225 8800 1234 5678）", text(withdrawal.get(), R.id.tv_cardNum));
		assertEquals("4", seeded().getAsJsonObject("settle_account").get("bank_id").getAsString());
	}

	@Test
	public void codeCountsDownSixtySecondsAndAWrongCodeIsRefused() throws Exception {
		BindMoneyAccountAc screen = open();
		click(screen, R.id.rl_alipay);
		type(screen, R.id.ed_bankCard, "wang@example.com");
		type(screen, R.id.ed_bankName, "王小二");
		sendCode(screen);
		// 61 seconds of looper time run past the 60-second countdown, after which the button
		// offers 重新发送.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新发送", text(screen, R.id.tv_getCardCode));
		// Picks a code that cannot match the one sent: 111111 if the server issued 000000,
		// otherwise 000000.
		type(screen, R.id.ed_cardCode, "000000".equals(server.sms.get("13800138000")) ? "111111" : "000000");
		assertEquals("验证码错误", bind(screen));
		JsonObject account = seeded().getAsJsonObject("settle_account");
		// The refused bind leaves the seeded account as it was: type 1 and no alipay_account
		// field.
		assertEquals("1", account.get("account_type").getAsString());
		assertTrue(!account.has("alipay_account"));
	}

	@Test
	public void missingFieldsGetTheScreensMessages() throws Exception {
		// Seeds an account of type 0 with no details, so the form opens with its fields empty.
		JsonObject none = new JsonObject();
		none.addProperty("account_type", "0");
		seeded().add("settle_account", none);
		BindMoneyAccountAc screen = open();
		// The messages follow the screen's order of checks: card number, then bank; for the Alipay
		// option, account, then name; and the code last.
		assertEquals("请输入银行卡号", bind(screen));
		type(screen, R.id.ed_bankCard, "6225880012345678");
		assertEquals("请选择发卡银行", bind(screen));
		click(screen, R.id.rl_alipay);
		// Both options share the card field, so it is emptied to reach the Alipay account message.
		type(screen, R.id.ed_bankCard, "");
		assertEquals("请输入支付宝账号", bind(screen));
		type(screen, R.id.ed_bankCard, "wang@example.com");
		assertEquals("请输入支付宝姓名", bind(screen));
		type(screen, R.id.ed_bankName, "王小二");
		assertEquals("请输入验证码", bind(screen));
	}

	@Test
	public void bankChoiceDoesNothingWhileTheBanksFailedToLoad() throws Exception {
		signIn();
		offline(true);
		// Started directly while offline, so the bank list request fails.
		BindMoneyAccountAc screen = start(BindMoneyAccountAc.class);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		click(screen, R.id.tv_cardFromBank);
		// No popup means the picker does nothing without a loaded bank list.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
