/*
 * Shows one refund request, found by the order_refund_id intent extra, with its history, and lets
 * the user act on it. loadData requests the detail, successCallBack stores the reply, and bindView
 * fills the views and sets btnStatu, which decides what the two bottom buttons do. A supplier can
 * agree to or refuse the refund, or confirm whether the returned goods arrived, while other users
 * can only call the supplier. When any of these actions succeeds, the detail is requested again,
 * so the screen always shows the server's latest state.
 */
package cn.wd090.wd.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.RefundRecordAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.RefundDataBean;
import cn.wd090.wd.bean.RefundDetialBean;
import cn.wd090.wd.bean.RefundRecodBean;
import cn.wd090.wd.business.OrderBusiness;
import cn.wd090.wd.dialog.DialogRefund;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.AlertDialog;
import cn.wd090.wd.view.NoSlideGridView;
import cn.wd090.wd.view.NoSlideListView;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshScrollView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * @Description: 退款详情
 */
@ContentView(R.layout.ac_refund_detial)
public class RefundDetialAc extends BaseActivity {

	@ViewInject(R.id.pts_scroll)
	private PullToRefreshScrollView pts_scroll; // pull_view

	@ViewInject(R.id.iv_left)
	private ImageView iv_left;
	@ViewInject(R.id.tv_rightBtn)
	private TextView tv_rightBtn; // 右侧按钮
	@ViewInject(R.id.tv_leftBtn)
	private TextView tv_leftBtn;// 左侧按钮
	@ViewInject(R.id.noSlideListView)
	private NoSlideListView noSlideListView;
	@ViewInject(R.id.noSlideGridView)
	private NoSlideGridView noSlideGridView;
	@ViewInject(R.id.ll_refund)
	private LinearLayout ll_refund;
	@ViewInject(R.id.ll_refuseRefund)
	private LinearLayout ll_refuseRefund;

	@ViewInject(R.id.tv_orderSN)
	private TextView tv_orderSN;
	@ViewInject(R.id.tv_customerInfo)
	private TextView tv_customerInfo;
	@ViewInject(R.id.tv_applyTime)
	private TextView tv_applyTime;
	@ViewInject(R.id.tv_applyType)
	private TextView tv_applyType;
	@ViewInject(R.id.tv_applyReson)
	private TextView tv_applyReson;
	@ViewInject(R.id.tv_refundAmount)
	private TextView tv_refundAmount;
	@ViewInject(R.id.tv_refundDes)
	private TextView tv_refundDes;

	private RefundDetialBean detialBean;
	private String order_refund_id;
	private List<RefundRecodBean> order_service_list;
	AlertDialog dialog;
	AlertDialog dialogReceipt;
	DialogRefund dialogRefund;
	/**
	 * Set only by bindView; onClickMain reads it to route the left and right button clicks.
	 */
	private int btnStatu = -1; // -1 无效状态，0 同意、拒绝退款 1 收到、没有收到退货 2 联系供应商
	/**
	 * Set just before the shared refund dialog is shown, so its confirm button knows whether it
	 * stands for agree or refuse.
	 */
	private boolean enableRefund = false;
	
	@Override
	protected void initAction() {
		setCommonTitle("退款详情");
		order_refund_id = getIntent().getStringExtra("order_refund_id");
		noSlideGridView.setVisibility(View.GONE);
		// Only pull-down is allowed, and it reloads the whole detail.
		pts_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pts_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();
			}
		});
		loadData();
	}

	private void loadData() {
		showPd();
		OrderBusiness.getRefundDetial(request_handler, this, order_refund_id);
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.get_refund_detail")) {
			pts_scroll.onRefreshComplete();
			canclePd();
			// The reply carries both the refund record and its history list; bindView uses both
			// fields.
			RefundDataBean bean = (RefundDataBean) baseResult.getObj();
			detialBean = bean.getOrder_refund_info();
			order_service_list = bean.getOrder_service_list();
			bindView();
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.refund_yes")) {
			showToast("同意退款操作成功");
			// Action replies do not close the progress dialog here; the reload's own reply or
			// failure closes it.
			loadData();
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.refund_no")) {
			showToast("拒绝退款操作成功");
			loadData();
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.receipt_yes")) {
			showToast("确认收到买家退货操作成功");
			loadData();
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.receipt_no")) {
			showToast("否定收到买家退货操作成功");
			loadData();
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
		pts_scroll.onRefreshComplete();
	}

	private void bindView() {
		setViewText(tv_orderSN, detialBean.getOrder_sn());
		setViewText(
				tv_customerInfo,
				detialBean.getConsignee() + "(" + detialBean.getMobile() + ")");
		setViewText(tv_applyTime, detialBean.getRefund_time());
		setViewText(tv_applyType, detialBean.getRefund_service_status());
		setViewText(tv_applyReson, detialBean.getRefund_service_reason());
		setViewText(tv_refundAmount, detialBean.getMoney() + "");
		setViewText(tv_refundDes, detialBean.getRefund_note());
		// The action bar starts hidden and is shown only when one of the two status checks below
		// matches; otherwise the refund needs no action from this screen.
		ll_refund.setVisibility(View.GONE);
		
		// 根据状态隐藏组件
		if (detialBean.getService_status() == 1 && detialBean.getRefund_status() == 1){
			ll_refund.setVisibility(View.VISIBLE);
			if (detialBean.getSupplier_status()){
				// 如果是供应商显示  同意退款
				btnStatu = 0;
				tv_leftBtn.setText("同意退款");
				tv_rightBtn.setText("拒绝退款");
			}else{
				btnStatu = 2;
				// 如果不是供应商显示 联系供应商
				tv_leftBtn.setText("联系供应商");
				// These views are hidden here but never shown again in bindView, so they stay
				// hidden after later reloads.
				iv_left.setVisibility(View.GONE);
				ll_refuseRefund.setVisibility(View.GONE);
			}
			
		}		
		// Case for refund_status 2 with return_status 2, which waits for confirmation that the
		// returned goods arrived.
		if (detialBean.getService_status() == 1 && detialBean.getRefund_status() == 2 && detialBean.getReturn_status() == 2){
			ll_refund.setVisibility(View.VISIBLE);
			if (detialBean.getSupplier_status()){
				btnStatu = 1;
				// 如果是供应商显示  收到退货
				tv_leftBtn.setText("收到退货");
				tv_rightBtn.setText("没有收到退货");
			}else{
				btnStatu = 2;
				// 如果不是供应商显示 联系供应商
				tv_leftBtn.setText("联系供应商");
				iv_left.setVisibility(View.GONE);
				ll_refuseRefund.setVisibility(View.GONE);
			}
		}		
		
		// A new adapter is built on each bind so the history list matches the latest reply.
		RefundRecordAdapter adapter = new RefundRecordAdapter(this, order_service_list);
		noSlideListView.setAdapter(adapter);

	}

	private DialogBtnClickListener btnClickListener = new DialogBtnClickListener() {
		
		@Override
		public void rightOnClick(View v) {
			showPd();
			if (enableRefund){
				OrderBusiness.refundOK(request_handler, RefundDetialAc.this, order_refund_id);
			}else{
				String res = (String) v.getTag();
				OrderBusiness.refundRefused(request_handler, RefundDetialAc.this, order_refund_id,res);
			}
		}
		
		@Override
		public void leftOnClick(View v) {
		}
	};
	
	@OnClick({ R.id.ll_agreeRefund, R.id.ll_refuseRefund })
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.ll_agreeRefund: // 左侧按钮
			if (btnStatu == 0){
				enableRefund = true;
				// One DialogRefund serves both agree and refuse; its title, way and amount are set
				// again before each show so it matches the button that opened it.
				if (dialogRefund == null){
					dialogRefund = new DialogRefund(this, btnClickListener);
				}
				dialogRefund.setTitle("确认退款");
				dialogRefund.setRefundWay(detialBean.getRefund_service_status());
				dialogRefund.setRefundMoney("￥" + detialBean.getMoney());
				dialogRefund.show();
			}else if (btnStatu == 1){
				if (dialogReceipt == null){
					dialogReceipt = new AlertDialog(this).builder();
				}
				dialogReceipt.setMsg("收到买家退货？");
				dialogReceipt.setNegativeButton("", null);
				// The confirm listener is replaced on each click, because dialogReceipt is shared
				// with the right button's "not received" prompt.
				dialogReceipt.setPositiveButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPd();
						OrderBusiness.receiptOk(request_handler, RefundDetialAc.this, order_refund_id);
					}
				});
				dialogReceipt.show();
			}else{
				// The contact dialog never changes, so it is fully built once; playCall reads the
				// supplier number only when the call is made.
				if (dialog == null){
					dialog = new AlertDialog(this).builder();
					dialog.setMsg("是否联系供应商？");
					dialog.setNegativeButton("", null);
					dialog.setPositiveButton("拨打", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							playCall();
						}
					});
				}
				dialog.show();
			}
			break;
		case R.id.ll_refuseRefund: // 右侧按钮
			if (btnStatu == 0){
				enableRefund = false;
				if (dialogRefund == null){
					dialogRefund = new DialogRefund(this, btnClickListener);
				}
				dialogRefund.setTitle("拒绝退款");
				dialogRefund.setRefundWay(detialBean.getRefund_service_status());
				dialogRefund.setRefundMoney("￥" + detialBean.getMoney());
				dialogRefund.show();
			}else{
				if (dialogReceipt == null){
					dialogReceipt = new AlertDialog(this).builder();
				}
				dialogReceipt.setMsg("没有收到买家退货？");
				dialogReceipt.setNegativeButton("", null);
				dialogReceipt.setPositiveButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPd();
						OrderBusiness.receiptNo(request_handler, RefundDetialAc.this, order_refund_id);
					}
				});
				dialogReceipt.show();
			}
			break;
		}
	}
	
    public void  playCall(){
    	// ACTION_CALL starts the call right away, without the dialer, and Android requires the
    	// CALL_PHONE permission for it.
    	Intent it = new Intent(Intent.ACTION_CALL);  
		it.setData(Uri.parse("tel:" + detialBean.getSupplier_mobile()));  
		startAc(it);
    }

}
