/*
 * Builds a confirmation dialog for a refund decision, showing a title, the handling method, the
 * amount and an optional reason field. The title passed to setTitle decides whether the reason box
 * is visible. The right button hands the typed reason to the listener through the clicked view's
 * tag. Both buttons dismiss the dialog before notifying the listener, which may be null. The
 * setters work on views created in the constructor, so they can be called before show.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StrUtils;

public class DialogRefund implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private Display display;

	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private TextView txt_msg_small;
	private Button btn_left;
	private Button btn_right;
	
	private EditText ed_refuseReason;
	private DialogBtnClickListener clickListener;

	public DialogRefund(Context context, DialogBtnClickListener clickListener) {
		this.context = context;

		// The default display supplies the width used to size the background layout in initDialog.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		this.clickListener=clickListener;
		initDialog();
	}

	public void initDialog() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_refund, null);

		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg_small = (TextView) view.findViewById(R.id.txt_msg_small);
		ed_refuseReason = (EditText) view.findViewById(R.id.ed_refuseReason);
		btn_left = (Button) view.findViewById(R.id.btn_left);
		btn_right = (Button) view.findViewById(R.id.btn_right);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);

		// Applied after setContentView, this sizes the background to 85% of the display width. For
		// example, 720 gives 612 pixels.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// An empty title shows a placeholder. A null title is not equal to "" here, so it takes
		// the else branch.
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			// Only these two exact titles toggle the reason box. Any other title leaves its
			// visibility as it was from the layout or the previous call.
			if(StrUtils.judgeStringEquals("拒绝退款", title)){
				ed_refuseReason.setVisibility(View.VISIBLE);
			}else if(StrUtils.judgeStringEquals("确认退款", title)){
				ed_refuseReason.setVisibility(View.GONE);
			}
			txt_title.setText(title);
		}
	}

	/**
	 * 退款方式
	 * 
	 * @param msg
	 */
	public void setRefundWay(String msg) {
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText("处理方式："+msg);
		}
	}

	/**
	 * 设置退款金额
	 * 
	 * @param msg
	 */
	public void setRefundMoney(String msg) {
		if ("".equals(msg)) {
			txt_msg_small.setText("内容");
		} else {
			// The amount is wrapped in a font tag so it renders in a highlight colour after the
			// label.
			txt_msg_small.setText(Html.fromHtml("退款金额："+"<font color=\"#E37773\">"+msg+"</font>"));
		}
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_right:
			dialog.dismiss();
			// The reason text is stored on the button as its tag, so the listener reads it with
			// v.getTag(). It is set even when the box is hidden, in which case it holds whatever
			// was typed earlier, or an empty string.
			v.setTag(ed_refuseReason.getText().toString());
			if (clickListener != null) {
				clickListener.rightOnClick(v);
			}
			break;
		case R.id.btn_left:
			dialog.dismiss();
			if (clickListener != null) {
				clickListener.leftOnClick(v);
			}
			break;
		}
	}
}
