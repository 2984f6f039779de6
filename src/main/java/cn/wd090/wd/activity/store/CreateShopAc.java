/*
 * Collects a shop name and introduction and sends them as a "shop.create" request, with the stored
 * uid and token added to the URL. The base class routes the reply to successCallBack or
 * failCallBack, and both dismiss the progress dialog shown before the request. Leaving the screen,
 * by the back key or by isDefaultBack, opens MainAc and finishes this one. The back key first
 * cancels the request held in NetControl's shared static fields if one is still running.
 */
package cn.wd090.wd.activity.store;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.login.RegisterStep1Ac;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 创建店铺
 */
@ContentView(R.layout.ac_create_shop)
public class CreateShopAc extends BaseActivity{

	@ViewInject(R.id.et_shopName)
	private	EditText	et_shopName;// 店铺名称
	@ViewInject(R.id.et_introduction)
	private	EditText	et_introduction;// 店铺简介
	
	@Override
	protected void initAction() {
		setCommonTitle("创建店铺");
	}
	
	@OnClick({R.id.tv_submit})
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.tv_submit: // 创建店铺
			// The progress dialog is shown before validation, so each early return below has to
			// dismiss it again or it would stay on screen.
			showPd();
			RequestParams params = new RequestParams();
			if(StrUtils.isNull(getViewStr(et_shopName))){
				showToast("请输入店铺名称");
				canclePd();
				return;
			}
			if(StrUtils.isNull(getViewStr(et_introduction))){
				showToast("请输入店铺简介");
				canclePd();
				return;
			}
			params.addBodyParameter("shop_name",getViewStr(et_shopName));
			params.addBodyParameter("shop_intro",getViewStr(et_introduction));
			// uid and token travel in the query string, while the shop fields go in the request
			// body.
			String appendUrl = "&uid="+SPFUtils.getUID(this)+"&token="+SPFUtils.getToken(this);
			NetControl.appendUrlRequest(params,"shop.create",request_handler,Object.class,appendUrl);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected boolean isDefaultBack() {
		// Navigates itself and returns false; onKeyDown calls this for the back key but ignores
		// the returned value.
		startAc(MainAc.class);
		finish();
		return false;
	}
	
	@Override
	protected void rightBtnClick(View v) {
		startAc(RegisterStep1Ac.class);
	}
	
	@Override
	protected void successCallBack(BaseResult baseResult) {
		canclePd();
		showToast("店铺创建成功");
		// Success opens MainAc but, unlike the back path, does not call finish.
		startAc(MainAc.class);
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays false for the back key, so only other keys take the base class's answer.
		boolean flag = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// NetControl keeps one shared request handler and flag; the request is cancelled and
			// the flag cleared only when both show a request in flight.
			if (NetControl.isRequesting
					&& NetControl.httpHandler != null) {
				NetControl.httpHandler.cancel();
				NetControl.isRequesting = false;
			}
			isDefaultBack();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
