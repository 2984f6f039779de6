/*
 * Builds the seller-side order requests: order counts, paged order and refund lists, order and
 * refund details, courier lists and tracking, shipping, and the accept, refuse and receipt replies
 * to refund requests. Every method makes a fresh RequestParams and puts any write fields in its
 * body. It then builds a URL suffix that starts with the uid and token read from SPFUtils for the
 * given context. Both go to NetControl with an API method name, the caller's handler and the class
 * named for the reply. The methods share no state and need no call order.
 */
package cn.wd090.wd.business;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import cn.wd090.wd.bean.ExpressCompanyLsit;
import cn.wd090.wd.bean.ExpressStrockBean;
import cn.wd090.wd.bean.OrderCountBean;
import cn.wd090.wd.bean.OrderDetialBean;
import cn.wd090.wd.bean.OrderDroitList;
import cn.wd090.wd.bean.OrderList;
import cn.wd090.wd.bean.RefundDataBean;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;

import com.lidroid.xutils.http.RequestParams;

public class OrderBusiness {

	/**
	 * Sent as pagesize by both paged list calls, getOrdeList and getOrderDroitList, so changing it
	 * changes how many rows each page asks for in both lists.
	 */
	private final static int PAGE_SIZE = 15;

	/**
	 * 订单数量统计
	 * 
	 * @param handler
	 * @param context
	 */
	public static void orderCount(Handler handler, Context context) {
		RequestParams params = new RequestParams();
		// A read-only query with only the login pair in the URL and OrderCountBean named for the
		// reply, the same class the refund count uses.
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "order.get_order_status_count", handler, OrderCountBean.class, appendUrl);
	}

	/**
	 * 订单列表
	 * 
	 * @param handler
	 * @param context
	 */
	public static void getOrdeList(Handler handler, Context context, String status, String query, String page) {
		RequestParams params = new RequestParams();
		// status and page are joined into the URL as given, the query URL-encoded (UTF-8). For example,
		// status "1", page "2" and query "a&b" give "&status=1&page=2&pagesize=15&query=a%26b".
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&status=" + status
				+ "&page=" + page + "&pagesize=" + PAGE_SIZE + "&query=" + Uri.encode(query);
		NetControl.appendUrlRequest(params, "order.index", handler, OrderList.class, appendUrl);
	}

	/**
	 * 得到物流列表
	 * 
	 * @param handler
	 * @param context
	 */
	public static void getExpressList(Handler handler, Context context) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		// Unlike most calls in this class, this one goes through appendUrlRequestOutData, the same
		// entry ReceivableBusiness uses for its history list, with ExpressCompanyLsit as the reply
		// class.
		NetControl.appendUrlRequestOutData(params, "order.get_express", handler, ExpressCompanyLsit.class, appendUrl);
	}

	/**
	 * 发货
	 * 
	 * @param handler
	 * @param context
	 */
	public static void delivery(Handler handler, Context context, String order_id, String express_id, String express_name, String express_no) {
		RequestParams params = new RequestParams();
		// The four shipping fields go in the request body rather than the URL, so an express name
		// or number with spaces or ampersands needs no encoding here.
		params.addBodyParameter("order_id", order_id);
		params.addBodyParameter("express_id", express_id);
		params.addBodyParameter("express_name", express_name);
		params.addBodyParameter("express_no", express_no);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		// Object.class is named as the reply class, as in the other write calls in this class.
		NetControl.appendUrlRequest(params, "order.delivery", handler, Object.class, appendUrl);
	}

	/**
	 * 同意退货退款申请
	 * 
	 * @param handler
	 * @param context
	 */
	public static void refundOK(Handler handler, Context context, String order_refund_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_refund_id", order_refund_id);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "order.refund_yes", handler, Object.class, appendUrl);
	}

	/**
	 * 拒绝退货退款申请
	 * 
	 * @param handler
	 * @param context
	 * @param order_refund_id
	 */
	public static void refundRefused(Handler handler, Context context, String order_refund_id, String reason) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_refund_id", order_refund_id);
		// A null reason leaves the field out of the body altogether, while an empty string is
		// still sent as an empty reason.
		if (reason != null) {
			params.addBodyParameter("reason", reason);
		}
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "order.refund_no", handler, Object.class, appendUrl);
	}

	/**
	 * 退货退款数量统计
	 * 
	 * @param handler
	 * @param context
	 */
	public static void orderDroitCount(Handler handler, Context context) {
		RequestParams params = new RequestParams();
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		// Uses the same login-only URL and the same OrderCountBean reply class as orderCount, but
		// calls the refund count method.
		NetControl.appendUrlRequest(params, "order.get_refund_count", handler, OrderCountBean.class, appendUrl);
	}

	/**
	 * 退货退款列表
	 * 
	 * @param handler
	 * @param context
	 */
	public static void getOrderDroitList(Handler handler, Context context, String status, String query, String page) {
		RequestParams params = new RequestParams();
		// Built like the order list suffix: status and page are added raw, PAGE_SIZE is fixed, and
		// only the query is URL-encoded.
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&status=" + status + "&page=" + page
				+ "&pagesize=" + PAGE_SIZE + "&query=" + Uri.encode(query);
		NetControl.appendUrlRequest(params, "order.get_refund_list", handler, OrderDroitList.class, appendUrl);
	}

	/**
	 * 退货商品-确认收货
	 * 
	 * @param handler
	 * @param context
	 * @param order_refund_id
	 */
	public static void receiptOk(Handler handler, Context context, String order_refund_id) {
		RequestParams params = new RequestParams();
		// receiptOk and receiptNo send the same single body field and differ only in the method
		// name, receipt_yes or receipt_no.
		params.addBodyParameter("order_refund_id", order_refund_id);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "order.receipt_yes", handler, Object.class, appendUrl);
	}

	/**
	 * 退货商品-未收到
	 * 
	 * @param handler
	 * @param context
	 * @param order_refund_id
	 */
	public static void receiptNo(Handler handler, Context context, String order_refund_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_refund_id", order_refund_id);
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context);
		NetControl.appendUrlRequest(params, "order.receipt_no", handler, Object.class, appendUrl);
	}

	/**
	 * 订单详情
	 * 
	 * @param handler
	 * @param context
	 */
	public static void getOrderDetial(Handler handler, Context context, String order_id) {
		RequestParams params = new RequestParams();
		// order_id is appended raw, not URL-encoded as the query is in the list calls.
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&order_id=" + order_id;
		NetControl.appendUrlRequest(params, "order.detail", handler, OrderDetialBean.class, appendUrl);
	}

	/**
	 * 物流轨迹查询
	 * 
	 * @param handler
	 * @param context
	 * @param express_id
	 * @param express_no
	 */
	public static void getExpressTrack(Handler handler, Context context, String express_id, String express_no) {
		RequestParams params = new RequestParams();
		// Both courier fields go into the URL unencoded; for example, express_id "3" and
		// express_no "SF1" add "&express_id=3&express_no=SF1" after the token.
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&express_id=" + express_id + "&express_no="
				+ express_no;
		NetControl.appendUrlRequest(params, "order.get_express_info", handler, ExpressStrockBean.class, appendUrl);
	}

	/**
	 * 退货退款详情
	 * 
	 * @param handler
	 * @param context
	 * @param order_refund_id
	 */
	public static void getRefundDetial(Handler handler, Context context, String order_refund_id) {
		RequestParams params = new RequestParams();
		// Here the refund id travels in the URL, while refundOK, refundRefused and the receipt
		// calls send it in the body.
		String appendUrl = "&uid=" + SPFUtils.getUID(context) + "&token=" + SPFUtils.getToken(context) + "&order_refund_id=" + order_refund_id;
		NetControl.appendUrlRequest(params, "order.get_refund_detail", handler, RefundDataBean.class, appendUrl);
	}
}
