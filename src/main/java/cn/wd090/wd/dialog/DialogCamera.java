/*
 * Offers a bottom sheet for choosing an image: take a photo, pick one from the gallery, or, when
 * enabled, open AlbumActivity to pick several. Camera and gallery work goes to the TakePhoto
 * helper, which callers reach through getmTakePhoto(). Any click in the sheet closes it.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.imgselect.AlbumActivity;
import cn.wd090.wd.utils.TakePhoto;

public class DialogCamera implements View.OnClickListener {
	private TakePhoto mTakePhoto = null;
	/**
	 * init() reads this to decide whether the multi-image row is shown, and false hides the row.
	 */
	public boolean enbaleLots = false;

	public TakePhoto getmTakePhoto() {
		return mTakePhoto;
	}

	private BaseActivity context;

	public DialogCamera(BaseActivity context) {
		this.context = context;
		if (mTakePhoto == null) {
			mTakePhoto = new TakePhoto(context);
		}
		init();
	}
	
	public DialogCamera(BaseActivity context,boolean enbaleLots) {
		this.context = context;
		if (mTakePhoto == null) {
			mTakePhoto = new TakePhoto(context);
		}
		// This must be set before init(), which reads it only once, so changing the field later
		// neither shows nor hides the row.
		this.enbaleLots = enbaleLots;
		init();
	}

	private Dialog dialog;

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_pic_choice, null);
		Button bt_tack_photo_upload = (Button) view
				.findViewById(R.id.bt_tack_photo_upload);
		Button bt_native_upload = (Button) view
				.findViewById(R.id.bt_native_upload);
		LinearLayout ll_lotsImg = (LinearLayout) view.findViewById(R.id.ll_lotsImg);
		if (!enbaleLots) {
			ll_lotsImg.setVisibility(View.GONE);
		}
		Button btn_cancel = (Button) view
				.findViewById(R.id.btn_cancel);
		bt_native_upload.setOnClickListener(this);
		bt_tack_photo_upload.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		ll_lotsImg.setOnClickListener(this);
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_tack_photo_upload:
			// Taking a photo needs mounted external storage; otherwise a toast is shown and no
			// camera is started.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				this.mTakePhoto.takeCropPhoto();
			} else {
				Toast.makeText(context, "无法拍照，请检查SD卡 ", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.bt_native_upload:// 从相册选取图片
			mTakePhoto.doPickPhotoFromGalleryByCrop();
			break;
		// Opens AlbumActivity to pick several images, and this row is visible only when enbaleLots
		// was true.
		case R.id.ll_lotsImg:
			Intent intent = new Intent(context, AlbumActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
		// Runs after every branch, including cancel, which reaches only the default case, so each
		// click closes the sheet.
		dialog.dismiss();
	}

	public void show() {
		this.dialog.show();
	}
}
