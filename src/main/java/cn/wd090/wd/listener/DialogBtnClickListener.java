/*
 * Callback contract for a dialog's two buttons, each receiving the clicked view.
 */
package cn.wd090.wd.listener;

import android.view.View;

public interface DialogBtnClickListener {
	/** 对话框左边按钮的事件 */
	public void leftOnClick(View v);

	/** 对话框右边按钮的事件 */
	public void rightOnClick(View v);

}
