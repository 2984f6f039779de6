/*
 * Tests the goods batch screen: ticking rows and taking them off shelf, switching the listed
 * category through the title popup, deleting with check-all, and refusing an action when nothing
 * is ticked. It also covers how paging and the reload after an action interact with ticks. Results
 * are read from the toast, the row names and the goods in the server state.
 */
package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.wd090.wd.R;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class GoodsBatchManagerAcTest extends GoodsTestBase {

	@Test
	public void tickedGoodsGoOffShelfAndCheckAllDeletesTheListed() throws Exception {
		GoodsManagerMainAc goods = open(GoodsManagerMainAc.class, new Intent());
		click(goods, R.id.tv_batchManager);
		GoodsBatchManagerAc screen = open(GoodsBatchManagerAc.class, nextStarted());
		// Five rows: all of the seeded goods.
		assertEquals(5, names(screen).size());
		tick(screen, 0);
		tick(screen, 1);
		click(screen, R.id.tv_offShevl);
		settle();
		assertEquals("批量操作成功！", ShadowToast.getTextOfLatestToast());
		// Item 2002, one of the two ticked, is now stored off shelf.
		assertEquals("off", item("2002").get("status").getAsString());

		// The title opens a popup, and its fifth entry switches the list to the off-shelf goods.
		click(screen, R.id.ll_title);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_billType)).performItemClick(null, 4, 4);// 未上架商品
		settle();
		assertEquals("未上架商品", text(screen, R.id.tv_common_title));
		assertEquals(Arrays.asList("农家土鸡蛋", "东北大米", "手工红糖", "紫砂茶杯"), names(screen));

		click(screen, R.id.cb_checkAll);
		click(screen, R.id.tv_delete);
		settle();
		// Check-all plus delete removes the four listed items, so only one item stays in the
		// server's goods.
		assertEquals(Arrays.asList(), names(screen));
		assertNull(item("2001"));
		assertEquals(1, seeded().getAsJsonArray("goods").size());
	}

	@Test
	public void nothingTickedIsRefused() throws Exception {
		GoodsBatchManagerAc screen = open(GoodsBatchManagerAc.class, new Intent());
		click(screen, R.id.tv_offShevl);
		settle();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		assertEquals("on", item("2001").get("status").getAsString());
	}

	@Test
	public void aFailedPullUpIsRetriedAndABatchActionReloadsFromPageOne() throws Exception {
		addCopies("goods", 0, 15, "item_id", "30");// 20 goods: two pages
		GoodsBatchManagerAc screen = open(GoodsBatchManagerAc.class, new Intent());
		// The first pull-up fails offline. The second must fetch that same page, giving 20 rows.
		offline(true);
		pullUp(screen);
		settle();
		offline(false);
		pullUp(screen);
		settle();
		assertEquals(20, names(screen).size());
		tick(screen, 16);// 3011
		click(screen, R.id.tv_offShevl);
		settle();
		assertEquals("off", item("3011").get("status").getAsString());
		// After the action the list reloads from page one, so only its 15 rows show, not the 20
		// loaded before.
		assertEquals(15, names(screen).size());
	}

	@Test
	public void beforeTheListArrivesNothingIsTickedButCheckAllHolds() throws Exception {
		// Opened offline, the list stays empty, so off shelf finds nothing ticked. Check-all set
		// at that point must still tick every row once the manual refresh loads the list,
		// including row 4, the last of five.
		offline(true);
		GoodsBatchManagerAc screen = open(GoodsBatchManagerAc.class, new Intent());
		offline(false);
		click(screen, R.id.tv_offShevl);
		settle();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.cb_checkAll);
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).setRefreshing();
		settle();
		assertTrue(((CheckBox) rows(list(screen)).get(4).findViewById(R.id.cb_select)).isChecked());
	}
}
