/*
 * Runs the welcome carousel for visitors with no session and sends them on to login or
 * registration. initAction sets the share SDK timeouts and screen data, then builds the carousel
 * from drawables looked up by name. The carousel starts at an offset item, draws its dots and
 * scrolls on its own. A tap on login or register opens the matching screen and closes this one.
 */
package cn.wd090.wd.activity.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.BannerAdapter;
import cn.wd090.wd.utils.DeviceUtil;
import cn.wd090.wd.view.BannerPager;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_splash)
public class SplashAc extends BaseActivity {

	@ViewInject(R.id.vp_splash)
	private BannerPager viewPager;//轮播图
	
	@ViewInject(R.id.ll_splashDot)
	private LinearLayout ll_splashDot;
	
	@ViewInject(R.id.tv_login)
	private TextView tv_login;
	@ViewInject(R.id.tv_register)
	private TextView tv_register;
	
	private List<Integer> imgRes;	

	
	@Override
	protected void initAction() {
		//初始化分享sdk
		ShareSDK.initSDK(this);
		// Connect and read timeouts get the same value of 20000.
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
		
		DeviceUtil.initScreenData(this);
		
		imgRes = new ArrayList<Integer>();
		Resources rs = getResources();
		// The loop runs for i = 1 to 7, so the list always holds seven ids. getIdentifier returns
		// 0 for a name with no drawable, and that 0 is still added to the list.
		for(int i=1; i<8; i++){
			//按名字 begin1 ~ begin7 查找引导图资源
		    int rid = rs.getIdentifier("begin" + i, "drawable", getPackageName());  
		    imgRes.add(rid);
		}
		viewPager.setVisibility(View.VISIBLE);//显示轮播图
		viewPager.setCanScroll(true);
		BannerAdapter bannerAdapter = new BannerAdapter(imgRes, this);
		viewPager.setAdapter(bannerAdapter);
//		定位到中间以实现向两遍滑动
		viewPager.setCurrentItem(20 * imgRes.size());
		//初始化小圆点
		viewPager.setOvalLayout(this, ll_splashDot, imgRes.size(), R.drawable.dot);
		//开始自动滚动
		viewPager.startScroll(this);
		
	}
	
	@OnClick({R.id.tv_register, R.id.tv_login})
	private void onClickSelf( View v ){
		switch ( v.getId() ) {
		case R.id.tv_login://登录
			startAc(LoginAc.class);
			// Finishing here means Back from the next screen does not return to the carousel.
			finish();
			break;
		case R.id.tv_register://注册
			startAc(RegisterStep1Ac.class);
			finish();
			break;
		default:
			break;
		}
	}
}
