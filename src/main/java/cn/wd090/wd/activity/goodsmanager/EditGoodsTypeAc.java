/*
 * Lets the user change which goods belong to one store category and save the result. initAction
 * reads the category id and name from the intent and asks for the category detail. Every response
 * arrives through successCallBack or failCallBack, which branch on the result's method string. A
 * successful detail fills checkedGoodsId and then calls loadData, so on that path the goods pages
 * are requested only after the category's existing ids are known. The selector row fetches the
 * store's categories once and shows them in a dropdown; a pick there restarts the same
 * detail-then-goods sequence, and the right button joins the ids and sends the save.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.GoodsAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.GoodsInfoBean;
import cn.wd090.wd.bean.GoodsList;
import cn.wd090.wd.bean.GoodsTypeDetialBean;
import cn.wd090.wd.bean.StoreGoodsTypesBean;
import cn.wd090.wd.bean.StoreGoodsTypesList;
import cn.wd090.wd.business.GoodsBusiness;
import cn.wd090.wd.business.GoodsTypeBusiness;
import cn.wd090.wd.dialog.DropDownPopu;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshBase;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑商品分类
 */
@ContentView(R.layout.ac_edit_goods_type)
public class EditGoodsTypeAc extends BaseActivity {

	@ViewInject(R.id.mPullRefreshListView)
	private PullToRefreshListView mPullRefreshListView;
	@ViewInject(R.id.tv_goodsType)
	private TextView tv_goodsType;
	@ViewInject(R.id.ll_typesSelct)
	private LinearLayout ll_typesSelct;

	private ListView lv_goods;

	private int currentPage = 1;
	private int totalPage = 0;

	private String item_cat_id;
	private DropDownPopu dropDownPopu;

	private List<GoodsInfoBean> goodsList;
	private List<String> checkedGoodsId;
	private List<StoreGoodsTypesBean> goodsTypeList;
	private GoodsAdapter adapter;
	int size = 0;
	@Override
	protected void initAction() {
		setCommonTitle("编辑分类");
		setRightBtnText("保存");

		goodsList = new ArrayList<GoodsInfoBean>();
		// item_cat_id and the shown name come from the launching intent and are replaced when
		// another category is picked; both are sent with the save.
		item_cat_id = getIntent().getStringExtra("item_cat_id");
		setViewText(tv_goodsType, getIntent().getStringExtra("cat_name"));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		//获取已选分类的商品id
		showPd();
		GoodsTypeBusiness.getGoodsTypeDetial(EditGoodsTypeAc.this,
				request_handler, item_cat_id);

		// 下拉刷新
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(!mPullRefreshListView
				.isScrollingWhileRefreshingEnabled());
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_goods = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnRefreshListener(listener2);

	}


	/**
	 * 加载数据
	 */
	private void loadData() {
		showPd();
		// Requests one page of goods with empty strings for the last two filter arguments; the
		// response comes back as "item.index" in successCallBack or in failCallBack.
		GoodsBusiness.getGoodsList(this, request_handler, currentPage, "", "");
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
			// Pull-up requests a page only while the server-reported totalPage is ahead. For
			// example, on page 3 of 3 it shows the toast and ends the refresh 100 ms later through
			// canclRefresh, without sending a request.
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
		// Ends the pull-to-refresh state on the paths where no request is sent, so no callback
		// would end it.
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
		};
	};


	@Override
	protected void successCallBack(BaseResult baseResult) {
		// The detail branch only prepares ids and passes control on to loadData, so canclePd is
		// not called here but in the goods branch once the page arrives.
		if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"category.detail")) {
			GoodsTypeDetialBean gtdBean = (GoodsTypeDetialBean) baseResult
					.getObj();
			// The ids are filled into one list that the adapter keeps, so its ticks and the saved
			// ids follow the chosen category; a null id array leaves it empty.
			if (checkedGoodsId == null) {
				checkedGoodsId = new ArrayList<String>();
			}
			if (gtdBean.getItem_id_array() != null) {
				checkedGoodsId.addAll(gtdBean.getItem_id_array());
			}
			loadData();
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"item.index")) {

			canclePd();
			// Page 1 replaces the list; this covers the first load, a pull-down and a newly picked
			// category. Later pages append to it.
			if (currentPage == 1) {
				goodsList.clear();
			}
			mPullRefreshListView.onRefreshComplete();
			GoodsList gl = (GoodsList) baseResult.getObj();
			goodsList.addAll(gl.getReqdata());

			// The header overwrites both counters, so the page the server actually returned is the
			// one the next pull-up increments; for example, page 2 of 5 allows three more
			// pull-ups.
			totalPage = gl.getRetHeader().getTotalpg();
			currentPage = gl.getRetHeader().getPage();

			// The adapter is built once around goodsList and checkedGoodsId; later pages change
			// goodsList in place and only notify it.
			if (adapter == null) {
				adapter = new GoodsAdapter(this, goodsList, checkedGoodsId);
				lv_goods.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}else if(StrUtils.judgeStringEquals(baseResult.getMethod(), "category.save")){
			showToast("保存成功");
			finish();
			canclePd();
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "category.index")) {
			canclePd();
			
			// Names are added in the order of goodsTypeList, so a dropdown position indexes that
			// same list in typeClickListener.
			StoreGoodsTypesList bean = (StoreGoodsTypesList) baseResult.getObj();
			goodsTypeList = bean.getData();
			List<String> selectiontList = new ArrayList<String>();

			for (StoreGoodsTypesBean typeBean : goodsTypeList) {
				selectiontList.add(typeBean.getCat_name());
			}
			dropDownPopu = new DropDownPopu(this, selectiontList,
					typeClickListener);
			dropDownPopu.showAsDropDown(ll_typesSelct);
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		showToast(baseResult.getMessage());
		// Any failed request ends the refresh and calls canclePd, whichever method it was.
		mPullRefreshListView.onRefreshComplete();
		canclePd();
		// A failed next page was not loaded, so the next pull-up asks for it again.
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "item.index") && currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	protected void rightBtnClick(View v) {
		// Until the goods have arrived there is no selection to save.
		if (adapter == null) {
			return;
		}
		List<String> selections = adapter.getSelections();
		String itemId = "";
		int i = 0;
		// itemId joins the category's existing ids first, then the newly selected goods. For
		// example, checked ["3","7"] and selection ["12"] give "3,7,12".
		for (i = 0; i < checkedGoodsId.size(); i++) {
			itemId += checkedGoodsId.get(i);
			if (i < checkedGoodsId.size() - 1) {
				itemId += ",";
			}
		}
		
		// A separator between the two parts is added only when both are non-empty, so no leading
		// or trailing comma appears; for example, no checked ids and selection ["12"] give "12".
		if(checkedGoodsId.size()>0&&selections.size()>0){
			itemId+=",";
		}
		
		for (i = 0; i < selections.size(); i++) {
			// Selections hold the item ids, so they stay right when the list reloads.
			itemId += selections.get(i);
			if (i < selections.size() - 1) {
				itemId += ",";
			}
		}
		
		// Empty only when both lists are empty; then nothing is sent.
		if(StrUtils.isNull(itemId)){
			showToast("分类中的商品不能为空");
			return;
		}
		
		showPd();
		// Sends the shown category name with its id and the joined ids; the "category.save"
		// success shows a toast and finishes the screen.
		GoodsTypeBusiness.saveGoodsType(EditGoodsTypeAc.this,
				request_handler, getViewStr(tv_goodsType),item_cat_id,itemId);
	}
	
	// 分类列表项点击事件
	AdapterView.OnItemClickListener typeClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			currentPage = 1;
			// Switching category resets the page and both selections (neither exists yet when the
			// detail or the goods did not arrive), then reloads the detail, whose success branch
			// reloads the goods.
			if (checkedGoodsId != null) {
				checkedGoodsId.clear();
			}
			if (adapter != null) {
				adapter.clearSelection();
			}
			// position indexes goodsTypeList because the dropdown names were built from it in the
			// same order.
			item_cat_id = goodsTypeList.get(position).getItem_cat_id();
			setViewText(tv_goodsType, goodsTypeList.get(position)
					.getCat_name());
			showPd();
			GoodsTypeBusiness.getGoodsTypeDetial(EditGoodsTypeAc.this,
					request_handler, item_cat_id);
			dropDownPopu.dismiss();
		}
	};

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@OnClick({ R.id.ll_typesSelct })
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.ll_typesSelct:// 点击分类选择
			// The category list is fetched only while goodsTypeList is null; its success branch
			// creates and shows the dropdown, and later taps reuse that popup.
			if (goodsTypeList == null) {
				showPd();
				GoodsTypeBusiness.getStoreGoodsTypes(EditGoodsTypeAc.this,
						request_handler);
			} else {
				dropDownPopu.showAsDropDown(ll_typesSelct);
			}

			break;
		default:
			break;
		}

	}

}
