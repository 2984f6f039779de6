/*
 * Checks the shop QR-code screen through the UI. Each test signs in, opens the user centre, taps
 * its QR row and builds StoreQRCodeAc from the intent that tap started, then waits until the
 * code's ImageView holds a bitmap. The first test sets a blue logo through the store basics screen
 * beforehand, so the code's centre pixel can be matched against that logo. The second test matches
 * that pixel against the seeded shop picture. It then drives the screen's action dialog to save
 * the code to external storage and to share it to each target, checking what reached ShareSDK.
 */
package cn.wd090.wd.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

/** Native graphics: the checks read the pixels the app draws (needs --add-opens java.base/java.io in surefire's argLine). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreQRCodeAcTest extends AppTestBase {
	/**
	 * The shop URL the screen both prints and encodes; decoded QR content and every share's URL
	 * are compared with it.
	 */
	private static final String LINK = "http://shop.service.example/501";

	private UserCenterAc openCentre() throws InterruptedException {
		UserCenterAc centre = start(UserCenterAc.class);
		// The tests take a non-empty shop name as the sign that the shop has loaded;
		// rowsDoNothingWhileTheShopFailedToLoad shows the rows stay inert without it.
		waitFor(() -> text(centre, R.id.tv_storeName).length() > 0);
		return centre;
	}

	/** Gives the shop a blue logo the way the user does: store basics, logo row, a picked picture. */
	private void uploadBlueLogo() throws InterruptedException {
		click(openCentre(), R.id.rl_userIcon);
		// Robolectric does not launch started activities itself, so the store screen is built from
		// the intent the tap recorded.
		StoreSetAc set = Robolectric.buildActivity(StoreSetAc.class, nextStarted()).setup().get();
		click(set, R.id.rl_storeIcon);
		// The logo row opens a dialog; its local-upload button asks for a picture for result,
		// answered below.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_native_upload).performClick();
		Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		// The picker never runs: the request is answered directly with a 120x120 all-blue bitmap
		// in the "data" extra, which the screen then uploads.
		Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
		shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// The success toast marks the end of the upload, so a centre opened after this shows the
		// new logo.
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the QR screen from the centre's row and waits for the code. */
	private StoreQRCodeAc openQRCode() throws InterruptedException {
		click(openCentre(), R.id.rl_QRCode);
		StoreQRCodeAc screen = Robolectric.buildActivity(StoreQRCodeAc.class, nextStarted()).setup().get();
		// The code does not appear at once, so poll until the view holds a BitmapDrawable.
		waitFor(() -> code(screen) != null);
		return screen;
	}

	private static Bitmap code(StoreQRCodeAc screen) {
		ImageView view = (ImageView) screen.findViewById(R.id.iv_rq_code);
		// Null while the view shows nothing or a drawable that is not a bitmap, which lets the
		// wait in openQRCode keep polling.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	private static int middle(Bitmap bitmap) {
		// The centre pixel, where the shop icon sits over the code; for a 300x300 code that is
		// pixel (150, 150).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private void more(StoreQRCodeAc screen, int choice) {
		// The title's right button opens an action dialog; choice is the id to press there,
		// R.id.ll_left to save or R.id.ll_right to share as used below.
		click(screen, R.id.tv_right_btn);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	@Test
	public void showsNameLinkAndACodeOfTheLinkWithTheShopIcon() throws Exception {
		signIn();
		uploadBlueLogo();
		StoreQRCodeAc screen = openQRCode();
		assertEquals("小王杂货铺", text(screen, R.id.tv_storeName));
		assertEquals("店铺网址：" + LINK, text(screen, R.id.tv_storeUrl));
		// The icon laid over the middle must not stop the code from decoding to the plain link.
		assertEquals(LINK, decode(code(screen)));
		int colour = middle(code(screen));
		// Loose bounds because the logo may be scaled or blended: pure blue is (0, 0, 255), and
		// any pixel with blue above 200 and red under 60 passes.
		assertTrue(Color.blue(colour) > 200 && Color.red(colour) < 60);
	}

	@Test
	public void savedAndSharedToEachTargetWithTheResultShown() throws Exception {
		signIn();
		StoreQRCodeAc screen = openQRCode();
		// the seeded shop picture, as the server serves it
		Bitmap served = BitmapFactory.decodeStream(new URL("http://img.service.example/shop/9000.jpg").openStream());
		// With no uploaded logo the centre shows the seeded shop picture; its corner pixel is
		// taken as its colour, so a picture of one flat colour is expected.
		assertEquals(served.getPixel(0, 0), middle(code(screen)));
		// The path the app must save to: this file name at the root of external storage, and the
		// toast quotes the full path.
		File saved = new File(Environment.getExternalStorageDirectory(), "聚店二维码.png");
		more(screen, R.id.ll_left);
		assertEquals("保存" + saved + "成功", ShadowToast.getTextOfLatestToast());
		// Reading the file back proves a decodable code was written, not just that a toast
		// appeared.
		assertEquals(LINK, decode(BitmapFactory.decodeFile(saved.getPath())));

		more(screen, R.id.ll_right);
		Dialog grid = ShadowDialog.getLatestDialog();
		String[] targets = { "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo" };
		for (int i = 0; i < targets.length; i++) {
			// Cleared each round so the toast check at the end sees this target's result, not the
			// previous one's.
			ShadowToast.reset();
			((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, i, i);
			String text = "欢迎光临我的聚店：小王杂货铺";
			// Index 4 is SinaWeibo, which first shows its own dialog with editable text; the test
			// replaces that text and confirms, so this share must carry "快来看看" instead of the
			// default greeting.
			if (i == 4) {
				Dialog weibo = ShadowDialog.getLatestDialog();
				text = "快来看看";
				((EditText) weibo.findViewById(R.id.ed_shardContent)).setText(text);
				weibo.findViewById(R.id.btn_left).performClick();
			}
			// Run the queued main-thread work, such as the result toast, before reading the
			// outcome.
			shadowOf(Looper.getMainLooper()).idle();
			Platform.ShareParams shared = ShareSDK.getLastShare();
			assertEquals(targets[i], ShareSDK.getLastSharePlatform());
			assertEquals("小王杂货铺", shared.getTitle());
			assertEquals(text, shared.getText());
			assertEquals(LINK, shared.getUrl());
			// Each target gets the image by the path of the file saved above, not by URL.
			assertEquals(saved.getPath(), shared.getImagePath());
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		}
	}
}
