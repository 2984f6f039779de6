/*
 * Tests the goods editor: creating an item with a camera picture and an album picture, editing an
 * item's specs and categories from its detail screen, the checks that refuse a save, and how
 * deleting pictures moves the main-picture mark. Screens run as ActivityControllers. Activity
 * results are fed back by hand, and a gallery provider answers the album's query. Results are read
 * from the saved item via item() and from the rows of the other goods screens. The last test fills
 * Bimp.tempSelectBitmap directly and then pauses and resumes the editor, as a return from the
 * album would.
 */
package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.imgselect.AlbumActivity;
import cn.wd090.wd.utils.Bimp;
import cn.wd090.wd.utils.ImageItem;

public class AddNewGoodsAcTest extends GoodsTestBase {

	/** The device's gallery as AlbumActivity reads it: one picture. */
	public static class Gallery extends ContentProvider {
		/**
		 * Path of the picture that every query returns. It is static because Robolectric creates
		 * the provider instance itself, so the test sets the path on the class before registering
		 * the provider.
		 */
		static String picture;

		@Override
		public boolean onCreate() {
			// Reports the provider as ready, since it has nothing to set up.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the DATA column is offered, in one row holding the picture path, whatever uri,
			// projection, selection or order was asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picture });
			return cursor;
		}

		/**
		 * The gallery is only ever read, so type, insert, delete and update answer with null or 0.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static Bitmap picture() {
		// A blank 40 by 40 bitmap, since only the arrival of a picture matters. It is used as the
		// crop result and, written as JPEG, as the gallery file.
		return Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
	}

	/** Taps the trailing "+" tile and then a button of the picture dialog. */
	private static void addPicture(AddNewGoodsAc screen, int button) {
		GridView grid = screen.findViewById(R.id.gridView);
		// The "+" tile is the adapter's last position, so its index is count - 1 and moves as
		// pictures are added.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void newGoodsWithCameraAndAlbumPicturesIsSavedAndListed() throws Exception {
		GoodsManagerMainAc goods = open(GoodsManagerMainAc.class, new Intent());
		click(goods, R.id.tv_addGoods);
		// ll_right of the add dialog leads to the editor. The left choice opens the cloud library,
		// as GoodsManagerMainAcTest shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_right).performClick();
		// The editor is built from the intent the list screen started, and it is kept as a
		// controller so it can later be paused and resumed as if the album had returned.
		ActivityController<AddNewGoodsAc> controller = Robolectric.buildActivity(AddNewGoodsAc.class, nextStarted()).setup();
		AddNewGoodsAc screen = controller.get();

		// External storage is marked mounted before the camera choice is made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		addPicture(screen, R.id.bt_tack_photo_upload);// 拍照, then the crop of the photo
		// Each result answers an intent the editor itself started. The camera result makes the
		// editor start a crop, and the crop result carries the bitmap under "data".
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture()));

		// The album needs a real file, so a JPEG of the blank picture is written to the cache dir.
		// Its path is given to the gallery before the provider is registered under the media
		// authority.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.picture = file.getPath();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		addPicture(screen, R.id.ll_lotsImg);// 相册多选
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, nextStarted()).setup().get();
		// The album's views are reached by position: the second child of the content root is the
		// picture grid, whose first cell is the one gallery picture.
		View root = ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
		((GridView) ((ViewGroup) root).getChildAt(1)).performItemClick(null, 0, 0);
		ArrayList<View> done = new ArrayList<>();
		// The finish button has no id used here, so it is found by its text.
		root.findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
		done.get(0).performClick();
		controller.pause().resume();// back from the album
		// Three cells: the cropped photo, the album picture and the trailing "+" tile.
		assertEquals(3, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());

		type(screen, R.id.ed_goodsName, "腊肠");
		type(screen, R.id.ed_goodsPrice, "58");
		type(screen, R.id.ed_goodsStock, "40");
		click(screen, R.id.tv_right_btn);
		settle();
		assertEquals("商品保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		JsonObject saved = item("2006");
		assertEquals("腊肠", saved.get("goods_name").getAsString());
		// The new item is expected as 2006, with image ids 9001 and 9002 in the order the pictures
		// were added, and the album picture stored as goods/9002.jpg.
		assertEquals("[\"9001\",\"9002\"]", saved.get("goods_image_id_array").toString());
		assertTrue(saved.get("goods_image_array").toString().contains("goods/9002.jpg"));

		// On the list, the new-goods tab must show the new item first, with the price as typed and
		// no decimals.
		click(goods, R.id.ll_newGoods);
		settle();
		assertEquals("腊肠", names(goods).get(0));
		assertEquals("￥58", rows(list(goods), R.id.tv_goodsPrice).get(0));
	}

	/** The editor as the detail's "编辑" opens it. */
	private AddNewGoodsAc edit(String itemId) throws InterruptedException {
		GoodsMainDetialAc detail = open(GoodsMainDetialAc.class, new Intent().putExtra("item_id", itemId));
		click(detail, R.id.tv_edit1);
		return open(AddNewGoodsAc.class, nextStarted());
	}

	/**
	 * Sets one spec row's model, price and stock. The rows are the children of ll_goodsModel.
	 */
	private static void fill(View row, String model, String price, String stock) {
		((TextView) row.findViewById(R.id.ed_model)).setText(model);
		((TextView) row.findViewById(R.id.ed_price)).setText(price);
		((TextView) row.findViewById(R.id.ed_stock)).setText(stock);
	}

	@Test
	public void editFromTheDetailStoresSpecsAndCategoriesAndKeepsThePictures() throws Exception {
		// The detail is kept as a controller so that after the save it can be taken through stop
		// and restart, as when the editor closes over it.
		ActivityController<GoodsMainDetialAc> detail = control(GoodsMainDetialAc.class, new Intent().putExtra("item_id", "2002"));
		click(detail.get(), R.id.tv_edit1);
		AddNewGoodsAc screen = open(AddNewGoodsAc.class, nextStarted());
		LinearLayout models = screen.findViewById(R.id.ll_goodsModel);
		// Item 2002 opens with two spec rows, and the second (10公斤, stock 30) is checked before
		// anything changes.
		assertEquals("10公斤", ((TextView) models.getChildAt(1).findViewById(R.id.ed_model)).getText().toString());
		assertEquals("30", ((TextView) models.getChildAt(1).findViewById(R.id.ed_stock)).getText().toString());
		// Row 0 becomes 5公斤 at 39.90 with 45 in stock. rl_addModel then appends a third row,
		// filled as 20公斤 at 140 with 10.
		fill(models.getChildAt(0), "5公斤", "39.90", "45");
		click(screen, R.id.rl_addModel);
		fill(models.getChildAt(2), "20公斤", "140", "10");
		click(screen, R.id.ll_goodsType);
		// The main looper is idled so that work posted by the tap has run before the latest dialog
		// is taken.
		shadowOf(Looper.getMainLooper()).idle();
		// Ticking the third row adds 家居日用, which the detail lists after the reload.
		Dialog types = ShadowDialog.getLatestDialog();
		((ListView) types.findViewById(R.id.lv_goodsTypes)).getChildAt(2).findViewById(R.id.cb_typeSelect).performClick();
		types.findViewById(R.id.btn_sure).performClick();
		click(screen, R.id.tv_right_btn);
		settle();
		assertEquals("商品保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = item("2002");
		// Stock 85 is the sum of the three rows, 45 + 30 + 10, and the stored price equals the
		// first row's, 39.90.
		assertEquals("85", saved.get("goods_stock").getAsString());
		assertEquals("39.90", saved.get("goods_price").getAsString());
		// Only the existing picture 803 is kept, since no picture was added.
		assertEquals("[\"803\"]", saved.get("goods_image_id_array").toString());

		detail.pause().stop().restart().start().resume();// back from the editor
		settle();
		assertEquals("粮油副食,地方特产,家居日用,", text(detail.get(), R.id.tv_goodsType));
		click(detail.get(), R.id.tv_edit1);
		models = open(AddNewGoodsAc.class, nextStarted()).findViewById(R.id.ll_goodsModel);
		assertEquals(3, models.getChildCount());
		assertEquals("20公斤", ((TextView) models.getChildAt(2).findViewById(R.id.ed_model)).getText().toString());
		// Reopened, the three rows come back in order with the edited values.
		assertEquals("45", ((TextView) models.getChildAt(0).findViewById(R.id.ed_stock)).getText().toString());
	}

	@Test
	public void noPictureEmptyPriceOrStockAndARefusedSaveKeepTheEditorOpen() throws Exception {
		AddNewGoodsAc screen = open(AddNewGoodsAc.class, new Intent());
		type(screen, R.id.ed_goodsName, "腊肠");
		click(screen, R.id.tv_right_btn);
		assertEquals("请选择商品图片", ShadowToast.getTextOfLatestToast());

		// An existing item is opened so that only price, stock and then name are left to fail,
		// each on its own.
		screen = edit("2001");
		type(screen, R.id.ed_goodsPrice, "");
		click(screen, R.id.tv_right_btn);
		assertEquals("商品价格不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());// the loading dialog is closed
		type(screen, R.id.ed_goodsPrice, "26");
		type(screen, R.id.ed_goodsStock, "");
		click(screen, R.id.tv_right_btn);
		assertEquals("商品库存不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.ed_goodsStock, "90");
		type(screen, R.id.ed_goodsName, "");
		click(screen, R.id.tv_right_btn);
		settle();
		assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
		// Item 2001 still has price 25.00 although 26 was typed, so the refused save stored
		// nothing.
		assertEquals("25.00", item("2001").get("goods_price").getAsString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void deletingPicturesBeforeOrAtTheMainOneKeepsTheMainMarkOnAPicture() throws Exception {
		GoodsMainDetialAc detail = open(GoodsMainDetialAc.class, new Intent().putExtra("item_id", "2001"));
		click(detail, R.id.tv_edit1);
		ActivityController<AddNewGoodsAc> editor = control(AddNewGoodsAc.class, nextStarted());
		// Two picked pictures are put straight into the shared Bimp selection, where the album
		// would leave them.
		for (String path : new String[] { "a.jpg", "b.jpg" }) {
			ImageItem picked = new ImageItem();
			picked.setImagePath(path);
			Bimp.tempSelectBitmap.add(picked);
		}
		editor.pause().resume();// back from the album: 801, 802, a, b
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = editor.get().findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(3), 3, 3);// b is the main picture
		grid.getChildAt(2).findViewById(R.id.item_cancle).performClick();// a out
		shadowOf(Looper.getMainLooper()).idle();
		// Once a, which sat before the main picture, is removed, b moves into cell 2 and must
		// still show the main mark.
		assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.item_main).getVisibility());
		grid.getChildAt(2).findViewById(R.id.item_cancle).performClick();// b, the main one, out
		shadowOf(Looper.getMainLooper()).idle();
		click(editor.get(), R.id.tv_right_btn);
		settle();
		// With the main picture itself removed, the mark must land on the first picture, so the
		// saved main image id is 801.
		assertEquals("801", item("2001").get("goods_image_id").getAsString());
	}
}
