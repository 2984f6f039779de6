/*
 * Lets the user ask to withdraw part of the account balance to a bound account. Each resume shows
 * a progress dialog and asks for the settle info. If that reply's account type is not "0", a
 * second request fetches the bound account details, so successCallBack handles a chain of replies
 * told apart by method name. The progress dialog stays up across that chain and closes only where
 * the chain ends or on failure. Submitting checks the typed amount against the loaded balance
 * before sending the create request.
 */
package cn.wd090.wd.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.AccountInfo;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.WithdrawalsAccountBean;
import cn.wd090.wd.business.WithdrawalsBusiness;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @Description 发起提现
 */
@ContentView(R.layout.ac_withdrawals)
public class WithdrawalsAc extends BaseActivity {

    /**
     * Filled by the settle.get_bank_card reply and null until then; it is passed as it stands to
     * the bind screen.
     */
    private AccountInfo accountInfo;
    /**
     * Settle info from the first reply; it holds the balance checked on submit and the account
     * type sent with the request.
     */
    private WithdrawalsAccountBean bean;
    @ViewInject(R.id.ed_money)
    private TextView ed_money;                                                  //输入的提现金额
    @ViewInject(R.id.tv_cardNum)
    private TextView tv_cardNum;                                                //提现账户
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;                                                 //申请提现

    @Override
    protected void initAction() {
        setCommonTitle("提现");
    }

    @Override
    protected void onResume() {
        // Reloading on every resume means that coming back from the bind screen shows the newly
        // bound account.
        super.onResume();
        showPd();
        WithdrawalsBusiness.getWithdrawalsAccount(this, request_handler);
    }

    @Override
    protected void successCallBack(BaseResult baseResult) {
        if(StrUtils.judgeStringEquals(baseResult.getMethod(),"settle.get_settle_info")){
            bean = (WithdrawalsAccountBean) baseResult.getObj();
            if(bean != null){
                // Any type other than "0" needs the second request, and the dialog stays open
                // until its reply.
                if(!StrUtils.judgeStringEquals(bean.getAccount_type(),"0")){
                    WithdrawalsBusiness.getCurrentBindAccount(this, request_handler);
                }else{
                    setViewText(tv_cardNum,"绑定提现账户");
                    canclePd();
                }
            }else{
                canclePd();
            }
        }else if(StrUtils.judgeStringEquals(baseResult.getMethod(),"settle.get_bank_card")){
            LinkedTreeMap<String,Object> map = (LinkedTreeMap<String, Object>) baseResult.getObj();
            accountInfo = WithdrawalsBusiness.getAccountInfo(map);
            // The type comes from the first reply's bean, which is already set because this
            // request is only sent after that reply.
            accountInfo.setAccount_type(bean.getAccount_type());
            //account_type账户类型 0还没有绑定 1:代表银行卡 2：代表支付宝     统一显示账户类型和账户卡号
            if(StrUtils.judgeStringEquals(bean.getAccount_type(),"1")){ //银行卡
                setViewText(tv_cardNum,"银行卡（"+ StrUtils.insertSpaceToBankCard(accountInfo.getBank_cardnum())+"）");
            }else if(StrUtils.judgeStringEquals(bean.getAccount_type(),"2")){ //支付宝
                setViewText(tv_cardNum,"支付宝（"+accountInfo.getAlipay_account()+"）");
            }
            canclePd();
        }else if(StrUtils.judgeStringEquals(baseResult.getMethod(),"settle.create")){
            canclePd();
            showToast("申请提现成功");
        }
    }

    @Override
    protected void failCallBack(BaseResult baseResult) {
        showToast(baseResult.getMessage());
        canclePd();
    }

    @OnClick({R.id.tv_submit,R.id.rl_cardNum})
    private void onClickMain(View view) {
        switch (view.getId()) {
            case R.id.rl_cardNum:
                Intent intent = new Intent(this,BindMoneyAccountAc.class);
                // accountInfo is null when the type is "0" or the card reply has not arrived, so
                // the bind screen then gets no card info.
                intent.putExtra("CARDINFO",accountInfo);
                startAc(intent);
                break;
            case R.id.tv_submit:
                // Checks run in this order: empty input, then unparsable input or an amount over
                // the balance, then zero. A non-numeric current_money also lands in the catch, and
                // so does a missing account info (not loaded, or its request failed), told as such.
                // Each break leaves the switch without submitting.
                double money = 0;
                if(!StrUtils.isNull(getViewStr(ed_money))){
                    try{
                        money = Double.valueOf(getViewStr(ed_money));
                        double balance = Double.valueOf(bean.getCurrent_money());
                        if(money > balance ){
                            showToast("提现金额不能大于账户余额");
                            break;
                        }
                    }catch (Exception e){
                        showToast(bean == null ? "未获取到账户信息" : "输入金额不合法");
                        break;
                    }
                }else{
                    showToast("请输入提现金额");
                    break;
                }
                // Reached only after a successful parse; for example, an input of "0.00" parses to
                // 0.0 and is refused here.
                if(money == 0){
                    showToast("提现金额大于0");
                    break;
                }
                showPd();
                // The amount is sent in Java's double-to-string form, so an input of "50" goes out
                // as "50.0".
                WithdrawalsBusiness.applywithdrawa(this, request_handler, money + "",bean.getAccount_type());
                break;
        }
    }
}
