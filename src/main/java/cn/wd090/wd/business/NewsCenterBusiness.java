/*
 * Fetches system notices: a paged list and one notice by id. Each goes through
 * NetControl.appendUrlRequest with uid, token and its arguments in the URL fragment and an empty
 * body.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.NewsDetialBean;
import cn.wd090.wd.bean.NewsList;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

public class NewsCenterBusiness {

	/**
	 * The notice list is requested 15 entries per page.
	 */
	private static final int pagesize = 15;

	/**
	 * 获取新闻列表
	 * 
	 * @param context
	 * @param handler
	 * @param page
	 */
	public static void getNewsList(Context context, Handler handler, int page) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&pagesize=" + pagesize
				+ "&page=" + page;
		NetControl.appendUrlRequest(params,
				"notice.get_system_list", handler, NewsList.class,
				appendUrl);
	}

	/**
	 * 获取新闻详情
	 * 
	 * @param context
	 * @param handler
	 * @param notice_id
	 */
	public static void getNewsDetial(Context context, Handler handler,
			String notice_id) {
		RequestParams params = new RequestParams();
		// notice_id is appended unencoded, so an id of 42 ends the fragment with "&notice_id=42".
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&notice_id=" + notice_id;
		NetControl.appendUrlRequest(params,
				"notice.detail", handler, NewsDetialBean.class,
				appendUrl);
	}

}
