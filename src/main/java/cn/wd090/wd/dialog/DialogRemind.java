/*
 * Shows a two-button prompt with a title and content, sized to four fifths of the screen width. It
 * reports button taps to an optional listener after dismissing itself. The text setters and
 * enableRightBtn change views built in the constructor, so they are meant to be called before
 * show. enableRightBtn(false) hides the right button and its divider, and no method in the class
 * shows them again.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StaticValue;

/**
 * 提示弹框
 */
public class DialogRemind implements View.OnClickListener {
	private Dialog dialog;
	private Context context;
	private View v_centerLine;
	TextView btn_left;
	TextView btn_right;
	TextView tv_title;
	TextView tv_content;
	DialogBtnClickListener listener;

	public DialogRemind(Context context, DialogBtnClickListener listener) {
		dialog = new Dialog(context, R.style.MyDialog);
		this.context = context;
		this.listener=listener;
		initDialog();
	}

	public void initDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind,
				null);

		// Integer division runs first. A width of 1080 gives 1080 / 5 = 216, then 216 * 4 = 864
		// pixels, so the result is always a multiple of 4. For example, 1081 also yields 864.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				StaticValue.SCREEN_WIDHT / 5 * 4,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		btn_left = (TextView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (TextView) view.findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		v_centerLine=view.findViewById(R.id.v_centerLine);
		dialog.setContentView(view, params);
		dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		tv_title.setText(title);
	}
	
	/**
	 * 设置内容
	 * @param content
	 */
	public void setContent(String content){
		tv_content.setText(content);
	}
	
	/**
	 * 设置左边按钮文本
	 * @param text
	 */
	public void setLeftBtnText(String text){
		btn_left.setText(text);
	}
	
	/**
	 * 隐藏右边的按钮
	 * @param isShow
	 */
	public void enableRightBtn(boolean isShow){
		// Passing true does nothing. It does not restore a button hidden by an earlier call.
		if(!isShow){
			v_centerLine.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置右边按钮文本
	 * @param text
	 */
	public void setRightText(String text){
		btn_right.setText(text);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons dismiss before calling the listener, so the listener sees a closed dialog
		// and can open another.
		case R.id.btn_left:
			dialog.dismiss();
			if(listener!=null){
				listener.leftOnClick(v);
			}
			break;
		case R.id.btn_right:
			dialog.dismiss();
			if(listener!=null){
				listener.rightOnClick(v);
			}
		default:
			break;
		}
	}
}
