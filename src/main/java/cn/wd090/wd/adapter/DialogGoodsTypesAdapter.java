/*
 * Lists goods categories, each with a name, an item count and a checkbox, and keeps the checked
 * rows in selections as position strings. The list starts with the positions whose beans are
 * marked checked, and each checkbox change adds or removes its own position.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.StoreGoodsTypesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class DialogGoodsTypesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<StoreGoodsTypesBean> goodsTypeList;

	private List<String> selections = new ArrayList<String>();

	public DialogGoodsTypesAdapter(Context context,
			List<StoreGoodsTypesBean> goodsTypeList) {
		super();
		this.goodsTypeList = goodsTypeList;
		inflater = LayoutInflater.from(context);
		// getCount returns 0 for a null list, so the loop is then skipped; e.g. beans 0 and 2
		// marked checked give ["0", "2"].
		for (int i = 0; i < getCount(); i++) {
			if (goodsTypeList.get(i).isChecked()) {
				selections.add(i + "");
			}
		}
	}
	
	/**
	 * Returns the live list, so it reflects later checkbox changes, and edits by the caller change
	 * the adapter's state.
	 */
	public List<String> getSelections() {
		return selections;
	}

	@Override
	public int getCount() {
		return goodsTypeList == null ? 0 : goodsTypeList.size();
	}

	@Override
	public StoreGoodsTypesBean getItem(int position) {
		return goodsTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StoreGoodsTypesBean bean = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_all_type_item, null);
			Holder holder = new Holder();
			holder.tv_itemTypeName = (TextView) convertView
					.findViewById(R.id.tv_itemTypeName);
			holder.tv_goodsCount = (TextView) convertView
					.findViewById(R.id.tv_goodsCount);

			holder.cb_typeSelect = (CheckBox) convertView
					.findViewById(R.id.cb_typeSelect);

			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		holder.tv_itemTypeName.setText(bean.getCat_name());
		holder.tv_goodsCount.setText("（" + bean.getItem_count() + "件商品）");

		// The listener is replaced before setChecked below, because setChecked fires the listener
		// on a change. Without that, a recycled box would update the position it was last bound
		// to.
		holder.cb_typeSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton cb,
							boolean checked) {
						if (checked) {
							if (!selections.contains(position + "")) {
								selections.add(position + "");
							}
						} else {
							selections.remove(position + "");
						}
					}
				});
		// The checked state comes from selections, not from the bean, so it survives scrolling.
		holder.cb_typeSelect.setChecked(selections.contains(position + ""));
		return convertView;
	}

	class Holder {
		TextView tv_itemTypeName;
		TextView tv_goodsCount;
		CheckBox cb_typeSelect;
	}
}
