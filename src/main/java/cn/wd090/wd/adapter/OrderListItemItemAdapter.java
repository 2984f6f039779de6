/*
 * Shows the goods lines of a single order inside an order row, each with an image, name, SKU,
 * count, price and the order's consignee. A line with a service status above zero shows a refund
 * area, and tapping it opens RefundDetialAc for that line's order_refund_id. The image is sized as
 * a square whose side equals the measured height of the line's info area.
 */
package cn.wd090.wd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.order.RefundDetialAc;
import cn.wd090.wd.bean.OrderListItemGoodsItem;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.utils.GSViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListItemItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OrderListItemGoodsItem> goodsList;
	private String consignee;
	private List<String> selections = new ArrayList<String>();

	public OrderListItemItemAdapter(Context context,
			List<OrderListItemGoodsItem> goodsList, String consignee) {
		this.goodsList = goodsList;
		this.inflater = LayoutInflater.from(context);
		this.consignee = consignee;
	}

	public List<String> getSelections() {
		return selections;
	}

	@Override
	public int getCount() {
		// A null goods list counts as empty, so the nested list shows no lines.
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public OrderListItemGoodsItem getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderListItemGoodsItem bean = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_list_item_item, null);
			Holder holder = new Holder();
			holder.iv_goodsIcon = (ImageView) convertView
					.findViewById(R.id.iv_goodsIcon);
			holder.tv_goodsName = (TextView) convertView
					.findViewById(R.id.tv_goodsName);
			holder.tv_goodsModel = (TextView) convertView
					.findViewById(R.id.tv_goodsModel);
			holder.tv_goodsCount = (TextView) convertView
					.findViewById(R.id.tv_goodsCount);

			holder.tv_consignee = (TextView) convertView
					.findViewById(R.id.tv_consignee);
			holder.tv_goodsPrice = (TextView) convertView
					.findViewById(R.id.tv_goodsPrice);
			holder.ll_refund = (LinearLayout) convertView
					.findViewById(R.id.ll_refund);
			holder.tv_refundStatus = (TextView) convertView
					.findViewById(R.id.tv_refundStatus);

			holder.ll_goodInfo = (LinearLayout) convertView
					.findViewById(R.id.ll_goodInfo);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		LoadImageUtils.loadNetImage(holder.iv_goodsIcon, bean.getGoods_image_url());
		holder.tv_goodsName.setText(bean.getItem_name());
		holder.tv_goodsModel.setText(bean.getGoods_sku_name());
		holder.tv_goodsCount.setText("x" + bean.getItem_number());
		holder.tv_consignee.setText("收货人：" + consignee);
		holder.tv_goodsPrice.setText("￥" + bean.getItem_price());

		// Lines with a service_status of zero or less hide the refund area. A view set to GONE
		// receives no taps, so a listener left behind on a recycled row cannot fire.
		if (bean.getService_status() > 0) {
			holder.ll_refund.setVisibility(View.VISIBLE);
			holder.tv_refundStatus.setText(bean.getService_status_text());
			
			holder.ll_refund.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The context is taken from the inflater, because this adapter keeps no
					// Context field of its own.
					Intent it=new Intent(inflater.getContext(), RefundDetialAc.class);
					it.putExtra("order_refund_id", bean.getOrder_refund_id());
					inflater.getContext().startActivity(it);
				}
			});
		} else {
			holder.ll_refund.setVisibility(View.GONE);
		}

		// 图片边长取商品信息区域的高度
		GSViewUtils.measureView(holder.ll_goodInfo);
		// The height comes from measuring the info area inside getView, before the row has been
		// laid out. It is written straight into the image's existing layout params as both width
		// and height.
		width = holder.ll_goodInfo.getMeasuredHeight();
		holder.iv_goodsIcon.getLayoutParams().width = width;
		holder.iv_goodsIcon.getLayoutParams().height = width;
		return convertView;
	}

	/**
	 * Holds only the side length computed in the most recent getView call.
	 */
	private int width;

	/**
	 * View references are cached in the row's tag so that recycled rows skip findViewById.
	 */
	class Holder {
		ImageView iv_goodsIcon;
		TextView tv_goodsName, tv_goodsModel, tv_goodsCount, tv_consignee,
				tv_goodsPrice, tv_refundStatus;
		LinearLayout ll_refund, ll_goodInfo;
	}
}
