/*
 * Tests the goods list screen: the three tabs and their rows, and a row tap opening the detail. It
 * covers pull-up paging through a failure to the last page, and the return to one page on resume
 * or pull-down. It also covers the two cloud-library entries, which depend on menu data that the
 * home screen loads into MyApplication.
 */
package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class GoodsManagerMainAcTest extends GoodsTestBase {

	@Test
	public void tabsShowTheirGoodsAndATapOpensTheDetail() throws Exception {
		GoodsManagerMainAc screen = open(GoodsManagerMainAc.class, new Intent());
		// The default tab lists three on-shelf goods, priced with ￥ and two decimals.
		assertEquals(Arrays.asList("农家土鸡蛋", "东北大米", "竹编收纳篮"), names(screen));
		assertEquals(Arrays.asList("￥25.00", "￥39.90", "￥45.00"), rows(list(screen), R.id.tv_goodsPrice));

		click(screen, R.id.ll_shelves);
		settle();
		assertEquals(Arrays.asList("手工红糖", "紫砂茶杯"), names(screen));

		click(screen, R.id.ll_newGoods);
		settle();
		assertEquals(Arrays.asList("紫砂茶杯", "竹编收纳篮", "手工红糖", "东北大米", "农家土鸡蛋"), names(screen));

		ListView list = list(screen);
		list.performItemClick(null, 2, 2);
		Intent next = nextStarted();
		assertEquals(GoodsMainDetialAc.class.getName(), next.getComponent().getClassName());
		assertEquals("2004", next.getStringExtra("item_id"));
	}

	@Test
	public void pullUpAddsTheNextPageUntilTheLastAfterAFailedPullAndComingBackOrPullDownStartsOver() throws Exception {
		// Fifteen copies of the first item, which is on shelf, bring this tab to 3 + 15 = 18 rows:
		// a first page of 15 and a second page of 3, ending with the copy named 鸡蛋14.
		addCopies("goods", 0, 15, "goods_name", "鸡蛋");
		ActivityController<GoodsManagerMainAc> goods = control(GoodsManagerMainAc.class, new Intent());
		GoodsManagerMainAc screen = goods.get();
		assertEquals(15, names(screen).size());

		offline(true);
		pullUp(screen);
		settle();
		offline(false);
		pullUp(screen);
		settle();
		assertEquals(18, names(screen).size());
		assertEquals("鸡蛋14", names(screen).get(17));

		pullUp(screen);
		settle();
		// A pull-up past the last page adds no rows and only toasts.
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(18, names(screen).size());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));// the pull ends 100 ms later
		goods.pause().resume();// back from a row
		settle();
		// Coming back to the screen reloads from page one, and so does a pull-down, each leaving
		// 15 rows.
		assertEquals(15, names(screen).size());
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView))
				.setRefreshing();
		settle();
		assertEquals(15, names(screen).size());
	}

	@Test
	public void goodsLibraryOpensTheMenuEntriesTheHomeLoaded() throws Exception {
		MainAc home = start(MainAc.class);
		// The home screen's cloud data must be in MyApplication first. Every intent the home
		// started while loading is then drained, so that nextStarted returns the one the menu
		// starts.
		waitFor(() -> MyApplication.getInstance().getCloudDataBean() != null);
		while (nextStarted() != null)
			;
		click(home, R.id.tv_proLibrary);
		// tv2 of the library dialog must open the 休闲食品 entry with its URL.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
		Intent next = nextStarted();
		assertEquals(GoodsCloudAc.class.getName(), next.getComponent().getClassName());
		assertEquals("休闲食品", next.getStringExtra("TITLE"));
		assertEquals("http://cloud.service.example/market/snack", next.getStringExtra("URL"));

		GoodsManagerMainAc screen = open(GoodsManagerMainAc.class, new Intent());
		click(screen, R.id.tv_addGoods);
		// On the list screen, the left choice of the add dialog opens the cloud library's add
		// page.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_left).performClick();
		next = nextStarted();
		assertEquals(GoodsCloudAc.class.getName(), next.getComponent().getClassName());
		assertEquals("云库选品", next.getStringExtra("TITLE"));
		assertEquals("http://cloud.service.example/goods/add", next.getStringExtra("URL"));
	}

	@Test
	public void cloudAddBeforeHomeLoadedTheGoodsMenuSaysSo() throws Exception {
		// Without the home screen loaded first, there is no cloud data, so the same choice only
		// toasts and starts nothing.
		GoodsManagerMainAc screen = open(GoodsManagerMainAc.class, new Intent());
		click(screen, R.id.tv_addGoods);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_left).performClick();
		assertEquals("商品云库还没加载，请回首页刷新后再试", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
