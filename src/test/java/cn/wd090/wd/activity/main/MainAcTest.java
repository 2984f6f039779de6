/*
 * Checks the home screen after sign-in: shop title and week figures worked out from seeded bills,
 * receivables and orders; the rotating banners; which screen each tile opens; and the goods menu
 * kept on the application. Other tests cover logout, a shop created just before home opens, and
 * the version check, whose optional prompt downloads and installs a package and whose forced
 * prompt offers no cancel. home() waits for the goods menu, and updateDialog() changes the
 * server's version record before home starts.
 */
package cn.wd090.wd.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.activity.bill.WealthAc;
import cn.wd090.wd.activity.customer.CustomerManagerAc;
import cn.wd090.wd.activity.goodsmanager.GoodsManagerMainAc;
import cn.wd090.wd.activity.login.SplashAc;
import cn.wd090.wd.activity.newscenter.NewsCenterAc;
import cn.wd090.wd.activity.order.OrderMainAc;
import cn.wd090.wd.activity.receivables.ReceivablesMainAc;
import cn.wd090.wd.activity.statistics.StatisticsMainAc;
import cn.wd090.wd.activity.store.CreateShopAc;
import cn.wd090.wd.activity.user.StoreQRCodeAc;
import cn.wd090.wd.activity.user.StoreSetAc;
import cn.wd090.wd.activity.user.UserCenterAc;
import cn.wd090.wd.bean.NetLoginBean;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.view.BannerPager;

public class MainAcTest extends AppTestBase {

	/** Signs in and opens home; returns once the goods menu (the last reply of the load) is kept. */
	private MainAc home() throws InterruptedException {
		signIn();
		MainAc screen = start(MainAc.class);
		// The goods menu is the last reply of the home load, so once it is kept the figures above
		// it are shown.
		waitFor(() -> MyApplication.getInstance().getCloudDataBean() != null);
		return screen;
	}

	private static String day(int ago) {
		// LocalDate prints as yyyy-MM-dd, so day(0) is today at 10:00:00 and day(8) is eight days
		// back.
		return LocalDate.now().minusDays(ago) + " 10:00:00";
	}

	/** Home with a version of its own: waits for the update dialog. */
	private Dialog updateDialog(String current, String min) throws InterruptedException {
		// The server's version record is changed before home starts, so home's version check reads
		// these values.
		JsonObject version = server.state.getAsJsonObject("version");
		version.addProperty("current", current);
		version.addProperty("min", min);
		signIn();
		start(MainAc.class);
		// Waits for a dialog that holds tv_content, because another dialog may be the latest
		// before the update prompt shows.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void homeShowsShopFiguresAndBannersAndKeepsTheGoodsMenu() throws Exception {
		// Two bills arrived, at 100.5 today and 20 eight days back; one was withdrawn at -30 and
		// one is pending at 9.
		seeded().add("bills", JsonParser.parseString("[{money:100.5,bill_status:'已到账',bill_time:'" + day(0)
				+ "'},{money:20,bill_status:'已到账',bill_time:'" + day(8) + "'},{money:-30,bill_status:'已提现',bill_time:'"
				+ day(1) + "'},{money:9,bill_status:'待确认',bill_time:'" + day(1) + "'}]"));
		seeded().add("receivables", JsonParser.parseString("[{receivable_time:'" + day(2) + "'}]"));
		seeded().add("orders", JsonParser.parseString("[{create_time:'" + day(6) + "'},{create_time:'"
				+ day(7) + "'},{create_time:'" + day(0) + "'}]"));
		MainAc screen = home();
		assertEquals("小王杂货铺", text(screen, R.id.tv_common_title));
		// 120.50 is 100.5 + 20: only the arrived bills count, the one eight days back included, so
		// earnings are not limited to the week.
		assertEquals("120.50", text(screen, R.id.tv_accountEarning));
		// The one receivable, two days back, falls in the week.
		assertEquals("1", text(screen, R.id.tv_weekCollect));
		// Orders from six days back and today count and the one from seven days back does not,
		// giving 2.
		assertEquals("2", text(screen, R.id.tv_weekOrder));
		assertEquals("1", text(screen, R.id.tv_weekSale));
		assertEquals("云库选品", MyApplication.getInstance().getCloudDataBean().getGoods_add().getName());
		// The seeded version is current, so no shown dialog holds the update text.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertNull("no update dialog for the current version", dialog.findViewById(R.id.tv_content));

		BannerPager pager = screen.findViewById(R.id.vp_splash);
		// Three banners give three dots.
		assertEquals(3, ((android.view.ViewGroup) screen.findViewById(R.id.ll_splashDot)).getChildCount());
		int first = pager.getCurrentItem();
		// Three seconds of simulated time move the pager on by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(first + 1, pager.getCurrentItem());
		// Each page's view is tagged with its pager position.
		pager.findViewWithTag(pager.getCurrentItem()).performClick();
		Intent banner = nextStarted();
		assertEquals(GoodsCloudAc.class.getName(), banner.getComponent().getClassName());
		// (first + 1) % 3 turns the pager position into a banner index, so the pager wraps over
		// the three banners.
		assertEquals(server.state.getAsJsonArray("banners").get((first + 1) % 3).getAsJsonObject().get("url")
				.getAsString(), banner.getStringExtra("URL"));
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		MainAc screen = home();
		// Each tile id is paired with the screen class its tap should start.
		Object[][] tiles = { { R.id.tv_news, NewsCenterAc.class }, { R.id.tv_userCenter, UserCenterAc.class },
				{ R.id.ll_proControl, GoodsManagerMainAc.class }, { R.id.ll_orderControl, OrderMainAc.class },
				{ R.id.ll_receivables, ReceivablesMainAc.class }, { R.id.ll_customerControl, CustomerManagerAc.class },
				{ R.id.ll_storeControl, UserCenterAc.class }, { R.id.ll_storeStatistics, StatisticsMainAc.class },
				{ R.id.ll_weekInfo, StatisticsMainAc.class }, { R.id.iv_mainUserIcon, UserCenterAc.class },
				{ R.id.rl_topInTop, WealthAc.class } };
		for (Object[] tile : tiles) {
			click(screen, (Integer) tile[0]);
			assertEquals(((Class<?>) tile[1]).getName(), nextStarted().getComponent().getClassName());
		}
		// Add goods opens a choice dialog and starts no screen.
		click(screen, R.id.tv_addGoods);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_left));
	}

	@Test
	public void cloudAddBeforeTheGoodsMenuArrivedLoadsItForTheNextTap() throws Exception {
		signIn();
		// Offline, home's loads fail and no goods menu is kept.
		offline(true);
		MainAc screen = start(MainAc.class);
		settle();
		offline(false);
		click(screen, R.id.tv_addGoods);
		// The first tap on ll_left has no menu to use, so it loads the menu; the second tap opens
		// the cloud screen titled from that menu.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_left).performClick();
		settle();
		click(screen, R.id.tv_addGoods);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_left).performClick();
		assertEquals("云库选品", nextStarted().getStringExtra("TITLE"));
	}

	/**
	 * Overload of text() that reads a TextView inside a dialog.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void logoutUnregistersPushClearsLoginAndGoesToSplash() throws Exception {
		MainAc screen = home();
		// Home registered the push account under the signed-in uid.
		assertEquals("1001", XGPushManager.getAccount());
		click(screen, R.id.tv_right_btn);
		assertNull(XGPushManager.getAccount());
		assertEquals("", SPFUtils.getToken(screen));
		assertEquals(SplashAc.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void createdShopShowsOnHomeEmptyAndWithItsSettings() throws Exception {
		// Gives member 13900139000 a token and stores a matching login, so CreateShopAc runs as
		// uid 1002 without a sign-in.
		server.member("13900139000").addProperty("token", "t-1002");
		NetLoginBean login = new NetLoginBean();
		login.setUid("1002");
		login.setToken("t-1002");
		SPFUtils.storageUserInfo(login, RuntimeEnvironment.getApplication());
		CreateShopAc create = start(CreateShopAc.class);
		type(create, R.id.et_shopName, "李四水果店");
		type(create, R.id.et_introduction, "新鲜水果");
		click(create, R.id.tv_submit);
		// Waits on the create screen's own started activities until the submit reply opens the
		// next screen.
		waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
		assertEquals("新鲜水果", server.shop("1002").get("shop_intro").getAsString());
		MainAc screen = Robolectric.buildActivity(MainAc.class, nextStarted()).setup().get();
		waitFor(() -> "李四水果店".equals(text(screen, R.id.tv_common_title)));
		assertEquals("李四水果店", text(screen, R.id.tv_common_title));
		// A new shop shows earnings 0.00 and zero for the three week figures.
		assertEquals("0.00 0 0 0", text(screen, R.id.tv_accountEarning) + " " + text(screen, R.id.tv_weekCollect) + " "
				+ text(screen, R.id.tv_weekOrder) + " " + text(screen, R.id.tv_weekSale));

		// Drains every recorded start, so the next nextStarted returns the one from the tap below.
		while (nextStarted() != null)
			;
		click(screen, R.id.ll_storeControl);
		UserCenterAc centre = Robolectric.buildActivity(UserCenterAc.class, nextStarted()).setup().get();
		waitFor(() -> !text(centre, R.id.tv_storeName).isEmpty());
		// These are the settings a newly created shop shows.
		assertEquals("商品上架时间 已开通 拍下减库存", text(centre, R.id.tv_proListType) + " "
				+ text(centre, R.id.tv_returnPro) + " " + text(centre, R.id.tv_depotSet));
		click(centre, R.id.rl_userIcon);
		assertEquals("", text(open(StoreSetAc.class, nextStarted()), R.id.tv_wechatNum));
		click(centre, R.id.rl_QRCode);
		StoreQRCodeAc code = open(StoreQRCodeAc.class, nextStarted());
		assertEquals("店铺网址：http://shop.service.example/502", text(code, R.id.tv_storeUrl));
	}

	@Test
	public void optionalUpdateDownloadsThePackageAndStartsTheInstaller() throws Exception {
		// Offers version 1.1 with minimum 1.0, which gives the optional prompt;
		// forcedUpdateOffersNoCancel raises the minimum.
		Dialog remind = updateDialog("1.1", "1.0");
		assertEquals("版本更新", text(remind, R.id.tv_title));
		assertEquals(server.state.getAsJsonObject("version").get("title").getAsString(), text(remind, R.id.tv_content));
		remind.findViewById(R.id.btn_left).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		// The download is done when its button turns to "安装".
		waitFor(() -> "安装".equals(text(download, R.id.btn_left)));
		assertEquals("100%", text(download, R.id.tv_currentProgress));
		File apk = new File(Environment.getExternalStorageDirectory(), "聚店.apk");
		// The saved file's size matches the package_size the server lists.
		assertEquals(server.state.getAsJsonObject("version").get("package_size").getAsLong(), apk.length());
		// The same button, now reading "安装", starts the installer for the saved file.
		download.findViewById(R.id.btn_left).performClick();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void optionalUpdateCanBeSkippedToHome() throws Exception {
		// btn_right skips the update, and home goes on loading its goods menu.
		updateDialog("1.1", "1.0").findViewById(R.id.btn_right).performClick();
		waitFor(() -> MyApplication.getInstance().getCloudDataBean() != null);
		assertNotNull(MyApplication.getInstance().getCloudDataBean());
	}

	@Test
	public void forcedUpdateOffersNoCancel() throws Exception {
		Dialog remind = updateDialog("1.2", "1.1");
		assertEquals(View.GONE, remind.findViewById(R.id.btn_right).getVisibility());
		assertTrue(remind.isShowing());
		// The forced prompt stays up and home keeps no goods menu.
		assertNull(MyApplication.getInstance().getCloudDataBean());
	}
}
