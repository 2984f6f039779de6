/*
 * Shows one customer's details and a paged list of that customer's orders, with buttons to call
 * the customer or to copy the chat ID and open the chat app. The customer id comes from the
 * launching intent. The detail request goes first, and its success asks for the first order page,
 * so successCallBack sees the detail reply and then order-list replies, told apart only by method
 * name. currentPage and totalPage are shared by the pull listener, loadData and the callbacks:
 * pull-down resets to page 1, pull-up advances while pages remain, a page-1 reply replaces the
 * list, and later pages append to it.
 */
package cn.wd090.wd.activity.customer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.CustomerOrderAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.CustomerBean;
import cn.wd090.wd.bean.OrderList;
import cn.wd090.wd.bean.OrderListItem;
import cn.wd090.wd.business.CustomerBusiness;
import cn.wd090.wd.dialog.DialogRemind;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.DeviceUtil;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**客户详情
 */
@ContentView(R.layout.ac_customer_detial)
public class CustomerDetialAc extends BaseActivity {

    @ViewInject(R.id.tv_customerName)
    private TextView tv_customerName;                                           //客户姓名
    @ViewInject(R.id.tv_customerAddress)
    private TextView tv_customerAddress;                                        //客户地址
    @ViewInject(R.id.tv_aggregate)
    private TextView tv_aggregate;                                              //成交笔数以及合计金额
    @ViewInject(R.id.tv_customerPhone)
    private TextView tv_customerPhone;                                          //客户号码
    @ViewInject(R.id.tv_customerWechat)
    private TextView tv_customerWechat;                                         //客户微信
    /**
     * Read from the launching intent's "customerId" extra and reused for every order page request.
     */
    private String customerId;
    private ListView lv_orders;
    /**
     * Null until the detail reply arrives; the click handlers check it, so taps before then do
     * nothing.
     */
    CustomerBean bean;
    private List<OrderListItem> orderListItems;                                 //客户订单
    CustomerOrderAdapter adapter;
    //加载更多
    @ViewInject(R.id.mPullRefreshListView)
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Page to ask for the next time loadData runs; it starts at 1 and pull-down resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last order-list reply; it is 0 before any reply, so a pull-up then only
     * shows the last-page toast.
     */
    private int totalPage = 0;
    /**
     * Both dialogs are built on first use and reused, and their text is set again before each
     * show.
     */
    DialogRemind dialogPhone;
    DialogRemind dialogWechat;

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            currentPage = 1;
            loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // For example, with currentPage 2 and totalPage 3 this loads page 3; at page 3 of 3
            // the toast shows and no request is sent.
            if(currentPage < totalPage){
                currentPage += 1;
                loadData();
            }else{
                showToast("当前已是最后一页");
                // Ends the pull animation through a message 100 ms later instead of inside the
                // listener call itself.
                canclRefresh.sendEmptyMessageDelayed(0,100);
            }
        }
    };

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity, which is the main thread.
     */
    Handler canclRefresh = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mPullRefreshListView.onRefreshComplete();
        }
    };

    @Override
    protected void initAction() {
        setCommonTitle("客户管理");
        orderListItems = new ArrayList<OrderListItem>();
        customerId = getIntent().getStringExtra("customerId");
        showPd();
        CustomerBusiness.getCustomerDetial(this, request_handler, customerId);

        // 切换刷新时能否滑动
        mPullRefreshListView
                .setScrollingWhileRefreshingEnabled(!mPullRefreshListView.isScrollingWhileRefreshingEnabled());
        // 设置下拉刷新，上拉加载
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ListView that holds the order rows; the adapter is set on it, not on the pull
        // wrapper.
        lv_orders = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnRefreshListener(listener2);

    }


    /**
     * Asks for currentPage for this customer; the callbacks decide whether the reply replaces or
     * extends orderListItems.
     */
    public void loadData() {
        showPd();
        CustomerBusiness.getCustomerOrders(this, request_handler, customerId,  currentPage);
    }

    /**
     * @param baseResult
     * @see BaseActivity#successCallBack(BaseResult)
     * 成功的回调
     */
    @Override
    protected void successCallBack(BaseResult baseResult) {
        if(StrUtils.judgeStringEquals("customer.detail",baseResult.getMethod())){
            bean = (CustomerBean) baseResult.getObj();
            setViewText(tv_customerName,bean.getRealname());
            setViewText(tv_customerPhone,"手机："+bean.getMobile());
            setViewText(tv_customerAddress,"地址："+bean.getFull_address());
            setViewText(tv_aggregate,"成交订单："+bean.getTransaction_count()+"笔"+"，"+"共"+bean.getTransaction_amount()+"元");
            setViewText(tv_customerWechat,"微信号："+bean.getWeixin_id());
            // The order list is only requested once the details are shown, so the detail request
            // finishes first.
            loadData();
        }else{
            // Any reply other than the detail one is read as an order page.
            canclePd();
            if(currentPage == 1){
                orderListItems.clear();
                // Dropping the adapter makes the code below build a new one and set it on the list
                // after a refresh.
                adapter = null;
            }
            mPullRefreshListView.onRefreshComplete();
            OrderList ol = (OrderList) baseResult.getObj();
            orderListItems.addAll(ol.getReqdata());
            // Kept for onPullUpToRefresh, which compares it with currentPage.
            totalPage = ol.getRetHeader().getTotalpg();
            if(adapter == null){
                adapter = new CustomerOrderAdapter(orderListItems,this);
                lv_orders.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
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
        showToast(baseResult.getMessage());
        mPullRefreshListView.onRefreshComplete();
        canclePd();
    }

    @OnClick({R.id.tv_customerPhone,R.id.tv_customerWechat})
    private void onClickMain(View view) {
        switch (view.getId()) {
            case R.id.tv_customerPhone:
                // Does nothing when the details are not loaded or there is no mobile number.
                if(bean != null && !StrUtils.isNull(bean.getMobile())){
                    if(dialogPhone == null){
                        dialogPhone = new DialogRemind(this, new DialogBtnClickListener() {
                            @Override
                            public void rightOnClick(View v) {

                            }

                            @Override
                            public void leftOnClick(View v) {
                                // The left button is the confirm action; the right one does
                                // nothing in this handler.
                                playCall();
                            }
                        });
                    }
                    dialogPhone.setContent("是否拨打客户电话？");
                    dialogPhone.setRightText("取消");
                    dialogPhone.setLeftBtnText("拨打");
                    dialogPhone.show();
                }
                break;
            case R.id.tv_customerWechat:
                if(bean != null && !StrUtils.isNull(bean.getWeixin_id())){
                    if(dialogWechat == null){
                        dialogWechat = new DialogRemind(this, new DialogBtnClickListener() {
                            @Override
                            public void rightOnClick(View v) {

                            }

                            @Override
                            public void leftOnClick(View v) {
                                if(isAppInstalled()){
                                    // The ID is put on the clipboard before the other app opens,
                                    // so the user can paste it there.
                                    DeviceUtil.copyText(CustomerDetialAc.this,bean.getWeixin_id());
                                    Intent intent = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm",
                                            "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    // NEW_TASK starts the other app in its own task rather than on
                                    // top of this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startAc(intent);
                                }else{
                                    showToast("请安装微信");
                                }
                            }
                        });
                    }
                    dialogWechat.setContent("是否复制微信号并打开微信？");
                    dialogWechat.setRightText("取消");
                    dialogWechat.setLeftBtnText("打开");
                    dialogWechat.show();
                }
                break;
        }
    }

    public void playCall() {
        Intent it = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL starts the call directly, so the dialog is the only confirmation step.
        it.setData(Uri.parse("tel:" + bean.getMobile()));
        startAc(it);
    }

    public boolean isAppInstalled(){
        PackageManager packageManager = getPackageManager();
        // Flag 0 asks only for basic package info; the package names are gathered and searched for
        // com.tencent.mm.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains("com.tencent.mm");
    }
}
