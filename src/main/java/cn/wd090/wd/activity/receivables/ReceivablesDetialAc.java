/*
 * Loads one receivable by the id passed in the intent, shows its name and amount, and lets the
 * user share, copy or open its payment link. initAction shows the progress dialog and sends the
 * detail request through request_handler. The result comes back to successCallBack or
 * failCallBack, and each of them dismisses that dialog. successCallBack stores the bean, and every
 * action in onClickMain builds on that bean's name, URL and money.
 */
package cn.wd090.wd.activity.receivables;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.goodsmanager.AddNewGoodsAc;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.ReceivablesBean;
import cn.wd090.wd.business.ReceivableBusiness;
import cn.wd090.wd.dialog.DialogSineShardDetial;
import cn.wd090.wd.utils.DeviceUtil;
import cn.wd090.wd.utils.SharedUtils;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * 包名:cn.wd090.wd.activity.receivables
 * 文件名:ReceivablesDetialAc.java
 *类说明:收款明细
 */
@ContentView(R.layout.ac_receivables_detial)
public class ReceivablesDetialAc extends BaseActivity{
	/**
	 * bean is assigned only in successCallBack, and every click branch below reads it: until then
	 * the clicks do nothing.
	 */
	@ViewInject(R.id.tv_detialName)
	private TextView tv_detialName;
	@ViewInject(R.id.tv_detialAmount)
	private TextView tv_detialAmount;
	private ReceivablesBean bean;
	DialogSineShardDetial shardDetial;
	@Override
	protected void initAction() {
		setCommonTitle("收款明细");
		// The list screen sends this id under the same "receivable_id" key, both after saving a
		// new receivable and when a list row is tapped.
		String receivable_id = getIntent().getStringExtra("receivable_id");
		showPd();
		ReceivableBusiness.receivableDetial(request_handler, this, receivable_id);
	}
	@Override
	protected void successCallBack(BaseResult baseResult) {
	      canclePd();
	      // The cast holds only if the business layer returns a ReceivablesBean for this request.
	      // The bean is stored so that later clicks can reuse it without fetching again.
	      bean = (ReceivablesBean) baseResult.getObj();
	      setViewText(tv_detialName, "收款名称："+bean.getReceivable_name());
	      // The same "￥" plus money string is reused below as the share description, so the shared
	      // text matches what is shown here.
	      setViewText(tv_detialAmount, "￥"+bean.getReceivable_money());
	}
	@Override
	protected void failCallBack(BaseResult baseResult) {
	      canclePd();
	      showToast(baseResult.getMessage());
	}
	@OnClick({R.id.tv_qq, R.id.tv_qzone, R.id.tv_sine, R.id.tv_tencentBlog, R.id.tv_wechatFriends, R.id.tv_wechatFriendsCircle,
		R.id.tv_copyLink, R.id.tv_QRCode, R.id.ll_upgrade})
	private void onClickMain(View v){
		if (bean == null)
			return;
		switch (v.getId()) {
		case R.id.tv_wechatFriends://微信好友
			// The two chat targets use the same call and differ only in the platform name passed
			// last but one. In this helper the image URL comes before the description, while the
			// two QQ helpers below take the description first.
			SharedUtils.sharedToWechat(new ShareCallbackImpl(), bean.getReceivable_name(), bean.getReceivable_url(),"http://public.shop.example/common/share.png","￥"+ bean.getReceivable_money(), "Wechat", null);
			break;
		case R.id.tv_wechatFriendsCircle://朋友圈
			SharedUtils.sharedToWechat(new ShareCallbackImpl(), bean.getReceivable_name(), bean.getReceivable_url(),"http://public.shop.example/common/share.png","￥"+ bean.getReceivable_money(), "WechatMoments", null);
			break;
		case R.id.tv_qq://QQ好友
			SharedUtils.sharedToQQ(new ShareCallbackImpl(), bean.getReceivable_name(), bean.getReceivable_url(),"￥"+bean.getReceivable_money(), "http://public.shop.example/common/share.png", null);
			break;
		case R.id.tv_qzone://QQ空间
			SharedUtils.shardToQzone(new ShareCallbackImpl(), bean.getReceivable_name(), bean.getReceivable_url(),"￥"+ bean.getReceivable_money(),"http://public.shop.example/common/share.png", null);
			break;
		case R.id.tv_sine://新浪微博
			// The dialog is built once and then reused. It keeps the name, URL and amount it was
			// given the first time, which is enough because bean is assigned only once.
			if (shardDetial==null) {
				shardDetial = new DialogSineShardDetial(this,new ShareCallbackImpl(), bean.getReceivable_name(), bean.getReceivable_url(),"￥"+ bean.getReceivable_money(), "http://public.shop.example/common/share.png", null);
			}
			shardDetial.show();
			break;
		case R.id.tv_copyLink://复制链接
			DeviceUtil.copyText(this, bean.getReceivable_url());
			showToast("付款链接已复制到剪切板");
			break;
		case R.id.tv_QRCode://二维码
			Intent intent = new Intent(this, ReceivablesQRCodeAc.class);
			// The key "URL" must match what ReceivablesQRCodeAc reads before it draws the code.
			intent.putExtra("URL", bean.getReceivable_url());
			startAc(intent);
			break;
		case R.id.ll_upgrade://去升级
			Intent goodsIntent = new Intent(this, AddNewGoodsAc.class);
			// Only the receivable's name is handed on, under "goodsName". The amount and link are
			// not passed.
			goodsIntent.putExtra("goodsName", bean.getReceivable_name());
			startAc(goodsIntent);
			break;
		default:
			break;
		}
	}
}
