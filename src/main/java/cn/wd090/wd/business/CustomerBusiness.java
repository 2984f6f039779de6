/*
 * Wraps the customer endpoints: the customer list, one customer's details and one customer's
 * orders. Each method builds a query fragment from the stored uid and token plus its own
 * arguments. It passes that fragment with an empty RequestParams to NetControl.appendUrlRequest,
 * so nothing goes in the request body.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.os.Handler;

import cn.wd090.wd.bean.CustomerBean;
import cn.wd090.wd.bean.CustomerList;
import cn.wd090.wd.bean.OrderList;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

public class CustomerBusiness {

	/**
	 * Shared by both paged calls here, the customer list and a customer's order list.
	 */
	private static final int pagesize = 15;

	/**
	 * 获取客户列表
	 * 
	 * @param page
	 */
	public static void getCustomerList(Context context, Handler handler,
			int page) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&pagesize=" + pagesize
				+ "&page=" + page;
		NetControl.appendUrlRequest(params, "customer.index",
				handler, CustomerList.class, appendUrl);
	}

	/**
	 * 获取客户详情
	 * 
	 * @param context
	 * @param handler
	 * @param id
	 */
	public static void getCustomerDetial(Context context, Handler handler,
			String id) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&id=" + id;
		NetControl.appendUrlRequest(params,
				"customer.detail", handler, CustomerBean.class, appendUrl);
	}

	/**
	 * 获取客户订单列表
	 * 
	 * @param id
	 * @param page
	 */
	public static void getCustomerOrders(Context context, Handler handler,
			String id, int page) {
		RequestParams params = new RequestParams();
		// id is concatenated unencoded. For id "8" and page 1 the fragment ends
		// "&id=8&pagesize=15&page=1".
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token="
				+ SPFUtils.getToken(context) + "&id=" + id + "&pagesize="
				+ pagesize + "&page=" + page;
		NetControl.appendUrlRequest(params,
				"customer.get_order_list", handler, OrderList.class,
				appendUrl);
	}

}
