/*
 * Shows one order's details and lets the merchant ship it, edit remarks, open refunds and view
 * tracking. The id comes from the "order_id" intent extra, and the order is loaded through
 * OrderBusiness.getOrderDetial both in onResume and on pull-to-refresh. BaseActivity delivers
 * replies to successCallBack or failCallBack, which branch on the method name. An "order.detail"
 * reply is stored in detialBean and bindView fills the views from it. Tracking is fetched only
 * when tv_expressTracking is tapped; its lines are cached in expressArray, and later taps switch
 * between showing every line and the first line.
 */
package cn.wd090.wd.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.OrderListItemItemAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.ExpressStrockBean;
import cn.wd090.wd.bean.OrderDetialBean;
import cn.wd090.wd.bean.OrderListItemGoodsItem;
import cn.wd090.wd.business.OrderBusiness;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.AlertDialog;
import cn.wd090.wd.view.NoSlideListView;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshScrollView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * 订单详情界面
 *
 */
@ContentView(R.layout.ac_order_detial)
public class OrderDetialAc extends BaseActivity {

	/**
	 * Each ViewInject field is bound by xUtils to the view with that id in the ContentView layout
	 * before initAction runs.
	 */
	@ViewInject(R.id.ll_orderRefund)
	private LinearLayout ll_orderRefund;
	@ViewInject(R.id.noSlideListView)
	private NoSlideListView noSlideListView;
	@ViewInject(R.id.tv_orderSN)
	private TextView tv_orderSN;
	@ViewInject(R.id.tv_orderSN2)
	private TextView tv_orderSN2;
	@ViewInject(R.id.tv_orderAccount)
	private TextView tv_orderAccount;
	@ViewInject(R.id.tv_orderStatus)
	private TextView tv_orderStatus;
	@ViewInject(R.id.tv_receiptName)
	private TextView tv_receiptName;
	@ViewInject(R.id.tv_receiptMobile)
	private TextView tv_receiptMobile;
	@ViewInject(R.id.tv_receiptAddress)
	private TextView tv_receiptAddress;
	@ViewInject(R.id.tv_customerRemarks)
	private TextView tv_customerRemarks;
	@ViewInject(R.id.tv_refundStatus)
	private TextView tv_refundStatus;
	@ViewInject(R.id.tv_refundStatusText)
	private TextView tv_refundStatusText;
	@ViewInject(R.id.tv_freight)
	private TextView tv_freight;
	@ViewInject(R.id.tv_goodsCount)
	private TextView tv_goodsCount;
	@ViewInject(R.id.tv_goodsMoney)
	private TextView tv_goodsMoney;
	@ViewInject(R.id.tv_SingleTime)
	private TextView tv_SingleTime;
	@ViewInject(R.id.tv_paymentTime)
	private TextView tv_paymentTime;
	@ViewInject(R.id.tv_deliverTime)
	private TextView tv_deliverTime;
	@ViewInject(R.id.tv_receiptTime)
	private TextView tv_receiptTime;
	@ViewInject(R.id.tv_merchantRemarks)
	private TextView tv_merchantRemarks;
	@ViewInject(R.id.tv_expressCompany)
	private TextView tv_expressCompany;
	@ViewInject(R.id.tv_expressCode)
	private TextView tv_expressCode;

	@ViewInject(R.id.tv_expressUpdate)
	private TextView tv_expressUpdate;

	@ViewInject(R.id.tv_expressCodeUpdate)
	private TextView tv_expressCodeUpdate;

	@ViewInject(R.id.v_line)
	private View v_line;

	@ViewInject(R.id.pts_scroll)
	private PullToRefreshScrollView pts_scroll;

	private OrderListItemItemAdapter adapter;
	/**
	 * Holds the latest "order.detail" reply, and every click handler reads it, so those handlers
	 * need one successful load before they run.
	 */
	OrderDetialBean detialBean;
	String order_id;

	@ViewInject(R.id.tv_expressTracking)
	private TextView tv_expressTracking;

	/**
	 * Tracking lines from the last "order.get_express_info" reply; it stays null until the first
	 * fetch, and once set, taps redraw from it without a new request.
	 */
	String[] expressArray;
	/**
	 * When true, the next showExpressHistory call draws every line; otherwise it draws only the
	 * first line.
	 */
	private boolean showAllExpress = true;

	/**
	 * Built on first use in rightBtnClick and reused on later clicks.
	 */
	AlertDialog phoneDialog;

	@Override
	protected void initAction() {
		setCommonTitle("订单详情");

		order_id = getIntent().getStringExtra("order_id");

		// Only pulling down from the top triggers a refresh.
		pts_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		noSlideListView.setOnItemClickListener(itemClickListener);

		pts_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();

			}
		});

	}

	private void loadData() {
		showPd();

		OrderBusiness.getOrderDetial(request_handler, OrderDetialAc.this, order_id);

	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		// After a login reply the app is marked logged in and the detail request is sent again.
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "account.login_do")) {
			MyApplication.instance.setIsLogin(true);

			loadData();
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.detail")) {
			pts_scroll.onRefreshComplete();
			detialBean = (OrderDetialBean) baseResult.getObj();

			// Express ids 0 and -1 are special values labelled "其他" and "无需物流"; onClickMain also
			// skips the tracking request for them.
			if (detialBean.getExpress_id() == 0) {
				canclePd();
				setViewText(tv_expressTracking, "其他");
			} else if (detialBean.getExpress_id() == -1) {
				canclePd();
				setViewText(tv_expressTracking, "无需物流");
			}

			bindView();

			canclePd();

		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.get_express_info")) {
			canclePd();
			ExpressStrockBean bean = (ExpressStrockBean) baseResult.getObj();
			if (bean != null) {
				if (!StrUtils.isNull(bean.getExpress_detail())) {
					// For "<li>a</li><li>b</li>", removing "<li>" gives "a</li>b</li>" and
					// splitting on "</li>" gives ["a", "b"], since String.split drops trailing
					// empty strings.
					expressArray = bean.getExpress_detail().replace("<li>", "").split("</li>");
					// Reset so this reply is first drawn in full; showExpressHistory then sets it
					// to false.
					showAllExpress = true;
					showExpressHistory();
				} else {
					setViewText(tv_expressTracking, "暂无物流信息");
				}

			}

		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		// On failure the pull-to-refresh indicator is also stopped, so the list can be pulled
		// again.
		canclePd();
		showToast(baseResult.getMessage());
		pts_scroll.onRefreshComplete();
	}

	private void bindView() {
		setViewText(tv_orderSN, detialBean.getOrder_sn());
		setViewText(tv_orderSN2, detialBean.getOrder_sn());
		setViewText(tv_orderAccount, detialBean.getMobile());
		setViewText(tv_orderStatus, detialBean.getOrder_status_text());
		setViewText(tv_receiptName, detialBean.getConsignee());
		setViewText(tv_receiptMobile, detialBean.getMobile());
		setViewText(tv_receiptAddress, detialBean.getFull_address());
		setViewText(tv_customerRemarks, detialBean.getPostscript());

		// 退款状态为1时表示退款中

		if ((detialBean.getHave_return_service() == 0) && (detialBean.getRefund_status() > 0)) {
			ll_orderRefund.setVisibility(View.VISIBLE);
			if (detialBean.getRefund_status() == 1) {
				setViewText(tv_refundStatus, "退款中");
				setViewText(tv_refundStatusText, "点击处理退款");

			} else {
				setViewText(tv_refundStatus, "有退款");
				setViewText(tv_refundStatusText, "点击查看退款详情");
			}
		} else {
			ll_orderRefund.setVisibility(View.GONE);
		}
		// Numeric fields are joined with "" to turn them into strings for setViewText.
		setViewText(tv_freight, detialBean.getShipping_fee() + "");
		setViewText(tv_goodsCount, detialBean.getOrder_item_count() + "");
		setViewText(tv_goodsMoney, detialBean.getOrder_amount() + "");
		setViewText(tv_SingleTime, detialBean.getCreate_time());
		setViewText(tv_paymentTime, detialBean.getPay_time());
		setViewText(tv_deliverTime, detialBean.getShipping_time());
		setViewText(tv_receiptTime, detialBean.getConfirm_time());
		setViewText(tv_merchantRemarks, detialBean.getOrder_note());

		// Both edit links, for company and for tracking number, show or hide together, following
		// is_edit_delivery.
		if (detialBean.is_edit_delivery()== true) {
			tv_expressUpdate.setVisibility(View.VISIBLE);
			tv_expressCodeUpdate.setVisibility(View.VISIBLE);
		} else {
			tv_expressUpdate.setVisibility(View.GONE);
			tv_expressCodeUpdate.setVisibility(View.GONE);
		}

		setViewText(tv_expressCompany, detialBean.getExpress_name());
		setViewText(tv_expressCode, detialBean.getExpress_no());

		// The right button gets a label only for order_status 2, and the wording depends on
		// supplier_status; for other statuses setRightBtnText is not called.
		if (detialBean.getOrder_status() == 2) {
			if (detialBean.isSupplier_status()) {
				setRightBtnText("发货");
			} else {
				setRightBtnText("联系供应商发货");
			}
		}

		// A new adapter is built on every bind, so each reload replaces the goods list.
		adapter = new OrderListItemItemAdapter(OrderDetialAc.this, detialBean.getOrder_goods_array(),
				detialBean.getConsignee());
		noSlideListView.setAdapter(adapter);

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The list position indexes order_goods_array directly, the same list given to the
			// adapter. Only items with service_status above 0 open their refund detail.
			OrderListItemGoodsItem item = detialBean.getOrder_goods_array().get(position);
			if (item.getService_status() > 0) {
				Intent intent1 = new Intent(OrderDetialAc.this, RefundDetialAc.class);
				intent1.putExtra("order_refund_id", item.getOrder_refund_id());
				startAc(intent1);
			}
		}
	};

	@OnClick({ R.id.rl_remark, R.id.tv_expressTracking, R.id.tv_expressUpdate, R.id.ll_orderRefund,  R.id.tv_expressCodeUpdate, })
	private void onClickMain(View v) {
		switch (v.getId()) {
		// With no break here, this case falls through, so both edit links open DeliverGoodsAc with
		// the "ORDER_ID" key.
		case R.id.tv_expressUpdate:
		
		case R.id.tv_expressCodeUpdate:
		Intent intent=new Intent(this, DeliverGoodsAc.class);
		intent.putExtra("ORDER_ID", detialBean.getOrder_id());
		    startAc(intent);
			break;
		case R.id.rl_remark:
			Intent intent2 = new Intent(OrderDetialAc.this, MerchantUpdateRemarksAc.class);
			intent2.putExtra("order_id", detialBean.getOrder_id());
			intent2.putExtra("order_note", detialBean.getOrder_note());
			startAc(intent2);
			break;
		case R.id.tv_expressTracking:
			// For a real carrier id, the first tap requests tracking and later taps redraw from
			// the cache. For ids 0 and -1, showExpressHistory changes nothing unless expressArray
			// was set earlier.
			if (!(detialBean.getExpress_id() == 0 || detialBean.getExpress_id() == -1)) {
				if (expressArray == null) {
					showPd();
					OrderBusiness.getExpressTrack(request_handler, OrderDetialAc.this, detialBean.getExpress_id() + "",
							detialBean.getExpress_no());
				} else {
					showExpressHistory();
				}
			} else {
				showExpressHistory();
			}

			break;
		case R.id.ll_orderRefund:
			Intent intent1 = new Intent(OrderDetialAc.this, RefundDetialAc.class);
			intent1.putExtra("order_refund_id", detialBean.getOrder_refund_id());
			startAc(intent1);
			break;
		default:
			break;
		}

	}

	public void showExpressHistory() {
		// A null or empty array leaves the current text in place.
		if (expressArray != null && expressArray.length > 0) {

			String htmlContent = "";
			// With three lines, the first call shows "a<br/>b<br/>c" and sets the flag to false;
			// the next call shows only "a" and sets it back to true.
			if (showAllExpress) {
				for (int i = 0; i < expressArray.length; i++) {
					htmlContent += expressArray[i];
					if (i < expressArray.length - 1) {
						htmlContent += ("<br/>");
					}
				}
				tv_expressTracking.setText(Html.fromHtml(htmlContent));
				showAllExpress = false;
			} else {
				showAllExpress = true;
				htmlContent = expressArray[0];

				tv_expressTracking.setText(Html.fromHtml(htmlContent));
			}
		}
	}

	@Override
	protected void rightBtnClick(View v) {
		// Only status 2 reacts. With supplier_status true it opens the delivery screen; otherwise
		// it asks before calling the supplier.
		if (detialBean.getOrder_status() == 2) {
			if (detialBean.isSupplier_status()) {
				Intent intent = new Intent(OrderDetialAc.this, DeliverGoodsAc.class);
				intent.putExtra("ORDER_ID", detialBean.getOrder_id());
				startAc(intent);
			} else {
				if (phoneDialog == null) {
					phoneDialog = new AlertDialog(this).builder();
					phoneDialog.setMsg("是否联系供应商？");
					// The negative button has empty text and no listener of its own.
					phoneDialog.setNegativeButton("", null);
					phoneDialog.setPositiveButton("拨打", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							playCall();

						}
					});
				}

				phoneDialog.show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here gives the first load and also refreshes the order after returning from the
		// delivery, remark or refund screens.
		loadData();
	}

	public void playCall() {
		// ACTION_CALL starts the call directly on "tel:" plus supplier_mobile; Android permits
		// this only with the CALL_PHONE permission.
		Intent it = new Intent(Intent.ACTION_CALL);
		it.setData(Uri.parse("tel:" + detialBean.getSupplier_mobile()));
		startAc(it);
	}

}
