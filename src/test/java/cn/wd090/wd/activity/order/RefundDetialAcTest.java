/*
 * Checks the refund detail for four seeded refunds. On 4001, which awaits a decision, agreeing or
 * refusing adds a history row, and a refusal keeps its reason. On 4002, whose goods were sent
 * back, the buttons confirm or deny receipt. 4003 has no actions. The supplier's 4004 has one
 * button, which dials the supplier.
 */
package cn.wd090.wd.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

public class RefundDetialAcTest extends AppTestBase {

	private RefundDetialAc open(String refundId) throws InterruptedException {
		signIn();
		return open(RefundDetialAc.class, new Intent().putExtra("order_refund_id", refundId));
	}

	/** The titles of the refund's history rows. */
	private static List<String> history(RefundDetialAc screen) {
		return rows(screen.findViewById(R.id.noSlideListView), R.id.tv_recodTitle);
	}

	/**
	 * Agree and refuse dialogs confirm with btn_right, while the receipt and call dialogs use
	 * btn_pos, so the caller names the button.
	 */
	private void confirm(int button) throws InterruptedException {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		settle();
	}

	@Test
	public void showsTheRefundAndItsHistoryThenAgrees() throws Exception {
		RefundDetialAc screen = open("4001");
		assertEquals("202401010007 李梅(13622223333) 仅退款 不想要了 35.0", text(screen, R.id.tv_orderSN) + " "
				+ text(screen, R.id.tv_customerInfo) + " " + text(screen, R.id.tv_applyType) + " "
				+ text(screen, R.id.tv_applyReson) + " " + text(screen, R.id.tv_refundAmount));
		assertEquals("[买家申请退款]", history(screen).toString());
		click(screen, R.id.ll_agreeRefund);
		confirm(R.id.btn_right);
		assertEquals("同意退款操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[买家申请退款, 商家同意退款]", history(screen).toString());
		// Once the refund is decided, the action strip ll_refund is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_refund).getVisibility());
	}

	@Test
	public void refuseKeepsTheReason() throws Exception {
		RefundDetialAc screen = open("4001");
		click(screen, R.id.ll_refuseRefund);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_refuseReason)).setText("商品已拆封");
		confirm(R.id.btn_right);
		assertEquals("拒绝退款操作成功", ShadowToast.getTextOfLatestToast());
		// The reason typed into the dialog becomes the note of history row 1, the refusal.
		assertEquals("商品已拆封", rows(screen.findViewById(R.id.noSlideListView), R.id.tv_recodeNote).get(1));
	}

	@Test
	public void aRecordWithoutNoteShowsNoneInARecycledRow() throws Exception {
		RefundDetialAc screen = open("4001");
		click(screen, R.id.ll_refuseRefund);
		confirm(R.id.btn_right); // no reason given
		ListView history = screen.findViewById(R.id.noSlideListView);
		// Builds row 1 from row 0's recycled view. Because the refusal had no reason, the note in
		// the recycled view must be set to empty.
		View row = history.getAdapter().getView(1, history.getAdapter().getView(0, null, history), history);
		assertEquals("", ((TextView) row.findViewById(R.id.tv_recodeNote)).getText().toString());
	}

	@Test
	public void receiptButtonsMoveTheReturnOn() throws Exception {
		RefundDetialAc screen = open("4002");
		assertEquals("收到退货 没有收到退货", text(screen, R.id.tv_leftBtn) + " " + text(screen, R.id.tv_rightBtn));
		// On 4002, ll_refuseRefund holds the not-received button, and its btn_pos confirmation
		// adds 商家未收到退货 as history row 3.
		click(screen, R.id.ll_refuseRefund);
		confirm(R.id.btn_pos);
		assertEquals("否定收到买家退货操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("商家未收到退货", history(screen).get(3));
		screen = open("4003");
		assertEquals(View.GONE, screen.findViewById(R.id.ll_refund).getVisibility());
	}

	@Test
	public void suppliersRefundOnlyCallsTheSupplier() throws Exception {
		RefundDetialAc screen = open("4004");
		// On 4004 the refuse button is hidden and only the left button remains, labelled to call
		// the supplier.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_refuseRefund).getVisibility());
		assertEquals("联系供应商", text(screen, R.id.tv_leftBtn));
		click(screen, R.id.ll_agreeRefund);
		confirm(R.id.btn_pos);
		assertEquals("tel:13700137000", nextStarted().getDataString());
	}
}
