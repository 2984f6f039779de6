/*
 * Drives the buttons in the order list's rows through OrderMainAc, checking both the dialogs and
 * toasts shown and what the server stored. The screen is created on the first button() call and
 * then reused, and every lookup fetches the row afresh, so later checks see rows rebound after a
 * reload. The dialog helpers act on the latest dialog and then settle. refund(index) reads the
 * seeded refunds, so an agree or refuse is checked on the data itself.
 */
package cn.wd090.wd.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.order.DeliverGoodsAc;
import cn.wd090.wd.activity.order.OrderMainAc;
import cn.wd090.wd.activity.order.RefundDetialAc;

/** The buttons of the order list's rows (awaiting delivery: 2002 own, 2007 refund asked, 2003 and 2010 a supplier's). */
public class OrderListItemAdapterTest extends AppTestBase {
	/**
	 * Null until the first button() call; JUnit makes a new instance for each test, so every test
	 * starts its own screen.
	 */
	private OrderMainAc screen;

	private TextView button(int row, int id) throws InterruptedException {
		if (screen == null) {
			signIn();
			screen = start(OrderMainAc.class);
			settle();
		}
		// row counts the list's rows as rows() returns them; by the class note, 0 is order 2002, 1
		// is 2007, 2 is 2003 and 3 is 2010.
		return rows(list(screen)).get(row).findViewById(id);
	}

	private String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private void dialogClick(int id) throws InterruptedException {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		// Settle after the click so the request the button sends, and its toast, finish before any
		// check.
		settle();
	}

	private JsonObject refund(int index) {
		return seeded().getAsJsonArray("refunds").get(index).getAsJsonObject();
	}

	@Test
	public void deliverOpensDeliveryOfThatOrder() throws Exception {
		TextView deliver = button(0, R.id.tv_orderBtn1);
		assertEquals("发货", deliver.getText().toString());
		deliver.performClick();
		Intent next = nextStarted();
		assertEquals(DeliverGoodsAc.class.getName(), next.getComponent().getClassName());
		// The delivery screen is told which order by the ORDER_ID extra.
		assertEquals("2002", next.getStringExtra("ORDER_ID"));
	}

	@Test
	public void agreeRefundThenRowShowsRefunded() throws Exception {
		button(1, R.id.tv_orderBtn1).performClick();
		assertEquals("确认退款", dialogText(R.id.txt_title));
		assertEquals("处理方式：仅退款", dialogText(R.id.txt_msg));
		dialogClick(R.id.btn_right);
		assertEquals("同意退款操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, refund(0).get("service_status").getAsInt());
		// button() fetches the row again, so this sees the row as rebound after the refund, with
		// its second button hidden.
		assertEquals("有退款", button(1, R.id.tv_orderStatus2).getText().toString());
		assertEquals(View.GONE, button(1, R.id.tv_orderBtn2).getVisibility());
	}

	@Test
	public void refuseRefundSendsTheReason() throws Exception {
		button(1, R.id.tv_orderBtn2).performClick();
		assertEquals("拒绝退款", dialogText(R.id.txt_title));
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_refuseReason)).setText("已经发出");
		dialogClick(R.id.btn_right);
		assertEquals("拒绝退款操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, refund(0).get("refund_status").getAsInt());
		// The reason is stored as the refund's second history entry, index 1.
		assertEquals("已经发出", refund(0).getAsJsonArray("history").get(1).getAsJsonObject().get("service_note").getAsString());
		assertEquals("有退款", button(1, R.id.tv_orderStatus2).getText().toString());
	}

	@Test
	public void contactSupplierDialsTheSupplier() throws Exception {
		// Row 3 (order 2010) first, then row 2 (order 2003); both must dial the same supplier
		// number.
		for (int row : new int[] { 3, 2 }) { // a refund asked of a supplier's order, and its pending delivery
			button(row, R.id.tv_orderBtn1).performClick();
			assertEquals("是否联系供应商？", dialogText(R.id.txt_msg));
			dialogClick(R.id.btn_pos);
			Intent call = nextStarted();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:13700137000", call.getDataString());
		}
		// Rows 2 and 3 label their first button differently: delivery of a supplier's order versus
		// a refund on one.
		assertEquals("[联系供应商发货, 联系供应商]", rows(list(screen), R.id.tv_orderBtn1).subList(2, 4).toString());
	}

	@Test
	public void collapsedGoodsStayCollapsedWhenTheRowIsBoundAgain() throws Exception {
		// Called only to start the screen; the returned view is not used.
		button(0, R.id.tv_showList); // order 2002: two goods
		ListView list = list(screen);
		// Adapter positions count header views, so the first order row comes right after them.
		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		for (int i = 0; i < 2; i++) { // expands, then collapses; scrolling binds the row again in between
			row.findViewById(R.id.tv_showList).performClick();
			// Passing the row back as convertView is how the list rebinds it while scrolling; the
			// collapsed state must survive that.
			row = list.getAdapter().getView(first, row, list);
		}
		// After expand then collapse, the toggle shows its collapsed label again.
		assertEquals("显示其余商品", ((TextView) row.findViewById(R.id.tv_showList)).getText().toString());
	}

	@Test
	public void refundDialogStaysTheListsAfterAnotherScreenBuiltOne() throws Exception {
		button(1, R.id.tv_orderBtn1).performClick();
		// Cancel the list's refund dialog, so it has been built once before the other screen
		// builds its own.
		dialogClick(R.id.btn_left);
		seeded().getAsJsonArray("orders").get(9).getAsJsonObject().addProperty("supplier_status", true);
		RefundDetialAc other = Robolectric.buildActivity(RefundDetialAc.class,
				new Intent().putExtra("order_refund_id", "4004")).setup().get();
		settle();
		// The detail screen for refund 4004 opens its own agree dialog, cancelled straight away.
		click(other, R.id.ll_agreeRefund);
		dialogClick(R.id.btn_left);
		// Agreeing from the list must act on the list's refund 0 (status 2) and leave refund 3 at
		// 1, so the detail screen's dialog must not take the list's place.
		button(1, R.id.tv_orderBtn1).performClick();
		dialogClick(R.id.btn_right);
		assertEquals(2, refund(0).get("service_status").getAsInt());
		assertEquals(1, refund(3).get("service_status").getAsInt());
	}
}
