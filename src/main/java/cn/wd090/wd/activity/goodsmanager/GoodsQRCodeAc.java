/*
 * Draws a QR code for the URL passed in the launching intent and saves it as a PNG when the title
 * bar's right button is pressed.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.dialog.DialogShard;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.utils.QRCodeUtil;
import cn.wd090.wd.utils.StaticValue;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.UUID;

@ContentView(value = R.layout.ac_goods_qr_code)
public class GoodsQRCodeAc extends BaseActivity {
	@ViewInject(value = R.id.iv_rq_code)
	private ImageView iv_rq_code;

	@Override
	protected void initAction() {
		setCommonTitle("店铺管理");
		setRightBtnText("保存");
		Intent intent = getIntent();
		String copyURl = intent.getStringExtra("URL");
		// Both sides are StaticValue.SCREEN_WIDHT minus 5, so the code is square.
		Bitmap bitmap = QRCodeUtil.createQRImage(copyURl, StaticValue.SCREEN_WIDHT - 5, StaticValue.SCREEN_WIDHT - 5,
				null);
		iv_rq_code.setImageBitmap(bitmap);
	}

	DialogShard dialog;

	@ViewInject(value = R.id.ll_save)
	private LinearLayout ll_save;

	@Override
	protected void rightBtnClick(View rightView) {
		// A random UUID name makes each save a new file instead of replacing an earlier one.
		String fileName = UUID.randomUUID() + ".png";
		LoadImageUtils.saveQRCode(ll_save, fileName);
		// The success toast is shown right after saveQRCode returns, naming the file under the
		// external storage directory.
		showToastLong("保存" + Environment.getExternalStorageDirectory() + File.separator + fileName + "成功");
	}

}
