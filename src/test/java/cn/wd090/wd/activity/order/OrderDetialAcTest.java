/*
 * Checks the order detail for three seeded orders. Order 2004 is shipped and shows its goods and
 * express trace. Order 2007 is refunding, and its refund strip, goods row, remark row and deliver
 * button each open another screen with the right extra. Order 2003 is a supplier's order, and its
 * button dials the supplier.
 */
package cn.wd090.wd.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

public class OrderDetialAcTest extends AppTestBase {

	/** The detail as a tap on the order's row opens it. */
	private OrderDetialAc detail(String orderId) throws InterruptedException {
		signIn();
		return open(OrderDetialAc.class, new Intent().putExtra("order_id", orderId));
	}

	@Test
	public void showsTheOrderAndItsExpressTrace() throws Exception {
		OrderDetialAc screen = detail("2004");
		assertEquals("202401010004 张三 13511112222 北京市朝阳区建国路88号 已发货", text(screen, R.id.tv_orderSN) + " "
				+ text(screen, R.id.tv_receiptName) + " " + text(screen, R.id.tv_receiptMobile) + " "
				+ text(screen, R.id.tv_receiptAddress) + " " + text(screen, R.id.tv_orderStatus));
		assertEquals("96.0 顺丰速运 SF1234567890", text(screen, R.id.tv_goodsMoney)
				+ " " + text(screen, R.id.tv_expressCompany) + " " + text(screen, R.id.tv_expressCode));
		ListView goods = screen.findViewById(R.id.noSlideListView);
		assertEquals("槐花蜂蜜", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_goodsName)).getText());
		// The first tap on the tracking field loads the trace. It has three lines, and the third
		// is the collection line naming the courier and waybill.
		click(screen, R.id.tv_expressTracking);
		settle();
		String[] trace = text(screen, R.id.tv_expressTracking).split("\n");
		assertEquals(3, trace.length);
		assertEquals(true, trace[2].endsWith("【顺丰速运】已揽收，运单号SF1234567890"));
		// A second tap folds the trace down to its first line, and a third tap unfolds it to all
		// three lines again.
		click(screen, R.id.tv_expressTracking);
		assertEquals(trace[0], text(screen, R.id.tv_expressTracking));
		click(screen, R.id.tv_expressTracking);
		assertEquals(3, text(screen, R.id.tv_expressTracking).split("\n").length);
	}

	@Test
	public void remarkRefundStripAndDeliverOpenTheirScreens() throws Exception {
		OrderDetialAc screen = detail("2007");
		assertEquals("退款中 点击处理退款", text(screen, R.id.tv_refundStatus) + " " + text(screen, R.id.tv_refundStatusText));
		click(screen, R.id.ll_orderRefund);
		Intent next = nextStarted();
		assertEquals(RefundDetialAc.class.getName() + " 4001", next.getComponent().getClassName() + " " + next.getStringExtra("order_refund_id"));
		((ListView) screen.findViewById(R.id.noSlideListView)).performItemClick(null, 0, 0);// the goods row
		// With a refund pending, the goods row opens the same refund detail as the strip, passing
		// refund 4001 under order_refund_id.
		next = nextStarted();
		assertEquals(RefundDetialAc.class.getName() + " 4001", next.getComponent().getClassName() + " " + next.getStringExtra("order_refund_id"));
		click(screen, R.id.rl_remark);
		next = nextStarted();
		assertEquals(MerchantUpdateRemarksAc.class.getName() + " 2007", next.getComponent().getClassName() + " " + next.getStringExtra("order_id"));
		// For this order the right button reads 发货 and opens the delivery screen, passing the id
		// under ORDER_ID.
		assertEquals("发货", text(screen, R.id.tv_right_btn));
		click(screen, R.id.tv_right_btn);
		next = nextStarted();
		assertEquals(DeliverGoodsAc.class.getName() + " 2007", next.getComponent().getClassName() + " " + next.getStringExtra("ORDER_ID"));
	}

	@Test
	public void suppliersOrderCallsTheSupplierToDeliver() throws Exception {
		OrderDetialAc screen = detail("2003");
		// On order 2003 the refund strip is hidden, and the right button asks to call the supplier
		// instead of opening the delivery screen.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_orderRefund).getVisibility());
		assertEquals("联系供应商发货", text(screen, R.id.tv_right_btn));
		click(screen, R.id.tv_right_btn);
		// Pressing btn_pos on the dialog starts a dial intent with the supplier's number as a tel
		// URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertEquals("tel:13700137000", nextStarted().getDataString());
	}
}
