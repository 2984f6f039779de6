package cn.wd090.wd.activity.goodsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import cn.wd090.wd.R;

public class GoodsQRCodeAcTest extends GoodsTestBase {

	@Test
	public void showsACodeOfTheItemLinkAndSaveWritesThePicture() throws Exception {
		String url = "http://shop.service.example/501/item/2001";
		GoodsQRCodeAc screen = open(GoodsQRCodeAc.class, new Intent().putExtra("URL", url));
		Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_rq_code)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		assertEquals(url, new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());

		click(screen, R.id.tv_right_btn);
		String toast = ShadowToast.getTextOfLatestToast();
		String prefix = "保存" + Environment.getExternalStorageDirectory() + File.separator;
		assertTrue(toast, toast.startsWith(prefix) && toast.endsWith(".png成功"));
		assertTrue(new File(toast.substring(2, toast.length() - 2)).length() > 0);
	}
}
