/*
 * Covers the order list. It checks the four counters, the status tabs and the sub-tabs under the
 * refund tab, paging at 15 orders per page with a toast at the end, and reloading page 1 on resume
 * and on pull-to-refresh. It also checks text search and the title menu that switches to the
 * refund list. The helpers sign in, start the screen, and settle after each tap before the lists
 * are read.
 */
package cn.wd090.wd.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class OrderMainAcTest extends AppTestBase {

	private OrderMainAc open() throws InterruptedException {
		signIn();
		OrderMainAc screen = start(OrderMainAc.class);
		settle();
		return screen;
	}

	private void tap(Activity screen, int id) throws InterruptedException {
		click(screen, id);
		settle();
	}

	@Test
	public void countersAndTabsListOnlyOrdersOfThatStatus() throws Exception {
		OrderMainAc screen = open();
		// The counters read 4 waiting delivery, 1 waiting payment, 4 shipped and 2 refunding. The
		// default tab lists the 4 orders waiting delivery in the order shown.
		assertEquals("4 1 4 2", text(screen, R.id.tv_waiteDeliveryCount) + " " + text(screen, R.id.tv_waitePayCount) + " "
				+ text(screen, R.id.tv_haveDeliveryCount) + " " + text(screen, R.id.tv_backMoneyCount));
		assertEquals(Arrays.asList("订单号：202401010002", "订单号：202401010007", "订单号：202401010003", "订单号：202401010010"),
				rows(list(screen), R.id.tv_orderSn));
		tap(screen, R.id.ll_waitePay);
		assertEquals(Arrays.asList("等待付款"), rows(list(screen), R.id.tv_orderStatus));
		tap(screen, R.id.ll_haveDelivery);
		assertEquals(Collections.nCopies(4, "已发货"), rows(list(screen), R.id.tv_orderStatus));
		tap(screen, R.id.ll_backMoney);
		assertEquals(Arrays.asList("退款中", "退款中"), rows(list(screen), R.id.tv_orderStatus2));
		// Switching to the finished sub-tab hides ll_doingContent and lists the two completed
		// orders.
		tap(screen, R.id.tv_finishProcess);
		assertEquals(View.GONE, screen.findViewById(R.id.ll_doingContent).getVisibility());
		assertEquals(Arrays.asList("已完成", "已完成"), rows(list(screen), R.id.tv_orderStatus));
		tap(screen, R.id.tv_closeProcess);
		assertEquals(Arrays.asList("已关闭"), rows(list(screen), R.id.tv_orderStatus));
	}

	@Test
	public void pagesOf15ThenLastPageAndComingBackStartsOver() throws Exception {
		// Adds 20 copies of order index 1 to the 4 orders waiting delivery, 24 in all. Page 1
		// shows 15 and the first pull-up adds the other 9, so the second pull-up finds no more and
		// shows the last-page toast.
		addCopies("orders", 1, 20, "order_id", "9");
		signIn();
		ActivityController<OrderMainAc> orders = control(OrderMainAc.class, new Intent());
		OrderMainAc screen = orders.get();
		assertEquals(15, rows(list(screen)).size());
		pullUp(screen);
		settle();
		assertEquals(24, rows(list(screen)).size());
		pullUp(screen);
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		// idleFor advances the main looper 100 ms, so tasks scheduled within that time run before
		// the pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		orders.pause().resume();// back from a row
		settle();
		assertEquals(15, rows(list(screen)).size());
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).setRefreshing();
		settle();
		assertEquals(15, rows(list(screen)).size());
	}

	@Test
	public void searchNarrowsByItsText() throws Exception {
		OrderMainAc screen = open();
		click(screen, R.id.iv_right_btnSecond);
		// The phone number matches orders 2007 and 2003, and they come back in that order.
		type(screen, R.id.ed_search, "13622223333"); // 李梅
		tap(screen, R.id.iv_search);
		assertEquals(Arrays.asList("订单号：202401010007", "订单号：202401010003"), rows(list(screen), R.id.tv_orderSn));
		// Renames the first goods item of order index 9, so that an ampersand in the query must
		// reach the search whole to find order 2010.
		OrderDroitMainAcTest.goods(9).addProperty("item_name", "纯牛奶&面包"); // order 2010
		type(screen, R.id.ed_search, "纯牛奶&面包");
		tap(screen, R.id.iv_search);
		assertEquals(Arrays.asList("订单号：202401010010"), rows(list(screen), R.id.tv_orderSn));
	}

	@Test
	public void titleMenuGoesToRefundList() throws Exception {
		OrderMainAc screen = open();
		click(screen, R.id.iv_right_btn);
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_billType);
		// Position 1 of the title popup menu finishes this screen and starts the refund list.
		menu.performItemClick(null, 1, 1);
		assertTrue(screen.isFinishing());
		assertEquals(OrderDroitMainAc.class.getName(), nextStarted().getComponent().getClassName());
	}
}
