/*
 * Resets a forgotten password using a type 2 SMS code. The resend button asks for the code
 * directly, with no registration check, and starts the one-minute countdown once the send
 * succeeds. The next button verifies the code with account.check_sms_code and, on success, posts
 * the new password to account.password. The reply to that last request falls into the final branch
 * of successCallBack and returns the user to LoginAc.
 */
package cn.wd090.wd.activity.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.ac_reset_pwd1)
public class ResetPwd1Ac extends BaseActivity{
    //重置手机
    @ViewInject(R.id.et_resetPhone) private EditText et_resetPhone;
    //手机验证码
    @ViewInject(R.id.et_captchas) private EditText et_captchas;
    //密码
    @ViewInject(R.id.et_pwd) private EditText et_pwd;
    @ViewInject(R.id.tv_againSend) private TextView tv_againSend;
    /**
     * Created once in initAction and started only when a code send succeeds.
     */
    private TimeCount timeCount;
    @Override
    protected void initAction() {
        setCommonTitle("重置密码");
        if(timeCount == null){
            timeCount = new TimeCount(60000,1000);
        }
    }
    @OnClick({R.id.tv_next,R.id.tv_againSend})
    private void onClickMain(View v){
        switch (v.getId()){
            case R.id.tv_next://校验验证码后重置密码
                // The phone format, new password and code are checked in that order before
                // anything is sent.
                if(!StrUtils.isPhone(getViewStr(et_resetPhone))){
                    showToast("请输入正确的手机号");
                    return;
                }
                if(StrUtils.isNull(getViewStr(et_pwd))){
                    showToast("请输入新密码");
                    return;
                }

                if(StrUtils.isNull(getViewStr(et_captchas))){
                    showToast("请输入验证码");
                    return;
                }
                // The dialog spans both the code check and the password request and is dismissed
                // only by the final reply or a failure.
                showPd();
                RequestParams params = new RequestParams();
                params.addBodyParameter("mobile", getViewStr(et_resetPhone));
                params.addBodyParameter("sms_type", "2");//2：重置密码发送验证码

                params.addBodyParameter("sms_captcha", getViewStr(et_captchas));
                NetControl.commonRequest(params, "account.check_sms_code", request_handler, Object.class);

                break;
            case R.id.tv_againSend://重新发送
                if(!StrUtils.isPhone(getViewStr(et_resetPhone))){
                    showToast("请输入正确的手机号");
                    return;
                }
                showPd();
                RequestParams params1 = new RequestParams();
                params1.addBodyParameter("mobile", getViewStr(et_resetPhone));
                // The same type is used here and in the code check, since a code is verified
                // against the type it was sent under.
                params1.addBodyParameter("sms_type", "2");//2：重置密码发送验证码
                NetControl.commonRequest(params1, "account.send_verify_code", request_handler, Object.class);
                break;
        }
    }

    @Override
    protected void successCallBack(BaseResult baseResult) {
        if(StrUtils.judgeStringEquals("account.send_verify_code",baseResult.getMethod())){
            canclePd();
            timeCount.start();
            showToast("短信发送成功");
        }else  if(StrUtils.judgeStringEquals("account.check_sms_code",baseResult.getMethod())){
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", getViewStr(et_resetPhone));
            params.addBodyParameter("password", getViewStr(et_pwd));
            params.addBodyParameter("sms_captcha", getViewStr(et_captchas));
            // The code is sent again with the new password, after check_sms_code has already
            // accepted it.
            NetControl.commonRequest(params, "account.password", request_handler, Object.class);
        }else{
            // The only other request this activity sends is account.password, so reaching this
            // branch means the reset succeeded; LoginAc opens without this activity finishing.
            canclePd();
            showToast("密码重置成功");
            startAc(LoginAc.class);
        }
    }
    @Override
    protected void failCallBack(BaseResult baseResult) {
        // Any failed request, whether sending, checking or resetting, ends here with the server
        // message.
        canclePd();
        showToast(baseResult.getMessage());
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating the button after the activity is
        // destroyed.
        timeCount.cancel();
        super.onDestroy();
    }
    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_againSend.setText("重新发送");
            tv_againSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            tv_againSend.setClickable(false);
            // Integer division shows whole seconds, e.g. 12400 ms left becomes "12秒".
            tv_againSend.setText(millisUntilFinished / 1000+"秒");
        }
    }
}
