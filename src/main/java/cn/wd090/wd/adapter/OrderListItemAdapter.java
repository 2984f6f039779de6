/*
 * Builds each row of an order list: a header, a nested goods list from OrderListItemItemAdapter,
 * the totals, and up to two action buttons. The button text and visibility follow the order,
 * refund and return-service status. Clicks on the expand toggle and on both buttons come to this
 * adapter's onClick, which dispatches by view id and, for the first button, by its current text,
 * so the labels set in getView must match the string checks in onClick. Expanded rows are tracked
 * in selections by position string, which lets recycled rows restore their state. Refund actions
 * fill a shared DialogRefund and leave orderSattus and order_refund_id for the caller to read
 * through the getters.
 */
package cn.wd090.wd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.order.DeliverGoodsAc;
import cn.wd090.wd.activity.order.OrderDetialAc;
import cn.wd090.wd.bean.OrderListItem;
import cn.wd090.wd.dialog.DialogRefund;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.GSViewUtils;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListItemAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderListItem> orderListItems;

	/**
	 * Positions, held as strings, of rows whose goods list is expanded. setListViewHeight adds and
	 * removes entries, and getView reads them to choose the toggle label and the list height.
	 */
	private List<String> selections = new ArrayList<String>();

	private DialogBtnClickListener btnClickListener;
	DialogRefund dialogRefund;
	/**
	 * Set to 0 when the agree-refund button is pressed and 1 when the refuse button is pressed; it
	 * stays -1 until either refund button has been pressed.
	 */
	private int orderSattus = -1;

	public String getOrderRefundId() {
		return order_refund_id;
	}

	public int getOrderSattus() {
		return orderSattus;
	}

	AlertDialog dialog;
	/**
	 * Refund id of the order whose refund button was pressed most recently, returned by
	 * getOrderRefundId.
	 */
	private String order_refund_id;
	// 当前要拨打电话的订单
	private OrderListItem callBean;

	public OrderListItemAdapter(List<OrderListItem> orderListItems,
			Context context, DialogBtnClickListener btnClickListener) {
		this.orderListItems = orderListItems;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.btnClickListener = btnClickListener;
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
	public long getItemId(final int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderListItem listItemBean = getItem(position);
		if (convertView == null) {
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
		// Every branch below sets both text and visibility, because the row view may have been
		// recycled from a different order.
		Holder holder = (Holder) convertView.getTag();
		holder.tv_orderSn.setText("订单号：" + listItemBean.getOrder_sn());
		holder.tv_orderStatus.setText(listItemBean.getOrder_status_text());
		OrderListItemItemAdapter adapter = new OrderListItemItemAdapter(
				context, listItemBean.getOrder_goods_array(),listItemBean.getConsignee());
		holder.lv_orderGoods.setAdapter(adapter);
		// This tag must be set before setListViewHeight is called, because that method reads it as
		// the key into selections.
		holder.lv_orderGoods.setTag(position + "");

		// The toggle appears only for orders with two or more goods. For example, an order with
		// three goods at position 4, with "4" not in selections, shows the expand label and gets
		// the height from measureListViewItem.
		if (listItemBean.getOrder_goods_array() != null
				&& listItemBean.getOrder_goods_array().size() > 1) {
			holder.tv_showList.setVisibility(View.VISIBLE);
			if (!selections.contains(position + "")) {
				holder.tv_showList.setText("显示其余商品");
				holder.tv_showList.requestLayout();
				setListViewHeight(2, holder.lv_orderGoods);
			} else {
				holder.tv_showList.setText("收起");
				setListViewHeight(1, holder.lv_orderGoods);
			}
			// onClick finds the goods list it has to resize through this tag.
			holder.tv_showList.setTag(holder.lv_orderGoods);
		} else {
			holder.tv_showList.setVisibility(View.GONE);
			setListViewHeight(2, holder.lv_orderGoods);
		}
		holder.tv_showList.setOnClickListener(this);
		holder.tv_orderSummary.setText(Html.fromHtml("共<font color=\"#F02B21\">"
				+ listItemBean.getOrder_item_count()
				+ "</font>件商品"
				+ "  共计￥<font color=\"#F02B21\">"
				+ listItemBean.getOrder_amount() + "</font>"));
		holder.tv_orderFreight
				.setText("运费：￥" + listItemBean.getShipping_fee());

		// Status 2 shows the shipping button. Its label later decides in onClick whether
		// DeliverGoodsAc opens or the supplier-call dialog appears.
		if (listItemBean.getOrder_status() == 2) {
			holder.tv_orderBtn2.setVisibility(View.GONE);
			if (listItemBean.getSupplier_status()) {
				holder.tv_orderBtn1.setText("发货");
			} else {
				holder.tv_orderBtn1.setText("联系供应商发货");
			}
			holder.tv_orderBtn1.setTag(listItemBean);
			holder.tv_orderBtn1.setOnClickListener(this);
			holder.tv_orderBtn1.setVisibility(View.VISIBLE);
		} else {
			holder.tv_orderBtn1.setVisibility(View.GONE);
		}
		// An order with a return service hides both buttons, overriding the shipping button set
		// above.
		if(listItemBean.getHave_return_service()>0){//有维权
			holder.tv_orderStatus2.setText("维权订单");
			holder.tv_orderStatus2.setVisibility(View.VISIBLE);
			holder.tv_orderBtn1.setVisibility(View.GONE);
			holder.tv_orderBtn2.setVisibility(View.GONE);
		}else{
			// A refund can be agreed or refused here only when supplier_status is true. Otherwise
			// the single button starts the supplier call, because its label begins with the same
			// prefix that onClick checks.
			if (listItemBean.getRefund_status() == 1) {//退款中
				holder.tv_orderStatus2.setText("退款中");
				holder.tv_orderStatus2.setVisibility(View.VISIBLE);
				holder.tv_orderBtn1.setTag(listItemBean);
				if (listItemBean.getSupplier_status()) {
					holder.tv_orderBtn1.setText("同意退款");
					holder.tv_orderBtn1.setOnClickListener(this);
					holder.tv_orderBtn1.setVisibility(View.VISIBLE);
					holder.tv_orderBtn1.setTag(listItemBean);

					holder.tv_orderBtn2.setText("拒绝退款");
					holder.tv_orderBtn2.setOnClickListener(this);
					holder.tv_orderBtn2.setVisibility(View.VISIBLE);
					holder.tv_orderBtn2.setTag(listItemBean);
				} else {
					holder.tv_orderBtn1.setText("联系供应商");
					holder.tv_orderBtn1.setOnClickListener(this);
					holder.tv_orderBtn1.setVisibility(View.VISIBLE);
					holder.tv_orderBtn1.setTag(listItemBean);

					holder.tv_orderBtn2.setVisibility(View.GONE);
				}
			} else if (listItemBean.getRefund_status() == 2 || listItemBean.getRefund_status()==3) {
				holder.tv_orderStatus2.setText("有退款");
				holder.tv_orderStatus2.setVisibility(View.VISIBLE);
				holder.tv_orderBtn1.setVisibility(View.GONE);
				holder.tv_orderBtn2.setVisibility(View.GONE);
			} else {
				holder.tv_orderStatus2.setVisibility(View.GONE);
				holder.tv_orderBtn2.setVisibility(View.GONE);
			}
		}
		// A tap on the nested goods list and a tap on the row itself both open OrderDetialAc for
		// the same order_id.
		holder.lv_orderGoods
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						OrderListItem item = getItem(position);
						Intent it = new Intent(context, OrderDetialAc.class);
						it.putExtra("order_id",
								item.getOrder_id());
						context.startActivity(it);
					}
				});
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OrderListItem item = getItem(position);
				Intent it = new Intent(context, OrderDetialAc.class);
				it.putExtra("order_id", item.getOrder_id());
				context.startActivity(it);
			}
		});
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only TextViews are registered with this listener, so the cast holds.
		TextView tv = (TextView) v;
		switch (v.getId()) {
		case R.id.tv_showList:
			ListView lv = (ListView) v.getTag();
			// The direction of the toggle is taken from the label, not from selections;
			// setListViewHeight then brings selections into line.
			if (StrUtils.judgeStringEquals("显示其余商品", tv.getText().toString())) {
				tv.setText("收起");
				setListViewHeight(1, lv);
			} else {
				tv.setText("显示其余商品");
				setListViewHeight(2, lv);
			}
			break;
		case R.id.tv_orderBtn1:// 按按钮文字分别处理：发货、联系供应商、同意退款
			OrderListItem bean = (OrderListItem) v.getTag();
			// Dispatch is by label. The deliver label opens DeliverGoodsAc. Both supplier labels,
			// the ship one and the refund one, pass the prefix check. Any other label, which
			// getView only ever sets to the agree-refund text, opens the refund dialog.
			if (StrUtils.judgeStringEquals(tv.getText().toString(), "发货")) {
				Intent it = new Intent(context, DeliverGoodsAc.class);
				it.putExtra("ORDER_ID", bean.getOrder_id());
				context.startActivity(it);
			} else if (tv.getText().toString().startsWith(
					"联系供应商")) {
				// The dialog is built only once, and its call button reads callBean when pressed.
				// This field must therefore be updated before show so that the call reaches the
				// current order's supplier.
				callBean = bean;
				if (dialog == null) {
					dialog = new AlertDialog(context).builder();
					dialog.setMsg("是否联系供应商？");
					dialog.setNegativeButton("", null);
					dialog.setPositiveButton("拨打",
							new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									playCall(callBean);
								}
							});
				}
				dialog.show();
			} else {//退款
				// Both fields are set before the dialog shows so that whoever handles
				// btnClickListener can read which action and which refund the confirmation belongs
				// to.
				orderSattus = 0;
				order_refund_id = bean.getOrder_refund_id();
				if (dialogRefund == null) {
					dialogRefund = new DialogRefund(context, btnClickListener);
				}
				dialogRefund.setTitle("确认退款");
				dialogRefund.setRefundWay(bean.getRefund_service_status_text());
				dialogRefund.setRefundMoney("￥" + bean.getMoney());
				dialogRefund.show();
			}
			break;
		case R.id.tv_orderBtn2:// 拒绝退款
			// The value 1 marks a refusal, in contrast to the 0 set by the agree path.
			orderSattus = 1;
			OrderListItem bean1 = (OrderListItem) v.getTag();
			order_refund_id = bean1.getOrder_refund_id();
			if (dialogRefund == null) {
				dialogRefund = new DialogRefund(context, btnClickListener);
			}
			dialogRefund.setTitle("拒绝退款");
			dialogRefund.setRefundWay(bean1.getRefund_service_status_text());
			dialogRefund.setRefundMoney("￥" + bean1.getMoney());
			dialogRefund.show();
			break;
		}
	}

	public void playCall(OrderListItem bean) {
		// ACTION_CALL places the call directly rather than opening the dialer, and it requires the
		// CALL_PHONE permission. The number is supplier_mobiles appended unchanged to a tel: URI.
		Intent it = new Intent(Intent.ACTION_CALL);
		it.setData(Uri.parse("tel:" + bean.getSupplier_mobiles()));
		context.startActivity(it);
	}

	/**
	 * Status 1 sets the full measured height and records the row's position once. Any other value
	 * sets the measureListViewItem height and removes the position.
	 */
	private void setListViewHeight(int status, ListView lv) {
		String pos = (String) lv.getTag();
		if (status == 1) {
			int totalHeight = GSViewUtils.measureListViewHeight(lv);
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight;
			lv.setLayoutParams(params);
			lv.requestLayout();
			if (!selections.contains(pos + ""))
				selections.add(pos + "");
		} else {
			int totalHeight = GSViewUtils.measureListViewItem(lv);
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight;
			lv.setLayoutParams(params);
			lv.requestLayout();
			selections.remove(pos + "");
		}
	}

	/**
	 * View references are cached in the row's tag so that rebinding a recycled row skips
	 * findViewById.
	 */
	class Holder {
		TextView tv_orderSn, tv_orderStatus, tv_orderSummary, tv_orderStatus2,
				tv_orderFreight, tv_orderBtn2, tv_orderBtn1, tv_showList;
		ListView lv_orderGoods;
	}
}
