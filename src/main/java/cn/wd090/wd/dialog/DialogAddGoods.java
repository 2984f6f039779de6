/*
 * Builds an add-goods dialog with two choice areas and a close icon, and forwards the choice to a
 * DialogBtnClickListener. The constructor reads the default display, then initDialog() inflates
 * the layout and sends all three clicks to this object's onClick.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.wd090.wd.R;
import cn.wd090.wd.listener.DialogBtnClickListener;

public class DialogAddGoods implements View.OnClickListener {
	private Context context;
	private Display display;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private DialogBtnClickListener clickListener;

	public DialogAddGoods(Context context, DialogBtnClickListener clickListener) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept for initDialog(), which sizes the dialog background from this display's width.
		display = windowManager.getDefaultDisplay();
		this.clickListener = clickListener;
		initDialog();
	}

	public void initDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_add_goods, null);

		// This background view is later given 85% of the display width, so a 1080 px screen gives
		// 918 px, and its height follows the content.
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		LinearLayout ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
		LinearLayout ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

		ll_left.setOnClickListener(this);
		ll_right.setOnClickListener(this);
		iv_close.setOnClickListener(this);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		dialog.getWindow().setWindowAnimations(R.style.VerticalDialogAnimation);
		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Both choice branches dismiss the dialog before calling the listener, which may be null.
		// The close icon only dismisses and reports nothing.
		switch (v.getId()) {
		case R.id.ll_left:
			dialog.dismiss();
			if (clickListener != null) {
				clickListener.leftOnClick(v);
			}
			break;
		case R.id.ll_right:
			dialog.dismiss();
			if (clickListener != null) {
				clickListener.rightOnClick(v);
			}
			break;
		case R.id.iv_close:
			dialog.dismiss();
			break;

		default:
			break;
		}

	}
}
