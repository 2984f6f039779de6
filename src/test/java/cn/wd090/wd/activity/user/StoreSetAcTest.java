/*
 * Exercises the store basics screen. Each of the four text rows round-trips through TextInputAc to
 * the test server's record of shop 1001. A gallery pick replaces the shop image and shows up in
 * the user centre. The camera path either asks to crop the taken photo or refuses when external
 * storage is not mounted. Sub-screens started for result are built from the recorded intent and
 * their results are fed back by hand with receiveResult, since Robolectric runs neither the other
 * activity nor the result flow.
 */
package cn.wd090.wd.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.utils.TakePhoto;

/** Native graphics: the checks read the pixels the app draws (needs --add-opens java.base/java.io in surefire's argLine). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreSetAcTest extends AppTestBase {

	/** Signs in and opens the store basics from the centre's shop row. */
	private StoreSetAc openStoreSet() throws InterruptedException {
		signIn();
		UserCenterAc centre = start(UserCenterAc.class);
		// Wait for the shop name first: the centre's rows do nothing until the shop has loaded.
		waitFor(() -> text(centre, R.id.tv_storeName).length() > 0);
		click(centre, R.id.rl_userIcon);
		return Robolectric.buildActivity(StoreSetAc.class, nextStarted()).setup().get();
	}

	/** The colour in the middle of the image the view shows. */
	private static int middle(ImageView view) {
		// 0, transparent black, when no bitmap is shown; blue() rejects it, so a wait on it keeps
		// polling.
		if (!(view.getDrawable() instanceof BitmapDrawable))
			return 0;
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static boolean blue(int colour) {
		// Loose bounds so scaling of the pure blue (0, 0, 255) picture still counts; for example
		// (10, 20, 240) passes, (0, 0, 180) does not.
		return Color.blue(colour) > 200 && Color.red(colour) < 60 && Color.green(colour) < 60;
	}

	private void chooseInLogoDialog(StoreSetAc screen, int button) {
		click(screen, R.id.rl_storeIcon);
		// The logo row opens a dialog whose buttons choose the source, local upload or camera;
		// button is the one to press.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void textsAreEditedSavedAndShown() throws Exception {
		StoreSetAc screen = openStoreSet();
		// The three arrays below and keys are parallel: index i pairs a row, the text view it
		// fills and the shop field it saves to, e.g. 1 is the WeChat id row, tv_wechatNum and
		// "weixin_id".
		int[] rows = { R.id.rl_storeName, R.id.rl_wechatNum, R.id.rl_storeNotice, R.id.rl_storeAddress };
		int[] views = { R.id.tv_storeName, R.id.tv_wechatNum, R.id.tv_storeNotice, R.id.tv_storeAddress };
		String[] keys = { "shop_name", "weixin_id", "shop_intro", "shop_address" };
		for (int i = 0; i < rows.length; i++) {
			// Before editing, each row shows the server's current value.
			assertEquals(server.shop("1001").get(keys[i]).getAsString(), text(screen, views[i]));
			click(screen, rows[i]);
			IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
			TextInputAc input = Robolectric.buildActivity(TextInputAc.class, edit.intent).setup().get();
			// The editor opens prefilled with the text the row showed.
			assertEquals(text(screen, views[i]), text(input, R.id.et_input));
			type(input, R.id.et_input, "新内容" + i);
			click(input, R.id.tv_save);
			// Saving finishes the editor, so waiting for that lets the server check below see the
			// new value.
			waitFor(input::isFinishing);
			assertEquals("新内容" + i, server.shop("1001").get(keys[i]).getAsString());
			assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
			// Hand the editor's result back to the store screen as the system would; the row must
			// update from that intent alone.
			shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
			assertEquals("新内容" + i, text(screen, views[i]));
		}
	}

	@Test
	public void pickedPictureBecomesTheShopImage() throws Exception {
		StoreSetAc screen = openStoreSet();
		chooseInLogoDialog(screen, R.id.bt_native_upload);
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		// The local-upload choice asks for content with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		// The picker's answer carries the bitmap in the "data" extra, which the screen uploads.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The seeded picture is 9000.jpg, so a new URL ending 9001.jpg shows the upload was stored
		// and the shop now points at it.
		assertEquals("http://img.service.example/shop/9001.jpg",
				server.shop("1001").get("shop_image_url").getAsString());
		assertTrue(blue(middle((ImageView) screen.findViewById(R.id.iv_storeIcon))));

		// A freshly opened centre must load the new logo; it arrives after start, hence the wait.
		UserCenterAc centre = start(UserCenterAc.class);
		ImageView icon = (ImageView) centre.findViewById(R.id.iv_uesrIcon);
		waitFor(() -> blue(middle(icon)));
		assertTrue(blue(middle(icon)));
	}

	@Test
	public void cameraPhotoIsCroppedBeforeUpload() throws Exception {
		// Camera capture is offered only with storage mounted; cameraNeedsExternalStorage covers
		// the other case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StoreSetAc screen = openStoreSet();
		chooseInLogoDialog(screen, R.id.bt_tack_photo_upload);
		IntentForResult photo = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
		// A capture that writes to EXTRA_OUTPUT may come back with no data intent, so the screen
		// must work from that uri; null is passed to test exactly that.
		shadowOf(screen).receiveResult(photo.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop has to read the very file the camera wrote.
		assertEquals(photo.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
		// The crop is requested with TakePhoto.PHOTO_PICKED_WITH_DATA, so its result is told apart
		// by that code.
		assertEquals(TakePhoto.PHOTO_PICKED_WITH_DATA, crop.requestCode);
	}

	@Test
	public void cameraNeedsExternalStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		StoreSetAc screen = openStoreSet();
		chooseInLogoDialog(screen, R.id.bt_tack_photo_upload);
		// The expected text ends in a space, and the comparison is exact.
		assertEquals("无法拍照，请检查SD卡 ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyTextIsNotSaved() throws Exception {
		StoreSetAc screen = openStoreSet();
		click(screen, R.id.rl_storeName);
		TextInputAc input = Robolectric.buildActivity(TextInputAc.class,
				shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
		// A single space must count as empty, so the input is judged after trimming.
		type(input, R.id.et_input, " ");
		click(input, R.id.tv_save);
		assertEquals("文本不能为空", ShadowToast.getTextOfLatestToast());
		// The editor stays open, and the server keeps the seeded shop name.
		assertFalse(input.isFinishing());
		assertEquals("小王杂货铺", server.shop("1001").get("shop_name").getAsString());
	}
}
