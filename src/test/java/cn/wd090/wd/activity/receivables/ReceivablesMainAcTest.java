/*
 * Checks the collect-money screen as reached from the home screen. Typing a name and amount
 * creates a receivable and opens its detail, and a history row opens the detail for that row. Each
 * screen is built from the intent the previous one started, and waitFor holds until the loads have
 * filled the views.
 */
package cn.wd090.wd.activity.receivables;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.main.MainAc;

public class ReceivablesMainAcTest extends AppTestBase {

	private ReceivablesMainAc openFromHome() throws InterruptedException {
		signIn();
		click(start(MainAc.class), R.id.ll_receivables);
		Intent opened = nextStarted();
		assertEquals(ReceivablesMainAc.class.getName(), opened.getComponent().getClassName());
		ReceivablesMainAc screen = Robolectric.buildActivity(ReceivablesMainAc.class, opened).setup().get();
		ListView history = screen.findViewById(R.id.lv_receivables);
		// Waits until the history list has an adapter and the warning text equals the
		// receivable_warning value in the server's state.
		waitFor(() -> history.getAdapter() != null && text(screen, R.id.warning)
				.equals(server.state.get("receivable_warning").getAsString()));
		return screen;
	}

	private ReceivablesDetialAc detail(Intent opened) throws InterruptedException {
		assertEquals(ReceivablesDetialAc.class.getName(), opened.getComponent().getClassName());
		ReceivablesDetialAc screen = Robolectric.buildActivity(ReceivablesDetialAc.class, opened).setup().get();
		waitFor(() -> text(screen, R.id.tv_detialName).startsWith("收款名称："));
		return screen;
	}

	@Test
	public void nameAndAmountCreateAPaymentLinkAndOpenItsDetail() throws Exception {
		ReceivablesMainAc screen = openFromHome();
		assertEquals(2, ((ListView) screen.findViewById(R.id.lv_receivables)).getAdapter().getCount());
		type(screen, R.id.ed_receivablesName, "修理费");
		type(screen, R.id.ed_receivablesAmount, "35.5");
		click(screen, R.id.tv_commit);
		// The detail is not started at once on commit, so the test waits until a started activity
		// is recorded.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		ReceivablesDetialAc detail = detail(nextStarted());
		assertEquals("收款名称：修理费", text(detail, R.id.tv_detialName));
		// 35.5 is shown with two decimals as ￥35.50, and the seeded receivables grow from 2 to 3.
		assertEquals("￥35.50", text(detail, R.id.tv_detialAmount));
		assertEquals(3, seeded().getAsJsonArray("receivables").size());
	}

	@Test
	public void aHistoryRowOpensItsDetail() throws Exception {
		ReceivablesMainAc screen = openFromHome();
		ListView history = screen.findViewById(R.id.lv_receivables);
		assertEquals("定制蛋糕", rows(history, R.id.tv_name).get(0));
		shadowOf(history).performItemClick(0);
		ReceivablesDetialAc detail = detail(nextStarted());
		assertEquals("收款名称：定制蛋糕", text(detail, R.id.tv_detialName));
		assertEquals("￥200.00", text(detail, R.id.tv_detialAmount));
	}
}
