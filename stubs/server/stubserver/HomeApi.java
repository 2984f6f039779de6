// Part of the server replacement (see ApiServer): the home screen, version, notices and shop creation (index.*, goods.menu, ver.php, notice.*, shop.create).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class HomeApi {

	static void register(ApiServer server) {
		server.signed("shop.create", request -> {
			String uid = request.member.get("uid").getAsString();
			if (server.shop(uid) != null)
				throw new ApiServer.Fail("店铺已创建");
			JsonArray shops = server.state.getAsJsonArray("shops");
			JsonObject shop = new JsonObject();
			shop.addProperty("uid", uid);
			shop.addProperty("shop_id", String.valueOf(501 + shops.size()));
			shop.addProperty("shop_name", request.need("shop_name", "请输入店铺名称"));
			shop.addProperty("shop_intro", request.need("shop_intro", "请输入店铺简介"));
			for (String key : new String[] { "weixin_id", "shop_address", "shop_image_id", "shop_image_url" })
				shop.addProperty(key, "");
			shop.addProperty("url", "http://shop.service.example/" + shop.get("shop_id").getAsString());
			for (String key : new String[] { "goods_show_type", "refund_type", "stock_setting" })
				shop.addProperty(key, 1);
			shops.add(shop);
			return shop;
		});

		server.signed("index.home_v1", request -> {
			JsonObject shop = server.shop(request.member.get("uid").getAsString());
			JsonObject state = server.state, mine = server.mine;
			// income: the bills credited to the account ("已到账"), as the wealth screen counts them
			double income = 0;
			JsonArray sales = new JsonArray();
			for (JsonElement bill : array(mine, "bills"))
				if ("已到账".equals(bill.getAsJsonObject().get("bill_status").getAsString())) {
					income += bill.getAsJsonObject().get("money").getAsDouble();
					sales.add(bill);
				}
			JsonObject data = new JsonObject();
			data.addProperty("shop_name", shop == null ? "" : shop.get("shop_name").getAsString());
			data.addProperty("shop_image_url", shop == null || !shop.has("shop_image_url") ? ""
					: shop.get("shop_image_url").getAsString());
			data.addProperty("identity_image_url", shop == null ? "" : state.get("identity_image_url").getAsString());
			data.addProperty("history_money", String.format("%.2f", income));
			data.addProperty("week_collect_count", String.valueOf(thisWeek(array(mine, "receivables"), "receivable_time")));
			data.addProperty("week_order_count", String.valueOf(thisWeek(array(mine, "orders"), "create_time")));
			data.addProperty("week_bill_count", String.valueOf(thisWeek(sales, "bill_time")));
			data.add("banner_array", state.get("banners"));
			return data;
		});

		server.signed("goods.menu", request -> server.state.get("goods_menu"));

		// The app sends its versionName: older than "current" is an optional update, older than "min" a forced one.
		server.bare("ver.php", request -> {
			JsonObject version = server.state.getAsJsonObject("version");
			String current = version.get("current").getAsString();
			String url = "http://download.service.example/wd-" + current + ".apk";
			StringBuilder apk = new StringBuilder();
			while (apk.length() < version.get("package_size").getAsInt())
				apk.append("wd ").append(current).append('\n');
			server.files.put(url, apk.substring(0, version.get("package_size").getAsInt())
					.getBytes(StandardCharsets.UTF_8));
			String app = String.valueOf(request.get("version"));
			JsonObject data = new JsonObject();
			data.addProperty("type", older(app, version.get("min").getAsString()) ? 3 : older(app, current) ? 2 : 1);
			data.addProperty("title", version.get("title").getAsString());
			data.addProperty("url", url);
			return data;
		});

		server.signed("notice.get_system_list", request -> {
			List<JsonObject> notices = new ArrayList<>();
			for (JsonElement notice : server.state.getAsJsonArray("notices"))
				notices.add(notice.getAsJsonObject());
			return ApiServer.page(notices, request);
		});
	}

	private static JsonArray array(JsonObject state, String key) {
		return state.has(key) ? state.getAsJsonArray(key) : new JsonArray();
	}

	/** How many entries fall in the last seven days (today included) by their time field. */
	private static int thisWeek(JsonArray entries, String timeField) {
		String since = LocalDate.now().minusDays(6).toString();
		int count = 0;
		for (JsonElement e : entries)
			if (e.getAsJsonObject().get(timeField).getAsString().substring(0, 10).compareTo(since) >= 0)
				count++;
		return count;
	}

	/** Whether dotted version a is older than b. */
	private static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return p < q;
		}
		return false;
	}
}
