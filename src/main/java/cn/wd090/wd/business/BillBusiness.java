/*
 * Builds the requests for the funds screens. Each static method reads the stored uid and token
 * through SPFUtils and appends them, plus any filters, to a query fragment. It then hands that
 * fragment to NetControl together with an empty RequestParams, an action name, the caller's
 * Handler and the expected result class. No state is kept between calls, so the methods can be
 * called in any order.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.BillListBean;
import cn.wd090.wd.bean.BillStatisticsBean;
import cn.wd090.wd.bean.BillTypeListBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

public class BillBusiness {

	/**
	 * Sent with every bill list request, so the server is asked for 15 rows per page.
	 */
	private static final int PAGE_SIZE=15;

	/**
	 * 资金首页
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getBillStatistics(Context context, Handler handler) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "bill.home", handler,
				BillStatisticsBean.class, appendUrl);
	}

	/**
	 * 获取可用余额类别
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getBillType(Context context, Handler handler) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&type=array";
		NetControl.appendUrlRequestOutData(params,
				"bill.get_bill_type", handler, BillTypeListBean.class, appendUrl);
	}

	/**
	 * 资金流水列表
	 * @param context
	 * @param handler
	 * @param status 分类值
	 * @param page
	 */
	public static void getBillList(Context context, Handler handler,
			String status, int page) {
		RequestParams params = new RequestParams();
		// For status "1" and page 2 the fragment is "&uid=…&token=…&status=1&pagesize=15&page=2".
		// status is concatenated unencoded, so it must not contain & or =.
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&status=" + status
				+ "&pagesize=" + PAGE_SIZE + "&page=" + page;
		NetControl.appendUrlRequest(params, "bill.get_bill_list",
				handler, BillListBean.class, appendUrl);
	}

	/**
	 * 资金帮助类网址
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getBillHelpHtml(Context context, Handler handler) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context);
		NetControl.appendUrlRequestOutData(params,
				"bill.get_help_dom", handler, Object.class, appendUrl);
	}

}
