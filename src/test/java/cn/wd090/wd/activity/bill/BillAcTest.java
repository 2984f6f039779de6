/*
 * Tests the bill list against the test server. Pull-up loads pages of 15, pull-down reloads the
 * first page, and the title popup filters bills by type. It also checks that failed requests leave
 * the shown rows and the page position as they were.
 */
package cn.wd090.wd.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.utils.DeviceUtil;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class BillAcTest extends AppTestBase {

	private BillAc screen;

	/** The bills the list shows (header row aside). */
	private int rows() {
		// rows leaves header rows out, and the refresh hint is a header row, so this counts bills
		// only.
		return rows(list(screen)).size();
	}

	private void pullDown() {
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).setRefreshing();
	}

	/**
	 * Waiting for at least one row means the first page has been answered and drawn.
	 */
	private BillAc open() throws InterruptedException {
		signIn();
		screen = start(BillAc.class);
		DeviceUtil.initScreenData(screen);
		waitFor(() -> rows() > 0);
		return screen;
	}

	@Test
	public void billsComeInPagesOf15() throws Exception {
		// Twelve copies of the first bill plus the 8 seeded bills make 20. The first page shows
		// 15, and a pull-up adds the last 5.
		addCopies("bills", 0, 12, "member_bill_id", "39");
		open();
		assertEquals(15, rows());
		assertEquals("孙七购买了商品，待确认收货", rows(list(screen), R.id.tv_billDes).get(0));
		pullUp(screen);
		waitFor(() -> rows() == 20);
		assertEquals(20, rows());
		pullUp(screen);
		// No request is expected, so a brief run of the looper is enough for the last-page toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		pullDown();
		// A pull-down returns to the first page, so the 20 rows become 15.
		waitFor(() -> rows() == 15);
		assertEquals(15, rows());
	}

	@Test
	public void choosingATypeShowsOnlyThatTypesBills() throws Exception {
		open();
		// The 8 seeded bills fit on one page.
		assertEquals(8, rows());
		click(screen, R.id.ll_title);
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_billType);
		// The popup offers 5 types; the fifth sets the title 提现, and only 2 seeded bills are of
		// that type.
		assertEquals(5, types.getCount());
		shadowOf(types).performItemClick(4);
		waitFor(() -> rows() == 2);
		assertEquals("提现", text(screen, R.id.tv_common_title));
		assertEquals(Collections.nCopies(2, "王小二提现到银行卡"), rows(list(screen), R.id.tv_billDes));
	}

	@Test
	public void withoutNetworkTheTitleDoesNothingAndAFailedPageIsAskedForAgain() throws Exception {
		addCopies("bills", 0, 12, "member_bill_id", "39");
		signIn();
		offline(true);
		screen = start(BillAc.class);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.ll_title);
		// The failed load leaves no type list, so tapping the title must open no popup.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		offline(false);
		pullDown();
		waitFor(() -> rows() == 15);
		offline(true);
		ShadowToast.reset();
		pullUp(screen);
		// The failed pull-up must not move the page on: the next pull-up, back online, asks for
		// page two again and reaches 20.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		offline(false);
		pullUp(screen);
		waitFor(() -> rows() == 20);
		assertEquals(20, rows());
		// A failed pull-down leaves both pages shown: the next pull-up finds no further page.
		offline(true);
		ShadowToast.reset();
		pullDown();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		offline(false);
		pullUp(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(20, rows());
	}
}
