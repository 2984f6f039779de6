/*
 * Loads one goods item by the id passed in the Intent, then shows its category, shelf state and
 * recommend switch. It lets the user quick-edit the item (shelve, delete, recategorise, recommend)
 * or share it. Every network reply arrives in successCallBack or failCallBack and is routed by its
 * method name. The status field records the last action started, so an "item.modify" reply either
 * closes the page after a delete or reloads the detail. Categories come first from the detail and
 * are fetched again only when missing or after a new one is saved.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.GoodsDetialBean;
import cn.wd090.wd.bean.GoodsDetialInfoBean;
import cn.wd090.wd.bean.StoreGoodsTypesBean;
import cn.wd090.wd.bean.StoreGoodsTypesList;
import cn.wd090.wd.business.GoodsBusiness;
import cn.wd090.wd.business.GoodsTypeBusiness;
import cn.wd090.wd.dialog.DialogAddGoodsType;
import cn.wd090.wd.dialog.DialogAllType;
import cn.wd090.wd.dialog.DialogSineShardDetial;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.DeviceUtil;
import cn.wd090.wd.utils.SharedUtils;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 
 * <pre>
 * 产品管理部分，产品详情页面
 * 
 *         快速修改
 * on 上架
 * off 下架
 * del 删除
 * </pre>
 */
@ContentView(R.layout.ac_goods_main_detial)
@SuppressLint("NewApi")
public class GoodsMainDetialAc extends BaseActivity {

	// 我的商品
	GoodsDetialBean goodsDetialBean;
	// 产品分类
	@ViewInject(R.id.tv_goodsType)
	private TextView tv_goodsType;
	// 上下架
	@ViewInject(R.id.tv_shevl)
	private TextView tv_shevl;
	// 编辑/查看
	@ViewInject(R.id.tv_edit1)
	private TextView tv_edit;
	@ViewInject(R.id.iv_shelf)
	private ImageView iv_shelf;
	@ViewInject(R.id.tb_switch)
	private ToggleButton tb_switch;
	// 产品所有分类 以备编辑分类事用
	private List<StoreGoodsTypesBean> goodsTypeList;
	// 分类选择对话框，重复使用
	private DialogAllType typeDialog;
	// 0.编辑，1.上下架 2.删除 3分类 4推荐
	private int status = -1;
	private DialogAddGoodsType addGoodsType;
	// 是否推荐
	private boolean isRecommend;
	// 推荐修改失败后回滚开关时，跳过一次回调
	private boolean failCommit = false;
	//是否是自己的商品
	private boolean isSelf = true;

	@Override
	protected void initAction() {
		setCommonTitle("编辑商品");
		// The list page puts the tapped item's id under "item_id"; the "item.detail" reply is
		// handled in successCallBack.
		String item_id = getIntent().getStringExtra("item_id");
		showPd();
		GoodsBusiness.getGoodsDetial(this, request_handler, item_id);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从编辑页返回时刷新详情
		if (status == 0) {
			// Status stays 0 after this reload, so every later restart reloads again until another
			// action changes status.
			showPd();
			GoodsBusiness.getGoodsDetial(this, request_handler, goodsDetialBean.getItem_id());
		}
	}

	/**
	 *加监听
	 */
	private void initViewListener() {
		// Attached only after bindView has set the switch's first state, so that initial
		// setChecked sends no request. A later setOnCheckedChangeListener replaces the earlier
		// listener.
		tb_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Status and isRecommend are updated even on the skipped rollback call, so
						// after a rollback isRecommend again holds the old value.
						status = 4;
						isRecommend = isChecked;
						// failCallBack sets failCommit before calling setChecked, and that
						// setChecked triggers this callback. That one call is skipped here and the
						// flag is cleared.
						if (!failCommit) {// 开关可用
							if (isChecked) {// 推荐
								showPd();
								// Category id and shelf status are sent unchanged; only the last
								// argument changes, "1" to recommend and "2" to not recommend.
								GoodsBusiness.editGoodsFast(
										GoodsMainDetialAc.this,
										request_handler,
										goodsDetialBean.getItem_id(),
										goodsDetialBean.getItem_info()
												.getItem_cat_id(),
										goodsDetialBean.getItem_info()
												.getStatus(), "1");
							} else {// 没有开的按钮，不推荐
								showPd();
								GoodsBusiness.editGoodsFast(
										GoodsMainDetialAc.this,
										request_handler,
										goodsDetialBean.getItem_id(),
										goodsDetialBean.getItem_info()
												.getItem_cat_id(),
										goodsDetialBean.getItem_info()
												.getStatus(), "2");
							}
						} else {
							failCommit = false;
						}
					}
				});

	}

	/**
	 * Fills the views from goodsDetialBean and must run after it is parsed. isSelf decides whether
	 * the edit button opens the editor or a preview.
	 */
	private void bindView() {
		//编辑/查看
		if(goodsDetialBean.isItem_priview()){
			isSelf = true;
			tv_edit.setText("编辑");
		}else{
			isSelf = false;
			tv_edit.setText("查看");
		}
		
		// A status other than "on" or "off" leaves the label and icon as they were.
		if (StrUtils.judgeStringEquals(goodsDetialBean.getItem_info().getStatus(),
				"on")) {
			tv_shevl.setText("下架");
			iv_shelf.setImageResource(R.drawable.down_shelf);
		} else if (StrUtils.judgeStringEquals(goodsDetialBean.getItem_info().getStatus(),
						"off")) {
			tv_shevl.setText("上架");
			iv_shelf.setImageResource(R.drawable.up_goods_shelf);
		}
		// Checked category names are joined with a trailing comma, e.g. "A,B,". The text is empty
		// when none is checked.
		StringBuffer sb = new StringBuffer("");
		for (StoreGoodsTypesBean item : goodsDetialBean.getCategory_array()) {
			if (item.isChecked()) {
				sb.append(item.getCat_name() + ",");
			}
		}
		setViewText(tv_goodsType, sb.toString());
		// Any value other than "0", including null, counts as recommended.
		if ("0".equals(goodsDetialBean.getItem_info().getRecommend())) {// 不
																		// 推荐
			isRecommend = false;
		} else {
			isRecommend = true;
		}
		tb_switch.setChecked(isRecommend);
		// 给控件加事件
		initViewListener();
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"item.detail")) {// 我的商品详情
			canclePd();
			// The detail arrives as a raw Gson map and is turned into a bean by
			// GoodsBusiness.parseMap2Obj.
			LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) baseResult
					.getObj();
			goodsDetialBean = GoodsBusiness.parseMap2Obj(map);
			// 产品分类
			goodsTypeList = goodsDetialBean.getCategory_array();
			bindView();
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"category.index")) {
			canclePd();
			// The fetched list replaces the one from the detail. The dialog is built once and
			// later only refreshed with new data.
			StoreGoodsTypesList bean = (StoreGoodsTypesList) baseResult
					.getObj();
			goodsTypeList = bean.getData();
			if (typeDialog == null) {
				typeDialog = new DialogAllType(this, goodsTypeList,
						clickListener);
			} else {
				typeDialog.notifyDataSetChanged(goodsTypeList);
			}
			typeDialog.show();
		} else if (StrUtils.judgeStringEquals("category.save",
				baseResult.getMethod())) {
			// 刷新列表
			GoodsTypeBusiness.getStoreGoodsTypes(GoodsMainDetialAc.this,
					request_handler);
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"item.modify")) {
			// Only a delete closes the page. Any other modify reloads the detail, and the progress
			// dialog stays up until the "item.detail" reply.
			if (status == 2) {
				canclePd();
				// 回到上一页
				finish();
			} else {
				// 刷新产品详
				GoodsBusiness.getGoodsDetial(this, request_handler,
						goodsDetialBean.getItem_id());
			}
		}

	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
		if (StrUtils.judgeStringEquals(baseResult.getMethod(),
				"item.modify") && status == 4) {// 推荐修改失败
			failCommit = true;
			// isRecommend holds the value just requested, so its opposite is the switch's earlier
			// state. Example: the switch is turned on and the request fails; setChecked(false)
			// runs, and the callback skips the request and sets isRecommend back to false.
			tb_switch.setChecked(isRecommend ? false : true);
		}
	}

	@OnClick({ R.id.tv_delete, R.id.tv_wechatFriends, R.id.tv_wechatFriendsCircle,
			R.id.tv_sine, R.id.tv_qq, R.id.tv_qzone,R.id.tv_copyLink, R.id.tv_saveQR,
			R.id.tv_edit1, R.id.rl_shelf, R.id.tv_preview,R.id.rl_goodTypes })
	private void onClickMain(View v) {
		// Until the detail has loaded there is no item to act on.
		if (goodsDetialBean == null) {
			return;
		}
		final GoodsDetialInfoBean goodsInfo = goodsDetialBean.getItem_info();
		switch (v.getId()) {
		
		case R.id.tv_delete:// 删除
			// Status 2 makes the "item.modify" reply finish the page. "del" goes in the status
			// slot and the current recommend flag is kept.
			status = 2;
			showPd();
			GoodsBusiness.editGoodsFast(GoodsMainDetialAc.this, request_handler,
					goodsDetialBean.getItem_id(), goodsDetialBean.getItem_info().getItem_cat_id(),
					"del", isRecommend ? "1" : "2");
			break;
		case R.id.tv_wechatFriends://发微信好友
			// Every share target uses the first image in the goods image list as its picture.
			SharedUtils.sharedToWechat(new ShareCallbackImpl(),
					"分享个宝贝给你", goodsInfo.getUrl(), goodsInfo.getGoods_image_array().get(0), goodsInfo
							.getGoods_name() + "￥" + goodsInfo.getGoods_price(),
					"Wechat", null);
			break;
		case R.id.tv_wechatFriendsCircle://微信朋友圈
			SharedUtils.sharedToWechat(new ShareCallbackImpl(),
					goodsInfo.getGoods_name(), goodsInfo.getUrl(), goodsInfo.getGoods_image_array().get(0),
					"￥" + goodsInfo.getGoods_price(), "WechatMoments", null);
			break;
		case R.id.tv_qq://发QQ好友
			SharedUtils.sharedToQQ(new ShareCallbackImpl(),
					"分享个宝贝给你", goodsInfo.getUrl(),
					goodsInfo.getGoods_name() + "￥" + goodsInfo.getGoods_price(), goodsInfo.getGoods_image_array().get(0),
					null);
			break;
		case R.id.tv_qzone://发QZone
			SharedUtils.shardToQzone(new ShareCallbackImpl(),
					goodsInfo.getGoods_name(), goodsInfo.getUrl(), "￥"+goodsInfo.getGoods_price(),
					goodsInfo.getGoods_image_array().get(0), null);
			break;
		case R.id.tv_sine://发新浪微博
			DialogSineShardDetial shardDetial = new DialogSineShardDetial(
					GoodsMainDetialAc.this, new ShareCallbackImpl(), goodsInfo.getGoods_name(),
					goodsInfo.getUrl(),
					goodsInfo.getGoods_name() + "￥" + goodsInfo.getGoods_price(), goodsInfo.getGoods_image_array().get(0),
					null);
			shardDetial.show();
			break;
		case R.id.tv_copyLink://复制链接
			DeviceUtil.copyText(GoodsMainDetialAc.this, goodsDetialBean.getItem_info()
					.getUrl());
			showToast("已将地址复制到剪切板");
			break;
		case R.id.tv_saveQR://复制到二维码(跳二维码展示)
			Intent qrIntent = new Intent(GoodsMainDetialAc.this,
					GoodsQRCodeAc.class);
			qrIntent.putExtra("URL", goodsDetialBean.getItem_info().getUrl());
			startAc(qrIntent);
			break;
		case R.id.tv_edit1://编辑
			// For an item that cannot be edited, this button behaves like the preview button.
			if(!isSelf){//查看
				if(StrUtils.isNull(goodsDetialBean.getItem_info().getUrl())){
					showToast("商品链接不存在");
				}else{
					Intent intent = new Intent(GoodsMainDetialAc.this, GoodsCloudAc.class);
					intent.putExtra("TITLE", "商品预览");
					intent.putExtra("URL", goodsDetialBean.getItem_info().getUrl());
					startAc(intent);
				}
				break;
			}
			// Status 0 makes onRestart reload the detail when the editor returns.
			status = 0;
			Intent intent = new Intent(GoodsMainDetialAc.this,
					AddNewGoodsAc.class);
			intent.putExtra("GOODS_DETIAL", goodsDetialBean);
			startAc(intent);
			break;
		case R.id.rl_shelf:// 上下架
			status = 1;
			String shevlStatus = null;
			// The label decides the action. "下架" is shown for an item that is on the shelf, so it
			// sends "off"; any other label sends "on".
			if (StrUtils.judgeStringEquals(getViewStr(tv_shevl), "下架")) {// 下架
				shevlStatus = "off";
			} else {
				shevlStatus = "on";
			}
			showPd();
			GoodsBusiness.editGoodsFast(GoodsMainDetialAc.this, request_handler,
					goodsDetialBean.getItem_id(), goodsDetialBean.getItem_info()
							.getItem_cat_id(), shevlStatus, isRecommend ? "1"
							: "2");
			break;
		case R.id.tv_preview:// 预览
			if(StrUtils.isNull(goodsDetialBean.getItem_info().getUrl())){
				showToast("商品链接不存在");
			}else{
				Intent preIntent = new Intent(GoodsMainDetialAc.this, GoodsCloudAc.class);
				preIntent.putExtra("TITLE", "商品预览");
				preIntent.putExtra("URL", goodsDetialBean.getItem_info().getUrl());
				startAc(preIntent);
			}
			break;
		case R.id.rl_goodTypes:// 分类
			// goodsTypeList is null here only if the detail carried no category array. The dialog
			// is then shown from the "category.index" reply.
			if (goodsTypeList == null) {// 第一次位于初始化数据
				showPd();
				GoodsTypeBusiness.getStoreGoodsTypes(GoodsMainDetialAc.this,
						request_handler);
			} else {
				if (typeDialog == null) {
					typeDialog = new DialogAllType(this, goodsTypeList,
							clickListener);
				} else {
					typeDialog.notifyDataSetChanged(goodsTypeList);
				}
				typeDialog.show();
			}
			break;
		}

	}

	/**
	 * 分类事宜
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.v_newType:// 新建产品分类
				if (addGoodsType == null) {
					addGoodsType = new DialogAddGoodsType(
							GoodsMainDetialAc.this, addTypeClickListener);
				}
				addGoodsType.show();
				break;
			// getSelections holds positions in goodsTypeList as strings. Example: selections
			// "0","2" give cateId "id0,id2" with no trailing comma. The label is updated before
			// the request is sent, and an empty selection sends nothing.
			case R.id.btn_sure:
				status = 3;
				String cateId = "";
				typeDialog.dismiss();
				if (typeDialog.getSelections() != null
						&& typeDialog.getSelections().size() > 0) {
					StringBuffer sb = new StringBuffer("");
					for (int i = 0; i < typeDialog.getSelections().size(); i++) {
						int pos = Integer
								.parseInt(typeDialog.getSelections()
										.get(i));
						sb.append(goodsTypeList.get(pos).getCat_name() + ",");
						cateId += goodsTypeList.get(pos).getItem_cat_id();
						if (i < typeDialog.getSelections().size() - 1) {
							cateId += ",";
						}
					}
					setViewText(tv_goodsType, sb.toString());
					showPd();
					GoodsBusiness.editGoodsFast(GoodsMainDetialAc.this,
							request_handler, goodsDetialBean.getItem_id(),
							cateId, goodsDetialBean.getItem_info().getStatus(),
							isRecommend ? "1" : "2");
				}
				break;
			case R.id.btn_cancel:
				typeDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 添加产品分类
	 */
	DialogBtnClickListener addTypeClickListener = new DialogBtnClickListener() {
		
		@Override
		public void rightOnClick(View v) {
			// The clicked view's tag carries the new category name. The "category.save" reply
			// triggers a refetch of the category list.
			String type = (String) v.getTag();
			showPd();
			GoodsTypeBusiness.saveGoodsType(GoodsMainDetialAc.this, request_handler, type, null, null);
		}
		
		@Override
		public void leftOnClick(View v) {
			
		}
	};

}
