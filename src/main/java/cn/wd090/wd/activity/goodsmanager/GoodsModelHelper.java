/*
 * Validates one model, price and stock row of the goods editing form and, when every field passes,
 * builds a JSON key-value fragment for it that the caller reads back through
 * getGoods_sku_stockItem. appendArray returns the model key, or null when a check fails and a
 * toast is shown. The fragment is only rewritten on success, so after a failed call it still holds
 * the previous row's fragment.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.GoodsSpecBean;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.Gson;

public class GoodsModelHelper {
	/**
	 * Fragment from the last successful appendArray call, shaped as
	 * "key":{"sku_price":...,"sku_stock":...,"sku_code":""}.
	 */
	private String goods_sku_stockItem;

	public GoodsModelHelper() {
		super();
	}

	public String appendArray(View view) {
		Context context = view.getContext();
		String goodsModel = null;
		EditText ed_goods_Model = (EditText) view.findViewById(R.id.ed_model);
		EditText ed_goodsPrice = (EditText) view.findViewById(R.id.ed_price);
		EditText ed_goodsStock = (EditText) view.findViewById(R.id.ed_stock);
		// Checks run in a fixed order (empty model, numeric model, empty price, empty stock), and
		// only the first failing one is reported.
		if (StrUtils.isNull(getString(ed_goods_Model))) {
			Toast.makeText(context, "商品型号不能为空", Toast.LENGTH_SHORT).show();
		} else if (StrUtils.isNum(getString(ed_goods_Model))) {
			Toast.makeText(context, "商品型号不能为数字", Toast.LENGTH_SHORT).show();

		} else if (StrUtils.isNull(getString(ed_goodsPrice))) {
			Toast.makeText(context, "价格不能为空", Toast.LENGTH_SHORT).show();

		} else if (StrUtils.isNull(getString(ed_goodsStock))) {
			Toast.makeText(context, "库存不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The row's tag may carry the spec it was created from; if the typed name still equals
			// that spec's name, the spec id replaces the name as both the return value and the
			// key.
			GoodsSpecBean specBean = (GoodsSpecBean) view.getTag();
			goodsModel = getString(ed_goods_Model);
			if (specBean != null && StrUtils.judgeStringEquals(goodsModel, specBean.getSpec_value_name())) {
				goodsModel = specBean.getSpec_value_id();
				goods_sku_stockItem = "\"" + specBean.getSpec_value_id() + "\":";
			} else {// the typed name goes in as a JSON string, quotes and backslashes escaped
				goods_sku_stockItem = new Gson().toJson(goodsModel) + ":";
			}
			goods_sku_stockItem += "{";
			// Price and stock text go in unquoted as JSON numbers, so price 9.5 and stock 3 give
			// "sku_price":9.5,"sku_stock":3,.
			goods_sku_stockItem += "\"sku_price" + "\":" + getString(ed_goodsPrice) + ",";
			goods_sku_stockItem += "\"sku_stock" + "\":" + getString(ed_goodsStock) + ",";
			goods_sku_stockItem += "\"sku_code" + "\":\"\"";
			goods_sku_stockItem += "}";
		}
		return goodsModel;
	}

	private String getString(EditText editText) {

		return editText.getText().toString();
	}

	public String getGoods_sku_stockItem() {
		return goods_sku_stockItem;
	}

	public void setGoods_sku_stockItem(String goods_sku_stockItem) {
		this.goods_sku_stockItem = goods_sku_stockItem;
	}

}
