/*
 * Shows the shop's name, its URL and a QR code of that URL with the shop image in the middle. The
 * shop data comes from a StoreDetialBean in the "STORE_INFO" extra. initView starts loading the
 * shop image into the avatar view, and the load callback, on success or failure, draws the round
 * avatar and then builds the QR bitmap. The right title button opens a share dialog, built once,
 * that gets the save area and the same bean.
 */
package cn.wd090.wd.activity.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.StoreDetialBean;
import cn.wd090.wd.dialog.DialogShard;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.utils.QRCodeUtil;
import cn.wd090.wd.utils.StaticValue;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 二维码
 */
@ContentView(R.layout.ac_store_qr_code)
public class StoreQRCodeAc extends BaseActivity {
	
	private	StoreDetialBean	bean;
	@ViewInject(R.id.iv_uesrIcon)
	private ImageView iv_uesrIcon; 		// 用户头像
	@ViewInject(R.id.tv_storeName)
	private	TextView	tv_storeName;	// 店铺名称
	@ViewInject(R.id.tv_storeUrl)
	private	TextView	tv_storeUrl;	// 店铺url
	@ViewInject(R.id.iv_rq_code)
	private ImageView iv_rq_code; 		// 扫描二维码
	@ViewInject(R.id.ll_save)
	private LinearLayout ll_save; 		// 生成图片
	DialogShard dialog;
	private	BitmapUtils	bitmapUtils;
	@Override
	protected void initAction() {
		setCommonTitle("店铺管理");
		setRightBtnText("更多");
		// The local default icon is shown until the network load below replaces it.
		LoadImageUtils.loadLocalImage(iv_uesrIcon, R.drawable.default_icon);
		// The extra must be present, because initView calls bean getters without a null check.
		bean = (StoreDetialBean) getIntent().getSerializableExtra(
				"STORE_INFO");
		initView();
	}
	
	private void initView() {
		setViewText(tv_storeName, bean.getShop_name());
		setViewText(tv_storeUrl, "店铺网址："+bean.getUrl());
		if(null == bitmapUtils){
			bitmapUtils = new BitmapUtils(this);
		}
		// The QR code is only built inside the callback, so iv_rq_code stays empty until this load
		// ends either way.
		bitmapUtils.display(iv_uesrIcon, bean.getShop_image_url(),callback);
	}
	
	private BitmapLoadCallBack<ImageView> callback = new BitmapLoadCallBack<ImageView>() {
		
		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {			
			// On failure the launcher icon stands in for the shop image, both as the round avatar
			// and as the QR centre image.
			Bitmap bitmap = BitmapFactory.decodeResource(container.getContext().getResources(), R.drawable.ic_launcher);
  			container.setImageBitmap(LoadImageUtils.toRoundBitmap(bitmap));
			//icon
  			Bitmap	resBm = QRCodeUtil.createQRImage(bean.getUrl(), StaticValue.SCREEN_WIDHT/2,StaticValue.SCREEN_WIDHT/2, bitmap);
			iv_rq_code.getLayoutParams().width = StaticValue.SCREEN_WIDHT/2;
			iv_rq_code.getLayoutParams().height = StaticValue.SCREEN_WIDHT/2;
			iv_rq_code.setImageBitmap(resBm);
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			container.setImageBitmap(LoadImageUtils.toRoundBitmap(bitmap));
			// Here the QR bitmap is built at screen width minus 5, e.g. 1075 px, yet the view is
			// still sized to half the width (540 px), so the larger bitmap is shown inside the
			// smaller view.
			Bitmap	resBm = QRCodeUtil.createQRImage(bean.getUrl(), StaticValue.SCREEN_WIDHT-5,StaticValue.SCREEN_WIDHT-5, bitmap);
			iv_rq_code.getLayoutParams().width = StaticValue.SCREEN_WIDHT/2;
			iv_rq_code.getLayoutParams().height = StaticValue.SCREEN_WIDHT/2;
			iv_rq_code.setImageBitmap(resBm);
		}
	};
	
	@Override
	protected void rightBtnClick(View v) {
		// The dialog is created once with the bean as loaded; later clicks show the same dialog.
		if (dialog == null) {
			dialog = new DialogShard(this, ll_save,bean,new ShareCallbackImpl());
		}
		dialog.show();
	}
}
