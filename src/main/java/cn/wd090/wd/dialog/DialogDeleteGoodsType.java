/*
 * Confirms deletion of a goods type with two buttons. Each button closes the dialog and then
 * reports to the listener's leftOnClick or rightOnClick. Callers can change the button captions
 * after construction through setLeftBtnText and setRightText.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StaticValue;

public class DialogDeleteGoodsType implements View.OnClickListener {

	TextView btn_left;
	TextView btn_right;
	private Dialog dialog;
	private Context context;
	DialogBtnClickListener listener;

	public DialogDeleteGoodsType(Context context,
			DialogBtnClickListener listener) {
		dialog = new Dialog(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
		initDialog();
	}

	public void initDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_delete_goods_type, null);
		// The width is four fifths of the screen width, and the integer division comes first: 1080
		// gives 216 × 4 = 864 px, and 1084 gives the same.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				StaticValue.SCREEN_WIDHT/5*4, LayoutParams.WRAP_CONTENT
				);
		btn_left = (TextView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);

		btn_right = (TextView) view.findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		dialog.setContentView(view, params);

		dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
	}

	public void setLeftBtnText(String txt) {
		btn_left.setText(txt);
	}

	public void setRightText(String txt) {
		btn_right.setText(txt);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	@Override
	public void onClick(View v) {
		// Both branches dismiss the dialog before the callback, and with a null listener the click
		// just closes the dialog.
		switch (v.getId()) {
		case R.id.btn_right:
			dialog.dismiss();
			if (listener != null) {
				listener.rightOnClick(v);
			}
			break;
		case R.id.btn_left:
			dialog.dismiss();
			if (listener != null) {
				listener.leftOnClick(v);
			}
			break;

		default:
			break;
		}

	}
}
