/*
 * Shows the user's bill entries as a paged list that can be filtered by type. On start it asks for
 * the bill types, and a successful type reply sends the first list request. Pulling down reloads
 * page 1, and pulling up asks for the next page until totalPage is reached. Each list reply either
 * replaces or extends billData, the list the adapter shows. Tapping the title opens a popup of
 * type names; picking one sets status and reloads page 1. A failed request rolls currentPage back
 * to shownPage.
 */
package cn.wd090.wd.activity.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.BillInfoAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.BillDetialInfo;
import cn.wd090.wd.bean.BillListBean;
import cn.wd090.wd.bean.BillTypeBean;
import cn.wd090.wd.bean.BillTypeListBean;
import cn.wd090.wd.business.BillBusiness;
import cn.wd090.wd.dialog.VerticalPopu;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_bill)
public class BillAc extends BaseActivity {

	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;
	private ListView lv_billList;

	/**
	 * Page being requested: it is changed before the request is sent, and failCallBack restores
	 * it.
	 */
	private int currentPage = 1;
	/** The last page the list received; a failed request goes back to it, to be asked for again. */
	private int shownPage = 1;
	/**
	 * Page count from the last list reply; while it is 0, any pull-up ends at the last-page toast.
	 */
	private int totalPage = 0;
	/**
	 * Type key sent with every list request; picking a type replaces it with that type's key.
	 */
	private String status = "all";

	@ViewInject(R.id.v_line)
	private View v_line;
	private VerticalPopu popu;

	private BillInfoAdapter adapter;
	/**
	 * The adapter is given this same list once, so later pages change it in place and then notify.
	 */
	private List<BillDetialInfo> billData = new ArrayList<BillDetialInfo>();

	@Override
	protected void initAction() {
		setCommonTitle("全部账单");
		enableTitleImg(true);
		showPd();
		BillBusiness.getBillType(this, request_handler);

		// Flips whatever the current setting is rather than setting a fixed value.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(!mPullRefreshListView.isScrollingWhileRefreshingEnabled());
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_billList = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(listener2);
	}

	/**
	 * 刷新操作的监听
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Example: with currentPage 2 and totalPage 3, page 3 is requested; at 3 of 3 the
			// toast is shown instead.
			if (currentPage < totalPage) {
				currentPage++;
				loadData();
			} else {
				showToast("当前已是最后一页");
				// No request is sent here, so no callback will end the refresh; the handler ends
				// it after 100 ms.
				canclRefresh.sendEmptyMessageDelayed(0, 100);
			}
		}
	};
	Handler canclRefresh = new Handler() {
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
		};
	};

	private void loadData() {
		showPd();
		BillBusiness.getBillList(BillAc.this, request_handler, status, currentPage);
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "bill.get_bill_type")) {
			BillTypeListBean bean = (BillTypeListBean) baseResult.getObj();
			billTypeData = bean.getData();
			// 当前请求为顶部线框类型列表，成功后接着请求列表
			BillBusiness.getBillList(BillAc.this, request_handler, status, currentPage);
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "bill.get_bill_list")) {
			canclePd();
			// Page 1 means a pull-down or a type change, so old entries are dropped before the new
			// ones are added.
			if (currentPage == 1) {
				billData.clear();
			}
			mPullRefreshListView.onRefreshComplete();
			BillListBean bean = (BillListBean) baseResult.getObj();
			// Set only after a successful reply, so a failed pull-up from page 2 to 3 restores
			// currentPage to 2.
			shownPage = currentPage;
			billData.addAll(bean.getReqdata());
			totalPage = bean.getRetHeader().getTotalpg();
			// The adapter is created on the first list reply; later replies only notify it.
			if (adapter == null) {
				adapter = new BillInfoAdapter(BillAc.this, billData);
				lv_billList.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		currentPage = shownPage;
		canclePd();
		mPullRefreshListView.onRefreshComplete();
		showToast(baseResult.getMessage());
	}

	@Override
	protected void titleClick(View v) {
		// The popup is built once from billTypeData, which is set only after the type request
		// succeeds; until then the title does nothing.
		if (billTypeData == null)
			return;
		if (popu == null) {
			List<String> listData = new ArrayList<String>();
			for (BillTypeBean bean : billTypeData) {
				listData.add(bean.getValue());
			}
			popu = new VerticalPopu(this, listData, listener);
		}
		popu.showAsDropDown(v_line);
	}

	/**
	 * Null until the type request succeeds; the popup rows follow its order.
	 */
	private List<BillTypeBean> billTypeData;
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			popu.dismiss();
			// The popup was built from billTypeData in the same order, so position indexes it
			// directly.
			setCommonTitle(billTypeData.get(position).getValue());
			status = billTypeData.get(position).getKey();
			currentPage = 1;
			// currentPage is 1 here, so the reply clears entries of the previous type.
			BillBusiness.getBillList(BillAc.this, request_handler, status, currentPage);
		}
	};
}
