/*
 * Shows a paged list of notices in a pull-to-refresh list and opens the tapped notice's URL in
 * GoodsCloudAc. loadData requests currentPage. The reply arrives in successCallBack or
 * failCallBack, which merge it into newsList and end the refresh. Pulling down resets to page 1,
 * and pulling up advances one page while pages remain.
 */
package cn.wd090.wd.activity.newscenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.adapter.NewsAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.NewsBean;
import cn.wd090.wd.bean.NewsList;
import cn.wd090.wd.business.NewsCenterBusiness;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_news_center)
public class NewsCenterAc extends BaseActivity {

	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;
	
	private ListView lv_news;
	
	private List<NewsBean> newsList;
	
	private NewsAdapter adapter;
	
	/**
	 * Page that the next loadData call asks for. It is raised before a pull-up request and lowered
	 * again if that request fails.
	 */
	private int currentPage = 1;
	/**
	 * Stays 0 until the first list reply arrives, so a pull-up before then takes the last-page
	 * branch.
	 */
	private int totalPage = 0 ;// 总页数
	
	@Override
	protected void initAction() {
		setCommonTitle("消息中心");
		
		newsList = new ArrayList<NewsBean>();
		
		// Inverts the current scrolling-while-refreshing setting rather than setting a fixed
		// value.
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(!mPullRefreshListView.isScrollingWhileRefreshingEnabled());
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_news = mPullRefreshListView.getRefreshableView();
		
		mPullRefreshListView.setOnRefreshListener(listener2);
		lv_news.setOnItemClickListener(itemClickListener);
		
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		showPd();
		NewsCenterBusiness.getNewsList(this, request_handler, currentPage);
	}
	
	@Override
	protected void successCallBack(BaseResult baseResult) {
		// A login reply marks the app as logged in and repeats the request for the same
		// currentPage, leaving the list untouched.
		if(StrUtils.judgeStringEquals(baseResult.getMethod(), "account.login_do")){
			MyApplication.instance.setIsLogin(true);
			loadData();
		}else{
			canclePd();
			// Page 1 replaces the list, and later pages are appended to it.
			if(currentPage == 1){
				newsList.clear();
			}
			mPullRefreshListView.onRefreshComplete();
			NewsList nl = (NewsList) baseResult.getObj();
			newsList.addAll(nl.getReqdata());
			
			totalPage = nl.getRetHeader().getTotalpg();
			
			// The adapter is built once over newsList, so later pages only need a change
			// notification.
			if(adapter == null){
				adapter = new NewsAdapter(this, newsList);
				lv_news.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		mPullRefreshListView.onRefreshComplete();
		// For example, a pull-up from page 2 sets currentPage to 3; if that request fails it drops
		// back to 2, so the next pull-up asks for page 3 again.
		if(currentPage > 1){// 未加载到的页下次上拉再请求
			currentPage--;
		}
		showToast(baseResult.getMessage());
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// With totalPage 3, pull-ups load pages 2 and 3. At page 3 the toast shows and
			// canclRefresh closes the indicator 100 ms later.
			if(currentPage < totalPage){
				currentPage++;
				loadData();
			}else{
				showToast("当前已是最后一页");
				canclRefresh.sendEmptyMessageDelayed(0, 100);
			}
		}
	};
	
	Handler canclRefresh = new Handler(){
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
		};
	};
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			Intent intent = new Intent(NewsCenterAc.this, GoodsCloudAc.class);
			// The click position is one ahead of the newsList index, so position 1 opens
			// newsList.get(0).
			intent.putExtra("URL", newsList.get(position - 1).getNotice_url());
			intent.putExtra("TITLE", "消息详细");
			startAc(intent);
		}
	};
}
