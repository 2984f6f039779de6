/*
 * Drives the goods-category screens against the test server. The category list is reached from the
 * goods manager, categories are added and renamed through the name dialog, deleted in edit mode,
 * and given goods in the editor. Checks read both the rendered rows and the server's stored
 * records through item(...) and seeded(), so each test covers the path from the tap to the stored
 * data. Some tests turn the network off with offline(true) to show that a failed load changes no
 * stored data and leaves the screen usable.
 */
package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.wd090.wd.R;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class GoodsTypesAcTest extends GoodsTestBase {

	/**
	 * Reaches the list the way a user does: it opens the goods manager, taps its category entry,
	 * and builds the list screen from the intent that tap started.
	 */
	private GoodsTypesAc categories() throws InterruptedException {
		GoodsManagerMainAc goods = open(GoodsManagerMainAc.class, new Intent());
		click(goods, R.id.tv_goodsType);
		return open(GoodsTypesAc.class, nextStarted());
	}

	/** Types the name into the category name dialog and confirms. */
	private static void name(String name) {
		// Works on the most recently shown dialog, so it must be called right after the tap that
		// opens the name dialog; btn_right is the button that confirms the name.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.ed_goodsTypeName)).setText(name);
		dialog.findViewById(R.id.btn_right).performClick();
	}

	/** Picks the category at the position from the editor's drop-down. */
	private void pick(EditGoodsTypeAc screen, int position) throws InterruptedException {
		// The drop-down is a popup window, so its list is found through the application's latest
		// popup and not through the screen's own views; settle() after each step lets the popup
		// open and then lets the chosen category's goods load.
		click(screen, R.id.ll_typesSelct);
		settle();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_billType)).performItemClick(null, position, position);
		settle();
	}

	@Test
	public void addedCategoryIsListedWithItsCount() throws Exception {
		GoodsTypesAc screen = categories();
		ListView list = screen.findViewById(R.id.lv_storeGoods);
		// The three seeded categories start with 2, 2 and 1 goods, in that order.
		assertEquals(Arrays.asList("（2件商品）", "（2件商品）", "（1件商品）"), rows(list, R.id.tv_goodsNum));
		// The right header icon opens the name dialog for a new category.
		click(screen, R.id.iv_right_btn);
		name("节日礼盒");
		settle();
		// The new category is added after the three seeded ones and holds no goods yet, so its
		// count at index 3 reads zero.
		assertEquals(Arrays.asList("粮油副食", "地方特产", "家居日用", "节日礼盒"), rows(list, R.id.tv_goodsTypeName));
		assertEquals("（0件商品）", rows(list, R.id.tv_goodsNum).get(3));
	}

	@Test
	public void editModeRenamesDeletesAndSavesTheList() throws Exception {
		GoodsTypesAc screen = categories();
		ListView list = screen.findViewById(R.id.lv_storeGoods);
		// The second header icon switches the list to edit mode; idling the main looper lets the
		// rows redraw with their delete buttons before one is tapped.
		click(screen, R.id.iv_right_btnSecond);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(2).findViewById(R.id.iv_rightBtn).performClick();// 删除 家居日用
		// btn_left confirms the delete in this dialog; item 2005, which another test shows held
		// only category "3", is left with an empty category list.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		settle();
		assertEquals(Arrays.asList("粮油副食", "地方特产"), rows(list, R.id.tv_goodsTypeName));
		assertEquals("", item("2005").get("item_cat_id").getAsString());

		// In edit mode a row tap opens the rename dialog instead of the editor, and the header
		// save button then sends the list.
		list.performItemClick(null, 1, 1);
		name("土特产");
		click(screen, R.id.tv_right_btn);
		settle();
		JsonObject renamed = seeded().getAsJsonArray("goods_categories").get(1).getAsJsonObject();
		assertEquals("土特产", renamed.get("cat_name").getAsString());
		// The renamed entry is second in the stored array and carries sort value "2".
		assertEquals("2", renamed.get("cat_sort").getAsString());
		assertEquals(Arrays.asList("粮油副食", "土特产"), rows(list, R.id.tv_goodsTypeName));
	}

	@Test
	public void categoryGoodsAreSetInTheEditorAndTheCountsFollow() throws Exception {
		GoodsTypesAc types = categories();
		((ListView) types.findViewById(R.id.lv_storeGoods)).performItemClick(null, 2, 2);// 家居日用
		// A row tap outside edit mode starts the editor for that category, and open builds the
		// editor from the started intent.
		EditGoodsTypeAc screen = open(EditGoodsTypeAc.class, nextStarted());
		assertEquals("家居日用", text(screen, R.id.tv_goodsType));
		tick(screen, 0);// 农家土鸡蛋 and 东北大米 in, 紫砂茶杯 out
		// tick toggles a row's checkbox: rows 0 and 1 are not in the category and get added, while
		// row 4 is already in it and is taken out.
		tick(screen, 1);
		tick(screen, 4);
		click(screen, R.id.tv_right_btn);
		settle();
		// Item 2001 was in category "1"; adding category 3 appends it as "1,3", and 2005 loses its
		// only category and ends empty.
		assertEquals("1,3", item("2001").get("item_cat_id").getAsString());
		assertEquals("", item("2005").get("item_cat_id").getAsString());

		// On reopening, the third category counts 2 goods: it started with 1, gained two and lost
		// one.
		types = categories();
		assertEquals(Arrays.asList("（2件商品）", "（2件商品）", "（2件商品）"),
				rows(types.findViewById(R.id.lv_storeGoods), R.id.tv_goodsNum));
	}

	@Test
	public void anotherCategoryChosenInTheEditorShowsAndSavesItsOwnGoods() throws Exception {
		// Opened directly, the editor needs the id and name extras that the list would pass.
		EditGoodsTypeAc screen = open(EditGoodsTypeAc.class,
				new Intent().putExtra("item_cat_id", "1").putExtra("cat_name", "粮油副食"));
		pick(screen, 1);// 地方特产: 东北大米, 手工红糖
		// Row 2 is checked because the rows now show the goods of the picked category, not the
		// goods of the category the editor opened with.
		assertTrue(((CheckBox) rows(list(screen)).get(2).findViewById(R.id.cb_select)).isChecked());
		tick(screen, 2);// 手工红糖 out
		click(screen, R.id.tv_right_btn);
		settle();
		// Saving writes to the picked category 2: item 2002 ends as "1,2", and 2003, which was
		// unticked, ends empty.
		assertEquals("1,2", item("2002").get("item_cat_id").getAsString());
		assertEquals("", item("2003").get("item_cat_id").getAsString());
	}

	@Test
	public void aCategoryLeftWithoutGoodsIsNotSaved() throws Exception {
		EditGoodsTypeAc screen = open(EditGoodsTypeAc.class,
				new Intent().putExtra("item_cat_id", "3").putExtra("cat_name", "家居日用"));
		// Unticking the only goods of category 3 would leave it empty, so save is refused with a
		// toast and 2005 keeps "3".
		tick(screen, 4);// 紫砂茶杯 out
		click(screen, R.id.tv_right_btn);
		assertEquals("分类中的商品不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("3", item("2005").get("item_cat_id").getAsString());
	}

	@Test
	public void editModeWaitsForTheCategoriesToArrive() throws Exception {
		// With the network off the category list fails to load, so the first tap on edit finds
		// nothing to edit.
		offline(true);
		ActivityController<GoodsTypesAc> types = control(GoodsTypesAc.class, new Intent());
		click(types.get(), R.id.iv_right_btnSecond);// the list failed to load
		offline(false);
		// The pause and resume cycle is what makes the screen load again now that the network is
		// back.
		types.pause().resume();
		settle();
		click(types.get(), R.id.iv_right_btnSecond);
		// The header text reads "保存" only in edit mode, which shows the second tap worked once the
		// categories arrived.
		assertEquals("保存", text(types.get(), R.id.tv_right_btn));
	}

	@Test
	public void editorWhoseGoodsFailedToLoadSavesNothingAndStillSwitchesCategory() throws Exception {
		offline(true);
		EditGoodsTypeAc screen = open(EditGoodsTypeAc.class,
				new Intent().putExtra("item_cat_id", "1").putExtra("cat_name", "粮油副食"));
		// Save is tapped while the goods failed to load; afterwards item 2001 still holds only
		// "1".
		click(screen, R.id.tv_right_btn);
		offline(false);
		settle();
		assertEquals("1", item("2001").get("item_cat_id").getAsString());
		// Picking another category after that failure still loads its goods and ticks them.
		pick(screen, 1);// 地方特产: 东北大米, 手工红糖
		assertEquals("地方特产", text(screen, R.id.tv_goodsType));
		assertTrue(((CheckBox) rows(list(screen)).get(2).findViewById(R.id.cb_select)).isChecked());
	}

	@Test
	public void goodsTickedOnALaterPageAreSavedAfterAFailedPullAndAPullDown() throws Exception {
		// The 15 copies are made from the first goods, which holds category "1"; their ids begin
		// with "30", as 300 and 3010 below.
		addCopies("goods", 0, 15, "item_id", "30");// 20 goods: two pages
		EditGoodsTypeAc screen = open(EditGoodsTypeAc.class,
				new Intent().putExtra("item_cat_id", "3").putExtra("cat_name", "家居日用"));
		offline(true);
		// The first pull fails offline and the second, online, fetches the next page; 20 rows
		// after the second pull shows the failed pull did not skip a page.
		pullUp(screen);
		settle();
		offline(false);
		pullUp(screen);
		settle();
		assertEquals(20, names(screen).size());
		// Row 15 is on the second page, since one page holds 15 rows, as the count after the
		// pull-down shows.
		tick(screen, 15);// 3010
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).setRefreshing();
		settle();
		assertEquals(15, names(screen).size());
		click(screen, R.id.tv_right_btn);
		settle();
		// 3010 gains category 3, 2005 stays in it, and 300, a copy that was never ticked, keeps
		// the "1" it was copied with.
		assertEquals("1,3", item("3010").get("item_cat_id").getAsString());
		assertEquals("3", item("2005").get("item_cat_id").getAsString());
		assertEquals("1", item("300").get("item_cat_id").getAsString());
	}
}
