/*
 * Requests the statistics home page and the detail data for one given type. Each is a URL-only
 * request carrying the uid and token from SPFUtils, handed to NetControl with the caller's
 * handler.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.StatisticsDetialBean;
import cn.wd090.wd.bean.StatisticsList;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

public class StatisticsBusines
{
    /**
     * 统计首页
     * 
     * @param context
     * @param handler
     */
    public static void statisticsList(Context context, Handler handler)
    {
        RequestParams params = new RequestParams();
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
        NetControl.appendUrlRequest(params, "statistics.home", handler, StatisticsList.class, appendUrl);
    }

    /**
     * 统计首页详细数据
     * 
     * @param context
     * @param handler
     */
    public static void statisticsDetial(Context context, Handler handler, String type)
    {
        RequestParams params = new RequestParams();
        // type is appended unencoded as the last URL parameter; both methods in this class take
        // the context before the handler.
        String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&type=" + type;
        NetControl.appendUrlRequest(params, "statistics.detail", handler, StatisticsDetialBean.class, appendUrl);
    }
}
