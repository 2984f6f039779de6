/*
 * Runs the home screen of a logged-in shop, and every response comes back through successCallBack,
 * chosen by its method name. Each onResume shows progress and checks the version. The version
 * response either loads the home data, offers an optional update once per activity instance, or
 * forces an update with cancel disabled. A successful home load fills the header, the weekly
 * numbers and the banner, then asks for the goods cloud menu. That menu is cached in MyApplication
 * and feeds the cloud dialog and the add-goods flow. Two flags carry state between clicks and
 * responses: showCloudList and updateHasShow.
 */
package cn.wd090.wd.activity.main;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.activity.bill.WealthAc;
import cn.wd090.wd.activity.customer.CustomerManagerAc;
import cn.wd090.wd.activity.goodsmanager.AddNewGoodsAc;
import cn.wd090.wd.activity.goodsmanager.GoodsManagerMainAc;
import cn.wd090.wd.activity.login.SplashAc;
import cn.wd090.wd.activity.newscenter.NewsCenterAc;
import cn.wd090.wd.activity.order.OrderMainAc;
import cn.wd090.wd.activity.receivables.ReceivablesMainAc;
import cn.wd090.wd.activity.statistics.StatisticsMainAc;
import cn.wd090.wd.activity.user.UserCenterAc;
import cn.wd090.wd.adapter.BannerNoticeAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.CloudBean;
import cn.wd090.wd.bean.GoodsCloudDataBean;
import cn.wd090.wd.bean.MainDataBean;
import cn.wd090.wd.bean.VersionBean;
import cn.wd090.wd.business.VersionBusiness;
import cn.wd090.wd.dialog.DialogAddGoods;
import cn.wd090.wd.dialog.DialogDownload;
import cn.wd090.wd.dialog.DialogGoodsCloud;
import cn.wd090.wd.dialog.DialogRemind;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.net.LoadImageUtils;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.DeviceUtil;
import cn.wd090.wd.utils.RemoteImageHelper;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StaticValue;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.BannerPager;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshScrollView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

/**
 * 主Activity
 */
@ContentView(R.layout.ac_main)
public class MainAc extends BaseActivity {

	@ViewInject(R.id.iv_mainUserIcon)
	private ImageView iv_mainUserIcon;//用户头像
	
	@ViewInject(R.id.tv_accountEarning)
	private TextView tv_accountEarning;//账户收益

	@ViewInject(R.id.rl_viewPager)
	private RelativeLayout rl_viewPager;//轮播图容器
	@ViewInject(R.id.vp_splash)
	private BannerPager viewPager;//轮播图
	
	@ViewInject(R.id.ll_splashDot)
	private LinearLayout ll_splashDot;//轮播图小点容器
	
	@ViewInject(R.id.tv_weekCollect)
	private TextView tv_weekCollect;//收款
	@ViewInject(R.id.tv_weekOrder)
	private TextView tv_weekOrder;//订单
	@ViewInject(R.id.tv_weekSale)
	private TextView tv_weekSale;//销售
	
	@ViewInject(R.id.pts_scroll)
	private PullToRefreshScrollView pts_scroll;//下拉刷新
	
	@ViewInject(R.id.iv_identityIcon)
	private ImageView iv_identityIcon;
	
	@ViewInject(R.id.tet)
	private TextView tet;
	
	@Override
	protected void initAction() {
		enableBack(false);
		
		// Push is registered under the stored user id; rightBtnClick unregisters it on logout.
		XGPushManager.registerPush(getApplicationContext(), SPFUtils.getUID(this));
		
		//初始化分享sdk
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
		
		DeviceUtil.initScreenData(this);
		// The title starts from the stored shop name; a successful home load replaces it and
		// stores the new name.
		setCommonTitle(SPFUtils.getShoppingName(this));
		setRightBtnText("注销") ;
	
		// Pulling from the top reloads only the home data; it does not rerun the version check.
		pts_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置刷新模式
		pts_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadIndexInfo();
			}
		});
	}
	
	@Override
	protected void successCallBack(BaseResult result) {
		// Every request here passes request_handler, so all results arrive in this method and are
		// told apart by the method string.
		if(StrUtils.judgeStringEquals(result.getMethod(), "index.home_v1")){
			pts_scroll.onRefreshComplete();//停止刷新方法
			//主页面信息加载成功
			MainDataBean mainDataBean = (MainDataBean) result.getObj();
			
			setCommonTitle(mainDataBean.getShop_name());
			SPFUtils.setShopping(this, mainDataBean.getShop_name());//将店铺名称存到sp
			
			// history_money is turned into text with + "", while the weekly counts are passed as
			// they are.
			setViewText(tv_accountEarning, mainDataBean.getHistory_money() + "");
			setViewText(tv_weekCollect, mainDataBean.getWeek_collect_count());
			setViewText(tv_weekOrder, mainDataBean.getWeek_order_count());
			setViewText(tv_weekSale, mainDataBean.getWeek_bill_count());
			LoadImageUtils.loadNetImageCircle(iv_mainUserIcon, mainDataBean.getShop_image_url());
			
			RemoteImageHelper.loadImageToDisk(iv_identityIcon, mainDataBean.getIdentity_image_url());
			
			//初始化轮播图
			viewPager.setVisibility(View.VISIBLE);//显示轮播图
			viewPager.setCanScroll(true);
			BannerNoticeAdapter bannerAdapter = new BannerNoticeAdapter(mainDataBean.getBanner_array(), this);
			viewPager.setAdapter(bannerAdapter);
//			定位到中间以实现向两遍滑动
			viewPager.setCurrentItem(20 * mainDataBean.getBanner_array().size());
			//初始化小圆点
			viewPager.setOvalLayout(this, ll_splashDot, mainDataBean.getBanner_array().size(), R.drawable.dot);
			//开始自动滚动
			viewPager.startScroll(this);
			
			// Integer division: a screen 1080 wide gives a 360-high banner container.
			int height = StaticValue.SCREEN_WIDHT / 3;//高度为屏幕宽度的三分之一
			rl_viewPager.getLayoutParams().height = height;
			
			//请求商品云库
			loadGoodsCloud();
			
		}else if(StrUtils.judgeStringEquals(result.getMethod(), "ver.php")){
			// final so the dialog listeners below can read the download url.
			final VersionBean bean = (VersionBean) result.getObj();
			
			// The dialog and its listeners are built once per activity. Later version responses
			// reuse them, together with the bean captured from the first response.
			if(dialogRemind == null){
				dialogRemind = new DialogRemind(this,
						new DialogBtnClickListener() {
							@Override
							public void rightOnClick(View v) {
								// The right button, labelled cancel, turns down the update and
								// goes on to load the home data.
								loadIndexInfo();
							}
							@Override
							public void leftOnClick(View v) {
								//跳转更新地址
	
								String path = Environment
										.getExternalStorageDirectory() + File.separator
										+ "聚店.apk";
	
								// Downloads the file at bean's url to a path at the root of
								// external storage.
								DialogDownload dialogDownload = new DialogDownload(
										MainAc.this, bean.getUrl(), path,
										new DialogBtnClickListener() {
											@Override
											public void rightOnClick(View v) {
												loadIndexInfo();
											}
											@Override
											public void leftOnClick(View v) {
											}
										});
								dialogDownload.show();
							}
						});
				dialogRemind.setTitle("版本更新");
				dialogRemind.setContent(bean.getTitle());
				dialogRemind.setRightText("取消");
				dialogRemind.setLeftBtnText("更新");
			}
			
			// Type 1: no update, so the home data loads straight away and keeps the progress
			// shown. Type 2: optional update, shown only once because onResume checks the version
			// on every resume. Type 3: forced update, shown on every check with cancel disabled,
			// so this branch never loads the home data.
			if (bean.getType() == 1) {
				loadIndexInfo();
			} else if (bean.getType() == 2) {
				canclePd();
				if(!updateHasShow){
					updateHasShow = true;
					dialogRemind.show();
				}

			} else if (bean.getType() == 3) {
				canclePd();
				dialogRemind.enableRightBtn(false);
				dialogRemind.show();
			}
		}else if(StrUtils.judgeStringEquals(result.getMethod(), "goods.menu")){
			canclePd();
			GoodsCloudDataBean cloudDataBean = (GoodsCloudDataBean) result.getObj();
			
			MyApplication.getInstance().setCloudDataBean(cloudDataBean);
			// The flag is set when the product library is tapped before the menu data has arrived;
			// it is cleared so the dialog opens only once.
			if(showCloudList){//如果设置了立刻显示文件树
				showCloudList = false;
				showDialogCloud();
			}
		}
	}
	
	
	
	
	/**
	 * Sends index.home_v1 with the stored uid and token in the query string; the result arrives in
	 * successCallBack or failCallBack.
	 */
	public void  loadIndexInfo(){
		showPd();
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(this) + "&token=" + SPFUtils.getToken(this);
		NetControl.appendUrlRequest(params, "index.home_v1", request_handler,
				MainDataBean.class, appendUrl);
	}
	
	@Override
	protected void failCallBack(BaseResult result) {
		// This one handler serves failures of every method: it cancels progress, shows the server
		// message and ends any refresh.
		canclePd();
		showToast(result.getMessage());
		pts_scroll.onRefreshComplete();//停止刷新方法
	}

	
	
	/**
	 * 请求商品云库数据
	 */
	private void loadGoodsCloud(){
		// No showPd here; on the home path the progress opened by loadIndexInfo is cancelled when
		// goods.menu returns.
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(this) + "&token=" + SPFUtils.getToken(this);
		NetControl.appendUrlRequest(params, "goods.menu", request_handler, GoodsCloudDataBean.class, appendUrl);
	}

	DialogGoodsCloud dialogCloud;
	private boolean showCloudList = false;//当云库数据还没请求的时候，如果点击，记录并在数据请求回来后直接展示

	private void showDialogCloud() {
		// Created lazily and then reused for every later tap.
		if(dialogCloud == null){
			dialogCloud = new DialogGoodsCloud(this);
		}
		dialogCloud.show();
	}

	/**主页面的点击*/
	@OnClick({R.id.tv_index, R.id.tv_news, R.id.tv_addGoods, R.id.tv_proLibrary, R.id.tv_userCenter, R.id.ll_proControl, R.id.ll_storeStatistics, R.id.ll_orderControl, R.id.ll_receivables, R.id.ll_customerControl, R.id.ll_storeControl, R.id.iv_mainUserIcon, R.id.ll_weekInfo, R.id.rl_topInTop})
	private void onClickMain(View v){
		switch (v.getId()) {
		case R.id.tv_index:
			// Same request as loadIndexInfo.
			showPd();
			RequestParams params = new RequestParams();
			String appendUrl = "&uid=" + SPFUtils.getUID(this) + "&token=" + SPFUtils.getToken(this);
			NetControl.appendUrlRequest(params, "index.home_v1", request_handler, MainDataBean.class, appendUrl);
			break;
		case R.id.tv_news:
			startAc(NewsCenterAc.class);
			break;
		case R.id.tv_addGoods://新增商品
			// The add-goods dialog and its listener are built on the first tap only.
			if(dialog == null){
				dialog = new DialogAddGoods(this, new DialogBtnClickListener() {
					@Override
					public void rightOnClick(View v) {
						startAc(AddNewGoodsAc.class);
					}
					@Override
					public void leftOnClick(View v) {
						// This path requests the menu but does not set showCloudList, so the user
						// must tap again once the data has arrived.
						if(MyApplication.getInstance().getCloudDataBean() == null){//云库数据还没到：先请求，到了再点
							showToast("商品云库正在加载，请稍后再试");
							loadGoodsCloud();
							return;
						}
						CloudBean cloudBean = MyApplication.getInstance().getCloudDataBean().getGoods_add();
						Intent intent = new Intent(MainAc.this, GoodsCloudAc.class);
						intent.putExtra("TITLE", cloudBean.getName());
						intent.putExtra("URL", cloudBean.getUrl());
						startAc(intent);
					}
				});
			}
			dialog.show();
			break;
		case R.id.tv_proLibrary://商品云库
			// With no cached menu, the flag makes successCallBack open the dialog when goods.menu
			// returns.
			if(MyApplication.getInstance().getCloudDataBean() == null){//当程序没有保存商品树的时候，进行网络请求
				showCloudList = true;
				loadGoodsCloud();
			}else{
				showDialogCloud();
			}
			break;
		case R.id.tv_userCenter://个人中心
			startAc(UserCenterAc.class);
			break;
		case R.id.ll_proControl://商品管理
			startAc(GoodsManagerMainAc.class);
			break;
		case R.id.ll_orderControl://订单管理
			startAc(OrderMainAc.class);
			break;
		case R.id.ll_receivables://收款管理
			startAc(ReceivablesMainAc.class);
			break;
		case R.id.ll_customerControl://客户管理
			startAc(CustomerManagerAc.class);
			break;
		case R.id.ll_storeControl://店铺设置
			startAc(UserCenterAc.class);
			break;
		case R.id.ll_storeStatistics://店铺统计
			startAc(StatisticsMainAc.class);
			break;
		case R.id.ll_weekInfo:					//本周成果
			startAc(StatisticsMainAc.class);
			break;
		case R.id.iv_mainUserIcon://点击用户头像
			startAc(UserCenterAc.class);
			break;
		case R.id.rl_topInTop:					//用户收益
			startAc(WealthAc.class);
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected  void rightBtnClick(View v) {
		//注销账号
		XGPushManager.unregisterPush(this);	
		// Clears the stored session; StartAc then finds no token and sends later launches to
		// SplashAc.
		SPFUtils.cancellation(this);
		startAc(SplashAc.class);
		finish();
	}
	/**
	 * Per-instance flag, so a new MainAc can show the optional update again.
	 */
	private boolean updateHasShow = false;
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return from a sub-screen, so each resume repeats the version check and,
		// for type 1, the home load.
		showPd();
		//加载版本信息
				VersionBusiness.checkVersion(MainAc.this, request_handler);
	}
	DialogRemind dialogRemind;
	DialogAddGoods dialog;//新增商品
	
}
