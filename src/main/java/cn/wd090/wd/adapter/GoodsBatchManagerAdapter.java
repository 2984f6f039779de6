/*
 * Shows a merchant's goods as list rows with a selection checkbox and tracks which rows are
 * ticked. getView fills each recycled row from a GoodsInfoBean. When a GoodsBatchManagerAc was
 * supplied, getView also binds the checkbox to the shared selections list, which holds row
 * positions as strings. setCheckAll and clearSelection change that list, and callers read it
 * through getSelections. Ticked state survives scrolling because each bind restores it from
 * checkAll or selections.
 */
package cn.wd090.wd.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.goodsmanager.GoodsBatchManagerAc;
import cn.wd090.wd.bean.GoodsInfoBean;
import cn.wd090.wd.net.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *sys商家商品管理批量列表适配器
 *
 */
public class GoodsBatchManagerAdapter extends BaseAdapter {

	/**
	 * Backing data; getCount treats null as empty, but getItem indexes into it directly.
	 */
	private List<GoodsInfoBean> goodsList;

	private LayoutInflater inflater;

	/**
	 * Positions of ticked rows as decimal strings, so row 4 is stored as "4"; getSelections hands
	 * out this same list object.
	 */
	private List<String> selections=new ArrayList<String>();

	/**
	 * While true, every bound row is forced to checked whatever selections holds.
	 */
	private boolean checkAll=false;

	GoodsBatchManagerAc ac;
	public GoodsBatchManagerAdapter(GoodsBatchManagerAc context,
			List<GoodsInfoBean> goodsList) {
		super();
		this.goodsList = goodsList;
		ac=context;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * 全选
	 * @param isCheck
	 */
	public void setCheckAll(boolean isCheck){
		if (!isCheck) {
			selections.clear();
		}
		
		checkAll=isCheck;
		notifyDataSetChanged();
	}
	/**
	 * 获得选中的条目
	 * @return
	 */
	public List<String> getSelections() {
		return selections;
	}

	/**
	 * 清空选中
	 */
	public void clearSelection(){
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
		GoodsInfoBean bean = getItem(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_item_left_cb, null);
			holder = new Holder();
			holder.iv_goodsIcon = (ImageView) convertView
					.findViewById(R.id.iv_goodsIcon);
			holder.tv_goodsDes = (TextView) convertView
					.findViewById(R.id.tv_goodsDes);
			holder.tv_goodsPrice = (TextView) convertView
					.findViewById(R.id.tv_goodsPrice);
			holder.tv_brokerage = (TextView) convertView
					.findViewById(R.id.tv_brokerage);
			holder.cb_select=(CheckBox) convertView.findViewById(R.id.cb_select);
			holder.tv_goodsSurplus = (TextView) convertView
					.findViewById(R.id.tv_goodsSurplus);
			holder.tv_goodsSalesVolume = (TextView) convertView
					.findViewById(R.id.tv_goodsSalesVolume);
			holder.tv_goodsCollection = (TextView) convertView
					.findViewById(R.id.tv_goodsCollection);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		///////////////////////////加载数据/////////////////////////
		LoadImageUtils.loadNetImage(holder.iv_goodsIcon, bean.getGoods_image_id());
		holder.tv_goodsDes.setText(bean.getItem_name());
		holder.tv_goodsPrice.setText("￥" + bean.getItem_price());
		// When getItem_priview is true the red label shows fixed self-operated text; otherwise it
		// shows the commission amount.
		if(bean.getItem_priview()) holder.tv_brokerage.setText(Html
				.fromHtml("<font color=\"#F02B21\">自营</font>"));
		else holder.tv_brokerage.setText(Html
				.fromHtml("<font color=\"#F02B21\">佣金:￥" + bean.getCommission()+"</font>"));
		holder.tv_goodsSurplus.setText("剩余 "+bean.getItem_stock()+"件");
		holder.tv_goodsSalesVolume.setText("销量:"+bean.getSales_volume()+"");
		holder.tv_goodsCollection.setText("收藏:"+bean.getCollect_count()+"");


		if(ac!=null){
			// The listener is replaced before setChecked so that a recycled checkbox reports
			// changes under this row's position, not the position of the row it last showed.
			holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// position+"" is a String, so remove(Object) is used and drops the matching
					// entry rather than removing by index.
					if(isChecked) selections.add(position+"");	
					else selections.remove(position+"");
				}

			});

			if(checkAll) holder.cb_select.setChecked(true);
			else holder.cb_select.setChecked(selections.contains(position+""));

		}else{
			// Without the activity no selection is tracked, so the checkbox is hidden.
			holder.cb_select.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Cached child views, stored in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	class Holder {
		ImageView iv_goodsIcon;
		CheckBox cb_select;
		TextView tv_goodsDes, tv_goodsPrice, tv_brokerage, tv_goodsSurplus,
				tv_goodsSalesVolume, tv_goodsCollection;

	}

	
}
