/*
 * Checks the receivable detail for receivable 7002 and its QR code screen. Five share targets each
 * receive the payment link and name. Copying puts the link on the clipboard, and upgrade opens the
 * goods editor with the name. The QR image and the saved file both decode to the link. A failed
 * load leaves every entry inert. Native graphics mode lets the test read real pixels back from the
 * bitmaps.
 */
package cn.wd090.wd.activity.receivables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.goodsmanager.AddNewGoodsAc;
import cn.wd090.wd.utils.DeviceUtil;

/** Native graphics: the QR code's pixels are read back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceivablesDetialAcTest extends AppTestBase {
	/**
	 * The payment link expected for receivable 7002 in every share, copy and QR check.
	 */
	private static final String LINK = "http://pay.shop.example/receivable/7002";

	/** The detail of a history row, as the collect-money screen opens it. */
	private ReceivablesDetialAc open() throws InterruptedException {
		signIn();
		Intent intent = new Intent().putExtra("receivable_id", "7002");
		ReceivablesDetialAc screen = Robolectric.buildActivity(ReceivablesDetialAc.class, intent).setup().get();
		// Runs DeviceUtil.initScreenData on the screen. waitFor then holds until the name label
		// has text, which marks the detail as loaded.
		DeviceUtil.initScreenData(screen);
		waitFor(() -> text(screen, R.id.tv_detialName).length() > 0);
		return screen;
	}

	@Test
	public void shareTargetsCopyAndUpgradeHandOnTheLink() throws Exception {
		ReceivablesDetialAc screen = open();
		assertEquals("收款名称：定制蛋糕", text(screen, R.id.tv_detialName));
		assertEquals("￥200.00", text(screen, R.id.tv_detialAmount));
		// ids and targets are parallel arrays: a tap on ids[i] must record targets[i] as the last
		// share platform.
		int[] ids = { R.id.tv_wechatFriends, R.id.tv_wechatFriendsCircle, R.id.tv_qq, R.id.tv_qzone, R.id.tv_sine };
		String[] targets = { "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo" };
		for (int i = 0; i < ids.length; i++) {
			click(screen, ids[i]);
			// Only the tv_sine entry asks through a dialog first, and its btn_left goes on with
			// the share.
			if (ids[i] == R.id.tv_sine)
				ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
			assertEquals(targets[i], ShareSDK.getLastSharePlatform());
			assertEquals(LINK, ShareSDK.getLastShare().getUrl());
			assertEquals("定制蛋糕", ShareSDK.getLastShare().getTitle());
		}

		click(screen, R.id.tv_copyLink);
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("付款链接已复制到剪切板", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.ll_upgrade);
		Intent upgrade = nextStarted();
		assertEquals(AddNewGoodsAc.class.getName(), upgrade.getComponent().getClassName());
		assertEquals("定制蛋糕", upgrade.getStringExtra("goodsName"));
	}

	@Test
	public void qrCodeDecodesToTheLinkAndIsSaved() throws Exception {
		click(open(), R.id.tv_QRCode);
		Intent opened = nextStarted();
		assertEquals(LINK, opened.getStringExtra("URL"));
		ReceivablesQRCodeAc qr = Robolectric.buildActivity(ReceivablesQRCodeAc.class, opened).setup().get();
		ImageView code = qr.findViewById(R.id.iv_rq_code);
		assertEquals(LINK, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

		click(qr, R.id.tv_right_btn);
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast reads 保存, then the file path, then 成功. Cutting the 2-character prefix and the
		// 2-character suffix leaves just the path.
		String path = toast.substring("保存".length(), toast.length() - "成功".length());
		// The file must sit directly in the external storage root, so the path up to its last
		// slash equals that directory.
		assertEquals(Environment.getExternalStorageDirectory().getPath(), path.substring(0, path.lastIndexOf('/')));
		assertEquals(LINK, decode(BitmapFactory.decodeFile(path)));
	}

	@Test
	public void failedDetailLeavesTheEntriesInert() throws Exception {
		signIn();
		// Goes offline before the screen is built, so the detail load fails; waitFor holds until
		// that failure's toast appears.
		offline(true);
		Intent intent = new Intent().putExtra("receivable_id", "7002");
		ReceivablesDetialAc screen = Robolectric.buildActivity(ReceivablesDetialAc.class, intent).setup().get();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		offline(false);
		// Taps every entry after going back online. None may start a screen or show a newer toast,
		// so the latest toast is still the one from the load failure.
		for (int id : new int[] { R.id.tv_wechatFriends, R.id.tv_sine, R.id.tv_copyLink, R.id.tv_QRCode, R.id.ll_upgrade })
			click(screen, id);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
