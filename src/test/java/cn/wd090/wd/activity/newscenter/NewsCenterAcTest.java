package cn.wd090.wd.activity.newscenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.bean.NewsBean;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class NewsCenterAcTest extends AppTestBase {

	/** Rows shown (the list's header row aside). */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
	}

	/** Scrolls the list to its end and drags the pull-to-refresh view upwards. */
	private static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void noticesComeInPagesOf15WithRefreshAndMoreUntilTheLastPage() throws Exception {
		JsonArray notices = server.state.getAsJsonArray("notices");
		for (int i = 1; i <= 14; i++) {
			JsonObject notice = notices.get(0).deepCopy().getAsJsonObject();
			notice.addProperty("notice_title", "通知" + i);
			notices.add(notice);
		}
		signIn();
		NewsCenterAc screen = start(NewsCenterAc.class);
		PullToRefreshListView view = screen.findViewById(R.id.mPullRefreshListView);
		ListView list = view.getRefreshableView();
		waitFor(() -> rows(list) == 15);
		assertEquals(15, rows(list));
		assertEquals(notices.get(0).getAsJsonObject().get("notice_title").getAsString(),
				((NewsBean) list.getItemAtPosition(1)).getNotice_title());

		pullUp(view);
		waitFor(() -> rows(list) == 17);
		assertEquals("通知14", ((NewsBean) list.getItemAtPosition(17)).getNotice_title());
		pullUp(view);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		view.setRefreshing();
		waitFor(() -> rows(list) == 15);
		assertEquals(15, rows(list));
	}

	@Test
	public void tappingANoticeOpensItsPage() throws Exception {
		signIn();
		NewsCenterAc screen = start(NewsCenterAc.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).getRefreshableView();
		waitFor(() -> rows(list) > 0);
		list.performItemClick(null, 2, 2);
		Intent page = nextStarted();
		assertEquals(GoodsCloudAc.class.getName(), page.getComponent().getClassName());
		assertEquals(server.state.getAsJsonArray("notices").get(1).getAsJsonObject().get("notice_url").getAsString(),
				page.getStringExtra("URL"));
		assertEquals("消息详细", page.getStringExtra("TITLE"));
	}
}
