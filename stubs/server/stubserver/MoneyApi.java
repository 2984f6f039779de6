// Part of the server replacement (see ApiServer): money, receivables and statistics (bill.*, settle.*, receivable.*, statistics.*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The merchant's money lives in the bills of its own data (ApiServer.mine): incomes (type business, wholesale or
 * receivable; positive money, status 已到账 or 待确认) and withdrawals (type withdrawals; negative money, status 提现中
 * or 已提现). The balance is what has arrived less what was withdrawn.
 */
class MoneyApi {
	private static final String[] BANK_CARD = { "bank_id", "bank_account", "bank_cardnum" };
	private static final String[] ALIPAY = { "alipay_account", "alipay_username" };

	static void register(ApiServer server) {
		server.signed("bill.home", request -> {
			JsonObject data = new JsonObject();
			data.add("help_url", server.state.get("money_help_url"));
			data.addProperty("current_money", balance(server));
			data.addProperty("history_money", sum(server, null, "已到账"));
			data.addProperty("waiting_confirm", sum(server, null, "待确认"));
			data.addProperty("expense_withdrawals_ing", -sum(server, "withdrawals", "提现中"));
			data.addProperty("expense_withdrawals_success", -sum(server, "withdrawals", "已提现"));
			data.addProperty("income_business", sum(server, "business", "已到账"));
			data.addProperty("income_wholesale", sum(server, "wholesale", "已到账"));
			data.addProperty("income_receivable", sum(server, "receivable", "已到账"));
			return data;
		});
		server.signed("bill.get_bill_type", request -> server.state.get("bill_types"));
		server.signed("bill.get_help_dom", request -> server.state.get("money_help_dom"));
		server.signed("bill.get_bill_list", request -> {
			String status = request.get("status");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : server.mine.getAsJsonArray("bills"))
				if ("all".equals(status) || e.getAsJsonObject().get("type").getAsString().equals(status))
					rows.add(e.getAsJsonObject());
			rows.sort(Comparator.comparing((JsonObject bill) -> bill.get("bill_time").getAsString()).reversed());
			rows.replaceAll(bill -> {
				JsonObject row = bill.deepCopy();
				row.remove("type");
				return row;
			});
			return ApiServer.page(rows, request);
		});

		server.signed("settle.get_settle_info", request -> {
			JsonObject data = new JsonObject();
			data.add("account_type", account(server).get("account_type"));
			data.addProperty("current_money", String.format("%.2f", balance(server)));
			return data;
		});
		server.signed("settle.get_bank_card", request -> {
			JsonObject account = account(server), data = new JsonObject();
			if (account.has("bank_cardnum"))
				data.add("1", pick(account, BANK_CARD));
			if (account.has("alipay_account"))
				data.add("2", pick(account, ALIPAY));
			return data;
		});
		server.signed("settle.get_bank_list", request -> server.state.get("banks"));
		server.signed("settle.send_verify_code", request -> {
			server.sendSms(request.member.get("mobile").getAsString());
			return new JsonObject();
		});
		server.signed("settle.bank_card_save", request -> {
			String mobile = request.member.get("mobile").getAsString();
			if (!request.need("sms_captcha", "请输入验证码").equals(server.sms.get(mobile)))
				throw new ApiServer.Fail("验证码错误");
			server.sms.remove(mobile);
			String type = request.need("account_type", "请选择账户类型");
			JsonObject account = account(server);
			account.addProperty("account_type", type);
			for (String key : "1".equals(type) ? BANK_CARD : ALIPAY)
				account.addProperty(key, request.need(key, "请填写完整的账户信息"));
			return new JsonObject();
		});
		server.signed("settle.create", request -> {
			double money = Double.parseDouble(request.need("money", "请输入提现金额"));
			String type = account(server).get("account_type").getAsString();
			if ("0".equals(type))
				throw new ApiServer.Fail("请先绑定提现账户");
			if (money > balance(server))
				throw new ApiServer.Fail("提现金额不能大于账户余额");
			JsonObject bill = new JsonObject();
			bill.addProperty("member_bill_id", nextId(server, "next_bill_id"));
			bill.addProperty("type", "withdrawals");
			bill.addProperty("money", String.format("-%.2f", money));
			bill.addProperty("bill_status", "提现中");
			bill.addProperty("bill_time", ApiServer.now());
			bill.add("bill_realname", request.member.get("username"));
			bill.addProperty("bill_note", "1".equals(type) ? "提现到银行卡" : "提现到支付宝");
			bill.addProperty("order_id", "");
			bill.add("bill_uid", request.member.get("uid"));
			bill.add("bill_image_id", request.member.get("member_avatar_url"));
			server.mine.getAsJsonArray("bills").add(bill);
			return new JsonObject();
		});

		server.signed("receivable.index", request -> {
			JsonObject data = new JsonObject();
			data.add("warning", server.state.get("receivable_warning"));
			return data;
		});
		server.signed("receivable.get_list", request -> {
			JsonArray all = server.mine.getAsJsonArray("receivables"), newestFirst = new JsonArray();
			for (int i = all.size() - 1; i >= 0; i--)
				newestFirst.add(all.get(i));
			return newestFirst;
		});
		server.signed("receivable.save", request -> {
			String name = request.need("receivable_name", "请输入收款名称");
			double money = Double.parseDouble(request.need("receivable_money", "请输入收款金额"));
			String id = nextId(server, "next_receivable_id");
			JsonObject receivable = new JsonObject();
			receivable.addProperty("receivable_id", id);
			receivable.addProperty("receivable_name", name);
			receivable.addProperty("receivable_money", String.format("%.2f", money));
			receivable.addProperty("receivable_time", ApiServer.now());
			receivable.addProperty("receivable_url", "http://pay.shop.example/receivable/" + id);
			server.mine.getAsJsonArray("receivables").add(receivable);
			JsonObject data = new JsonObject();
			data.addProperty("receivable_id", Long.parseLong(id));
			return data;
		});
		// The app passes the id saved by receivable.save as the string of a Double ("7003.0").
		server.signed("receivable.detail", request -> {
			long id = (long) Double.parseDouble(request.need("receivable_id", "收款不存在"));
			for (JsonElement e : server.mine.getAsJsonArray("receivables"))
				if (e.getAsJsonObject().get("receivable_id").getAsLong() == id)
					return e;
			throw new ApiServer.Fail("收款不存在");
		});

		server.signed("statistics.home", request -> {
			JsonObject data = new JsonObject();
			data.add("order_array", week(daily(server, "order")));
			data.add("bill_array", week(daily(server, "bill")));
			data.add("collect_array", week(daily(server, "collect")));
			return data;
		});
		server.signed("statistics.detail", request -> {
			Map<String, Double> days = daily(server, request.get("type"));
			JsonArray history = new JsonArray();
			for (Map.Entry<String, Double> day : days.entrySet())
				history.add(point(day.getKey(), day.getValue()));
			JsonObject data = new JsonObject();
			data.add("week_array", week(days));
			data.add("history_array", history);
			return data;
		});
	}

	/** The money of the bills of this type (null: any) and status (null: any). */
	private static double sum(ApiServer server, String type, String status) {
		double sum = 0;
		for (JsonElement e : server.mine.getAsJsonArray("bills")) {
			JsonObject bill = e.getAsJsonObject();
			if ((type == null || type.equals(bill.get("type").getAsString()))
					&& (status == null || status.equals(bill.get("bill_status").getAsString())))
				sum += bill.get("money").getAsDouble();
		}
		return Math.round(sum * 100) / 100.0;
	}

	private static double balance(ApiServer server) {
		return sum(server, null, "已到账") + sum(server, "withdrawals", null);
	}

	private static JsonObject account(ApiServer server) {
		return server.mine.getAsJsonObject("settle_account");
	}

	private static JsonObject pick(JsonObject from, String[] keys) {
		JsonObject to = new JsonObject();
		for (String key : keys)
			to.add(key, from.get(key));
		return to;
	}

	private static String nextId(ApiServer server, String counter) {
		int id = server.state.get(counter).getAsInt();
		server.state.addProperty(counter, id + 1);
		return String.valueOf(id);
	}

	/**
	 * Totals by day (yyyy-MM-dd), newest first, of one series: "order" counts the deals (orders paid for: status 2
	 * 待发货, 3 已发货, 4 已完成), "bill" adds up the incomes, "collect" counts the favourites.
	 */
	private static Map<String, Double> daily(ApiServer server, String type) {
		boolean bill = "bill".equals(type), order = "order".equals(type);
		String items = order ? "orders" : bill ? "bills" : "favorites";
		Map<String, Double> days = new TreeMap<>(Comparator.reverseOrder());
		if (server.mine.has(items))
			for (JsonElement e : server.mine.getAsJsonArray(items)) {
				JsonObject item = e.getAsJsonObject();
				int status = order ? item.get("order_status").getAsInt() : 0;
				double value = bill ? item.get("money").getAsDouble() : status == 1 || status == 5 ? 0 : 1;
				if (value > 0)
					days.merge(item.get(bill ? "bill_time" : "create_time").getAsString().substring(0, 10),
							value, (a, b) -> Math.round((a + b) * 100) / 100.0);
			}
		return days;
	}

	/** The last seven days, oldest first, dated MM-dd. */
	private static JsonArray week(Map<String, Double> days) {
		JsonArray week = new JsonArray();
		for (int i = 6; i >= 0; i--) {
			String date = LocalDate.now().minusDays(i).toString();
			week.add(point(date.substring(5), days.getOrDefault(date, 0.0)));
		}
		return week;
	}

	private static JsonObject point(String date, double total) {
		JsonObject point = new JsonObject();
		point.addProperty("date", date);
		point.addProperty("total", total);
		return point;
	}
}
