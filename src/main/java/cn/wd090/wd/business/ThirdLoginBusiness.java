/*
 * Sends third-party login requests: checking whether a third-party account is already bound, and
 * binding one to a mobile number. Unlike the other request helpers in this package, these calls
 * take no Context and use NetControl.commonRequest. No uid or token is added to any URL, and all
 * data goes in the request body.
 */
package cn.wd090.wd.business;

import android.os.Handler;

import cn.wd090.wd.bean.AccountBindStatusBean;
import cn.wd090.wd.bean.AccountBindStatusItemBean;
import cn.wd090.wd.bean.ThirdLoginBean;
import cn.wd090.wd.net.NetControl;

import com.lidroid.xutils.http.RequestParams;

public class ThirdLoginBusiness
{
    /**
     * 校验第三方登录绑定状态
     * 
     * @param handler
     * @param thirdLoginBean
     *            第三方登录信息(oauth_type, access_token, openid, expires_in, unionid)
     */
    public static void checkBindStatus(Handler handler, ThirdLoginBean thirdLoginBean)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_type", thirdLoginBean.getOauth_type());
        params.addBodyParameter("access_token", thirdLoginBean.getAccess_token());
        params.addBodyParameter("openid", thirdLoginBean.getOpenid());
        // expires_in is turned into a string by concatenation, so its value is sent as text like
        // the other fields.
        params.addBodyParameter("expires_in", thirdLoginBean.getExpires_in() + "");
        params.addBodyParameter("unionid", thirdLoginBean.getUnionid());
        NetControl.commonRequest(params, "oauth.access_token", handler, AccountBindStatusBean.class);
    }

    /**
     * 绑定账号(手机号码)
     * 
     * @param handler
     * @param mobile
     * @param sms_captcha
     * @param oauth_type
     * @param oauth_id
     */
    public static void bindAccount(Handler handler, String mobile, String sms_captcha, String oauth_type, String oauth_id)
    {
        RequestParams params = new RequestParams();
        // The mobile number and SMS captcha are sent together with the oauth type and id that the
        // caller supplies.
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("sms_captcha", sms_captcha);
        params.addBodyParameter("oauth_type", oauth_type);
        params.addBodyParameter("oauth_id", oauth_id);
        NetControl.commonRequest(params, "oauth.bind_account", handler, AccountBindStatusItemBean.class);
    }

    /**
     * 注册账号并绑定（空实现）
     * 
     * @param handler
     * @param mobile
     * @param sms_captcha
     * @param oauth_type
     * @param oauth_id
     */
    public static void registerAccount(Handler handler, String mobile, String sms_captcha, String oauth_type, String oauth_id)
    {

    }
}
