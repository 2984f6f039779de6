/*
 * Shows the store's goods as a paged list filtered by online, off-shelf or newest; pull down
 * reloads and pull up fetches the next page. The currentPage, sort and status fields are read by
 * loadData on each request. The "item.index" reply replaces the list on page 1 and appends to it
 * otherwise. A failure steps currentPage back. Tapping a row opens the detail page for that item's
 * id.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.adapter.GoodsAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.CloudBean;
import cn.wd090.wd.bean.GoodsInfoBean;
import cn.wd090.wd.bean.GoodsList;
import cn.wd090.wd.business.GoodsBusiness;
import cn.wd090.wd.dialog.DialogAddGoods;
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
 * 产品管理主页面
 * 
 * 
 */
@ContentView(R.layout.ac_goods_manager_main)
public class GoodsManagerMainAc extends BaseActivity {

	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;
	@ViewInject(R.id.tv_newGoods)
	private TextView tv_newGoods;// 最新，仅在线，已下架产品切换
	@ViewInject(R.id.tv_selling)
	private TextView tv_selling;
	@ViewInject(R.id.tv_shelves)
	private TextView tv_shelves;
	private ListView lv_goods;
	// 分页数据
	private int currentPage = 1;// 当前页
	/**
	 * Stays 0 until the first reply, so a pull-up before then shows the last-page toast.
	 */
	private int totalPage = 0;// 所有页
	// 首页列表
	private GoodsAdapter adapter;
	private List<GoodsInfoBean> goodsList;

	/**
	 * Each filter sets both values: online is (null, "on"), off-shelf is (null, "off"), newest is
	 * ("1", null).
	 */
	private String sort = null,// 排序
			status = "on"; // 仅在线

	@Override
	protected void initAction() {
		setCommonTitle("产品管理");
		// 变量
		goodsList = new ArrayList<GoodsInfoBean>();

		tv_selling.setTextColor(getResources().getColor(R.color.grey_deep1));

		// 加点击
		setRightBtnText("搜索");// 右边按钮显示文字
		// listView
		mPullRefreshListView
				.setScrollingWhileRefreshingEnabled(!mPullRefreshListView
						.isScrollingWhileRefreshingEnabled());
		// BOTH lets pull-down and pull-up each reach listener2.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_goods = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(listener2);
		lv_goods.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads from page 1 on every resume, so edits or deletes made on the detail page
		// show when the user returns.
		currentPage = 1;
		loadData();
	}

	/**
	 * 获取分页数据
	 */
	private void loadData() {
		showPd();
		// 获取商品列表，默认是 仅在线商品
		GoodsBusiness.getGoodsList(this, request_handler, currentPage, sort,
				status, "");
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"item.index")) {
			// 获取商品列表
			canclePd();
			// Page 1 starts from an empty list; later pages are appended after the rows already
			// shown.
			if (currentPage == 1) {
				goodsList.clear();
			}
			mPullRefreshListView.onRefreshComplete();
			GoodsList gl = (GoodsList) baseResult.getObj();
			goodsList.addAll(gl.getReqdata());
			// The page count and current page are taken from the reply header, overriding the
			// local value.
			totalPage = gl.getRetHeader().getTotalpg();
			currentPage = gl.getRetHeader().getPage();
			if (adapter == null) {
				adapter = new GoodsAdapter(GoodsManagerMainAc.this, goodsList);
				lv_goods.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		showToast(baseResult.getMessage());
		mPullRefreshListView.onRefreshComplete();
		canclePd();
		// A failed next page was not loaded, so the next pull-up asks for it again.
		if (currentPage > 1) {
			currentPage -= 1;
		}
	}

	/**
	 * 只绑定事件， 点击事件
	 * 
	 * @param v
	 */
	@OnClick({ R.id.tv_goodsType, R.id.tv_addGoods, R.id.tv_batchManager,
			R.id.ll_selling, R.id.ll_shelves, R.id.ll_newGoods })
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.tv_goodsType:// 查看产品分类
			startAc(GoodsTypesAc.class);
			break;
		case R.id.tv_addGoods:// 新增产品
			// The dialog and its listener are created on first use and reused afterwards.
			if (dialog == null) {
				dialog = new DialogAddGoods(GoodsManagerMainAc.this,
						new DialogBtnClickListener() {

							@Override
							public void rightOnClick(View v) {
								startAc(AddNewGoodsAc.class);
							}

							@Override
							public void leftOnClick(View v) {
								// The left button opens the app's cloud "add goods" page, using
								// the name and URL from the application data, which the home
								// screen loads.
								if (MyApplication.getInstance().getCloudDataBean() == null) {
									showToast("商品云库还没加载，请回首页刷新后再试");
									return;
								}
								CloudBean cloudBean = MyApplication
										.getInstance().getCloudDataBean()
										.getGoods_add();
								Intent intent = new Intent(
										GoodsManagerMainAc.this,
										GoodsCloudAc.class);
								intent.putExtra("TITLE", cloudBean.getName());
								intent.putExtra("URL", cloudBean.getUrl());
								startAc(intent);
							}
						});
			}
			dialog.show();

			break;

		case R.id.tv_batchManager:// 批量管理
			startAc(GoodsBatchManagerAc.class);
			break;

		case R.id.ll_selling:// 仅在线
			// Every filter resets all three labels to bac_red, then marks the chosen one with
			// grey_deep1 and reloads from page 1.
			defaultSelect();
			tv_selling.setTextColor(getResources().getColor(R.color.grey_deep1));
			currentPage = 1;
			sort = null;
			status = "on";
			loadData();
			break;
		case R.id.ll_shelves:// 已下架
			defaultSelect();
			tv_shelves.setTextColor(getResources().getColor(R.color.grey_deep1));
			currentPage = 1;
			sort = null;
			status = "off";
			loadData();
			break;
		case R.id.ll_newGoods:// 最新产品
			defaultSelect();
			tv_newGoods.setTextColor(getResources().getColor(R.color.grey_deep1));
			currentPage = 1;
			sort = "1";// 最新发布
			status = null;
			loadData();
			break;
		}
	}

	DialogAddGoods dialog;

	/**
	 * 还原默认选项
	 */
	private void defaultSelect() {
		tv_selling.setTextColor(getResources().getColor(R.color.bac_red));
		tv_shelves.setTextColor(getResources().getColor(R.color.bac_red));
		tv_newGoods.setTextColor(getResources().getColor(R.color.bac_red));
	}

	/**
	 * 产品列表监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// 产品信息
			GoodsInfoBean bean = goodsList.get(position - 1);
			Intent intent = new Intent(GoodsManagerMainAc.this,
					GoodsMainDetialAc.class);
			intent.putExtra("item_id", bean.getItem_id());
			startAc(intent);
		}
	};

	/**
	 * 上下拉刷新
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A next page is requested only while one is left. currentPage is raised first because
			// loadData reads it; failCallBack lowers it again when that page fails.
			if (currentPage < totalPage) {
				currentPage += 1;
				loadData();
			} else {
				showToast("当前已是最后一页");
				// The pull indicator is ended 100 ms later through canclRefresh rather than at
				// once.
				canclRefresh.sendEmptyMessageDelayed(0, 100);
			}
		}
	};
	/**
	 * Any message ends the refresh; the message content is ignored.
	 */
	Handler canclRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
		}

	};

	@Override
	protected void rightBtnClick(View v) {
		// The right title button, labelled in initAction, opens the search page.
		startAc(SearchGoodsAc.class);
	}

}
