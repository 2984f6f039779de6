/*
 * Shows a seller's refund-dispute orders as a paged, pull-to-refresh list, filtered by status tabs
 * and an optional search term. Every load is two chained requests: loadData asks for the
 * per-status counts, and the count success handler then asks for the list page using the shared
 * status, queryStr and currentPage fields. The list success handler clears the rows when the page
 * is 1 and otherwise appends, so currentPage must be set before loadData is called. Accept, refuse
 * and return-receipt actions from the adapter send their own requests, and each success resets to
 * page 1 and reloads.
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

import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.OrderDroitListItemAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.OrderCountBean;
import cn.wd090.wd.bean.OrderDroitList;
import cn.wd090.wd.bean.OrderDroitListItem;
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

@ContentView(R.layout.ac_order_droit_main)
public class OrderDroitMainAc extends BaseActivity
{
	/**
	 * 1-based page to request; after each list response it is overwritten by the page number the
	 * server sends back.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last list response; it is 0 until the first one arrives, so a pull-up
	 * before that only shows the last-page toast.
	 */
	private int totalPage = 0;
	/**
	 * Refund status filter sent with every list request; the default matches the tab and sub-tab
	 * that initAction colours blue.
	 */
	private String status = "seller_confirm";
	/**
	 * Search text sent with every list request; it is set only when the search icon is tapped and
	 * cleared when the search bar is hidden.
	 */
	private String queryStr = "";

	/**
	 * Backing list handed to the adapter, so appending here and calling notifyDataSetChanged is
	 * what shows a new page.
	 */
	private List<OrderDroitListItem> orderListItems;

	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;
	private ListView lv_orders;
	private OrderDroitListItemAdapter adapter;

	@ViewInject(R.id.tv_doingProcess)
	private TextView tv_doingProcess;
	@ViewInject(R.id.tv_closeProcess)
	private TextView tv_closeProcess;
	@ViewInject(R.id.tv_finishProcess)
	private TextView tv_finishProcess;
	@ViewInject(R.id.ll_doingContent)
	private LinearLayout ll_doingContent;
	@ViewInject(R.id.tv_waiteDeliveryCount)
	private TextView tv_waiteDeliveryCount;
	@ViewInject(R.id.tv_waiteDeliveryText)
	private TextView tv_waiteDeliveryText;
	@ViewInject(R.id.tv_waitePayCount)
	private TextView tv_waitePayCount;
	@ViewInject(R.id.tv_waitePayText)
	private TextView tv_waitePayText;
	@ViewInject(R.id.tv_haveDeliveryCount)
	private TextView tv_haveDeliveryCount;
	@ViewInject(R.id.tv_haveDeliveryText)
	private TextView tv_haveDeliveryText;
	// 搜索input
	@ViewInject(R.id.ed_search)
	private EditText ed_search;
	// 搜索框
	@ViewInject(R.id.rl_search)
	private RelativeLayout rl_search;

	private OrderCountBean orderCountBean;

	@ViewInject(R.id.v_line)
	private View v_line;
	DropDownPopu popu;
	List<String> selectiontList;

	@Override
	protected void initAction()
	{
		enableRightImg(R.drawable.order_more, true);
		enableRightImgSecond(R.drawable.search_icon, true);

		setCommonTitle("维权订单");
		orderListItems = new ArrayList<OrderDroitListItem>();
		defaultColorBlue(tv_doingProcess);
		defaultColorBlue(tv_waiteDeliveryCount);
		defaultColorBlue(tv_waiteDeliveryText);
		// Flips whatever scrolling-while-refreshing setting the view currently has.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(!mPullRefreshListView.isScrollingWhileRefreshingEnabled());
		// BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page,
		// both handled in listener2.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_orders = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(listener2);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The data is reloaded on every resume, from page 1.
		currentPage = 1;
		loadData();
	}

	/**
	 * Starts only the count request; the list request follows from successCallBack once the counts
	 * arrive.
	 */
	private void loadData()
	{
		showPd();
		OrderBusiness.orderDroitCount(request_handler, this);
	}

	@Override
	protected void successCallBack(BaseResult baseResult)
	{
		// Requests are told apart by the server method name in the result; after a login success
		// the load is started again.
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "account.login_do"))
		{
			MyApplication.instance.setIsLogin(true);
			loadData();
		}
		else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.get_refund_count"))
		{
			canclePd();
			orderCountBean = (OrderCountBean) baseResult.getObj();
			setViewText(tv_waiteDeliveryCount, orderCountBean.getWaiting_seller() + "");
			setViewText(tv_waitePayCount, orderCountBean.getWaiting_buyer() + "");
			setViewText(tv_haveDeliveryCount, orderCountBean.getWaiting_customer() + "");
			// The list is fetched only after the counts succeed, using the current status, query
			// and page.
			OrderBusiness.getOrderDroitList(request_handler, this, status, queryStr, currentPage + "");
		}

		else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.get_refund_list"))
		{
			canclePd();
			// Page 1 means a fresh load, so the rows are dropped and the adapter is rebuilt rather
			// than appended to.
			if (currentPage == 1)
			{
				orderListItems.clear();
				adapter = null;
			}
			mPullRefreshListView.onRefreshComplete();
			OrderDroitList ol = (OrderDroitList) baseResult.getObj();
			orderListItems.addAll(ol.getReqdata());
			totalPage = ol.getRetHeader().getTotalpg();
			// Taking the page from the response header keeps currentPage in step with what the
			// server returned.
			currentPage = ol.getRetHeader().getPage();
			if (adapter == null)
			{
				adapter = new OrderDroitListItemAdapter(orderListItems, this, btnClickListener, callBack);
				lv_orders.setAdapter(adapter);
			}
			else
			{
				adapter.notifyDataSetChanged();
			}
		}
		else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.refund_yes"))
		{
			// Each action success reloads from page 1, which refreshes both the counts and the
			// list.
			showToast("同意退款操作成功");
			currentPage = 1;
			loadData();
		}
		else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.refund_no"))
		{
			showToast("拒绝退款操作成功");
			currentPage = 1;
			loadData();
		}
		else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.receipt_yes"))
		{
			showToast("确认收到买家退货操作成功");
			currentPage = 1;
			loadData();
		}
		else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.receipt_no"))
		{
			showToast("否定收到买家退货操作成功");
			currentPage = 1;
			loadData();
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult)
	{
		// A failure in either request must end the pull refresh and the progress dialog, or both
		// stay on screen. A page whose counts or list failed is asked for again by the next pull-up.
		if (currentPage > 1 && (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.get_refund_count")
				|| StrUtils.judgeStringEquals(baseResult.getMethod(), "order.get_refund_list")))
			currentPage--;
		showToast(baseResult.getMessage());
		mPullRefreshListView.onRefreshComplete();
		canclePd();
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>()
	{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			currentPage = 1;
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			// Example: on page 2 of 3 this asks for page 3; on page 3 of 3 it shows the toast
			// instead.
			if (currentPage < totalPage)
			{
				currentPage++;
				loadData();
			}
			else
			{
				showToast("当前已是最后一页");
				// No request is made here, so the refresh spinner is ended through canclRefresh
				// 100 ms later.
				canclRefresh.sendEmptyMessageDelayed(0, 100);
			}
		}
	};

	@OnClick({ R.id.iv_search, R.id.tv_doingProcess, R.id.tv_finishProcess, R.id.tv_closeProcess, R.id.ll_waiteDelivery, R.id.ll_waitePay, R.id.ll_haveDelivery, R.id.tv_addNewOrder })
	private void onClickMain(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_search:
				// The query is read only here, so editing the box without tapping the icon changes
				// nothing.
				queryStr = getViewStr(ed_search);
				currentPage = 1;
				loadData();
				break;
			case R.id.tv_doingProcess:
				// Returning to the in-progress tab also resets the sub-tab to waiting-for-seller,
				// matching the status set below.
				defaultOneMenu();
				defaultSecondMenu();
				defaultColorBlue(tv_doingProcess);
				defaultColorBlue(tv_waiteDeliveryCount);
				defaultColorBlue(tv_waiteDeliveryText);

				ll_doingContent.setVisibility(View.VISIBLE);
				status = "seller_confirm";
				currentPage = 1;
				loadData();
				break;
			case R.id.tv_finishProcess:
				defaultOneMenu();
				defaultColorBlue(tv_finishProcess);
				// Finished and closed tabs hide the sub-tab row, and the sub-tab colours are left
				// as they were.
				ll_doingContent.setVisibility(View.GONE);
				status = "complete";
				currentPage = 1;
				loadData();
				break;
			case R.id.tv_closeProcess:
				defaultOneMenu();
				defaultColorBlue(tv_closeProcess);
				ll_doingContent.setVisibility(View.GONE);
				status = "close";
				currentPage = 1;
				loadData();
				break;
			case R.id.ll_waiteDelivery:
				defaultSecondMenu();
				defaultColorBlue(tv_waiteDeliveryCount);
				defaultColorBlue(tv_waiteDeliveryText);
				status = "seller_confirm";
				currentPage = 1;
				loadData();
				break;

			case R.id.ll_waitePay:
				defaultSecondMenu();
				defaultColorBlue(tv_waitePayCount);
				defaultColorBlue(tv_waitePayText);
				status = "buyer_confirm";
				currentPage = 1;
				loadData();
				break;

			case R.id.ll_haveDelivery:
				defaultSecondMenu();
				defaultColorBlue(tv_haveDeliveryCount);
				defaultColorBlue(tv_haveDeliveryText);
				status = "customer_confirm";
				currentPage = 1;
				loadData();
				break;
			default:
				break;
		}
	}

	private void defaultOneMenu()
	{
		defaultColorDark(tv_doingProcess);
		defaultColorDark(tv_finishProcess);
		defaultColorDark(tv_closeProcess);
	}

	private void defaultSecondMenu()
	{
		defaultColorDark(tv_waiteDeliveryCount);
		defaultColorDark(tv_waiteDeliveryText);
		defaultColorDark(tv_waitePayCount);
		defaultColorDark(tv_waitePayText);
		defaultColorDark(tv_haveDeliveryCount);
		defaultColorDark(tv_haveDeliveryText);
	}

	private void defaultColorBlue(TextView tv)
	{
		tv.setTextColor(getResources().getColor(R.color.pro_blue));
	}

	private void defaultColorDark(TextView tv)
	{
		tv.setTextColor(getResources().getColor(R.color.dark));
	}

	@Override
	protected void rightBtnClickSecond(View v)
	{
		// Hiding the bar clears the query but does not reload, so the current rows stay until the
		// next load runs with an empty query.
		if (rl_search.getVisibility() == View.VISIBLE)
		{
			queryStr = "";

			rl_search.setVisibility(View.GONE);
		}
		else
		{
			rl_search.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void rightBtnClick(View v)
	{
		// The menu entries and the popup are built on the first tap and reused on later taps.
		if (selectiontList == null)
		{
			selectiontList = new ArrayList<String>();
			selectiontList.add("全部订单");
			selectiontList.add("维权订单");
		}
		if (popu == null)
		{
			popu = new DropDownPopu(this, selectiontList, itemClickListener);
		}
		popu.showAsDropDown(v_line);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			popu.dismiss();
			// Entry 0 leaves for the full order screen; the other entry is this screen, so it just
			// reloads page 1.
			if (position == 0)
			{
				finish();
				startAc(OrderMainAc.class);
			}
			else
			{
				currentPage = 1;
				loadData();
			}
		}
	};

	/**
	 * Ends the pull-up spinner when the list is already on its last page.
	 */
	Handler canclRefresh = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			mPullRefreshListView.onRefreshComplete();
		};
	};

	private DialogBtnClickListener btnClickListener = new DialogBtnClickListener()
	{
		@Override
		public void rightOnClick(View v)
		{
			showPd();
			// Which action the dialog confirms is read from state kept by the adapter: status 0
			// agrees to the refund, and any other value refuses it with the reason string stored
			// as the clicked view's tag.
			if (adapter.getOrderSattus() == 0)
			{
				OrderBusiness.refundOK(request_handler, OrderDroitMainAc.this, adapter.getOrderRefundId());
			}
			else
			{
				String res = (String) v.getTag();
				OrderBusiness.refundRefused(request_handler, OrderDroitMainAc.this, adapter.getOrderRefundId(), res);
			}
		}

		@Override
		public void leftOnClick(View v)
		{

		}
	};

	OrderDroitListItemAdapter.ReceipteCallBack callBack = new OrderDroitListItemAdapter.ReceipteCallBack()
	{
		@Override
		public void clickListner(View view, int status)
		{
			// The row's item is carried as the view tag; status 1 confirms the returned goods
			// arrived and any other value says they did not. This status parameter hides the
			// activity's status field.
			OrderDroitListItem item = (OrderDroitListItem) view.getTag();
			if (status == 1)
			{
				// 收到买家退货
				showPd();
				OrderBusiness.receiptOk(request_handler, OrderDroitMainAc.this, item.getOrder_refund_id());
			}
			else
			{
				// 没有收到买家退货
				showPd();
				OrderBusiness.receiptNo(request_handler, OrderDroitMainAc.this, item.getOrder_refund_id());
			}
		}
	};
}
