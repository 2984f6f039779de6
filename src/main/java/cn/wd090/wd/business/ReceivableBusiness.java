/*
 * Sends the payment-collection QR code requests: the list of created codes, creating a code with a
 * name and an amount, one code's detail, and the collection home page. Each method builds a URL
 * suffix from the uid and token in SPFUtils and hands it to NetControl with the caller's handler.
 * Only creation puts data in the request body. The methods are independent and share no state.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.ReceivableIndexBean;
import cn.wd090.wd.bean.ReceivablesBean;
import cn.wd090.wd.bean.ReceivablesList;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;

public class ReceivableBusiness
{
    /**
     * 已创建的收款信息列表
     * 
     * @param handler
     * @param context
     */
    public static void receivableHistory(Handler handler, Context context)
    {
        RequestParams params = new RequestParams();
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        // The history list goes through appendUrlRequestOutData rather than appendUrlRequest, with
        // ReceivablesList as the reply class.
        NetControl.appendUrlRequestOutData(params, "receivable.get_list", handler, ReceivablesList.class, appendUrl);
    }

    /**
     * 创建收款二维码
     * 
     * @param handler
     * @param context
     * @param receivable_name
     *            ：二维码名字
     * @param receivable_money：二维码收款金额
     */
    public static void createReceivable(Handler handler, Context context, String receivable_name, String receivable_money)
    {
        RequestParams params = new RequestParams();
        // The name and amount are sent as given; the amount stays a string here, so no number
        // format is checked before it is sent.
        params.addBodyParameter("receivable_name", receivable_name);
        params.addBodyParameter("receivable_money", receivable_money);
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "receivable.save", handler, Type.class, appendUrl);
    }

    /**
     * 收款详情
     * 
     * @param handler
     * @param context
     * @param receivable_id：收款二维码id
     */
    public static void receivableDetial(Handler handler, Context context, String receivable_id)
    {
        RequestParams params = new RequestParams();
        // The code's id is appended to the URL unencoded, after the login pair.
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&receivable_id=" + receivable_id;
        NetControl.appendUrlRequest(params, "receivable.detail", handler, ReceivablesBean.class, appendUrl);
    }

    /**
     * 收款首页
     * 
     * @param handler
     * @param context
     */
    public static void receivableIndex(Handler handler, Context context)
    {
        RequestParams params = new RequestParams();
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "receivable.index", handler, ReceivableIndexBean.class, appendUrl);
    }
}
