/*
 * Exercises the refund list: its three status counters, the tabs that filter refunds by status,
 * the row buttons, paging by pull-up, and search. The row buttons agree, refuse, confirm or deny a
 * returned parcel, or call a supplier. Each button opens a confirmation dialog. confirm() reads
 * the dialog's message, presses the positive button and settles. The seeded refunds are then read
 * back to see the status the server stored. The field screen holds the list that the current test
 * opened.
 */
package cn.wd090.wd.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

/** The refund list; awaiting the merchant: 4001 (agree/refuse), 4004 (a supplier's), 4002 (goods sent back). */
public class OrderDroitMainAcTest extends AppTestBase {
	/**
	 * Set by open() or by the paging test; every helper below reads it.
	 */
	private OrderDroitMainAc screen;

	private void open() throws InterruptedException {
		signIn();
		screen = start(OrderDroitMainAc.class);
		settle();
	}

	/**
	 * Clicks a button inside a given row of the list as rows() returns it, so row 0 is the first
	 * refund shown on the current tab.
	 */
	private void tap(int row, int button) {
		rows(list(screen)).get(row).findViewById(button).performClick();
	}

	private String confirm() throws InterruptedException {
		String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		settle();
		return message;
	}

	private void tab(int id) throws InterruptedException {
		click(screen, id);
		settle();
	}

	private JsonObject refund(int index) {
		return seeded().getAsJsonArray("refunds").get(index).getAsJsonObject();
	}

	/**
	 * Package-level so that OrderMainAcTest can also rename the first goods item of an order. The
	 * argument is an index into the seeded orders array, not an order id.
	 */
	static JsonObject goods(int order) {
		return seeded().getAsJsonArray("orders").get(order).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject();
	}

	@Test
	public void countersTabsAndGoodsReceived() throws Exception {
		open();
		assertEquals("3 1 1", text(screen, R.id.tv_waiteDeliveryCount) + " " + text(screen, R.id.tv_waitePayCount) + " "
				+ text(screen, R.id.tv_haveDeliveryCount));
		assertEquals(Arrays.asList("待商家处理", "待商家处理", "买家已退货"), rows(list(screen), R.id.tv_orderStatus));
		assertEquals("[同意退款, 联系供应商, 没有收到退货]", rows(list(screen), R.id.tv_orderBtn1).toString());
		// Row 2 is the refund whose goods were sent back. Confirming receipt drops it from this
		// tab, leaving 2 rows.
		tap(2, R.id.tv_orderBtn2);
		assertEquals("收到买家退货？", confirm());
		assertEquals("确认收到买家退货操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(list(screen)).size());
		tab(R.id.tv_finishProcess);
		assertEquals(Arrays.asList("订单号：202401010008", "订单号：202401010011"), rows(list(screen), R.id.tv_orderSn));
		tab(R.id.tv_doingProcess);
		tab(R.id.ll_waitePay);
		assertEquals(Arrays.asList("等待买家退货"), rows(list(screen), R.id.tv_orderStatus));
		tab(R.id.tv_closeProcess);
		assertEquals(Arrays.asList("退款关闭"), rows(list(screen), R.id.tv_orderStatus));
	}

	@Test
	public void agreeRefundAndGoodsNotReceived() throws Exception {
		open();
		tap(0, R.id.tv_orderBtn1);
		// Agreeing opens a dialog whose confirm button is btn_right, not the btn_pos that
		// confirm() presses.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		settle();
		assertEquals("同意退款操作成功", ShadowToast.getTextOfLatestToast());
		// Refund 0's service_status is stored as 2, and denying receipt sets refund 1's
		// return_status to 4. Both refunds then show as 客服处理中 on the ll_haveDelivery tab.
		assertEquals(2, refund(0).get("service_status").getAsInt());
		tap(1, R.id.tv_orderBtn1);
		assertEquals("没有收到买家退货？", confirm());
		assertEquals("否定收到买家退货操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, refund(1).get("return_status").getAsInt());
		tab(R.id.ll_haveDelivery);
		assertEquals(Arrays.asList("客服处理中", "客服处理中"), rows(list(screen), R.id.tv_orderStatus));
	}

	@Test
	public void aFailedPageLoadsOnTheNextPullUpAndComingBackStartsOverAtPage1() throws Exception {
		// Adds 20 copies of refund 0 to the 3 refunds awaiting the merchant, 23 in all. Page 1
		// holds 15, so the second page must bring the remaining 8.
		addCopies("refunds", 0, 20, "order_refund_id", "9");
		signIn();
		ActivityController<OrderDroitMainAc> refunds = control(OrderDroitMainAc.class, new Intent());
		screen = refunds.get();
		// The first pull-up is made offline and fails. The later pull-up must still fetch the page
		// that failed, as the final count of 23 shows.
		offline(true);
		pullUp(screen);
		settle();
		offline(false);
		pullUp(screen);
		settle();
		assertEquals(23, rows(list(screen)).size());
		// Pausing and resuming reloads from page 1, leaving 15 rows rather than appending to the
		// 23.
		refunds.pause().resume();// back from a row
		settle();
		assertEquals(15, rows(list(screen)).size());
	}

	@Test
	public void searchKeepsAnAmpersandInItsText() throws Exception {
		// An ampersand separates parameters in URL query and form encoding. The search therefore
		// matches only if its text reaches the server whole. goods(9) is the first item of order
		// 2010.
		goods(9).addProperty("item_name", "纯牛奶&面包"); // order 2010, refund 4004
		open();
		click(screen, R.id.iv_right_btnSecond);
		type(screen, R.id.ed_search, "纯牛奶&面包");
		tab(R.id.iv_search);
		assertEquals(Arrays.asList("订单号：202401010010"), rows(list(screen), R.id.tv_orderSn));
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnButtons() throws Exception {
		open();
		ListView list = list(screen);
		int first = list.getHeaderViewsCount();
		// Builds row 0, which shows two buttons, then passes that view back as convertView for the
		// supplier's row. The supplier's row must hide the second button it inherited.
		View row = list.getAdapter().getView(first, null, list); // 同意退款, 拒绝退款
		row = list.getAdapter().getView(first + 1, row, list); // a supplier's refund: 联系供应商 alone
		assertEquals(View.GONE, row.findViewById(R.id.tv_orderBtn2).getVisibility());
	}

	@Test
	public void callAlertKeepsItsOwnWindowBesideTheReceiptAlert() throws Exception {
		open();
		// Both dialogs are first dismissed with btn_neg. Reopening the call dialog must then show
		// and act on its own message. Refund 1's return_status staying at 2 shows that the
		// dismissed receipt dialog did nothing.
		tap(1, R.id.tv_orderBtn1); // 联系供应商
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
		tap(2, R.id.tv_orderBtn2); // 收到退货
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
		tap(1, R.id.tv_orderBtn1);
		assertEquals("是否联系供应商？", confirm());
		Intent call = nextStarted();
		assertEquals("tel:13700137000", call.getDataString());
		assertEquals(2, refund(1).get("return_status").getAsInt());
	}
}
