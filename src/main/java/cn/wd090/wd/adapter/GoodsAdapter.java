/*
 * Lists goods with an image, name, price, a commission or self-run label, stock, sales and
 * favourite counts. Built with an EditGoodsTypeAc, the adapter is in picking mode. Each row then
 * shows a checkbox that is checked when the item id is in selections or in the caller's
 * preselected ids. Toggling moves the id out of the preselected list and into or out of
 * selections. Built with a plain Context, the adapter shows a more icon instead of the checkbox.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.goodsmanager.EditGoodsTypeAc;
import cn.wd090.wd.bean.GoodsInfoBean;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.utils.GSViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表adapter
 */
public class GoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodsInfoBean> goodsList;

	/**
	 * Item ids checked in this adapter. selectGoodsId holds preselected item ids from the caller,
	 * and that list is changed here.
	 */
	private List<String> selections = new ArrayList<String>();
	/**
	 * This is null with the first constructor. It is only read in picking mode, which only the
	 * second constructor enables.
	 */
	private List<String> selectGoodsId;
	EditGoodsTypeAc ac;

	public GoodsAdapter(Context context, List<GoodsInfoBean> goodsList) {
		super();
		this.goodsList = goodsList;
		inflater = LayoutInflater.from(context);
	}

	public GoodsAdapter(EditGoodsTypeAc context,
			List<GoodsInfoBean> goodsList, List<String> selectGoodsId) {
		super();
		this.goodsList = goodsList;
		this.ac = context;
		inflater = LayoutInflater.from(context);
		this.selectGoodsId = selectGoodsId;
	}

	/**
	 * Returns the live list. It holds only ids checked through this adapter, so a preselected id
	 * that was never toggled stays only in selectGoodsId.
	 */
	public List<String> getSelections() {
		return selections;
	}

	/**
	 * Clears the checked ids only. Preselected ids and views are left as they are until the next
	 * bind.
	 */
	public void clearSelection() {
		selections.clear();
	}

	@Override
	public int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public GoodsInfoBean getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodsInfoBean bean = getItem(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_item_right_cb, null);

			Holder holder = new Holder();
			holder.iv_goodsIcon = (ImageView) convertView
					.findViewById(R.id.iv_goodsIcon);
			holder.tv_goodsDes = (TextView) convertView
					.findViewById(R.id.tv_goodsDes);
			holder.tv_goodsPrice = (TextView) convertView
					.findViewById(R.id.tv_goodsPrice);
			holder.tv_brokerage = (TextView) convertView
					.findViewById(R.id.tv_brokerage);
			holder.cb_select = (CheckBox) convertView
					.findViewById(R.id.cb_select);
			holder.tv_goodsSurplus = (TextView) convertView
					.findViewById(R.id.tv_goodsSurplus);
			holder.tv_goodsSalesVolume = (TextView) convertView
					.findViewById(R.id.tv_goodsSalesVolume);
			holder.tv_goodsCollection = (TextView) convertView
					.findViewById(R.id.tv_goodsCollection);
			holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);
			holder.ll_goodInfo = (LinearLayout) convertView
					.findViewById(R.id.ll_goodInfo);
			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();

		// 图片宽高
		GSViewUtils.measureView(holder.ll_goodInfo);
		int width = holder.ll_goodInfo.getMeasuredHeight();
		holder.iv_goodsIcon.getLayoutParams().width = width;
		holder.iv_goodsIcon.getLayoutParams().height = width;

		LoadImageUtils.loadNetImage(holder.iv_goodsIcon,
				bean.getGoods_image_id());
		holder.tv_goodsDes.setText(bean.getItem_name());
		holder.tv_goodsPrice.setText("￥" + bean.getItem_price());
		// Self-run goods show a fixed red label instead of the commission amount.
		if (bean.getItem_priview()) {
			holder.tv_brokerage.setText(Html
					.fromHtml("<font color=\"#F02B21\">自营</font>"));
		} else {
			holder.tv_brokerage.setText(Html
					.fromHtml("<font color=\"#F02B21\">佣金:￥"
							+ bean.getCommission() + "</font>"));
		}
		holder.tv_goodsSurplus.setText("剩余 " + bean.getItem_stock() + "件");
		holder.tv_goodsSalesVolume.setText("销量:" + bean.getSales_volume());
		holder.tv_goodsCollection.setText("收藏:" + bean.getCollect_count());

		// The mode is fixed by the constructor, so a recycled view never switches between hiding
		// and showing the checkbox.
		if (ac != null) {
			holder.cb_select
					.setButtonDrawable(R.drawable.goods_types_style_big);
			// Replaced before setChecked below, because that call fires the listener on a state
			// change. A recycled view's old listener would otherwise edit another row's item.
			holder.cb_select
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton cb,
								boolean checked) {
							// Any toggle removes the id from the preselected list, so from then on
							// only selections decides the box. E.g. unchecking preselected id "7"
							// leaves neither list holding it, and the row binds unchecked.
							selectGoodsId.remove(bean.getItem_id());
							if (checked) {
								// Guard keeps each id once, so the single remove clears it.
								if (!selections.contains(bean.getItem_id())) {
									selections.add(bean.getItem_id());
								}
							} else {
								selections.remove(bean.getItem_id());
							}

						}
					});
			// A row is checked if its id is in either list, so preselected goods appear checked
			// before any tap.
			holder.cb_select.setChecked(selections.contains(bean.getItem_id())
					|| selectGoodsId.contains(bean.getItem_id()));
			holder.iv_more.setVisibility(View.GONE);
		} else {
			holder.cb_select.setVisibility(View.GONE);
			holder.iv_more.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class Holder {
		ImageView iv_goodsIcon;
		TextView tv_goodsDes;
		TextView tv_goodsPrice;
		TextView tv_brokerage;
		TextView tv_goodsCollection;
		TextView tv_goodsSurplus;
		TextView tv_goodsSalesVolume;
		ImageView iv_more;
		CheckBox cb_select;
		LinearLayout ll_goodInfo;
	}
}
