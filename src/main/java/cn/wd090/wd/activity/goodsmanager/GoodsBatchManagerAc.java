/*
 * Lists the store's goods page by page and applies a batch delete, put-on-shelf or take-off-shelf
 * request to the ticked goods. loadData sends the current page with the status and self filters.
 * On "item.index", successCallBack fills goodsList and builds or refreshes the adapter; an
 * "item.batch" success clears the selection and reloads from page 1. Tapping the title opens a
 * filter popup whose choice sets status and self and reloads. The check-all box and the adapter's
 * selections decide which ids onClickMain joins and sends.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.GoodsBatchManagerAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.GoodsInfoBean;
import cn.wd090.wd.bean.GoodsList;
import cn.wd090.wd.business.GoodsBusiness;
import cn.wd090.wd.dialog.VerticalPopu;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品批量管理
 */
@ContentView(R.layout.ac_goods_batch_manager)
public class GoodsBatchManagerAc extends BaseActivity {

	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;
	
	@ViewInject(R.id.cb_checkAll)
	private CheckBox cb_checkAll;
	
	@ViewInject(R.id.v_line)
	private View v_line;

	private ListView lv_goods;

	private int currentPage = 1;
	private int totalPage = 0;

	private List<GoodsInfoBean> goodsList;
	private GoodsBatchManagerAdapter adapter;
	private VerticalPopu popu;
	List<String> listData;
	
	/**
	 * Filters passed to getGoodsList. Both are null until a filter is picked; then clickListener
	 * sets status to "", "on" or "off" and self to "", "no" or "yes".
	 */
	String status;
	String self;

	@Override
	protected void initAction() {
		setCommonTitle("全部商品");
		goodsList = new ArrayList<GoodsInfoBean>();
	
		//商品类别
		enableTitleImg(true);
		
		loadData();

		// 下拉刷新
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(!mPullRefreshListView
				.isScrollingWhileRefreshingEnabled());
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_goods = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(listener2);
		
		//全选按钮
		cb_checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean checked) {
				if (adapter != null) {// the list has arrived
					adapter.setCheckAll(checked);
				}
			}
		});

	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		showPd();
		// The response arrives as "item.index" in successCallBack or in failCallBack.
		GoodsBusiness.getGoodsList(this, request_handler, currentPage, status,self);
	}

	// 下拉刷新上拉加载
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up requests a page only while the server-reported totalPage is ahead; on the
			// last page it shows the toast and ends the refresh 100 ms later through canclRefresh.
			if (currentPage < totalPage) {
				currentPage++;
				loadData();
			} else {
				showToast("当前已是最后一页");
				canclRefresh.sendEmptyMessageDelayed(0, 100);
			}
		}
	};
	// 取消刷新
	Handler canclRefresh = new Handler() {
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
		};
	};

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"item.index")) {

			canclePd();
			// Page 1 replaces the list, whether it comes from the first load, a pull-down, a
			// filter change or a finished batch action; later pages append.
			if (currentPage == 1) {
				goodsList.clear();
			}
			mPullRefreshListView.onRefreshComplete();
			GoodsList gl = (GoodsList) baseResult.getObj();
			goodsList.addAll(gl.getReqdata());

			// The header overwrites both counters, so the next pull-up increments the page the
			// server actually returned.
			totalPage = gl.getRetHeader().getTotalpg();
			currentPage = gl.getRetHeader().getPage();

			// The adapter is created once around goodsList; later pages change that list in place
			// and only notify it.
			if (adapter == null) {
				adapter = new GoodsBatchManagerAdapter(this, goodsList);
				adapter.setCheckAll(cb_checkAll.isChecked());// ticked before the list arrived
				lv_goods.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"item.batch")) {
			// After a batch action the selection is cleared and the list is requested again from
			// page 1 with the current filters.
			adapter.clearSelection();
			showToast("批量操作成功！");
			currentPage = 1;
			loadData();
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		showToast(baseResult.getMessage());
		// Any failure ends the refresh and calls canclePd, whichever request it was.
		mPullRefreshListView.onRefreshComplete();
		canclePd();
		// A failed next page was not loaded, so the next pull-up asks for it again.
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "item.index") && currentPage > 1) {
			currentPage--;
		}
	}

	@OnClick({ R.id.tv_delete, R.id.tv_onShevl, R.id.tv_offShevl })
	private void onClickMain(View v) {

		String item_id = "";
		// With check-all on, every goods entry loaded so far is sent, whatever the individual
		// ticks; for example, loaded ids 5, 8 and 9 give "5,8,9".
		if (cb_checkAll.isChecked()) {
			for (int i = 0; i < goodsList.size(); i++) {
				item_id += goodsList.get(i).getItem_id();
				if (i < goodsList.size() - 1) {
					item_id += ",";
				}
			}
		} else {
			// Before the list has arrived nothing is selected.
			List<String> selections = adapter == null ? new ArrayList<String>() : adapter.getSelections();
			int pos = 0;
			for (int i = 0; i < selections.size(); i++) {
				// Each selection is a position in goodsList held as a string; for example,
				// selections ["0","2"] over ids 5, 8 and 9 give "5,9".
				pos = Integer.parseInt(selections.get(i));
				item_id += goodsList.get(pos).getItem_id();
				if (i < selections.size() - 1) {
					item_id += ",";
				}
			}
		}

		// The same joined id string goes with "del", "on" or "off", depending on the tapped
		// button; the result comes back as "item.batch".
		switch (v.getId()) {
		case R.id.tv_delete:// 删除商品
			showPd();
			GoodsBusiness.goodsBatchManager(this, request_handler, item_id,
					"del");
			break;
		case R.id.tv_onShevl:// 批量上架
			showPd();
			GoodsBusiness.goodsBatchManager(this, request_handler, item_id,
					"on");
			break;
		case R.id.tv_offShevl:// 批量下架
			showPd();
			GoodsBusiness.goodsBatchManager(this, request_handler, item_id,
					"off");
			break;
		default:
			break;
		}

	}


	@Override
	protected void titleClick(View v) {
		// The popup and its labels are created on the first tap only; the label order matches the
		// positions handled in clickListener.
		if (popu == null) {
			listData = new ArrayList<String>();
			listData.add("全部商品");
			listData.add("代销商品");
			listData.add("自营商品");
			listData.add("已上架商品");
			listData.add("未上架商品");
			popu = new VerticalPopu(this, listData, clickListener);
		}
		popu.showAsDropDown(v_line);
	}
	
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			popu.dismiss();
			// Choosing a filter restarts at page 1 and shows the chosen label as the title.
			currentPage = 1;
			setCommonTitle(listData.get(position));
			// Positions map to filters: 0 clears both, 1 and 2 set self to "no" or "yes", and 3
			// and 4 set status to "on" or "off". Any other position keeps the previous filters.
			switch (position) {
			case 0:
				status = "";
				self = "";
				break;
			case 1:
				status = "";
				self = "no";
				break;
			case 2:
				status = "";
				self = "yes";
				break;
			case 3:
				status = "on";
				self = "";
				break;
			case 4:
				status = "off";
				self = "";
				break;

			default:
				break;
			}

			loadData();
		}
	};

}
