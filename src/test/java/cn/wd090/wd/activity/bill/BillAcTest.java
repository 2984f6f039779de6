package cn.wd090.wd.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.bean.BillDetialInfo;
import cn.wd090.wd.utils.DeviceUtil;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class BillAcTest extends AppTestBase {

	private BillAc screen;

	private ListView list() {
		return ((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).getRefreshableView();
	}

	private int rows() {
		return list().getAdapter() == null ? 0 : list().getAdapter().getCount() - list().getHeaderViewsCount();
	}

	private BillDetialInfo row(int i) {
		return (BillDetialInfo) list().getAdapter().getItem(list().getHeaderViewsCount() + i);
	}

	private BillAc open() throws InterruptedException {
		signIn();
		screen = start(BillAc.class);
		DeviceUtil.initScreenData(screen);
		waitFor(() -> rows() > 0);
		return screen;
	}

	/** A drag upwards on the list scrolled to its bottom. */
	private void pullUp() {
		list().setSelection(list().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View pull = screen.findViewById(R.id.mPullRefreshListView);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		for (int y = 350; y >= 50; y -= 50)
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	@Test
	public void billsComeInPagesOf15() throws Exception {
		for (int i = 0; i < 12; i++) {
			JsonObject bill = server.state.getAsJsonArray("bills").get(0).getAsJsonObject().deepCopy();
			bill.addProperty("bill_time", "2000-01-01 00:00:" + (10 + i));
			server.state.getAsJsonArray("bills").add(bill);
		}
		open();
		assertEquals(15, rows());
		BillDetialInfo newest = row(0);
		assertEquals("孙七", newest.getBill_realname());
		pullUp();
		waitFor(() -> rows() == 20);
		assertEquals(20, rows());
		pullUp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).setRefreshing();
		waitFor(() -> rows() == 15);
		assertEquals(15, rows());
	}

	@Test
	public void choosingATypeShowsOnlyThatTypesBills() throws Exception {
		open();
		assertEquals(8, rows());
		click(screen, R.id.ll_title);
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_billType);
		assertEquals(5, types.getCount());
		shadowOf(types).performItemClick(4);
		waitFor(() -> rows() == 2);
		assertEquals("提现", ((TextView) screen.findViewById(R.id.tv_common_title)).getText().toString());
		assertEquals(2, rows());
		for (int i = 0; i < rows(); i++)
			assertEquals("王小二", row(i).getBill_realname());
	}
}
