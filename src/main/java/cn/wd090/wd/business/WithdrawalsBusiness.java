/*
 * Drives withdrawals: loading the withdrawal home and the current bound account, listing banks,
 * sending an SMS code, saving a bank or Alipay account, and applying to withdraw. Each network
 * method builds a URL suffix from the uid and token in SPFUtils and hands it to NetControl with
 * the caller's handler. Two helpers turn Gson LinkedTreeMap data into beans. getAccountInfo builds
 * one AccountInfo from a map keyed "1" and "2", and getBankListByMap turns a map of banks into a
 * list.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.AccountInfo;
import cn.wd090.wd.bean.BankInfoBean;
import cn.wd090.wd.bean.WithdrawalsAccountBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WithdrawalsBusiness
{
    /**
     * 提现首页
     * 
     * @param handler
     * @param context
     */
    public static void getWithdrawalsAccount(Context context, Handler handler)
    {
        RequestParams params = new RequestParams();
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "settle.get_settle_info", handler, WithdrawalsAccountBean.class, appendUrl);
    }

    /**
     * 得到当前提现账号信息
     * 
     * @param handler
     * @param context
     */
    public static void getCurrentBindAccount(Context context, Handler handler)
    {
        RequestParams params = new RequestParams();
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        // Only the login pair goes in the URL; the reply class given is Type.class, as for the
        // bank list and the SMS code request.
        NetControl.appendUrlRequest(params, "settle.get_bank_card", handler, Type.class, appendUrl);
    }

    /**
     * 账户信息转换
     * 
     * @param map
     * @return
     */
    @SuppressWarnings("unchecked")
    public static AccountInfo getAccountInfo(LinkedTreeMap<String, Object> map)
    {
        // Key "1" holds the bank account fields and key "2" the Alipay fields, the same split that
        // saveAccountInfo makes on account_type "1". A missing key just leaves those fields unset,
        // so a map with only "2" gives an AccountInfo with Alipay data and no bank data set.
        LinkedTreeMap<String, String> mapDetial = (LinkedTreeMap<String, String>) map.get("1");
        AccountInfo accountInfo = new AccountInfo();
        // Either entry, or both, may be absent, and the method still returns a new AccountInfo.
        if (mapDetial != null)
        {
            accountInfo.setBank_id(mapDetial.get("bank_id"));
            accountInfo.setBank_account(mapDetial.get("bank_account"));
            accountInfo.setBank_cardnum(mapDetial.get("bank_cardnum"));
        }
        mapDetial = (LinkedTreeMap<String, String>) map.get("2");
        if (mapDetial != null)
        {
            accountInfo.setAlipay_account(mapDetial.get("alipay_account"));
            accountInfo.setAlipay_username(mapDetial.get("alipay_username"));
        }
        return accountInfo;
    }

    /**
     * 得到银行列表
     * 
     * @param context
     * @param handler
     */
    public static void getBankList(Context context, Handler handler)
    {
        RequestParams params = new RequestParams();
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "settle.get_bank_list", handler, Type.class, appendUrl);
    }

    public static List<BankInfoBean> getBankListByMap(LinkedTreeMap<String, String> map)
    {
        List<BankInfoBean> list = new ArrayList<BankInfoBean>();
        // Each entry becomes one BankInfoBean, built with the value first and the key second; for
        // example, a map {"3":"X"} gives one bean built from ("X","3"). The list follows the map's
        // iteration order, and an empty map gives an empty list.
        for (String key : map.keySet())
        {
            BankInfoBean bean = new BankInfoBean(map.get(key), key);
            list.add(bean);
        }
        return list;
    }

    /**
     * 发送验证码
     * 
     * @param context
     * @param handler
     */
    public static void sendWithdrawaSMSCode(Context context, Handler handler)
    {
        RequestParams params = new RequestParams();
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "settle.send_verify_code", handler, Type.class, appendUrl);
    }

    /**
     * 保存账户信息
     * 
     * @param context
     * @param handler
     * @param info
     * @param SMSCode
     */
    public static void saveAccountInfo(Context context, Handler handler, AccountInfo info, String SMSCode)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account_type", info.getAccount_type());
        params.addBodyParameter("sms_captcha", SMSCode);
        // When judgeStringEquals finds the type equal to "1", the three bank fields are sent;
        // otherwise the two Alipay fields are sent, and the unused set is left out of the body.
        if (StrUtils.judgeStringEquals("1", info.getAccount_type()))
        {
            params.addBodyParameter("bank_id", info.getBank_id());
            params.addBodyParameter("bank_cardnum", info.getBank_cardnum());
            params.addBodyParameter("bank_account", info.getBank_account());
        }
        else
        {
            params.addBodyParameter("alipay_account", info.getAlipay_account());
            params.addBodyParameter("alipay_username", info.getAlipay_username());
        }
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "settle.bank_card_save", handler, Object.class, appendUrl);
    }

    /**
     * 申请提现
     * 
     * @param context
     * @param handler
     * @param money
     * @param account_type
     */
    public static void applywithdrawa(Context context, Handler handler, String money, String account_type)
    {
        RequestParams params = new RequestParams();
        // The amount and the account type are both sent as strings in the body, with no check
        // here.
        params.addBodyParameter("money", money);
        params.addBodyParameter("account_type", account_type);
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "settle.create", handler, Object.class, appendUrl);
    }
}
