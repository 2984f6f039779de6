/*
 * Checks the goods search screen opened from the goods manager. Only goods whose name holds the
 * keyword are listed, a pull that fails offline does not lose a page, and a new search replaces
 * the paged results. A tapped result opens its goods by item_id, and an "&" stays part of the
 * keyword.
 */
package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

import cn.wd090.wd.R;

public class SearchGoodsAcTest extends GoodsTestBase {

	@Test
	public void keywordListsOnlyTheGoodsWhoseNameHoldsIt() throws Exception {
		addCopies("goods", 0, 15, "goods_name", "鸡蛋");
		GoodsManagerMainAc goods = open(GoodsManagerMainAc.class, new Intent());
		click(goods, R.id.tv_right_btn);
		SearchGoodsAc screen = open(SearchGoodsAc.class, nextStarted());
		type(screen, R.id.ed_searchStr, "鸡蛋");
		click(screen, R.id.tv_search);
		settle();
		offline(true);
		pullUp(screen);// fails
		settle();
		offline(false);
		pullUp(screen);
		settle();
		// The 15 copies named with "鸡蛋" plus the seeded goods holding it give 16 matches, which
		// span two pages.
		assertEquals(16, names(screen).size());
		type(screen, R.id.ed_searchStr, "米");// a new search after paging
		click(screen, R.id.tv_search);
		settle();
		assertEquals(Arrays.asList("东北大米"), names(screen));

		// Position 1 is the first result, because the list's position 0 is taken by a row above
		// the results.
		list(screen).performItemClick(null, 1, 1);
		assertEquals("2002", nextStarted().getStringExtra("item_id"));
		type(screen, R.id.ed_searchStr, "米&鸡蛋");// the & is part of the keyword
		click(screen, R.id.tv_search);
		settle();
		assertEquals(Arrays.asList(), names(screen));
	}
}
