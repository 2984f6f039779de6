/*
 * Links a third-party login identity to a phone-number account, either an existing one or a newly
 * registered one. Tapping the resend button first checks the number with
 * account.check_mobile_isreg. A success reply leads to a type 1 code request, a failure reply
 * leads to a type 3 code request, and sms_type records which one was sent. The title-bar right
 * button then submits the typed code to oauth.bind_new_account or oauth.bind_account according to
 * sms_type. Replies come back through successCallBack and failCallBack, told apart by method name,
 * and TimeCount locks the resend button for a minute after a code is sent.
 */
package cn.wd090.wd.activity.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.activity.store.CreateShopAc;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.NetLoginBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 绑定手机
 */
@ContentView(R.layout.ac_bind)
public class BindAc extends BaseActivity {

    //绑定手机
    @ViewInject(R.id.bind_registerPhone)
    private EditText bind_registerPhone;

    //验证码
    @ViewInject(R.id.bind_captchas)
    private EditText bind_captchas;

    /**
     * Requests a code when tapped; TimeCount disables it and shows the remaining seconds until the
     * countdown ends.
     */
    @ViewInject(R.id.bind_againSend)
    private TextView bind_againSend;

    /**
     * Created once in initAction, started only when a code send succeeds, and cancelled in
     * onDestroy.
     */
    private TimeCount timeCount;


    String oauth_type = "";
    /**
     * Stays 0 until a code request is sent, then becomes 1 or 3; while it is 0 the right button
     * sends nothing.
     */
    private int sms_type = 0;
    String oauth_id = "";

    @Override
    protected void initAction() {
        setCommonTitle("绑定");
        setRightBtnText("绑定");
        ShareSDK.initSDK(this);
        // Both extras are filled in by LoginAc when the third-party identity is not yet bound;
        // getStringExtra gives null if an extra is absent.
        oauth_id = getIntent().getStringExtra("oauth_id");
        oauth_type = getIntent().getStringExtra("oauth_type");
        bind_registerPhone.setText(SPFUtils.getMobile(BindAc.this));
        if (timeCount == null) {
            // 60000 ms total with 1000 ms ticks gives about sixty one-second updates of the button
            // text.
            timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        }
    }

    @OnClick({R.id.bind_againSend})
    private void onClickMain(View v) {
        switch (v.getId()) {
            case R.id.bind_againSend:
                if (!StrUtils.isPhone(getViewStr(bind_registerPhone))) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The dialog stays up through the registration check and is dismissed only when
                // the follow-up send_verify_code reply arrives.
                showPd();
                RequestParams params = new RequestParams();
                params.addBodyParameter("mobile", getViewStr(bind_registerPhone));
                // The outcome of this check, not its payload, decides which code type is requested
                // next.
                NetControl.commonRequest(params, "account.check_mobile_isreg", request_handler, Object.class);
                break;

        }
    }

    @Override
    protected void rightBtnClick(View v) {
        if (StrUtils.isNull(getViewStr(bind_registerPhone))) {
            showToast("请输入手机号");
            return;
        }
        if (StrUtils.isNull(getViewStr(bind_captchas))) {
            showToast("请输入验证码");
            return;
        }
        // The endpoint must match the code type requested earlier, so a code sent as type 3 is
        // only submitted for binding and type 1 only for registration.
        if(sms_type == 3){
            oauthBind();
        }else if(sms_type == 1){
            oauthRegister();
        }
    }

    /**
     * 绑定已有账号
     */
    private void oauthBind() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", getViewStr(bind_registerPhone));
        params.addBodyParameter("sms_captcha", getViewStr(bind_captchas));
        params.addBodyParameter("oauth_id", oauth_id);
        NetControl.commonRequest(params, "oauth.bind_account", request_handler,
                NetLoginBean.class);
    }

    /**
     * 注册新账号并绑定
     */
    private void oauthRegister() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", getViewStr(bind_registerPhone));
        params.addBodyParameter("sms_captcha", getViewStr(bind_captchas));
        // Only the new-account request carries oauth_type; binding to an existing account sends
        // just the mobile, code and oauth_id.
        params.addBodyParameter("oauth_type", oauth_type);
        params.addBodyParameter("oauth_id", oauth_id);
        NetControl.commonRequest(params, "oauth.bind_new_account", request_handler,
                NetLoginBean.class);
    }

    @Override
    protected void successCallBack(BaseResult baseResult) {
        if (StrUtils.judgeStringEquals("account.send_verify_code",
                baseResult.getMethod())) {
            canclePd();
            timeCount.start();
            showToast("短信发送成功");
        } else if (StrUtils.judgeStringEquals("oauth.bind_account", baseResult.getMethod())) {
            canclePd();
            NetLoginBean bean = (NetLoginBean) baseResult.getObj();
            if (null != bean) {
                SPFUtils.storageUserInfo(bean, BindAc.this);
            }
            // Opens MainAc even if the reply held no user data to store.
            startAc(MainAc.class);
        } else if (StrUtils.judgeStringEquals("account.check_mobile_isreg",
                baseResult.getMethod())) {
            // A successful registration check is treated as a number free for a new account, so a
            // registration code is sent.
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", getViewStr(bind_registerPhone));
            params.addBodyParameter("sms_type", "1");// 1：注册发送验证码
            sms_type = 1;
            NetControl.commonRequest(params, "account.send_verify_code", request_handler,
                    Object.class);
        } else if (StrUtils.judgeStringEquals("oauth.bind_new_account", baseResult.getMethod())) {
            canclePd();
            NetLoginBean bean = (NetLoginBean) baseResult.getObj();
                SPFUtils.storageUserInfo(bean, BindAc.this);
                // Finishing here keeps back navigation from returning to the binding form after
                // the account exists.
                startAc(CreateShopAc.class);
            finish();
        }
    }

    @Override
    protected void failCallBack(BaseResult baseResult) {
        // Dismisses the dialog for every failure; in the registration-check branch below, the
        // follow-up request then runs without a dialog.
        canclePd();
        if (StrUtils.judgeStringEquals("account.send_verify_code",
                baseResult.getMethod())) {
            showToast(baseResult.getMessage());
            canclePd();
        } else if (StrUtils.judgeStringEquals("account.check_mobile_isreg",
                baseResult.getMethod())) {
            // A failed registration check is treated as an existing account, so a binding code is
            // sent instead.
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", getViewStr(bind_registerPhone));
            params.addBodyParameter("sms_type", "3"); // 3：绑定发送验证码
            sms_type = 3;
            NetControl.commonRequest(params, "account.send_verify_code", request_handler,
                    Object.class);
        } else if (StrUtils.judgeStringEquals("oauth.bind_account", baseResult.getMethod())) {
            showToast(baseResult.getMessage());
        } else {
            showToast(baseResult.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further onTick and onFinish calls so they no longer update the button after the
        // activity is gone.
        timeCount.cancel();
        super.onDestroy();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            bind_againSend.setText("重新发送");
            bind_againSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            bind_againSend.setClickable(false);
            // Integer division drops the remainder, e.g. 45500 ms left shows as "45秒".
            bind_againSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
