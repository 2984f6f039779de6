/*
 * Opens the QR screen with an item link and decodes the shown bitmap to check that it encodes that
 * link. It then saves the code and checks the written file.
 */
package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.wd090.wd.R;

public class GoodsQRCodeAcTest extends GoodsTestBase {

	@Test
	public void showsACodeOfTheItemLinkAndSaveWritesThePicture() throws Exception {
		String url = "http://shop.service.example/501/item/2001";
		GoodsQRCodeAc screen = open(GoodsQRCodeAc.class, new Intent().putExtra("URL", url));
		ImageView code = screen.findViewById(R.id.iv_rq_code);
		assertEquals(url, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

		click(screen, R.id.tv_right_btn);
		String toast = ShadowToast.getTextOfLatestToast();
		String prefix = "保存" + Environment.getExternalStorageDirectory() + File.separator;
		// The toast is 保存, then a path under external storage ending in .png, then 成功.
		assertTrue(toast, toast.startsWith(prefix) && toast.endsWith(".png成功"));
		// Cutting the two leading and two trailing characters from the toast leaves the file path,
		// which must name a non-empty file.
		assertTrue(new File(toast.substring(2, toast.length() - 2)).length() > 0);
	}
}
