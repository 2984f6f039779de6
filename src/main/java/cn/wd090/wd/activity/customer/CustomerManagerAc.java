/*
 * Shows the paged customer list and opens the detail screen for a tapped customer. initAction asks
 * for page 1 and sets up the pull view. Pull-down resets currentPage to 1 and pull-up advances it
 * while pages remain, both going through loadData. Every successful reply is read as a customer
 * page: page 1 clears customerList, later pages append, and totalPage is refreshed from the reply
 * header. The same list object backs the adapter, so after the first page only
 * notifyDataSetChanged is needed.
 */
package cn.wd090.wd.activity.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.CustomerListAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.CustomerBean;
import cn.wd090.wd.bean.CustomerList;
import cn.wd090.wd.business.CustomerBusiness;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 客户管理
 */
@ContentView(R.layout.ac_customer_list)
public class CustomerManagerAc extends BaseActivity {

    /**
     * Owned here and shared with the adapter, which is built over this same list and never
     * replaced.
     */
    private List<CustomerBean> customerList;                                        //客户列表
    CustomerListAdapter adapter;
    private ListView lv_customer;

    //加载更多
    @ViewInject(R.id.mPullRefreshListView)
    private PullToRefreshListView mPullRefreshListView;
    private int currentPage = 1;
    /**
     * Set from each reply; it is 0 before the first one, so an early pull-up only shows the
     * last-page toast.
     */
    private int totalPage = 0;

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            currentPage = 1;
            loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // For example, on page 1 of 1 no request is made and canclRefresh closes the refresh
            // view 100 ms later.
            if(currentPage < totalPage){
                currentPage += 1;
                loadData();
            }else{
                showToast("当前已是最后一页");
                canclRefresh.sendEmptyMessageDelayed(0,100);
            }
        }
    };

    Handler canclRefresh = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mPullRefreshListView.onRefreshComplete();
        }
    };


    @Override
    protected void initAction() {
        setCommonTitle("客户管理");
        customerList = new ArrayList<CustomerBean>();
        // The first page is requested before the pull view is set up; its reply is handled later
        // in successCallBack.
        loadData();

        // 切换刷新时能否滑动
        mPullRefreshListView
                .setScrollingWhileRefreshingEnabled(!mPullRefreshListView.isScrollingWhileRefreshingEnabled());
        // 设置下拉刷新，上拉加载
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        lv_customer = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnRefreshListener(listener2);
        lv_customer.setOnItemClickListener(itemClickListener);
    }

    private void loadData() {
        showPd();
        CustomerBusiness.getCustomerList(this, request_handler, currentPage);
    }

    /**
     * @param baseResult
     * @see BaseActivity#successCallBack(BaseResult)
     * 成功回调
     */
    @Override
    protected void successCallBack(BaseResult baseResult) {

            canclePd();
            if(currentPage == 1){
                // Clearing here, not before the request, keeps the old rows on screen until the
                // new ones arrive.
                customerList.clear();
            }
            mPullRefreshListView.onRefreshComplete();

        CustomerList cl = (CustomerList) baseResult.getObj();
        customerList.addAll(cl.getReqdata());
        totalPage = cl.getRetHeader().getTotalpg();
        if(adapter == null){
            adapter = new CustomerListAdapter(this,customerList);
            lv_customer.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @param baseResult
     * @see BaseActivity#failCallBack(BaseResult)
     * 失败回调
     */
    @Override
    protected void failCallBack(BaseResult baseResult) {
        // A page that failed is asked for again by the next pull-up.
        if(currentPage > 1) currentPage -= 1;
        canclePd();
        mPullRefreshListView.onRefreshComplete();
        showToast(baseResult.getMessage());
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // 列表头部占一个位置
            Intent intent = new Intent(CustomerManagerAc.this,CustomerDetialAc.class);
            // For example, tapping position 1 opens customerList index 0, and its id travels as
            // the "customerId" extra.
            intent.putExtra("customerId",customerList.get(position - 1).getCustomer_id());
            startAc(intent);
        }
    };
}
