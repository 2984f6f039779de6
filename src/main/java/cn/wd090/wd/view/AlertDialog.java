/*
 * Wraps an Android Dialog in a chained builder for a styled prompt with a title, a message, a
 * secondary line, an image and up to two buttons. Call order matters: the constructor only caches
 * the default display, and builder() inflates the view and creates the Dialog. The setters then
 * fill views and record flags, and show() runs setLayout to turn those flags into visibility and
 * button backgrounds before displaying. Setters called before builder() hit null views. Each
 * button runs its listener, then dismisses the dialog.
 */
package cn.wd090.wd.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;

public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private TextView txt_msg_small;
	private ImageView iv_imageview;

	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	private Display display;
	/**
	 * Set by the setters and read only by setLayout; builder() does not reset them, so they carry
	 * over if builder() runs again on the same object.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept so builder() can size the dialog from the display width.
		display = windowManager.getDefaultDisplay();
	}

	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);

		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		// 获取自定义Dialog布局中的控件
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		// Every part starts hidden; setLayout, setMsg_small and setImageView decide what becomes
		// visible.
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);

		txt_msg_small = (TextView) view.findViewById(R.id.txt_msg_small);
		txt_msg_small.setVisibility(View.GONE);
		iv_imageview = (ImageView) view.findViewById(R.id.iv_imageview);

		iv_imageview.setVisibility(View.GONE);

		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		if (dialog != null) {
			// A second builder() call replaces the Dialog, so the old one is dismissed first
			// rather than left on screen.
			dialog.dismiss();
		}
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Next, the background is sized to 85% of the display width with its height wrapping
		// content: a 1080-pixel display gives (int) 918.0 = 918.
		dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		
		return this;
	}

	public AlertDialog setTitle(String title) {
		showTitle = true;
		// An empty title shows the placeholder 标题 instead of a blank.
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * Gravity is optional: null keeps the message view's current gravity.
	 */
	public AlertDialog setMsg(String msg,Integer gravity) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}

		if (gravity!=null){
			txt_msg.setGravity(gravity);
		}
		return this;
	}

	public AlertDialog setMsg(String msg,Integer grivity,Integer colorId){
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}

		if (grivity!=null){
			txt_msg.setGravity(grivity);
		}

		// colorId is a color resource id resolved through the context's resources; null leaves the
		// text color unchanged.
		if (colorId!=null){
			txt_msg.setTextColor(context.getResources().getColor(colorId));
		}

		return this;
	}

	public AlertDialog setMsg_small(String msg,Integer grivity,Integer colorId){
		// Unlike setMsg, this shows the secondary line at once instead of through a flag, so
		// setLayout never touches it.
		txt_msg_small.setVisibility(View.VISIBLE);
		if ("".equals(msg)) {
			txt_msg_small.setText("内容");
		} else {
			txt_msg_small.setText(msg);
		}

		if (grivity!=null){
			txt_msg_small.setGravity(grivity);
		}

		if (colorId!=null){
			txt_msg_small.setTextColor(context.getResources().getColor(colorId));
		}
		return this;
	}

	public AlertDialog setImageView(Integer imgId){
		if (imgId != null) {
			iv_imageview.setVisibility(View.VISIBLE);
			iv_imageview.setImageResource(imgId);
		}else{
			// Passing null hides the image, so a later call can undo an earlier one.
			iv_imageview.setVisibility(View.GONE);
		}
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		// Goes straight to the Dialog, so builder() must have run.
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		// The wrapper calls the caller's listener if one was given, then dismisses, so a null
		// listener only closes the dialog.
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	private void setLayout() {
		// With neither title nor message set, the title slot shows 提示 so the dialog is not empty.
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// With no buttons set, btn_pos gets text, a background and a dismiss listener but stays
		// GONE, so no button appears.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.GONE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// With both buttons, each gets the left or right selector background and the divider line
		// is shown between them.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public AlertDialog show() {
		setLayout();
		if (context != null)
			dialog.show();
		return this;
	}

	/**
	 * Returns null until builder() has run.
	 */
	public TextView getTxt_msg() {
		return txt_msg;
	}
	
}
