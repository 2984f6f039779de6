/*
 * Tests the goods detail screen opened by item_id. It covers the labels, shelf toggling and
 * delete, the recommend switch with and without a refusal, and category editing through the
 * dialog. It also covers the share, copy-link and QR actions. After each settle the server state
 * read through item() and seeded() is checked alongside the screen. One test opens the screen
 * offline to show that the buttons do nothing until the item has loaded.
 */
package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.R;

public class GoodsMainDetialAcTest extends GoodsTestBase {

	private GoodsMainDetialAc detail(String itemId) throws InterruptedException {
		return open(GoodsMainDetialAc.class, new Intent().putExtra("item_id", itemId));
	}

	@Test
	public void showsTheItemAndOffShelfMovesItToTheOtherTab() throws Exception {
		GoodsMainDetialAc screen = detail("2002");
		assertEquals("编辑", text(screen, R.id.tv_edit1));
		assertEquals("粮油副食,地方特产,", text(screen, R.id.tv_goodsType));
		// Item 2002 starts not recommended, and its shelf row offers to take it off.
		assertFalse(((ToggleButton) screen.findViewById(R.id.tb_switch)).isChecked());
		assertEquals("下架", text(screen, R.id.tv_shevl));

		// The same row takes the item off shelf and back on. Each time the label shows the
		// opposite action.
		click(screen, R.id.rl_shelf);
		settle();
		assertEquals("off", item("2002").get("status").getAsString());
		assertEquals("上架", text(screen, R.id.tv_shevl));

		click(screen, R.id.rl_shelf);
		settle();
		assertEquals("on", item("2002").get("status").getAsString());
		assertEquals("下架", text(screen, R.id.tv_shevl));
	}

	@Test
	public void deleteRemovesTheItemAndCloses() throws Exception {
		GoodsMainDetialAc screen = detail("2003");
		click(screen, R.id.tv_delete);
		settle();
		assertNull(item("2003"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void buttonsWaitForTheItemToLoad() throws Exception {
		// Opened offline, the item never loads. Delete after coming back online must leave 2003 in
		// the server state and the screen open.
		offline(true);
		GoodsMainDetialAc screen = detail("2003");
		offline(false);
		click(screen, R.id.tv_delete);
		settle();
		assertEquals("手工红糖", item("2003").get("goods_name").getAsString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void recommendSwitchStaysAsSetAfterTheReload() throws Exception {
		GoodsMainDetialAc screen = detail("2002");
		ToggleButton recommend = screen.findViewById(R.id.tb_switch);
		// After each tap is stored, the switch must still match the stored value once the screen
		// has settled.
		recommend.performClick();
		settle();
		assertEquals("1", item("2002").get("recommend").getAsString());
		assertTrue(recommend.isChecked());

		recommend.performClick();
		settle();
		assertEquals("0", item("2002").get("recommend").getAsString());
		assertFalse(recommend.isChecked());
	}

	@Test
	public void refusedRecommendChangePutsTheSwitchBack() throws Exception {
		GoodsMainDetialAc screen = detail("2002");
		seeded().getAsJsonArray("goods").remove(item("2002"));// deleted meanwhile
		ToggleButton recommend = screen.findViewById(R.id.tb_switch);
		recommend.performClick();
		settle();
		// The server answers that the item does not exist, and the switch must go back to off.
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(recommend.isChecked());
	}

	@Test
	public void categoriesKeepExactlyTheTickedOnes() throws Exception {
		GoodsMainDetialAc screen = detail("2002");
		click(screen, R.id.rl_goodTypes);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView types = dialog.findViewById(R.id.lv_goodsTypes);
		types.getChildAt(0).findViewById(R.id.cb_typeSelect).performClick();// 粮油副食 off
		types.getChildAt(2).findViewById(R.id.cb_typeSelect).performClick();// 家居日用 on
		dialog.findViewById(R.id.btn_sure).performClick();
		settle();
		// The stored ids become 2,3. The label lists the same two names, each followed by a comma.
		assertEquals("2,3", item("2002").get("item_cat_id").getAsString());
		assertEquals("地方特产,家居日用,", text(screen, R.id.tv_goodsType));
	}

	@Test
	public void shareHandsTheItemToTheShareServiceAndCopyPutsTheLinkOnTheClipboard() throws Exception {
		GoodsMainDetialAc screen = detail("2001");
		click(screen, R.id.tv_wechatFriends);
		// The Wechat share must carry the title, the name with its price, the item link and the
		// link of its first picture.
		Platform.ShareParams share = ShareSDK.getLastShare();
		assertEquals("Wechat", ShareSDK.getLastSharePlatform());
		assertEquals("分享个宝贝给你", share.getTitle());
		assertEquals("农家土鸡蛋￥25.00", share.getText());
		assertEquals("http://shop.service.example/501/item/2001", share.getUrl());
		assertEquals("http://img.service.example/goods/801.jpg", share.getImageUrl());

		// Copy link puts the same item URL on the clipboard and confirms with a toast. The QR
		// action passes that URL to GoodsQRCodeAc under "URL".
		click(screen, R.id.tv_copyLink);
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://shop.service.example/501/item/2001", clipboard.getPrimaryClip().getItemAt(0).getText());
		assertEquals("已将地址复制到剪切板", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.tv_saveQR);
		Intent next = nextStarted();
		assertEquals(GoodsQRCodeAc.class.getName(), next.getComponent().getClassName());
		assertEquals("http://shop.service.example/501/item/2001", next.getStringExtra("URL"));
	}
}
