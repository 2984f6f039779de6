package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.wd090.wd.R;

/**
 * 加载中弹框: a spinner and a message. Touches outside do not close it; the back key does.
 */
public class DialogProgress extends Dialog {

	public DialogProgress(Context context, String message) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.progress_dialog);
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.message)).setText(message);
	}

}
