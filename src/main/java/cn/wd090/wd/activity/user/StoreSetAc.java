/*
 * Shows a shop's icon, name, WeChat id, notice and address from the StoreDetialBean in
 * "STORE_INFO", and lets each be edited. The four text rows open TextInputAc with a status code
 * from 1 to 4 and the current text, and a returned value is written back to the matching row by
 * setValueByStatus. The icon row opens DialogCamera. A CAMERA_WITH_DATA result is passed to the
 * dialog's TakePhoto for cropping, while a PHOTO_PICKED_WITH_DATA result is saved to a file and
 * uploaded. The upload's image id is then set as shop_image_id, and the "shop.modify" reply shows
 * the saved file as the new icon. Text edits only change the views here.
 */
package cn.wd090.wd.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.ImageUploadBean;
import cn.wd090.wd.bean.StoreDetialBean;
import cn.wd090.wd.business.StoreBusiness;
import cn.wd090.wd.dialog.DialogCamera;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.utils.BitmapHelper;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.utils.TakePhoto;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 店铺设置
 * 
 */
@ContentView(R.layout.ac_storeset)
public class StoreSetAc extends BaseActivity {

	private DialogCamera dialog;
	/**
	 * Holds the file written from the last picked photo; it is read again once "shop.modify"
	 * succeeds, to show the new icon.
	 */
	private String mFilePath;

	// 店铺设置列表
	@ViewInject(R.id.iv_storeIcon)
	private ImageView iv_storeIcon; // 店铺标志
	@ViewInject(R.id.tv_storeName)
	private TextView tv_storeName; // 店铺名称
	@ViewInject(R.id.tv_wechatNum)
	private TextView tv_wechatNum; // 店主微信号
	@ViewInject(R.id.tv_storeNotice)
	private TextView tv_storeNotice; // 店铺公告
	@ViewInject(R.id.tv_storeAddress)
	private TextView tv_storeAddress; // 店铺地址
	/**
	 * Request code of the TextInputAc edits, used in startAcForRes and in onActivityResult.
	 */
	private final int reqCode = 147258;

	@Override
	protected void initAction() {
		setCommonTitle("店铺设置");
		StoreDetialBean bean = (StoreDetialBean) getIntent().getSerializableExtra("STORE_INFO");
		LoadImageUtils.loadNetImageCircle(iv_storeIcon, bean.getShop_image_url());
		// Every field is trimmed, so each getter must return non-null text or initAction fails.
		setViewText(tv_storeName, bean.getShop_name().trim());
		setViewText(tv_wechatNum, bean.getWeixin_id().trim());
		setViewText(tv_storeNotice, bean.getShop_intro().trim());
		setViewText(tv_storeAddress, bean.getShop_address().trim());
	}

	@OnClick({ R.id.rl_storeIcon, R.id.rl_storeName, R.id.rl_wechatNum,R.id.rl_storeNotice, R.id.rl_storeAddress })
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.rl_storeIcon: // 店铺标志
			// CAMERA_WITH_DATA in onActivityResult uses this dialog, so that result depends on the dialog
			// having been created here.
			if (dialog == null) {
				dialog = new DialogCamera(this);
			}
			dialog.show();
			break;
		case R.id.rl_storeName: //店铺名称
			Intent intent = new Intent(this,TextInputAc.class);
			// The status code tells TextInputAc which field it edits, and setValueByStatus expects
			// it back in the result.
			intent.putExtra("status",1);
			intent.putExtra("value",getViewStr(tv_storeName));
			// All four edits share reqCode, so the returned status, not the request code, tells
			// which row to update.
			startAcForRes(intent, reqCode);
			break;
		case R.id.rl_wechatNum: //店主微信号
			Intent intent1= new Intent(this,TextInputAc.class);
			intent1.putExtra("status",2);
			intent1.putExtra("value",getViewStr(tv_wechatNum));
			startAcForRes(intent1, reqCode);
			break;
		case R.id.rl_storeNotice: //店铺公告
			Intent intent2= new Intent(this,TextInputAc.class);
			intent2.putExtra("status",3);
			intent2.putExtra("value",getViewStr(tv_storeNotice));
			startAcForRes(intent2, reqCode);
			break;
		case R.id.rl_storeAddress: //店铺地址
			Intent intent3= new Intent(this,TextInputAc.class);
			intent3.putExtra("status",4);
			intent3.putExtra("value",getViewStr(tv_storeAddress));
			startAcForRes(intent3, reqCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every case needs RESULT_OK; the inner check under reqCode repeats this one.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TakePhoto.PHOTO_PICKED_WITH_DATA:
				// This result holds a Bitmap under the "data" extra; it is written to a
				// file at quality 100 and that file is uploaded.
				Bitmap newBitmap = (Bitmap) data.getExtras().get("data");
				mFilePath = BitmapHelper.saveBitmap2file(newBitmap, 100);
				showPd();
				// The image is uploaded under the "shop" type, and its reply arrives in
				// successCallBack as "tool.upload_image".
				StoreBusiness.uploadImg("shop", mFilePath, request_handler,this);
				break;
			case TakePhoto.CAMERA_WITH_DATA:
				// Only starts the crop on the photo file; no upload happens on this path.
				dialog.getmTakePhoto().doCropTakePhoto(
						dialog.getmTakePhoto().mCurrentPhotoFile);
				break;
			case reqCode:
				if(resultCode == RESULT_OK){
					// A missing status gives -1, which setValueByStatus ignores.
					int status = data.getIntExtra("status", -1);
					String value = data.getStringExtra("value");
					setValueByStatus(status,value);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		// The progress dialog is dismissed after the upload as well, even though updateSet then
		// sends a second request.
		canclePd();
		// Both requests share request_handler, so the method name in the result tells which step
		// just finished.
		if (StrUtils.judgeStringEquals("tool.upload_image",baseResult.getMethod())) {
			// The id returned by the upload becomes the shop's shop_image_id setting, and that
			// request's reply comes back as "shop.modify".
			StoreBusiness.updateSet("shop_image_id", ((ImageUploadBean) baseResult.getObj()).getImage_id(),request_handler, this);
		}else if(StrUtils.judgeStringEquals("shop.modify", baseResult.getMethod())){
			// The icon is loaded from the local file just uploaded, not fetched again from the
			// server.
			LoadImageUtils.loadLocalImage(iv_storeIcon, mFilePath);
			showToast("修改成功");
		}

	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}
	
	/**
	 * 根据status设置值
	 */
	private	void setValueByStatus(int status,String value){
		// Codes 1 to 4 match the statuses sent in onClickMain; any other code changes nothing.
		switch (status) {
		case 1:
			setViewText(tv_storeName, value);
			break;
		case 2:
			setViewText(tv_wechatNum, value);
			break;
		case 3:
			setViewText(tv_storeNotice, value);
			break;
		case 4:
			setViewText(tv_storeAddress, value);
			break;
		default:
			break;
		}
	}
}
