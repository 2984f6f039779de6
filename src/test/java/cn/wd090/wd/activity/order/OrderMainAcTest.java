package cn.wd090.wd.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class OrderMainAcTest extends AppTestBase {

	/** The rows a list screen shows (its pull-to-refresh list), built by the screen's own adapter. */
	public static List<View> rows(Activity screen) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).getRefreshableView();
		List<View> rows = new ArrayList<>();
		if (list.getAdapter() == null)
			return rows;
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(adapter.getView(i, null, list));
		return rows;
	}

	/** The text of one view in each row. */
	public static List<String> column(Activity screen, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(screen))
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		return texts;
	}

	/** A drag upwards on the list screen's pull-to-refresh view, with its list scrolled to the bottom. */
	public static void pullUp(Activity screen) {
		PullToRefreshListView view = screen.findViewById(R.id.mPullRefreshListView);
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.scrollListBy(100000);
		shadowOf(Looper.getMainLooper()).idle();
		float x = view.getWidth() / 2f, y = view.getHeight() - 1, dy = 100 * screen.getResources().getDisplayMetrics().density;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : y - dy, 0));
	}

	private OrderMainAc open() throws InterruptedException {
		signIn();
		OrderMainAc screen = start(OrderMainAc.class);
		waitFor(() -> !NetControl.isRequesting);
		return screen;
	}

	private void tap(Activity screen, int id) throws InterruptedException {
		click(screen, id);
		waitFor(() -> !NetControl.isRequesting);
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void countersAndTabsListOnlyOrdersOfThatStatus() throws Exception {
		OrderMainAc screen = open();
		assertEquals("4 1 4 2", text(screen, R.id.tv_waiteDeliveryCount) + " " + text(screen, R.id.tv_waitePayCount) + " "
				+ text(screen, R.id.tv_haveDeliveryCount) + " " + text(screen, R.id.tv_backMoneyCount));
		assertEquals(Arrays.asList("订单号：202401010002", "订单号：202401010007", "订单号：202401010003", "订单号：202401010010"),
				column(screen, R.id.tv_orderSn));
		tap(screen, R.id.ll_waitePay);
		assertEquals(Arrays.asList("等待付款"), column(screen, R.id.tv_orderStatus));
		tap(screen, R.id.ll_haveDelivery);
		assertEquals(Collections.nCopies(4, "已发货"), column(screen, R.id.tv_orderStatus));
		tap(screen, R.id.ll_backMoney);
		assertEquals(Arrays.asList("退款中", "退款中"), column(screen, R.id.tv_orderStatus2));
		tap(screen, R.id.tv_finishProcess);
		assertEquals(View.GONE, screen.findViewById(R.id.ll_doingContent).getVisibility());
		assertEquals(Arrays.asList("已完成", "已完成"), column(screen, R.id.tv_orderStatus));
		tap(screen, R.id.tv_closeProcess);
		assertEquals(Arrays.asList("已关闭"), column(screen, R.id.tv_orderStatus));
	}

	@Test
	public void pagesOf15ThenLastPage() throws Exception {
		for (int i = 0; i < 20; i++) {
			JsonObject copy = server.state.getAsJsonArray("orders").get(1).getAsJsonObject().deepCopy();
			copy.addProperty("order_id", "9" + i);
			server.state.getAsJsonArray("orders").add(copy);
		}
		OrderMainAc screen = open();
		assertEquals(15, rows(screen).size());
		pullUp(screen);
		waitFor(() -> !NetControl.isRequesting);
		assertEquals(24, rows(screen).size());
		pullUp(screen);
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).setRefreshing();
		waitFor(() -> !NetControl.isRequesting);
		assertEquals(15, rows(screen).size());
	}

	@Test
	public void searchNarrowsByItsText() throws Exception {
		OrderMainAc screen = open();
		click(screen, R.id.iv_right_btnSecond);
		type(screen, R.id.ed_search, "13622223333"); // 李梅
		tap(screen, R.id.iv_search);
		assertEquals(Arrays.asList("订单号：202401010007", "订单号：202401010003"), column(screen, R.id.tv_orderSn));
	}

	@Test
	public void titleMenuGoesToRefundList() throws Exception {
		OrderMainAc screen = open();
		click(screen, R.id.iv_right_btn);
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_billType);
		menu.performItemClick(null, 1, 1);
		assertTrue(screen.isFinishing());
		assertEquals(OrderDroitMainAc.class.getName(), nextStarted().getComponent().getClassName());
	}
}
