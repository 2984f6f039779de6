/*
 * Reads and changes the store's settings, uploads an image file, and turns three numeric settings
 * of a StoreDetialBean into Chinese display labels. The network methods each build a URL suffix
 * from the uid and token in SPFUtils and pass it to NetControl with the caller's handler. The
 * label methods only read the bean and make no request.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.ImageUploadBean;
import cn.wd090.wd.bean.StoreDetialBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public class StoreBusiness {

	/**
	 * 商家中心-得到店铺设置数据
	 * 
	 * @param handler
	 * @param context
	 */
	public static void getStoreDetial(Handler handler, Context context) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "shop.detail", handler, StoreDetialBean.class, appendUrl);
	}

	public static void updateSet(String key, String value, Handler handler, Context context) {
		RequestParams params = new RequestParams();
		// The caller's key becomes the body field name, so each call sends exactly one setting,
		// named by the caller, to shop.modify.
		params.addBodyParameter(key, value);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "shop.modify", handler, Object.class, appendUrl);
	}

	/**
	 * 文件上传
	 * 
	 * @param handler
	 * @param context
	 */
	public static void uploadImg(String action, String path, Handler handler, Context context) {
		RequestParams params = new RequestParams();
		// The path is wrapped in a File without checking that it exists; the file is sent as body
		// field api_image_upload, while action and a fixed size go in the URL.
		File file = new File(path);
		params.addBodyParameter("api_image_upload", file);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&action=" + action + "&size=110";
		NetControl.appendUrlRequest(params, "tool.upload_image", handler, ImageUploadBean.class, appendUrl);
	}

	public static String getProListType(StoreDetialBean bean) {
		String str = "";
		// Only show types 1 and 2 get a label; any other value returns the empty string.
		switch (bean.getGoods_show_type()) {
		case 1:
			str = "商品上架时间";
			break;
		case 2:
			str = "商品分类";
			break;
		}
		return str;
	}

	public static String getReturnGoods(StoreDetialBean bean) {
		String str = "未开通";
		// Only refund_type 1 reads as enabled; every other value, zero included, reads as not
		// enabled.
		if (bean.getRefund_type() == 1) {
			str = "已开通";
		}
		return str;
	}

	public static String getStockSet(StoreDetialBean bean) {
		String str = "";
		// Stock setting 1 maps to reducing stock when ordered and 2 to reducing it when paid;
		// anything else gives an empty string.
		if (bean.getStock_setting() == 1) {
			str = "拍下减库存";
		} else if (bean.getStock_setting() == 2) {
			str = "付款减库存";
		}
		return str;
	}

}
