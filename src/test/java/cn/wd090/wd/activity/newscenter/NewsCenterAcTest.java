/*
 * Checks the notice list: notices come in pages of 15 with pull-up for more and pull-down to
 * reload. A failed pull shows a network toast and clears the refresh state, and a pull past the
 * last page shows a last-page toast. A tap on a notice opens its page in GoodsCloudAc with the
 * notice's url and a fixed title.
 */
package cn.wd090.wd.activity.newscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class NewsCenterAcTest extends AppTestBase {

	/** The titles the list shows. */
	private static List<String> titles(NewsCenterAc screen) {
		return rows(list(screen), R.id.tv_newsTitle);
	}

	@Test
	public void noticesComeInPagesOf15WithRefreshAndMoreUntilTheLastPage() throws Exception {
		// The 14 copies plus the seeded notices make 17, so page one holds 15 and page two holds
		// 2.
		addCopies("notices", 0, 14, "notice_title", "通知");
		signIn();
		NewsCenterAc screen = start(NewsCenterAc.class);
		waitFor(() -> titles(screen).size() == 15);
		assertEquals(15, titles(screen).size());
		assertEquals(server.state.getAsJsonArray("notices").get(0).getAsJsonObject().get("notice_title").getAsString(),
				titles(screen).get(0));

		offline(true);
		pullUp(screen);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		// After the failure the refresh indicator is cleared, so the next pull can start.
		assertFalse(((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).isRefreshing());
		offline(false);
		ShadowToast.reset();
		pullUp(screen);
		waitFor(() -> titles(screen).size() == 17);
		// The last row is the last copy, "通知13", since the copies run from 0 to 13.
		assertEquals("通知13", titles(screen).get(16));
		// A third pull finds no more pages.
		pullUp(screen);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).setRefreshing();
		// The pull-down reloads page one only, so the list drops back to 15 rows.
		waitFor(() -> titles(screen).size() == 15);
		assertEquals(15, titles(screen).size());
	}

	@Test
	public void tappingANoticeOpensItsPage() throws Exception {
		signIn();
		NewsCenterAc screen = start(NewsCenterAc.class);
		waitFor(() -> !titles(screen).isEmpty());
		// Position 2 opens notice 1, because the list's position 0 is taken by a row above the
		// notices.
		list(screen).performItemClick(null, 2, 2);
		Intent page = nextStarted();
		assertEquals(GoodsCloudAc.class.getName(), page.getComponent().getClassName());
		assertEquals(server.state.getAsJsonArray("notices").get(1).getAsJsonObject().get("notice_url").getAsString(),
				page.getStringExtra("URL"));
		assertEquals("消息详细", page.getStringExtra("TITLE"));
	}
}
