/*
 * Draws the payment URL from the intent as a square QR image. The right title button then saves
 * the ll_save layout as a PNG.
 */
package cn.wd090.wd.activity.receivables;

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

/**
 * 
 * 包名:cn.wd090.wd.activity.receivables
 *文件名:ReceivablesQRCodeAc.java
 *类说明:付款二维码
 */
@ContentView(R.layout.ac_receivables_qr_code)
public class ReceivablesQRCodeAc extends BaseActivity{
	@ViewInject(R.id.iv_rq_code)
	private ImageView iv_rq_code;
	@ViewInject(R.id.ll_save)
	private LinearLayout ll_save;
	@Override
	protected void initAction() {
		setCommonTitle("付款二维码");
		setRightBtnText("保存");
		String url =getIntent().getStringExtra("URL");
		// Width and height are both the screen width minus 5, so the code stays square and fits
		// across the screen.
		Bitmap resBm = QRCodeUtil.createQRImage(url, StaticValue.SCREEN_WIDHT-5, StaticValue.SCREEN_WIDHT-5, null);
		iv_rq_code.setImageBitmap(resBm);
	}
	DialogShard dialog;
	@Override
	protected void rightBtnClick(View v) {
		// A random UUID name gives each save its own file, so earlier saves are never overwritten.
		// The toast shows the external storage directory followed by that same name.
		String fileName = UUID.randomUUID()+".png";
		LoadImageUtils.saveQRCode(ll_save, fileName);
		showToastLong("保存"+Environment.getExternalStorageDirectory()+File.separator+fileName+"成功");
	}
}
