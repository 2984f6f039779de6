/*
 * Searches goods by keyword and shows the results in a pull-to-refresh list that pages through the
 * server's results. The search button and pull-down both restart at page 1, pull-up asks for the
 * next page until totalPage is reached, and every request goes through loadData. The item.index
 * reply in successCallBack clears the list for page 1, appends the new page and records the page
 * count; tapping a row opens the goods detail screen.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.GoodsAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.GoodsInfoBean;
import cn.wd090.wd.bean.GoodsList;
import cn.wd090.wd.business.GoodsBusiness;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_goods_search)
public class SearchGoodsAc extends BaseActivity {
	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;

	@ViewInject(R.id.ed_searchStr)
	EditText ed_searchStr;

	private GoodsAdapter adapter;
	private List<GoodsInfoBean> goodsList;
	private ListView lv_goods;
	/**
	 * Keyword from the last search tap; refreshes and page loads reuse it even if the text box has
	 * changed since.
	 */
	private String searchStr;

	@Override
	protected void initAction() {
		setCommonTitle("商品搜索");
		goodsList = new ArrayList<GoodsInfoBean>();
		// Flips whatever the current scrolling-while-refreshing setting is rather than setting a
		// fixed value.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(!mPullRefreshListView.isScrollingWhileRefreshingEnabled());
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_goods = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(listener2);
		lv_goods.setOnItemClickListener(itemClickListener);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// totalPage starts at 0, so pulling up before any load has succeeded goes to the
			// last-page branch.
			if (currentPage < totalPage) {
				currentPage++;
				loadData();
			} else {
				showToast("当前已是最后一页");
				// The refresh is ended through the handler 100 ms later instead of inside this
				// callback.
				canclRefresh.sendEmptyMessageDelayed(0, 100);
			}
		}
	};
	Handler canclRefresh = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
		};

	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Row positions are one ahead of goodsList, so position 1 maps to the first item.
			GoodsInfoBean goodsInfoBean = goodsList.get(position - 1);
			Intent intent = new Intent(SearchGoodsAc.this, GoodsMainDetialAc.class);
			intent.putExtra("item_id", goodsInfoBean.getItem_id());
			startAc(intent);
		}

	};

	private void loadData() {
		showPd();
		GoodsBusiness.getGoodsList(SearchGoodsAc.this, request_handler, currentPage, "", "", searchStr);
	}

	/**
	 * currentPage is the page last requested; totalPage is taken from the last reply's header.
	 */
	private int currentPage = 1, totalPage = 0;

	@Override
	protected void successCallBack(BaseResult baseResult) {

		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "item.index")) {
			canclePd();
			// Clearing on page 1 lets a new search or pull-down replace the old results instead of
			// appending to them.
			if (currentPage == 1) {
				goodsList.clear();
			}
			mPullRefreshListView.onRefreshComplete();
			GoodsList gl = (GoodsList) baseResult.getObj();
			goodsList.addAll(gl.getReqdata());
			totalPage = gl.getRetHeader().getTotalpg();
			// The adapter is made once over the same goodsList, so later loads only need to notify
			// it.
			if (adapter == null) {
				adapter = new GoodsAdapter(this, goodsList);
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
			currentPage--;
		}
	}
	
	@OnClick(value={R.id.tv_search})
	private void onClickMain(View view){
		switch (view.getId()) {
		case R.id.tv_search:
			// The box is read only here, so a new keyword takes effect on tap and paging resets to
			// page 1.
			searchStr = getViewStr(ed_searchStr);
			currentPage = 1;
			loadData();
			break;

		default:
			break;
		}
	}
}
