/*
 * Signs the user in with a phone number and password or through a third-party platform, and links
 * to registration and password reset. Password login posts account.login_do and, on success,
 * stores the returned user data together with the typed password. It then opens MainAc or
 * CreateShopAc depending on shop_name_status. Third-party login starts with
 * SharedUtils.loginByOther, whose outcome arrives in callback; that passes the platform data to
 * ThirdLoginBusiness.checkBindStatus. The oauth.access_token reply then either logs in at once or
 * hands oauth_type and oauth_id to BindAc. Every failed request shows the server message and
 * clears the application's login flag.
 */
package cn.wd090.wd.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.activity.store.CreateShopAc;
import cn.wd090.wd.bean.AccountBindStatusBean;
import cn.wd090.wd.bean.AccountBindStatusItemBean;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.NetLoginBean;
import cn.wd090.wd.bean.ThirdLoginBean;
import cn.wd090.wd.business.ThirdLoginBusiness;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.SharedUtils;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.ac_login)
public class LoginAc extends BaseActivity {
    //手机号码
    @ViewInject(R.id.et_phoneNum)
    private EditText et_phoneNum;
    //密码
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @Override
    protected void initAction() {
        setCommonTitle("登录");
        setRightBtnText("注册");
        ShareSDK.initSDK(this);
        // Prefills the number saved by the last stored login or registration.
        et_phoneNum.setText(SPFUtils.getMobile(LoginAc.this));
    }

    @OnClick({R.id.tv_login,R.id.tv_wechatLogin,R.id.tv_qqLogin,R.id.tv_sineLogin,R.id.tv_fogetPwd})
    private void onClickMain(View v){
        switch (v.getId()){
            case R.id.tv_login://登录
                // The phone format is checked before the password, and no request is sent unless
                // both checks pass.
                if(!StrUtils.isPhone(getViewStr(et_phoneNum))){
                    showToast("请输入正确的手机号");
                    return;
                }
                if(StrUtils.isNull(getViewStr(et_pwd))){
                    showToast("密码不能为空");
                    return;
                }
                showPd();
                RequestParams params = new RequestParams();
                params.addBodyParameter("mobile", getViewStr(et_phoneNum));
                params.addBodyParameter("password", getViewStr(et_pwd));
                NetControl.commonRequest(params, "account.login_do", request_handler, NetLoginBean.class);
                break;
            case R.id.tv_fogetPwd:
                startAc(ResetPwd1Ac.class);
                break;
            case R.id.tv_wechatLogin:
                // The dialog stays up until callback reports failure or the bind-status reply
                // arrives.
                showPd();
                // plat is kept so callback can drop the platform account, and oauth_type is read
                // later when opening BindAc.
                plat = SharedUtils.loginByOther(this, Wechat.NAME, callback);//微信
                oauth_type = Wechat.NAME;
                break;
            case R.id.tv_qqLogin:
                showPd();
                plat = SharedUtils.loginByOther(this, QQ.NAME, callback);//QQ
                oauth_type = QQ.NAME;
                break;
            case R.id.tv_sineLogin:
                showPd();
                plat = SharedUtils.loginByOther(this, SinaWeibo.NAME, callback);//新浪微博
                oauth_type = SinaWeibo.NAME;
                break;
        }

    }

    @Override
    protected void rightBtnClick(View v) {
        startAc(RegisterStep1Ac.class);
    }

    @Override
    protected void successCallBack(BaseResult baseResult) {
        if(StrUtils.judgeStringEquals("account.login_do",baseResult.getMethod())){
            NetLoginBean bean = (NetLoginBean)baseResult.getObj();
            // The typed password is put into the bean before storing, so the saved user data
            // includes it.
            bean.setPassword(getViewStr(et_pwd));
            //保存用户登录数据
            SPFUtils.storageUserInfo(bean,LoginAc.this);
            MyApplication.instance.setIsLogin(true);
            // With a shop name set, LoginAc finishes and MainAc opens; without one, CreateShopAc
            // opens and LoginAc stays in the back stack.
            if(bean.getShop_name_status()){
                finish();
                startAc(MainAc.class);
            }else{
                startAc(CreateShopAc.class);
            }
            canclePd();
        } else  if (StrUtils.judgeStringEquals("oauth.access_token", baseResult.getMethod())) {
            AccountBindStatusBean bean= (AccountBindStatusBean) baseResult.getObj();
            Log.d("---successCallBack---", "AccountBindStatusBean isBind="
                    + bean.isBind());
            // Copies member_info into a NetLoginBean so a third-party login is stored in the same
            // form as a password login; the password is empty because none was typed.
            NetLoginBean netLoginBean = new NetLoginBean();
            AccountBindStatusItemBean mAccountBindStatusItemBean = bean.getMember_info();
            netLoginBean.setUid(mAccountBindStatusItemBean.getUid());
            netLoginBean.setToken(mAccountBindStatusItemBean.getToken());
            netLoginBean.setUsername(mAccountBindStatusItemBean.getUsername());
            netLoginBean.setMobile(mAccountBindStatusItemBean.getMobile());
            netLoginBean.setMember_avatar_url(mAccountBindStatusItemBean.getMember_avatar_url());
            netLoginBean.setShop_name_status(mAccountBindStatusItemBean.getShop_name_status());
            netLoginBean.setShop_name(mAccountBindStatusItemBean.getShop_name());
            netLoginBean.setPassword("");
            // A bound identity goes straight to MainAc whatever its shop_name_status; an unbound
            // one goes to BindAc with the platform name and the server's oauth_id.
            if (bean.isBind()) {//存在 直接登录
                //保存用户登录数据
                SPFUtils.storageUserInfo(netLoginBean, LoginAc.this);
                MyApplication.instance.setIsLogin(true);
                finish();
                startAc(MainAc.class);

            } else {
                Intent in = new Intent(LoginAc.this, BindAc.class);
                in.putExtra("oauth_type", oauth_type);
                in.putExtra("oauth_id", bean.getOauth_id());
                startAc(in);
            }
            canclePd();
        }
    }

    @Override
    protected void failCallBack(BaseResult baseResult) {
        showToast(baseResult.getMessage());
        canclePd();
        // Any failed request, including the bind-status check, marks the user as not logged in.
        MyApplication.instance.setIsLogin(false);
    }
    @Override
    protected boolean isDefaultBack() {
        // Back leaves for SplashAc instead of returning to whatever screen came before.
        finish();
        startAc(SplashAc.class);
        return false;
    }

    /**
     * 三方登录
     */
    Platform plat;
    ThirdLoginBean mThirdLoginBean = null;
    String oauth_type = "";
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A what value of 0 carries a ThirdLoginBean; any other value is treated as a failed
            // platform login.
            if (msg.what == 0) {
                mThirdLoginBean = (ThirdLoginBean) msg.obj;
                Log.d("---ThirdLoginBean---", "ThirdLoginBean received");
                ThirdLoginBusiness.checkBindStatus(request_handler, mThirdLoginBean);//后台校验绑定信息
                showToast("登录成功");
                // Clears the platform's stored authorization, so the next third-party login asks
                // for it again.
                plat.removeAccount(true);
            } else if (msg.what != 0) {
                canclePd();
                showToast("登录失败");
            }
            return false;
        }
    };

}
