/*
 * Covers the goods screens: listing and searching, saving a new or edited item, batch status
 * changes, detail lookup and quick edits. It also turns a detail response that arrives as a Gson
 * LinkedTreeMap into a GoodsDetialBean. Every request method puts uid and token in the URL
 * fragment. Reads add their filters to that fragment, while writes carry their fields as body
 * parameters in RequestParams. parseMap2Obj calls none of the request methods and needs only the
 * map.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import cn.wd090.wd.bean.GoodsDetialBean;
import cn.wd090.wd.bean.GoodsDetialInfoBean;
import cn.wd090.wd.bean.GoodsList;
import cn.wd090.wd.bean.GoodsSkuBean;
import cn.wd090.wd.bean.GoodsSpecBean;
import cn.wd090.wd.bean.StoreGoodsTypesBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsBusiness {

	/**
	 * Page size used by both getGoodsList overloads.
	 */
	private static final int pagesize = 15;

	/**
	 * 获取商品列表
	 * 
	 * @param page
	 */
	public static void getGoodsList(Context context, Handler handler, int page,
			String status, String self) {
		RequestParams params = new RequestParams();
		// status and self are appended even when null, in which case the fragment holds the text
		// "null". The search overload below drops null sort and status instead.
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&pagesize=" + pagesize
				+ "&page=" + page + "&status=" + status + "&self=" + self;
		NetControl.appendUrlRequest(params, "item.index",
				handler, GoodsList.class, appendUrl);
	}

	/**
	 * 搜索商品列表
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getGoodsList(Context context, Handler handler, int page,
			String sort, String status, String search_keyword) {
		// The overload is chosen by argument count: three strings after page select this search
		// form, two select the plain list above.
		RequestParams params = new RequestParams();

		// Uri.encode percent-encodes spaces and other reserved characters, so "red shoe" is sent
		// as "red%20shoe".
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&pagesize=" + pagesize
				+ "&page=" + page + "&search_keyword=" + Uri.encode(search_keyword);
		// sort and status are left out when null. search_keyword is always appended, URL-encoded (UTF-8).
		if (sort != null) {
			appendUrl = appendUrl + "&sort=" + sort;
		}
		if (status != null) {
			appendUrl = appendUrl + "&status=" + status;
		}
		NetControl.appendUrlRequest(params, "item.index",
				handler, GoodsList.class, appendUrl);
	}

	/**
	 * 保存商品 添加
	 * 
	 * @param context
	 * @param goods_name
	 *            商品名称
	 * @param image_array
	 *            图片序列号
	 * @param goods_price
	 *            商品基础价
	 * @param goods_stock
	 *            库存
	 * @param goods_sku_stock
	 *            goods_sku的序列化库存
	 * @param goods_spec_array
	 *            序列化sku方格值id
	 * @param item_id
	 *            修改的商品id
	 * @param goods_desc
	 *            描述
	 * @param shipping_fee
	 *            运费
	 * @param item_cat_id
	 *            商品所属分组id
	 * @param mianImgId
	 *            商品主图id
	 */
	public static void saveGoods(Context context, Handler handler,
			String goods_name, String image_array, String goods_price,
			String goods_stock, String goods_sku_stock,
			String goods_spec_array, String item_id, String goods_desc,
			String shipping_fee, String item_cat_id, String mianImgId) {
		RequestParams params = new RequestParams();
		// Every field from goods_name through goods_spec_array is added even when null or empty,
		// and outer_code always goes as an empty string.
		params.addBodyParameter("goods_name", goods_name);
		params.addBodyParameter("image_array", image_array);
		params.addBodyParameter("goods_price", goods_price);
		params.addBodyParameter("goods_stock", goods_stock);
		params.addBodyParameter("outer_code", "");
		params.addBodyParameter("goods_sku_stock", goods_sku_stock);
		params.addBodyParameter("goods_spec_array", goods_spec_array);
		// item_id is added only when StrUtils.isNull is false for it. The same test decides
		// goods_desc, shipping_fee and item_cat_id, so a save without item_id carries no item to
		// edit.
		if (!StrUtils.isNull(item_id)) {
			params.addBodyParameter("item_id", item_id);
		}
		if (!StrUtils.isNull(goods_desc)) {
			params.addBodyParameter("goods_desc", goods_desc);
		}
		if (!StrUtils.isNull(shipping_fee)) {
			params.addBodyParameter("shipping_fee", shipping_fee);
		}
		if (!StrUtils.isNull(item_cat_id)) {
			params.addBodyParameter("item_cat_id", item_cat_id);
		}
		// goods_image_id is added unconditionally, unlike the optional fields above.
		params.addBodyParameter("goods_image_id", mianImgId);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		// The same item.save action serves adding and editing. Only uid and token travel in the
		// URL; every other field is in the body.
		NetControl.appendUrlRequest(params, "item.save", handler,
				Object.class, appendUrl);
	}

	/**
	 * 商品上下架/删除管理
	 * 
	 * @param context
	 * @param handler
	 * @param item_id
	 *            商品id
	 * @param status
	 *            操作状态
	 */
	public static void goodsBatchManager(Context context, Handler handler,
			String item_id, String status) {
		RequestParams params = new RequestParams();
		// Both fields are always added, null included. The status values are passed through as the
		// caller gives them.
		params.addBodyParameter("item_id", item_id);
		params.addBodyParameter("status", status);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl.appendUrlRequestOutData(params,
				"item.batch", handler, Object.class, appendUrl);
	}

	/**
	 * 获取商品详情
	 * 
	 * @param context
	 * @param handler
	 * @param item_id
	 *            商品id
	 */
	public static void getGoodsDetial(Context context, Handler handler,
			String item_id) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&id=" + item_id;
		NetControl.appendUrlRequest(params, "item.detail",
				handler, Type.class, appendUrl);
	}

	/**
	 * 商品快速编辑
	 * 
	 * @param context
	 * @param handler
	 * @param item_id
	 *            商品id
	 * @param item_cat_id
	 *            所属分组id
	 * @param status
	 *            状态
	 * @param recommend
	 *            推荐
	 */
	public static void editGoodsFast(Context context, Handler handler,
			String item_id, String item_cat_id, String status, String recommend) {
		RequestParams params = new RequestParams();
		// All four fields are always added, null ones included. Nothing is skipped here the way
		// saveGoods skips empty optional fields.
		params.addBodyParameter("item_id", item_id);
		params.addBodyParameter("item_cat_id", item_cat_id);
		params.addBodyParameter("status", status);
		params.addBodyParameter("recommend", recommend);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "item.modify",
				handler, Object.class, appendUrl);
	}

	/**
	 * 处理返回的MAP 并转成一个对象
	 * 
	 * @param map
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static GoodsDetialBean parseMap2Obj(
			LinkedTreeMap<String, Object> map) {
		// Gson stores untyped JSON numbers as Double, so each String.valueOf below turns a number
		// such as 12 into "12.0" and a missing key into the text "null".
		GoodsDetialBean goodsDetialBean = new GoodsDetialBean();
		// Goods without specs may come without goods_spec_array or with an empty array in its
		// place; either leaves the spec list empty, as does a missing goods_sku_array below.
		LinkedTreeMap<String, Object> goods_specMap = map.get("goods_spec_array") instanceof LinkedTreeMap
				? (LinkedTreeMap<String, Object>) map.get("goods_spec_array") : new LinkedTreeMap<String, Object>();
		// Only the spec group under key "1" is read, and any other keys in goods_spec_array are
		// ignored. A value there that is not a list throws ClassCastException.
		List<LinkedTreeMap<String, Object>> goods_specMap1 = (List<LinkedTreeMap<String, Object>>) goods_specMap
				.get("1");
		List<GoodsSpecBean> goodsSpecList = new ArrayList<GoodsSpecBean>();
		if (goods_specMap1 != null) {
			for (LinkedTreeMap<String, Object> item : goods_specMap1) {
				GoodsSpecBean specBean = new GoodsSpecBean();
				specBean.setSpec_id(String.valueOf(item.get("spec_id")));
				specBean.setSpec_value_id(String.valueOf(item
						.get("spec_value_id")));
				specBean.setSpec_name(String.valueOf(item.get("spec_name")));
				specBean.setSpec_value_name(String.valueOf(item
						.get("spec_value_name")));
				goodsSpecList.add(specBean);
			}
		}
		goodsDetialBean.setGoods_spec_array(goodsSpecList);

		// SKU entries are copied under the server's own keys. Each value must itself be a JSON
		// object, or the cast below throws ClassCastException.
		LinkedTreeMap<String, Object> goods_skuMap = map.get("goods_sku_array") instanceof LinkedTreeMap
				? (LinkedTreeMap<String, Object>) map.get("goods_sku_array") : null;
		// A HashMap keeps no insertion order, so the SKU map does not preserve the response's key
		// order.
		Map<String, GoodsSkuBean> goodsSkuMap = new HashMap<String, GoodsSkuBean>();
		if (goods_skuMap != null) {
			for (String key : goods_skuMap.keySet()) {
				GoodsSkuBean skuBean = new GoodsSkuBean();
				LinkedTreeMap<String, Object> m = (LinkedTreeMap<String, Object>) goods_skuMap
						.get(key);
				skuBean.setGoods_sku(String.valueOf(m.get("goods_sku")));
				skuBean.setPrice(String.valueOf(m.get("price")));
				skuBean.setStock(String.valueOf(m.get("stock")));
				skuBean.setOuter_code(String.valueOf(m.get("outer_code")));
				skuBean.setSales_volume(String.valueOf(m.get("sales_volume")));
				goodsSkuMap.put(key, skuBean);
			}
		}
		goodsDetialBean.setGoods_sku_array(goodsSkuMap);
		goodsDetialBean.setItem_id(String.valueOf(map.get("item_id")));

		// category_array and item_info have no fallback. If either key is missing, the loop or the
		// first get on item_infoMap throws NullPointerException.
		List<LinkedTreeMap<String, Object>> category_arrayMap = (List<LinkedTreeMap<String, Object>>) map
				.get("category_array");
		List<StoreGoodsTypesBean> categoryArrayList = new ArrayList<StoreGoodsTypesBean>();
		for (LinkedTreeMap<String, Object> item : category_arrayMap) {
			StoreGoodsTypesBean typesBean = new StoreGoodsTypesBean();
			typesBean.setItem_cat_id(String.valueOf(item.get("item_cat_id")));
			typesBean.setCat_name(String.valueOf(item.get("cat_name")));
			typesBean.setItem_count(String.valueOf(item.get("item_count")));
			// Boolean.valueOf is true only for the text "true" in any case. A JSON true therefore
			// gives true, while 1 (printed "1.0") or a missing key gives false.
			typesBean.setChecked(Boolean.valueOf(String.valueOf(item
					.get("checked"))));
			categoryArrayList.add(typesBean);
		}
		goodsDetialBean.setCategory_array(categoryArrayList);

		GoodsDetialInfoBean infoBean = new GoodsDetialInfoBean();
		LinkedTreeMap<String, Object> item_infoMap = (LinkedTreeMap<String, Object>) map
				.get("item_info");
		infoBean.setGoods_id(String.valueOf(item_infoMap.get("goods_id")));
		infoBean.setGoods_name(String.valueOf(item_infoMap.get("goods_name")));
		infoBean.setGoods_stock(String.valueOf(item_infoMap.get("goods_stock")));
		infoBean.setGoods_price(String.valueOf(item_infoMap.get("goods_price")));
		infoBean.setGoods_desc(String.valueOf(item_infoMap.get("goods_desc")));
		infoBean.setShipping_fee(String.valueOf(item_infoMap.get("shipping_fee")));
		// Both image lists are handed to the bean without checking element types, and a missing
		// key leaves null there.
		List<String> imgUrlList = (List<String>) item_infoMap
				.get("goods_image_array");
		infoBean.setGoods_image_array(imgUrlList);
		List<String> imgIdList = (List<String>) item_infoMap
				.get("goods_image_id_array");
		infoBean.setGoods_image_id_array(imgIdList);
		infoBean.setRecommend(String.valueOf(item_infoMap.get("recommend")));
		infoBean.setUrl(String.valueOf(item_infoMap.get("url")));
		infoBean.setItem_cat_id(String.valueOf(item_infoMap.get("item_cat_id")));
		infoBean.setStatus(String.valueOf(item_infoMap.get("status")));
		goodsDetialBean.setItem_info(infoBean);
		// Same rule as checked: item_priview is true only when the value prints as "true".
		goodsDetialBean.setItem_priview(Boolean.valueOf(String.valueOf(map
				.get("item_priview"))));
		return goodsDetialBean;
	}

}
