/*
 * Wraps the goods category endpoints: listing, deleting, creating or renaming, viewing one
 * category and saving a new order. Each call reads uid and token through SPFUtils into the URL
 * fragment. Deletes and saves put their fields in the RequestParams body, and updateGoodsType
 * first packs the whole list into one JSON string.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.GoodsTypeDetialBean;
import cn.wd090.wd.bean.StoreGoodsTypesBean;
import cn.wd090.wd.bean.StoreGoodsTypesList;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeBusiness {

	/**
	 * 商品分组 分组列表接口
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getStoreGoodsTypes(Context context, Handler handler) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl.appendUrlRequestOutData(params,
				"category.index", handler, StoreGoodsTypesList.class, appendUrl);
	}

	/**
	 * 删除分组接口
	 * 
	 * @param context
	 * @param handler
	 * @param typeId
	 *            删除分组id
	 * @param deleteType
	 *            删除方式
	 */
	public static void deleteGoodsType(Context context, Handler handler,
			String typeId, String deleteType) {
		RequestParams params = new RequestParams();
		// id and type are both always added, null included.
		params.addBodyParameter("id", typeId);
		params.addBodyParameter("type", deleteType);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl
				.appendUrlRequestOutData(params,
						"category.delete", handler, Object.class,
						appendUrl);
	}

	/**
	 * 创建或修改分组接口
	 * 
	 * @param context
	 * @param handler
	 * @param cat_name
	 *            分组名称
	 * @param item_cat_id
	 *            分组ID(为空时不传)
	 * @param item_id_string
	 *            分组包含的商品id
	 */
	public static void saveGoodsType(Context context, Handler handler,
			String cat_name, String item_cat_id, String item_id_string) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("cat_name", cat_name);
		// Only cat_name is sent unconditionally. Empty or null values of item_cat_id and
		// item_id_string are left out rather than sent blank.
		if (!StrUtils.isNull(item_cat_id)) {
			params.addBodyParameter("item_cat_id", item_cat_id);
		}
		if (!StrUtils.isNull(item_id_string)) {
			params.addBodyParameter("item_id_string", item_id_string);
		}
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl.appendUrlRequestOutData(params,
				"category.save", handler, Object.class,
				appendUrl);
	}

	/**
	 * 商品分组查看接口
	 * 
	 * @param context
	 * @param handler
	 * @param item_cat_id
	 *            分组id
	 */
	public static void getGoodsTypeDetial(Context context, Handler handler,
			String item_cat_id) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&item_cat_id=" + item_cat_id;
		NetControl.appendUrlRequest(params,
				"category.detail", handler, GoodsTypeDetialBean.class, appendUrl);
	}

	/**
	 * 商品分组拖拽接口
	 * 
	 * @param context
	 * @param handler
	 * @param goodsTypeList
	 */
	public static void updateGoodsType(Context context, Handler handler,
			List<StoreGoodsTypesBean> goodsTypeList) {
		// Each category becomes an UpdateTypeBean holding its id, its name and the fixed "0". The
		// loop keeps list order and Gson writes the array in that order, so the array order is
		// what carries the dragged arrangement.
		List<UpdateTypeBean> updateList = new ArrayList<UpdateTypeBean>();
		for (StoreGoodsTypesBean bean : goodsTypeList) {
			UpdateTypeBean updateBean = new UpdateTypeBean(
					bean.getItem_cat_id(), bean.getCat_name(), "0");
			updateList.add(updateBean);
		}
		// The JSON is assembled by hand around Gson's array, and create is always empty here. Two
		// categories yield {"create":[],"modify":[{…},{…}]}, and an empty list yields
		// {"create":[],"modify":[]}.
		String str = "{\"create\":[],\"modify\":";
		str = str + new Gson().toJson(updateList);
		str = str + "}";
		RequestParams params = new RequestParams();
		// The whole JSON travels as the single body parameter param.
		params.addBodyParameter("param", str);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params,
				"category.batch_save", handler, Object.class,
				appendUrl);
	}

}
