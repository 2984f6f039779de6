/*
 * Shows refund and return orders, each row with its order number, status text, a nested list of
 * its goods and up to two action buttons chosen from the service, refund and return statuses.
 * Button clicks go to the adapter's own onClick, which picks the action by view id and then by the
 * button's current text, and opens a confirm dialog. Refund decisions go through a DialogRefund,
 * receipt decisions go to the ReceipteCallBack, and supplier contact places a phone call. Expanded
 * goods lists are remembered in selections by row position so they survive view reuse.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.order.OrderDetialAc;
import cn.wd090.wd.bean.OrderDroitListItem;
import cn.wd090.wd.dialog.DialogRefund;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.GSViewUtils;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderDroitListItemAdapter extends BaseAdapter implements android.view.View.OnClickListener{
	
	private List<OrderDroitListItem> orderListItems;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Positions, as strings, of rows whose goods list is expanded; only setListViewHeight writes
	 * to it.
	 */
	private List<String> selections=new ArrayList<String>();
	private DialogBtnClickListener btnClickListener;
	private ReceipteCallBack callBack;
	AlertDialog dialog,dialogReceipt;
	DialogRefund dialogRefund;
	/**
	 * Set just before the refund dialog opens: 0 for agree and 1 for refuse. It stays -1 until a
	 * refund button is tapped.
	 */
	private int orderSattus=-1;
	/**
	 * order_refund_id of the bean behind the last agree or refuse tap.
	 */
	private String order_refund_id;
	/**
	 * Button labels double as action keys: onClick compares the tapped text with these constants,
	 * so changing one changes both what is shown and what runs.
	 */
	private final String NO_RECEIPT = "没有收到退货";
	private final String OK_RECEIPT = "收到退货";
	private final String OK_RETURN_MONEY="同意退款";
	private final String REFUSED_RETURN="拒绝退款";

	public OrderDroitListItemAdapter(List<OrderDroitListItem> orderListItems,
			Context context,DialogBtnClickListener btnClickListener,ReceipteCallBack callBack) {
		super();
		this.orderListItems = orderListItems;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.btnClickListener=btnClickListener;
		this.callBack=callBack;
	}
	
	public String getOrderRefundId() {
		return order_refund_id;
	}

	/**
	 * 0代表是同意退款,1代表是拒绝退款
	 * @return
	 */
	public int getOrderSattus(){
		return orderSattus;
	}
	@Override
	public int getCount() {
		return orderListItems == null ? 0 : orderListItems.size();
	}

	@Override
	public OrderDroitListItem getItem(int position) {
		return orderListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderDroitListItem listItemBean = getItem(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_list_item, null);
			holder = new Holder();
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
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tv_orderSn.setText("订单号：" + listItemBean.getOrder_sn());
		holder.tv_orderStatus.setText(listItemBean.getStatus_text());
		/////////////////加载订单中商品列表
		OrderListItemItemAdapter adapter = new OrderListItemItemAdapter(
				context, listItemBean.getOrder_goods_array(),listItemBean.getConsignee());
		holder.lv_orderGoods.setAdapter(adapter);
		/////////////显示商品列表是否展开/////////////////
		holder.lv_orderGoods.setTag(position+"");
		//两件及以上才会显示列表展开项目
		if(listItemBean.getOrder_goods_array()!=null&&listItemBean.getOrder_goods_array().size()>1){
			holder.tv_showList.setVisibility(View.VISIBLE);
			if(!selections.contains(position+"")){
				holder.tv_showList.setText("显示其余商品");
				holder.tv_showList.requestLayout();
				setListViewHeight(0,holder.lv_orderGoods);

			}else{
				holder.tv_showList.setText("收起");
				setListViewHeight(1,holder.lv_orderGoods);
			}
			// onClick gets the inner ListView back from this tag.
			holder.tv_showList.setTag(holder.lv_orderGoods);
		}else{
			holder.tv_showList.setVisibility(View.GONE);
			setListViewHeight(0,holder.lv_orderGoods);
		}

		holder.tv_showList.setOnClickListener(this);
		
		// All optional views are hidden first because a recycled row may still show buttons from
		// another order.
		holder.tv_orderSummary.setVisibility(View.GONE);
		holder.tv_orderStatus2.setVisibility(View.GONE);
		holder.tv_orderBtn1.setVisibility(View.GONE);
		holder.tv_orderBtn2.setVisibility(View.GONE);
		//待处理--等待商家同意；等待商家收到退货
		if(listItemBean.getService_status() == 1 && listItemBean.getRefund_status() == 1){
			if(listItemBean.isSupplier_status()){
				holder.tv_orderBtn1.setText(OK_RETURN_MONEY);
				holder.tv_orderBtn1.setOnClickListener(this);
				holder.tv_orderBtn1.setVisibility(View.VISIBLE);
				holder.tv_orderBtn1.setTag(listItemBean);
				holder.tv_orderBtn2.setText(REFUSED_RETURN);
				holder.tv_orderBtn2.setOnClickListener(this);
				holder.tv_orderBtn2.setVisibility(View.VISIBLE);
				holder.tv_orderBtn2.setTag(listItemBean);
			}
			else{
				holder.tv_orderBtn1.setText("联系供应商");
				holder.tv_orderBtn1.setOnClickListener(this);
				holder.tv_orderBtn1.setVisibility(View.VISIBLE);
				holder.tv_orderBtn1.setTag(listItemBean);				
			}
		}
		// Refund accepted and goods being returned: button 1 reports no receipt and button 2
		// confirms receipt, or contact supplier appears when supplier_status is false.
		if(listItemBean.getService_status() == 1 && listItemBean.getRefund_status() == 2&&listItemBean.getReturn_status()==2){
			if(listItemBean.isSupplier_status()){
				holder.tv_orderBtn1.setText(NO_RECEIPT);
				holder.tv_orderBtn1.setOnClickListener(this);
				holder.tv_orderBtn1.setVisibility(View.VISIBLE);
				holder.tv_orderBtn1.setTag(listItemBean);
				holder.tv_orderBtn2.setText(OK_RECEIPT);
				holder.tv_orderBtn2.setOnClickListener(this);
				holder.tv_orderBtn2.setVisibility(View.VISIBLE);
				holder.tv_orderBtn2.setTag(listItemBean);
			}else{
				holder.tv_orderBtn1.setText("联系供应商");
				holder.tv_orderBtn1.setOnClickListener(this);
				holder.tv_orderBtn1.setVisibility(View.VISIBLE);
				holder.tv_orderBtn1.setTag(listItemBean);
			}
		}
		
		holder.lv_orderGoods
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position1, long id) {
						OrderDroitListItem bean = getItem(position);
						Intent it = new Intent(context, OrderDetialAc.class);
						it.putExtra("order_id", bean.getOrder_id());
						context.startActivity(it);
					}
				});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderDroitListItem bean = getItem(position);
				Intent it = new Intent(context, OrderDetialAc.class);
				it.putExtra("order_id", bean.getOrder_id());
				context.startActivity(it);
			}
		});
		return convertView;
	}

	
	
	@Override
	public void onClick(View v) {
		// All three handled ids are TextViews in the row layout, so the cast holds for every click
		// routed here.
		final TextView tv = (TextView) v;
		ListView lv=null;
		OrderDroitListItem bean=null;
		switch (v.getId()) {
		case R.id.tv_orderBtn2:
			bean = (OrderDroitListItem) v.getTag();
			/////////////////收到退货/////////////////
			if(StrUtils.judgeStringEquals(tv.getText().toString(),OK_RECEIPT)) {
					// The confirm dialog is built once and reused; the positive listener is
					// replaced each time so it captures the current bean.
					if (dialogReceipt == null) {
						dialogReceipt = new AlertDialog(context).builder();
					}
					dialogReceipt.setMsg("收到买家退货？");
					dialogReceipt.setNegativeButton("", null);
					final OrderDroitListItem bean1 = bean;
					dialogReceipt.setPositiveButton("", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// The bean is attached to the confirm button so the callback can read
							// which order it applies to; type 1 means receipt confirmed.
							v.setTag(bean1);
							if(callBack!=null) callBack.clickListner(v,1);
						
						}
					});
					dialogReceipt.show();
			}else{
				////////////////拒绝退款/////////////////
				orderSattus=1;
				order_refund_id=bean.getOrder_refund_id();
				if (dialogRefund == null)dialogRefund = new DialogRefund(context, btnClickListener);
				
				dialogRefund.setTitle(REFUSED_RETURN);
				dialogRefund.setRefundWay(bean.getRefund_service_status_text());
				dialogRefund.setRefundMoney("￥" + bean.getMoney());
				dialogRefund.show();
				
			}
			break;
		case R.id.tv_orderBtn1:
			bean = (OrderDroitListItem) v.getTag();
			///////////////////没有收到退货/////////////////
			if(StrUtils.judgeStringEquals(tv.getText().toString(),NO_RECEIPT)){
					if (dialogReceipt == null) {
						dialogReceipt = new AlertDialog(context).builder();
					}
					dialogReceipt.setMsg("没有收到买家退货？");
					dialogReceipt.setNegativeButton("", null);
					final OrderDroitListItem bean1 = bean;
					dialogReceipt.setPositiveButton("", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							v.setTag(bean1);
							// Type 2 means no return was received.
							if(callBack!=null) callBack.clickListner(v,2);
							
						}
					});
					dialogReceipt.show();
				
			}else if(StrUtils.judgeStringEquals(tv.getText().toString(),"联系供应商")){
				/////////////////联系供应商///////////////////
				final OrderDroitListItem bean1 = bean;
				// 拨打电话对话框
				if (dialog == null) {
					// The message and negative button are set only when the dialog is first
					// created; the positive action is rebound each time to call the current
					// order's supplier.
					dialog = new AlertDialog(context).builder();
					dialog.setMsg("是否联系供应商？");
					dialog.setNegativeButton("", null);
				}
				dialog.setPositiveButton("拨打", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playCall(bean1);
					}
				});
				dialog.show();
			}else{
				//////////////////////同意退款/////////////////////
				orderSattus=0;
				order_refund_id=bean.getOrder_refund_id();
				if (dialogRefund == null)dialogRefund = new DialogRefund(context, btnClickListener);
				dialogRefund.setTitle("确认退款");
				dialogRefund.setRefundWay(bean.getRefund_service_status_text());
				dialogRefund.setRefundMoney("￥" + bean.getMoney());
				dialogRefund.show();
			}

			break;
		case R.id.tv_showList:
			lv=(ListView) v.getTag();
			// The toggle is driven by the current label: the expand text expands, and anything
			// else collapses.
			if(StrUtils.judgeStringEquals("显示其余商品",tv.getText().toString())){
				tv.setText("收起");
				setListViewHeight(1, lv);
				
			}else{
				tv.setText("显示其余商品");
				setListViewHeight(0, lv);
			}
			break;

		default:
			break;
		}

		
	}
	// 打电话
	public void playCall(OrderDroitListItem bean) {
		// ACTION_CALL dials straight away instead of opening the dialer, which on Android requires
		// the CALL_PHONE permission.
		Intent it = new Intent(Intent.ACTION_CALL);
		it.setData(Uri.parse("tel:" + bean.getSupplier_mobile()));
		context.startActivity(it);
	}
	/**
	 * A status of 1 sizes the list with GSViewUtils.measureListViewHeight and records the row as
	 * expanded, once. Any other value uses measureListViewItem and drops the row from selections.
	 * The ListView's tag must hold the row position as a String.
	 */
	private void setListViewHeight(int status, ListView lv) {
		// This is the position string set in getView.
		String pos=(String) lv.getTag();
		if(status==1){
			int totalHeight = GSViewUtils.measureListViewHeight(lv);
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight;
			lv.setLayoutParams(params);
			lv.requestLayout();
			
			if(!selections.contains(pos+"")) selections.add(pos+"");

		}else{
			int totalHeight = GSViewUtils.measureListViewItem(lv);
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight;
			lv.setLayoutParams(params);
			lv.requestLayout();
			
			selections.remove(pos+"");
		}
	}
	class Holder {
		TextView tv_orderSn, tv_orderStatus, tv_showList, tv_orderStatus2,
				tv_orderBtn1, tv_orderBtn2, tv_orderFreight, tv_orderSummary;
		ListView lv_orderGoods;

	}
	
	/**
	 * Implemented by the host to act on receipt confirmations; the view passed in carries the
	 * OrderDroitListItem as its tag.
	 */
	public interface ReceipteCallBack{
		/**
		 * @param type  1代表收到退货；2代表没有收到退货
		 */
		void clickListner(View view,int type);
	}

}
