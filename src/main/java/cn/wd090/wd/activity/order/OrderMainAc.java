/*
 * Shows the seller's order list with per-status counts, a status filter in two menu levels, a
 * keyword search and paging by pull-down and pull-up. Each load first asks for the status counts,
 * and only when they arrive does successCallBack ask for one page of orders using the current
 * status, queryStr and currentPage. A first page replaces the list and builds a new adapter, while
 * later pages are appended. Refund agree or refuse actions come back through btnClickListener and
 * reload from page 1 once they succeed.
 */
package cn.wd090.wd.activity.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.OrderListItemAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.OrderCountBean;
import cn.wd090.wd.bean.OrderList;
import cn.wd090.wd.bean.OrderListItem;
import cn.wd090.wd.business.OrderBusiness;
import cn.wd090.wd.dialog.DropDownPopu;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 订单列表
 */

@ContentView(R.layout.ac_order_main)
public class OrderMainAc extends BaseActivity {

	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;
	private ListView lv_orders;
	/**
	 * 1-based page to request next; the server's reply overwrites it with the page it actually
	 * returned.
	 */
	private int currentPage = 1;
	/**
	 * Stays 0 until the first list reply, so a pull-up before then goes to the last-page branch
	 * instead of loading.
	 */
	private int totalPage = 0;
	private List<OrderListItem> orderListItems;
	private OrderListItemAdapter adapter;

	@ViewInject(R.id.tv_doingProcess)
	private TextView tv_doingProcess; // 进行中
	@ViewInject(R.id.tv_finishProcess)
	private TextView tv_finishProcess; // 已完成
	@ViewInject(R.id.tv_closeProcess)
	private TextView tv_closeProcess; // 已关闭
	@ViewInject(R.id.tv_waiteDeliveryCount)
	private TextView tv_waiteDeliveryCount; // 待发货
	@ViewInject(R.id.tv_waitePayCount)
	private TextView tv_waitePayCount; // 等待付款
	@ViewInject(R.id.tv_haveDeliveryCount)
	private TextView tv_haveDeliveryCount; // 已发货
	@ViewInject(R.id.tv_backMoneyCount)
	private TextView tv_backMoneyCount; // 待退款

	@ViewInject(R.id.tv_waiteDeliveryText)
	private TextView tv_waiteDeliveryText; // 待发货
	@ViewInject(R.id.tv_waitePayText)
	private TextView tv_waitePayText; // 等待付款
	@ViewInject(R.id.tv_haveDeliveryText)
	private TextView tv_haveDeliveryText; // 已发货
	@ViewInject(R.id.tv_backMoneyText)
	private TextView tv_backMoneyText; // 待退款

	@ViewInject(R.id.ed_search)
	private EditText ed_search; // 查询框
	@ViewInject(R.id.rl_search)
	private RelativeLayout rl_search; // 查询框
	@ViewInject(R.id.ll_doingContent)
	private LinearLayout ll_doingContent; // 进行中 二级菜单的内容部分
	@ViewInject(R.id.v_line)
	private View v_line; // 下拉菜单的定位线

	private OrderCountBean orderCountBean;

	/**
	 * Status key sent with each list request; the default matches the 待发货 item that initAction
	 * highlights.
	 */
	private String status = "wating_seller_delivery";
	/**
	 * Search keyword sent with each list request; empty means no filter, and rightBtnClickSecond
	 * clears it when the search bar is hidden.
	 */
	private String queryStr = "";

	@Override
	protected void initAction() {

		// 右侧两个图片按钮
		enableRightImg(R.drawable.order_more, true);
		enableRightImgSecond(R.drawable.search_icon, true);
		setCommonTitle("所有订单");
		orderListItems = new ArrayList<OrderListItem>();
		defaultColorRed(tv_doingProcess);
		defaultColorRed(tv_waiteDeliveryCount);
		defaultColorRed(tv_waiteDeliveryText);
		// Flips the widget's current setting rather than setting a fixed value, so the result
		// depends on the widget's default.
		mPullRefreshListView
				.setScrollingWhileRefreshingEnabled(!mPullRefreshListView
						.isScrollingWhileRefreshingEnabled());
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which asks for the next
		// page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_orders = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(listener2);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads the counts and the list from page 1.
		currentPage = 1;
		loadData();
	}

	private void loadData() {
		showPd();
		// Only the counts are requested here; the list request is sent from successCallBack after
		// the counts arrive, so every page load, pull-ups included, fetches the counts again.
		OrderBusiness.orderCount(request_handler, this);
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.get_order_status_count")) {
			canclePd();
			orderCountBean = (OrderCountBean) baseResult.getObj();
			setViewText(tv_waiteDeliveryCount, orderCountBean
					.getWating_seller_delivery() + "");
			setViewText(tv_waitePayCount, orderCountBean
					.getWaiting_payment() + "");
			setViewText(tv_haveDeliveryCount, orderCountBean
					.getWating_receiving() + "");
			setViewText(tv_backMoneyCount, orderCountBean
					.getRefund() + "");
			
			// Sends currentPage as a string, and currentPage is unchanged until the list reply
			// comes back.
			OrderBusiness.getOrdeList(request_handler, this,status,queryStr,currentPage+"");
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.index")) {
			canclePd();
			// Page 1 means a fresh load, so old rows are dropped and the adapter is set to null to
			// force a new one below; later pages keep the rows and append to them.
			if (currentPage == 1){
				orderListItems.clear();
				adapter = null;
			}
			mPullRefreshListView.onRefreshComplete();
			OrderList ol = (OrderList) baseResult.getObj();
			orderListItems.addAll(ol.getReqdata());
			// The values come from the reply header; for example, a reply with page 2 of 5 leaves
			// currentPage 2, and the next pull-up asks for page 3.
			totalPage = ol.getRetHeader().getTotalpg();
			currentPage = ol.getRetHeader().getPage();
			if (adapter == null){
				adapter = new OrderListItemAdapter(orderListItems, this,btnClickListener);
				lv_orders.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.refund_yes")) {
			showToast("同意退款操作成功");
			// Order statuses and counts may change after a refund decision, so the list and counts
			// reload from the first page.
			currentPage = 1;
			loadData();
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"order.refund_no")) {
			showToast("拒绝退款操作成功");
			currentPage = 1;
			loadData();
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		// A page whose counts or list failed is asked for again by the next pull-up.
		if (currentPage > 1 && (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.get_order_status_count")
				|| StrUtils.judgeStringEquals(baseResult.getMethod(), "order.index")))
			currentPage--;
		showToast(baseResult.getMessage());
		mPullRefreshListView.onRefreshComplete();
		canclePd();
	}

	private DialogBtnClickListener btnClickListener = new DialogBtnClickListener() {
		
		@Override
		public void rightOnClick(View v) {
			showPd();
			// Asks the adapter which action the item's dialog stands for; 0 agrees to the refund,
			// and anything else refuses it with the reason that the dialog stored as the view's
			// tag.
			if (adapter.getOrderSattus() == 0){
				OrderBusiness.refundOK(request_handler, OrderMainAc.this, adapter.getOrderRefundId());
			}else{
				String res = (String) v.getTag();
				OrderBusiness.refundRefused(request_handler, OrderMainAc.this, adapter.getOrderRefundId(),res);
			}
			
		}
		
		@Override
		public void leftOnClick(View v) {
		}
	};
	
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// With currentPage 3 and totalPage 3, no request is made and the toast is shown
			// instead.
			if (currentPage < totalPage){
				currentPage++;
				loadData();
			}else{
				showToast("当前已是最后一页");
				// No request will complete the refresh here, so the pull indicator is closed by
				// canclRefresh 100 ms later instead of inline.
				canclRefresh.sendEmptyMessageDelayed(0, 100);
			}
		}
	};

	/**
	 * Only ends the pull-to-refresh animation and ignores the message content.
	 */
	Handler canclRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
		};
	};

	@OnClick({ R.id.tv_doingProcess, R.id.tv_finishProcess,
			R.id.tv_closeProcess, R.id.ll_waiteDelivery, R.id.ll_backMoney,
			R.id.ll_haveDelivery, R.id.ll_waitePay, R.id.iv_search })
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.iv_search: // 查询内容
			queryStr = getViewStr(ed_search);
			currentPage = 1;
			loadData();
			break;
		case R.id.tv_doingProcess: // 进行中
			// Selecting 进行中 resets both menu levels and selects its first sub-item, 待发货, so the
			// highlight matches the status set below.
			defaultOneMenu();
			defaultSecondMenu();
			defaultColorRed(tv_doingProcess);
			defaultColorRed(tv_waiteDeliveryCount);
			defaultColorRed(tv_waiteDeliveryText);
			ll_doingContent.setVisibility(View.VISIBLE);
			status = "wating_seller_delivery";
			currentPage = 1;
			loadData();
			break;
		case R.id.tv_finishProcess: // 已完成
			defaultOneMenu();
			defaultColorRed(tv_finishProcess);
			// The finished and closed tabs have no sub-items, so the second menu is hidden and the
			// sub-item colours are left as they were.
			ll_doingContent.setVisibility(View.GONE);
			status = "complete";
			currentPage = 1;
			loadData();
			break;
		case R.id.tv_closeProcess: // 已关闭
			defaultOneMenu();
			defaultColorRed(tv_closeProcess);
			ll_doingContent.setVisibility(View.GONE);
			status = "close";
			currentPage = 1;
			loadData();
			break;
		case R.id.ll_waiteDelivery: // 待发货
			defaultSecondMenu();
			defaultColorRed(tv_waiteDeliveryCount);
			defaultColorRed(tv_waiteDeliveryText);
			status = "wating_seller_delivery";
			currentPage = 1;
			loadData();
			break;
		case R.id.ll_waitePay: // 等待付款
			defaultSecondMenu();
			defaultColorRed(tv_waitePayCount);
			defaultColorRed(tv_waitePayText);
			status = "waiting_payment";
			currentPage = 1;
			loadData();
			break;
		case R.id.ll_haveDelivery: // 已发货
			defaultSecondMenu();
			defaultColorRed(tv_haveDeliveryCount);
			defaultColorRed(tv_haveDeliveryText);
			status = "wating_receiving";
			currentPage = 1;
			loadData();
			break;
		case R.id.ll_backMoney: // 待退款
			defaultSecondMenu();
			defaultColorRed(tv_backMoneyCount);
			defaultColorRed(tv_backMoneyText);
			status = "refund";
			currentPage = 1;
			loadData();
			break;
		}
	}

	/**
	 * Turns all three top tabs back to the dark colour before one of them is highlighted.
	 */
	private void defaultOneMenu() {
		defaultColorDark(tv_doingProcess);
		defaultColorDark(tv_finishProcess);
		defaultColorDark(tv_closeProcess);
	}

	/**
	 * Turns every sub-item's count and label back to the dark colour before the chosen one is
	 * highlighted.
	 */
	private void defaultSecondMenu() {
		defaultColorDark(tv_waiteDeliveryCount);
		defaultColorDark(tv_waiteDeliveryText);
		defaultColorDark(tv_waitePayCount);
		defaultColorDark(tv_waitePayText);
		defaultColorDark(tv_haveDeliveryCount);
		defaultColorDark(tv_haveDeliveryText);
		defaultColorDark(tv_backMoneyCount);
		defaultColorDark(tv_backMoneyText);
	}

	private void defaultColorRed(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.bac_red));
	}

	private void defaultColorDark(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.dark));
	}

	// 右侧搜索点击方法
	@Override
	protected void rightBtnClickSecond(View v) {
		// Hiding the bar clears the keyword but does not reload, so the current list stays until
		// the next load, which then runs without a filter.
		if (rl_search.getVisibility() == View.VISIBLE) {
			queryStr = "";
			rl_search.setVisibility(View.GONE);
		} else {
			rl_search.setVisibility(View.VISIBLE);
		}
	}

	List<String> selectiontList;
	DropDownPopu popu;
	@Override
	protected void rightBtnClick(View v) { 
		// The menu entries and the popup are each built once and then reused for later clicks.
		if (selectiontList == null) {
			selectiontList = new ArrayList<String>();
			selectiontList.add("全部订单"); // 0
			selectiontList.add("维权订单"); // 1
		}
		if (popu == null) {
			popu = new DropDownPopu(this, selectiontList, itemClickListener);
		}
		popu.showAsDropDown(v_line);

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			popu.dismiss();
			// Entry 1 closes this screen and opens the rights-protection order list; entry 0
			// reloads this list from page 1 and keeps the current status and keyword.
			if (position == 1) {
				finish();
				startAc(OrderDroitMainAc.class);
			} 
			else {
				currentPage = 1;
				loadData();
			}

		}
	};

}
