/*
 * Binds each order to a row holding its creation time, status, total and freight, plus a nested
 * list of its goods that can be collapsed or expanded. The expanded rows are kept in selections as
 * position strings. getView restores each row's height from that list. setListViewHeight, called
 * from getView and from the toggle's onClick, both resizes the goods list and adds or removes the
 * position. The goods list's tag carries the position and the toggle's tag carries the goods list,
 * so onClick finds both from the clicked view. Tapping the row or any goods line opens the order
 * detail screen with that order's id.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.order.OrderDetialAc;
import cn.wd090.wd.bean.OrderListItem;
import cn.wd090.wd.dialog.DialogRefund;
import cn.wd090.wd.utils.GSViewUtils;
import cn.wd090.wd.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class CustomerOrderAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater;
	private Context context;
	private List<OrderListItem> orderListItems;
	// 记录全部订单商品是否显示
	private List<String> selections = new ArrayList<String>();

	DialogRefund dialogRefund;

	public CustomerOrderAdapter(List<OrderListItem> orderListItems,
			Context context) {
		super();
		this.orderListItems = orderListItems;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orderListItems == null ? 0 : orderListItems.size();
	}

	@Override
	public OrderListItem getItem(int position) {
		return orderListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final OrderListItem listItemBean = getItem(position);
		if (convertView == null) {
			// Holder lookups happen only when a row is first inflated; recycled rows reuse the
			// Holder stored as the tag.
			convertView = inflater.inflate(R.layout.order_list_item, null);

			Holder holder = new Holder();
			holder.tv_orderSn = (TextView) convertView
					.findViewById(R.id.tv_orderSn);
			holder.tv_orderStatus = (TextView) convertView
					.findViewById(R.id.tv_orderStatus);
			holder.lv_orderGoods = (ListView) convertView
					.findViewById(R.id.lv_orderGoods);
			holder.tv_showList = (TextView) convertView
					.findViewById(R.id.tv_showList);
			holder.tv_orderSummary = (TextView) convertView
					.findViewById(R.id.tv_orderSummary);
			holder.tv_orderStatus2 = (TextView) convertView
					.findViewById(R.id.tv_orderStatus2);
			holder.tv_orderFreight = (TextView) convertView
					.findViewById(R.id.tv_orderFreight);
			holder.tv_orderBtn2 = (TextView) convertView
					.findViewById(R.id.tv_orderBtn2);
			holder.tv_orderBtn1 = (TextView) convertView
					.findViewById(R.id.tv_orderBtn1);

			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();
		holder.tv_orderSn.setText(listItemBean.getCreate_time());
		holder.tv_orderStatus.setText(listItemBean.getOrder_status_text());
		// A new goods adapter is built on every bind, so a recycled row never shows another
		// order's goods.
		OrderListItemItemAdapter adapter = new OrderListItemItemAdapter(
				context, listItemBean.getOrder_goods_array(),
				listItemBean.getConsignee());
		holder.lv_orderGoods.setAdapter(adapter);
		// setListViewHeight reads this tag as its key into selections, so it must be set before
		// any height call below; e.g. row 3 gets "3".
		holder.lv_orderGoods.setTag(position + "");
		// Only orders with two or more goods get the toggle. A null or one-item goods list hides
		// it and uses the collapsed height, which also drops the position from selections.
		if (listItemBean.getOrder_goods_array() != null
				&& listItemBean.getOrder_goods_array().size() > 1) {
			holder.tv_showList.setVisibility(View.VISIBLE);
			// A position absent from selections means collapsed: the label offers the remaining
			// goods and the list is sized by GSViewUtils.measureListViewItem.
			if (!selections.contains(position + "")) {
				holder.tv_showList.setText("显示其余商品");
				holder.tv_showList.requestLayout();
				setListViewHeight(2, holder.lv_orderGoods);
			} else {
				holder.tv_showList.setText("收起");
				setListViewHeight(1, holder.lv_orderGoods);
			}
			holder.tv_showList.setTag(holder.lv_orderGoods);
		} else {
			holder.tv_showList.setVisibility(View.GONE);
			setListViewHeight(2, holder.lv_orderGoods);
		}
		holder.tv_showList.setOnClickListener(this);

		holder.tv_orderSummary.setText(Html.fromHtml("共计￥<font color=\"#E37773\">"
				+ listItemBean.getOrder_amount() + "</font>"));
		holder.tv_orderFreight.setText("运费：￥" + listItemBean.getShipping_fee());

		// The second status line and the second button are hidden on every bind, and nothing in
		// this adapter shows them again.
		holder.tv_orderStatus2.setVisibility(View.GONE);
		holder.tv_orderBtn2.setVisibility(View.GONE);

		holder.lv_orderGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Looks up the order at the bind-time position rather than the tapped goods line,
				// so any line opens the whole order.
				OrderListItem item = getItem(position);
				Intent intent = new Intent(context, OrderDetialAc.class);
				intent.putExtra("order_id", item.getOrder_id());
				context.startActivity(intent);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OrderListItem item = getItem(position);
				Intent intent = new Intent(context, OrderDetialAc.class);
				intent.putExtra("order_id", item.getOrder_id());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder {
		TextView tv_orderSn;
		TextView tv_orderStatus;
		ListView lv_orderGoods;
		TextView tv_showList;
		TextView tv_orderSummary;
		TextView tv_orderStatus2;
		TextView tv_orderFreight;
		TextView tv_orderBtn1;
		TextView tv_orderBtn2;
	}

	/**
	 * Only the toggle label registers this listener.
	 */
	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		switch (v.getId()) {
		case R.id.tv_showList:
			ListView lv = (ListView) v.getTag();
			// The label text is the toggle's state, so these strings must match the ones set in
			// getView.
			if (StrUtils.judgeStringEquals("显示其余商品", tv.getText().toString())) {
				tv.setText("收起");
				setListViewHeight(1, lv);
			} else {
				tv.setText("显示其余商品");
				setListViewHeight(2, lv);
			}
			break;
		}
	}

	/**
	 * 设置listView高度
	 * 
	 * @param status
	 *            1:展开全部商品, 2:收起商品
	 */
	private void setListViewHeight(int status, ListView lv) {
		String pos = (String) lv.getTag();
		// Status 1 sets the height to the full measure of every line and records the position; any
		// other value uses the collapsed measure and forgets the position.
		if (status == 1) {
			int totalHeight = GSViewUtils.measureListViewHeight(lv);
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight;
			lv.setLayoutParams(params);
			lv.requestLayout();
			// The contains guard keeps each position once, so the single remove in the other
			// branch clears it.
			if (!selections.contains(pos + "")) {
				selections.add(pos + "");
			}
		} else {
			int totalHeight = GSViewUtils.measureListViewItem(lv);
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight;
			lv.setLayoutParams(params);
			lv.requestLayout();
			selections.remove(pos + "");
		}
	}
}
