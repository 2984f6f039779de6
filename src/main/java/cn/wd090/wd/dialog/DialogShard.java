/*
 * Offers two actions for a view supplied by the caller. The first saves that view as the QR image.
 * The second saves it and then opens the share grid for the store. Both go through
 * LoadImageUtils.saveQRCode, and the share grid opens only when saving succeeds. The grid dialog
 * is created on first use and reused after that. Every click, including close, ends by dismissing
 * this dialog.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.StoreDetialBean;
import cn.wd090.wd.net.LoadImageUtils;

import java.io.File;

/**
 * 保存二维码 分享的提示弹框
 */
public class DialogShard implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	private Display display;

	private LinearLayout lLayout_bg;
	private View saveView;
	DialogShardGrid dialogShardGrid;
	StoreDetialBean bean;
	BaseActivity.ShareCallbackImpl callbackImpl;

	public DialogShard(Context context, View v, StoreDetialBean bean,
			BaseActivity.ShareCallbackImpl call) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// The view whose content is saved as the QR image. It is held for the dialog's lifetime
		// and saved again on every tap.
		saveView = v;
		this.bean = bean;
		callbackImpl = call;
		init();
	}

	public void init() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_shard_choice, null);
		lLayout_bg = (LinearLayout) v.findViewById(R.id.lLayout_bg);
		LinearLayout ll_left = (LinearLayout) v.findViewById(R.id.ll_left);
		LinearLayout ll_right = (LinearLayout) v.findViewById(R.id.ll_right);
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		ll_left.setOnClickListener(this);
		ll_right.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(v);
		dialog.getWindow()
				.setWindowAnimations(R.style.VerticalDialogAnimation); // 设置窗口弹出动画

		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(// 设置布局宽度
				(int) (display.getWidth() * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			if (LoadImageUtils.saveQRCode(saveView)) {
				// The path in the success message is built here from external storage and a fixed
				// file name. The share grid uses the same path for its image.
				Toast.makeText(
						context,
						"保存" + Environment.getExternalStorageDirectory()
								+ File.separator + "聚店二维码.png" + "成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_right:
			if (LoadImageUtils.saveQRCode(saveView)) {
				// Created once and reused, so later taps keep the bean and callback given to this
				// dialog's constructor.
				if (dialogShardGrid == null) {
					dialogShardGrid = new DialogShardGrid(context, bean,
							callbackImpl);
				}
				dialogShardGrid.show();
			}else{
				Toast.makeText(context, "分享调用失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Runs after every case, so this dialog closes whether saving succeeded or failed. The
		// share grid shown above is a separate dialog and stays open.
		dialog.dismiss();
	}

	public void show() {
		dialog.show();
	}
}
