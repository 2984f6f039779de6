// Part of the server replacement (see ApiServer): orders, refunds and customers (order.*, customer.*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The merchant's own data (ApiServer.mine) holds orders: order_status 1 等待付款, 2 待发货, 3 已发货, 4 已完成,
 * 5 已关闭; buyer fields come from its customers.
 * refunds (one per order): refund_service_status 1 仅退款, 2 退货退款; service_status 1 处理中, 2 完成, 3 关闭;
 * refund_status 1 待商家处理, 2 商家同意, 3 商家拒绝; return_status 1 待买家退货, 2 买家已退货, 3 商家已收货, 4 商家未收到.
 */
class OrderApi {
	private static final String[] ORDER_STATUS = { "", "waiting_payment", "wating_seller_delivery", "wating_receiving",
			"complete", "close" };
	private static final String[] ORDER_TEXT = { "", "等待付款", "待发货", "已发货", "已完成", "已关闭" };

	static void register(ApiServer server) {
		server.signed("order.get_order_status_count", request -> {
			JsonObject counts = new JsonObject();
			for (String status : ORDER_STATUS)
				if (!status.isEmpty())
					counts.addProperty(status, orders(server, status).size());
			counts.addProperty("refund", orders(server, "refund").size());
			return counts;
		});
		server.signed("order.index", request -> {
			String query = request.get("query") == null ? "" : request.get("query");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject order : orders(server, request.get("status")))
				if (matches(server, order, query))
					rows.add(order(server, order));
			return ApiServer.page(rows, request);
		});
		server.signed("order.detail", request -> order(server, find(server, "orders", "order_id", request.get("order_id"))));
		server.signed("order.note_save", request -> {
			JsonObject order = find(server, "orders", "order_id", request.get("order_id"));
			order.addProperty("order_note", request.need("order_note", "备注不能为空"));
			return new JsonObject();
		});

		server.signed("order.get_express", request -> server.state.get("express_companies"));
		server.signed("order.delivery", request -> {
			JsonObject order = find(server, "orders", "order_id", request.get("order_id"));
			int status = order.get("order_status").getAsInt();
			if (status != 2 && status != 3)
				throw new ApiServer.Fail("该订单不能发货");
			String expressId = request.need("express_id", "请选择快递公司");
			String name = request.get("express_name");
			for (JsonElement e : server.state.getAsJsonArray("express_companies"))
				if (expressId.equals(e.getAsJsonObject().get("express_id").getAsString()))
					name = e.getAsJsonObject().get("express_name").getAsString();
			order.addProperty("express_id", Integer.parseInt(expressId));
			order.addProperty("express_name", "0".equals(expressId) ? request.need("express_name", "请输入快递公司") : name);
			order.addProperty("express_no", "-1".equals(expressId) ? "" : request.need("express_no", "请输入快递单号"));
			if (status == 2)
				order.addProperty("shipping_time", ApiServer.now());
			order.addProperty("order_status", 3);
			order.add("trace", new JsonArray());
			return new JsonObject();
		});
		// The trace, newest first: the seeded courier events, then the pick-up made by the shipment.
		server.signed("order.get_express_info", request -> {
			StringBuilder detail = new StringBuilder();
			for (JsonElement e : server.mine.getAsJsonArray("orders")) {
				JsonObject order = e.getAsJsonObject();
				if (order.has("express_no") && !order.get("express_no").getAsString().isEmpty()
						&& order.get("express_no").getAsString().equals(request.get("express_no"))
						&& order.get("express_id").getAsString().equals(request.get("express_id"))) {
					for (JsonElement event : order.getAsJsonArray("trace"))
						detail.append("<li>").append(event.getAsString()).append("</li>");
					detail.append("<li>").append(order.get("shipping_time").getAsString()).append(" 【")
							.append(order.get("express_name").getAsString()).append("】已揽收，运单号")
							.append(order.get("express_no").getAsString()).append("</li>");
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("express_detail", detail.toString());
			return data;
		});

		server.signed("order.get_refund_count", request -> {
			JsonObject counts = new JsonObject();
			String[][] keys = { { "waiting_seller", "seller_confirm" }, { "waiting_buyer", "buyer_confirm" },
					{ "waiting_customer", "customer_confirm" }, { "complete", "complete" }, { "close", "close" } };
			for (String[] key : keys)
				counts.addProperty(key[0], refunds(server, key[1]).size());
			return counts;
		});
		server.signed("order.get_refund_list", request -> {
			String query = request.get("query") == null ? "" : request.get("query");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject refund : refunds(server, request.get("status"))) {
				JsonObject order = find(server, "orders", "order_id", refund.get("order_id").getAsString());
				if (!matches(server, order, query))
					continue;
				JsonObject row = order(server, order);
				row.addProperty("refund_service_status", refund.get("refund_service_status").getAsInt());
				row.addProperty("status_text", stageText(refund));
				rows.add(row);
			}
			return ApiServer.page(rows, request);
		});
		server.signed("order.get_refund_detail", request -> {
			JsonObject refund = find(server, "refunds", "order_refund_id", request.get("order_refund_id"));
			JsonObject info = order(server, find(server, "orders", "order_id", refund.get("order_id").getAsString()));
			for (String key : new String[] { "refund_service_reason", "refund_note", "refund_time" })
				info.add(key, refund.get(key));
			info.addProperty("refund_service_status", refund.get("refund_service_status").getAsInt() == 1 ? "仅退款" : "退货退款");
			JsonObject data = new JsonObject();
			data.add("order_refund_info", info);
			data.add("order_service_list", refund.get("history"));
			return data;
		});
		server.signed("order.refund_yes", request -> {
			JsonObject refund = refund(server, request, 1, 0);
			refund.addProperty("refund_status", 2);
			if (refund.get("refund_service_status").getAsInt() == 1) {
				refund.addProperty("service_status", 2);
				log(server, request, refund, "商家同意退款", "退款￥" + refund.get("money").getAsString() + "已退回买家", "yes");
			} else {
				refund.addProperty("return_status", 1);
				log(server, request, refund, "商家同意退货退款", "等待买家退货", "yes");
			}
			return new JsonObject();
		});
		server.signed("order.refund_no", request -> {
			JsonObject refund = refund(server, request, 1, 0);
			refund.addProperty("refund_status", 3);
			log(server, request, refund, "商家拒绝退款", request.get("reason") == null ? "" : request.get("reason"), "no");
			return new JsonObject();
		});
		server.signed("order.receipt_yes", request -> {
			JsonObject refund = refund(server, request, 2, 2);
			refund.addProperty("return_status", 3);
			refund.addProperty("service_status", 2);
			log(server, request, refund, "商家确认收到退货", "退款￥" + refund.get("money").getAsString() + "已退回买家", "yes");
			return new JsonObject();
		});
		server.signed("order.receipt_no", request -> {
			JsonObject refund = refund(server, request, 2, 2);
			refund.addProperty("return_status", 4);
			log(server, request, refund, "商家未收到退货", "等待客服处理", "no");
			return new JsonObject();
		});

		server.signed("customer.index", request -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : server.mine.getAsJsonArray("customers"))
				rows.add(customer(server, e.getAsJsonObject()));
			return ApiServer.page(rows, request);
		});
		server.signed("customer.detail", request -> customer(server, find(server, "customers", "customer_id", request.get("id"))));
		server.signed("customer.get_order_list", request -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject order : sorted(server, "orders", "create_time", o -> o.get("customer_id").getAsString().equals(request.get("id"))))
				rows.add(order(server, order));
			return ApiServer.page(rows, request);
		});
	}

	/** The orders of a list status ("refund": those whose refund waits for the merchant), newest first. */
	private static List<JsonObject> orders(ApiServer server, String status) {
		return sorted(server, "orders", "create_time", order -> {
			JsonObject refund = refundOf(server, order);
			if ("refund".equals(status))
				return refund != null && refund.get("service_status").getAsInt() == 1 && refund.get("refund_status").getAsInt() == 1;
			return ORDER_STATUS[order.get("order_status").getAsInt()].equals(status);
		});
	}

	private static List<JsonObject> refunds(ApiServer server, String stage) {
		return sorted(server, "refunds", "refund_time", refund -> stage(refund).equals(stage));
	}

	private static List<JsonObject> sorted(ApiServer server, String items, String time, Predicate<JsonObject> filter) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : server.mine.getAsJsonArray(items))
			if (filter.test(e.getAsJsonObject()))
				found.add(e.getAsJsonObject());
		found.sort(Comparator.comparing((JsonObject o) -> o.get(time).getAsString()).reversed());
		return found;
	}

	/** The search box: order number, buyer name or mobile, or a goods name holding the text. */
	private static boolean matches(ApiServer server, JsonObject order, String query) throws ApiServer.Fail {
		JsonObject customer = find(server, "customers", "customer_id", order.get("customer_id").getAsString());
		StringBuilder text = new StringBuilder(order.get("order_sn").getAsString()).append(customer.get("realname"))
				.append(customer.get("mobile"));
		for (JsonElement goods : order.getAsJsonArray("goods"))
			text.append(goods.getAsJsonObject().get("item_name"));
		return text.toString().contains(query.trim());
	}

	/** Where a refund stands, as the refund list's tabs name it. */
	private static String stage(JsonObject refund) {
		int service = refund.get("service_status").getAsInt();
		int decided = refund.get("refund_status").getAsInt();
		int returned = refund.get("return_status").getAsInt();
		if (service != 1)
			return service == 2 ? "complete" : "close";
		if (decided == 1 || decided == 2 && returned == 2)
			return "seller_confirm";
		return decided == 2 && returned == 1 ? "buyer_confirm" : "customer_confirm";
	}

	private static String stageText(JsonObject refund) {
		switch (stage(refund)) {
		case "seller_confirm":
			return refund.get("refund_status").getAsInt() == 1 ? "待商家处理" : "买家已退货";
		case "buyer_confirm":
			return "等待买家退货";
		case "customer_confirm":
			return "客服处理中";
		case "complete":
			return "退款完成";
		default:
			return "退款关闭";
		}
	}

	/** An order as the app's list, detail and refund beans read it, with its buyer and refund. */
	private static JsonObject order(ApiServer server, JsonObject order) throws ApiServer.Fail {
		JsonObject row = order.deepCopy();
		row.remove("goods");
		row.remove("trace");
		JsonObject customer = find(server, "customers", "customer_id", order.get("customer_id").getAsString());
		row.add("consignee", customer.get("realname"));
		row.add("mobile", customer.get("mobile"));
		row.add("full_address", customer.get("full_address"));
		for (String key : new String[] { "pay_time", "shipping_time", "confirm_time", "postscript", "order_note",
				"supplier_mobile", "express_name", "express_no" })
			if (!row.has(key))
				row.addProperty(key, "");
		if (!row.has("express_id"))
			row.addProperty("express_id", -2); // not shipped yet: no courier chosen
		int status = order.get("order_status").getAsInt();
		row.addProperty("order_status_text", ORDER_TEXT[status]);
		row.addProperty("is_edit_delivery", status == 3);
		JsonObject refund = refundOf(server, order);
		int service = refund == null ? 0 : refund.get("service_status").getAsInt(); // a closed refund leaves no mark
		row.addProperty("refund_status", service == 1 ? refund.get("refund_status").getAsInt() : service == 2 ? 2 : 0);
		row.addProperty("have_return_service", refund != null && refund.get("refund_service_status").getAsInt() == 2 ? 1 : 0);
		if (refund != null) {
			for (String key : new String[] { "order_refund_id", "money", "service_status", "return_status" })
				row.add(key, refund.get(key));
			row.addProperty("refund_service_status_text", refund.get("refund_service_status").getAsInt() == 1 ? "仅退款" : "退货退款");
		}
		int count = 0;
		JsonArray goods = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("goods")) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			count += item.get("item_number").getAsInt();
			item.addProperty("service_status", refund == null ? 0 : refund.get("service_status").getAsInt());
			if (refund != null) {
				item.addProperty("service_status_text", stageText(refund));
				item.add("order_refund_id", refund.get("order_refund_id"));
			}
			goods.add(item);
		}
		row.addProperty("order_item_count", count);
		row.add("order_goods_array", goods);
		return row;
	}

	private static JsonObject refundOf(ApiServer server, JsonObject order) {
		for (JsonElement e : server.mine.getAsJsonArray("refunds"))
			if (e.getAsJsonObject().get("order_id").equals(order.get("order_id")))
				return e.getAsJsonObject();
		return null;
	}

	/** The refund the request names, if it is still open with this decision and return state (0: any return state). */
	private static JsonObject refund(ApiServer server, ApiServer.Request request, int decided, int returned) throws ApiServer.Fail {
		JsonObject refund = find(server, "refunds", "order_refund_id", request.get("order_refund_id"));
		if (refund.get("service_status").getAsInt() != 1 || refund.get("refund_status").getAsInt() != decided
				|| returned != 0 && refund.get("return_status").getAsInt() != returned)
			throw new ApiServer.Fail("该退款已处理");
		return refund;
	}

	/** Adds a step, taken by the signed-in merchant's shop, to the refund's history. */
	private static void log(ApiServer server, ApiServer.Request request, JsonObject refund, String title, String note, String icon) {
		JsonArray history = refund.getAsJsonArray("history");
		JsonObject step = new JsonObject();
		step.addProperty("order_service_id", refund.get("order_refund_id").getAsString() + "-" + (history.size() + 1));
		step.add("service_uid", request.member.get("uid"));
		step.add("service_username", server.shop(request.member.get("uid").getAsString()).get("shop_name"));
		step.addProperty("service_time", ApiServer.now());
		step.addProperty("service_title", title);
		step.addProperty("service_note", note);
		step.addProperty("icon", icon);
		history.add(step);
	}

	/** A customer with the count and sum of their paid orders that were not closed. */
	private static JsonObject customer(ApiServer server, JsonObject customer) {
		JsonObject row = customer.deepCopy();
		int count = 0;
		double amount = 0;
		for (JsonElement e : server.mine.getAsJsonArray("orders")) {
			JsonObject order = e.getAsJsonObject();
			int status = order.get("order_status").getAsInt();
			if (order.get("customer_id").equals(customer.get("customer_id")) && status >= 2 && status <= 4) {
				count++;
				amount += order.get("order_amount").getAsDouble();
			}
		}
		row.addProperty("transaction_count", String.valueOf(count));
		row.addProperty("transaction_amount", String.format("%.2f", amount));
		return row;
	}

	private static JsonObject find(ApiServer server, String items, String key, String value) throws ApiServer.Fail {
		for (JsonElement e : server.mine.getAsJsonArray(items))
			if (e.getAsJsonObject().get(key).getAsString().equals(value))
				return e.getAsJsonObject();
		throw new ApiServer.Fail("orders".equals(items) ? "订单不存在" : "refunds".equals(items) ? "退款不存在" : "客户不存在");
	}
}
