/*
 * Shows an editable preview before sharing through SharedUtils.sharedSine. The preview holds an
 * image, the title and the share text in an edit box. The image comes from imgUrl when that is
 * non-empty, and otherwise is decoded from localPath while the dialog is being built. The left
 * button dismisses the dialog and sends the edited, trimmed text with the stored title, link and
 * image values. The right button only dismisses. The instance is reused by the share grid, so the
 * edit box keeps earlier edits between showings.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.utils.SharedUtils;
import cn.wd090.wd.utils.StaticValue;
import cn.wd090.wd.utils.StrUtils;

/**
 * 新浪分享对话框弹出
 */
public class DialogSineShardDetial implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	private ImageView iv_shardImg;
	private TextView tv_shardTitle;
	private EditText ed_shardContent;
	private TextView btn_left;
	private TextView btn_right;

	private String title;
	private String shardContent;
	private String imgUrl;
	private String localPath;
	private String url;
	BaseActivity.ShareCallbackImpl callbackImpl;

	public DialogSineShardDetial(Context context, BaseActivity.ShareCallbackImpl call,
			String shardTitle, String url, String shardContent, String imgUrl,
			String localPath) {
		this.context = context;
		callbackImpl = call;
		title = shardTitle;
		this.shardContent = shardContent;
		this.imgUrl = imgUrl;
		this.localPath = localPath;
		this.url = url;
		init();
	}

	public void init() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_sine_shard_detial, null);
		iv_shardImg = (ImageView) v.findViewById(R.id.iv_shardImg);
		tv_shardTitle = (TextView) v.findViewById(R.id.tv_shardTitle);
		ed_shardContent = (EditText) v.findViewById(R.id.ed_shardContent);
		btn_left = (TextView) v.findViewById(R.id.btn_left);
		btn_right = (TextView) v.findViewById(R.id.btn_right);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		// StrUtils.isNull picks the image source. The share grid passes null for imgUrl, so in
		// that path the local file is used.
		if (!StrUtils.isNull(imgUrl)) {
			LoadImageUtils.loadNetImage(iv_shardImg, imgUrl);
		}else{
			// Decoded once here, at full size, on the calling thread. If the file cannot be read,
			// decodeFile returns null and the image view shows nothing.
			Bitmap bitmap=BitmapFactory.decodeFile(localPath);
			iv_shardImg.setImageBitmap(bitmap);
		}
		tv_shardTitle.setText(title);
		ed_shardContent.setText(shardContent);

		dialog = new Dialog(context, R.style.MyDialog);
		// Width is 90% of the stored screen width in integer math. For example, 1080 * 9 / 10 =
		// 972 pixels.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(StaticValue.SCREEN_WIDHT * 9
				/ 10, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(v,params);
		dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			dialog.dismiss();
			break;
		case R.id.btn_left:
			dialog.dismiss();
			// Uses the edit box's current text rather than the original shardContent, so the
			// user's edits are what get shared. Trim drops any leading and trailing spaces.
			SharedUtils.sharedSine(callbackImpl, title, url, ed_shardContent
					.getText().toString().trim(), imgUrl, localPath);
			break;
		}
	}
	
	public void show(){
		dialog.show();
	}
}
