// Part of the server replacement (see ApiServer): goods and categories (item.*, category.*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The merchant's own data (ApiServer.mine) holds goods: the shop's goods as the detail's item_info holds them, plus
 * item_id, item_priview (own goods), commission, sales_volume, collect_count, item_modify_time and specs (one spec
 * "型号": spec_value_id, spec_value_name, price, stock). item_cat_id is the comma list of the item's categories.
 * goods_categories: the shop's categories in their display order.
 */
class GoodsApi {

	/**
	 * Registers the goods and category methods. Each works on the signed-in merchant's own data,
	 * which ApiServer puts in mine before the call. The lookup helpers read mine and fail with
	 * 商品不存在 or 分类不存在 on an unknown id. An item's categories live only in its comma-joined
	 * item_cat_id, which category.save, category.delete and the count and detail views split and
	 * rejoin.
	 */
	static void register(ApiServer server) {
		server.signed("item.index", request -> {
			// status on/off and self yes/no filter; any other value (none, "", "null") lists all
			String status = String.valueOf(request.get("status")), self = String.valueOf(request.get("self"));
			String keyword = request.get("search_keyword");
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : goods(server)) {
				JsonObject item = e.getAsJsonObject();
				if ((!status.matches("on|off") || status.equals(text(item, "status")))
						&& (!self.matches("yes|no") || item.get("item_priview").getAsBoolean() == self.equals("yes"))
						&& (empty(keyword) || text(item, "goods_name").contains(keyword)))
					found.add(item);
			}
			if ("1".equals(request.get("sort")))// 最新发布在前
				found.sort((a, b) -> Integer.parseInt(text(b, "item_id")) - Integer.parseInt(text(a, "item_id")));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject item : found) {
				JsonObject row = copy(item, "item_id", "goods_id", "commission", "sales_volume", "collect_count", "status",
						"item_modify_time", "item_priview");
				row.add("item_name", item.get("goods_name"));
				row.add("item_price", item.get("goods_price"));
				row.add("item_stock", item.get("goods_stock"));
				row.addProperty("goods_image_id", mainImage(item));
				rows.add(row);
			}
			return ApiServer.page(rows, request);
		});
		server.signed("item.detail", request -> {
			JsonObject item = item(server, request.get("id"));
			JsonObject data = copy(item, "item_id", "item_priview");
			JsonObject specs = new JsonObject();
			specs.add("1", item.get("specs"));
			data.add("goods_spec_array", specs);
			JsonObject skus = new JsonObject();
			for (JsonElement e : item.getAsJsonArray("specs")) {
				JsonObject sku = copy(e.getAsJsonObject(), "price", "stock");
				sku.addProperty("goods_sku", text(e, "spec_value_id"));
				sku.addProperty("outer_code", "");
				sku.addProperty("sales_volume", "0");
				skus.add(text(e, "spec_value_id"), sku);
			}
			data.add("goods_sku_array", skus);
			data.add("category_array", categories(server, item));
			JsonObject info = copy(item, "goods_id", "goods_name", "goods_stock", "goods_price", "goods_desc", "shipping_fee",
					"goods_image_array", "goods_image_id_array", "recommend", "item_cat_id", "status");
			info.addProperty("url", server.shop(request.member.get("uid").getAsString()).get("url").getAsString() + "/item/" + text(item, "item_id"));
			data.add("item_info", info);
			return data;
		});
		// 快速编辑: recommend "1" = 推荐, "2" = 不推荐 (the detail reports "1" / "0"); status "del" deletes
		server.signed("item.modify", request -> {
			JsonObject item = item(server, request.get("item_id"));
			if ("del".equals(request.get("status"))) {
				goods(server).remove(item);
				return new JsonObject();
			}
			item.addProperty("status", request.need("status", "商品状态不能为空"));
			item.addProperty("item_cat_id", request.get("item_cat_id"));
			item.addProperty("recommend", "1".equals(request.get("recommend")) ? "1" : "0");
			item.addProperty("item_modify_time", ApiServer.now());
			return new JsonObject();
		});
		server.signed("item.batch", request -> {
			String status = request.need("status", "请选择操作");
			for (String id : request.need("item_id", "请选择商品").split(",")) {
				JsonObject item = item(server, id);
				if ("del".equals(status))
					goods(server).remove(item);
				else
					item.addProperty("status", status);
			}
			return new JsonObject();
		});
		// 添加 (no item_id) or 编辑: a spec key is the spec_value_id of a spec the item has, else a new model name
		server.signed("item.save", request -> {
			String name = request.need("goods_name", "商品名称不能为空");
			JsonObject item = request.get("item_id") == null ? null : item(server, request.get("item_id"));
			JsonArray ids = JsonParser.parseString(request.need("image_array", "请选择商品图片")).getAsJsonArray();
			JsonArray urls = new JsonArray();
			for (JsonElement id : ids)
				urls.add(imageUrl(server, id.getAsString()));
			JsonArray specs = new JsonArray();
			if (!empty(request.get("goods_spec_array"))) {
				JsonObject skus = JsonParser.parseString(request.get("goods_sku_stock")).getAsJsonObject();
				int next = 1;
				for (JsonElement g : goods(server))
					for (JsonElement s : g.getAsJsonObject().getAsJsonArray("specs"))
						next = Math.max(next, Integer.parseInt(text(s, "spec_value_id")) + 1);
				JsonArray keys = JsonParser.parseString(request.get("goods_spec_array")).getAsJsonObject().getAsJsonArray("1");
				for (JsonElement k : keys) {
					JsonObject spec = null;
					for (JsonElement s : item == null ? new JsonArray() : item.getAsJsonArray("specs"))
						if (text(s, "spec_value_id").equals(k.getAsString()))
							spec = s.getAsJsonObject();
					if (spec == null) {
						spec = new JsonObject();
						spec.addProperty("spec_id", "1");
						spec.addProperty("spec_name", "型号");
						spec.addProperty("spec_value_id", String.valueOf(next++));
						spec.addProperty("spec_value_name", k.getAsString());
					}
					JsonObject sku = skus.getAsJsonObject(k.getAsString());
					spec.addProperty("price", sku.get("sku_price").getAsString());
					spec.addProperty("stock", sku.get("sku_stock").getAsString());
					specs.add(spec);
				}
			}
			String price, stock;
			if (specs.isEmpty()) {
				price = request.need("goods_price", "商品价格不能为空");
				stock = request.need("goods_stock", "商品库存不能为空");
			} else {// 多型号: 最低价, 库存合计
				BigDecimal low = null;
				int total = 0;
				for (JsonElement s : specs) {
					BigDecimal p = new BigDecimal(text(s, "price"));
					// Keeps the lowest price: prices 9.90 and 5 give low 5, and stocks 2 and 3
					// give a total of 5.
					low = low == null || p.compareTo(low) < 0 ? p : low;
					total += Integer.parseInt(text(s, "stock"));
				}
				price = low.toPlainString();
				stock = String.valueOf(total);
			}
			if (item == null) {
				item = new JsonObject();
				String id = String.valueOf(nextId(goods(server), "item_id"));
				item.addProperty("item_id", id);
				item.addProperty("goods_id", String.valueOf(nextId(goods(server), "goods_id")));
				item.addProperty("status", "on");
				item.addProperty("recommend", "0");
				item.addProperty("item_priview", true);
				item.addProperty("commission", "0");
				item.addProperty("sales_volume", "0");
				item.addProperty("collect_count", "0");
				item.addProperty("goods_desc", "");
				item.addProperty("shipping_fee", "0");
				item.addProperty("item_cat_id", "");
				goods(server).add(item);
			}
			item.addProperty("goods_name", name);
			item.addProperty("goods_price", price);
			item.addProperty("goods_stock", stock);
			item.add("specs", specs);
			item.add("goods_image_id_array", ids);
			item.add("goods_image_array", urls);
			item.addProperty("goods_image_id", request.get("goods_image_id"));
			for (String key : new String[] { "goods_desc", "shipping_fee", "item_cat_id" })
				if (request.get(key) != null)
					item.addProperty(key, request.get(key));
			item.addProperty("item_modify_time", ApiServer.now());
			return copy(item, "item_id");
		});

		server.signed("category.index", request -> categories(server, null));
		// 新建 (no item_cat_id) or 修改; item_id_string, when sent, is the whole list of the category's goods
		server.signed("category.save", request -> {
			String name = request.need("cat_name", "分类名称不能为空");
			String id = request.get("item_cat_id");
			JsonObject category;
			if (id == null) {
				id = String.valueOf(nextId(categories(server), "item_cat_id"));
				category = new JsonObject();
				category.addProperty("item_cat_id", id);
				category.addProperty("cat_sort", String.valueOf(categories(server).size() + 1));
				categories(server).add(category);
			} else
				category = category(server, id);
			category.addProperty("cat_name", name);
			if (request.get("item_id_string") != null) {
				List<String> members = Arrays.asList(request.get("item_id_string").split(","));
				for (JsonElement e : goods(server)) {
					List<String> cats = catIds(e);
					// Removing and then re-adding the id puts it last in the item's list, so a
					// listed item keeps a single entry for this category.
					cats.remove(id);
					if (members.contains(text(e, "item_id")))
						cats.add(id);
					e.getAsJsonObject().addProperty("item_cat_id", String.join(",", cats));
				}
			}
			return copy(category, "item_cat_id");
		});
		// param {"create":[],"modify":[{item_cat_id, cat_name, sort_num}]}: names as sent, order as listed
		server.signed("category.batch_save", request -> {
			JsonObject param = JsonParser.parseString(request.need("param", "参数错误")).getAsJsonObject();
			JsonArray ordered = new JsonArray();
			for (JsonElement e : param.getAsJsonArray("modify")) {
				JsonObject category = category(server, text(e, "item_cat_id"));
				category.addProperty("cat_name", text(e, "cat_name"));
				ordered.add(category);
			}
			for (JsonElement e : categories(server))
				if (!ordered.contains(e))
					ordered.add(e);
			// Categories listed in modify take sorts 1..n in the order sent, and the unlisted ones
			// follow in their old order.
			for (int i = 0; i < ordered.size(); i++)
				ordered.get(i).getAsJsonObject().addProperty("cat_sort", String.valueOf(i + 1));
			server.mine.add("goods_categories", ordered);
			return new JsonObject();
		});
		// 删除分类; its goods stay, without it
		server.signed("category.delete", request -> {
			String id = request.need("id", "请选择分类");
			categories(server).remove(category(server, id));
			for (JsonElement e : goods(server)) {
				List<String> cats = catIds(e);
				cats.remove(id);
				e.getAsJsonObject().addProperty("item_cat_id", String.join(",", cats));
			}
			return new JsonObject();
		});
		server.signed("category.detail", request -> {
			JsonObject data = copy(category(server, request.get("item_cat_id")), "item_cat_id", "cat_name", "cat_sort");
			JsonArray ids = new JsonArray();
			for (JsonElement e : goods(server))
				if (catIds(e).contains(text(data, "item_cat_id")))
					ids.add(text(e, "item_id"));
			data.add("item_id_array", ids);
			return data;
		});
	}

	private static JsonArray goods(ApiServer server) {
		return server.mine.getAsJsonArray("goods");
	}

	private static JsonArray categories(ApiServer server) {
		return server.mine.getAsJsonArray("goods_categories");
	}

	private static JsonObject item(ApiServer server, String id) throws ApiServer.Fail {
		for (JsonElement e : goods(server))
			if (text(e, "item_id").equals(id))
				return e.getAsJsonObject();
		throw new ApiServer.Fail("商品不存在");
	}

	private static JsonObject category(ApiServer server, String id) throws ApiServer.Fail {
		for (JsonElement e : categories(server))
			if (text(e, "item_cat_id").equals(id))
				return e.getAsJsonObject();
		throw new ApiServer.Fail("分类不存在");
	}

	/** The categories in order with their goods counts; with an item, each says whether the item is in it. */
	private static JsonArray categories(ApiServer server, JsonObject item) {
		JsonArray list = new JsonArray();
		for (JsonElement e : categories(server)) {
			JsonObject category = copy(e.getAsJsonObject(), "item_cat_id", "cat_name", "cat_sort");
			int count = 0;
			for (JsonElement g : goods(server))
				if (catIds(g).contains(text(e, "item_cat_id")))
					count++;
			category.addProperty("item_count", String.valueOf(count));
			if (item != null)
				category.addProperty("checked", catIds(item).contains(text(e, "item_cat_id")));
			list.add(category);
		}
		return list;
	}

	private static List<String> catIds(JsonElement item) {
		List<String> ids = new ArrayList<>();
		for (String id : text(item, "item_cat_id").split(","))
			if (!id.isEmpty())
				ids.add(id);
		return ids;
	}

	/** URL of the item's main picture. */
	private static String mainImage(JsonObject item) {
		JsonArray ids = item.getAsJsonArray("goods_image_id_array");
		// indexOf gives -1 when goods_image_id is not among the ids, and max turns that into the
		// first picture.
		int main = Math.max(0, ids.asList().indexOf(item.get("goods_image_id")));
		return ids.isEmpty() ? "" : item.getAsJsonArray("goods_image_array").get(main).getAsString();
	}

	/** URL of a goods picture: one some item already shows, or one uploaded with action "goods". */
	private static String imageUrl(ApiServer server, String id) throws ApiServer.Fail {
		for (JsonElement g : goods(server)) {
			JsonArray ids = g.getAsJsonObject().getAsJsonArray("goods_image_id_array");
			for (int i = 0; i < ids.size(); i++)
				if (ids.get(i).getAsString().equals(id))
					return g.getAsJsonObject().getAsJsonArray("goods_image_array").get(i).getAsString();
		}
		String url = "http://img.service.example/goods/" + id + ".jpg";
		if (!server.files.containsKey(url))
			throw new ApiServer.Fail("图片不存在");
		return url;
	}

	private static int nextId(JsonArray list, String key) {
		int max = 0;
		for (JsonElement e : list)
			max = Math.max(max, Integer.parseInt(text(e, key)));
		return max + 1;
	}

	private static JsonObject copy(JsonObject from, String... keys) {
		JsonObject to = new JsonObject();
		for (String key : keys)
			to.add(key, from.get(key));
		return to;
	}

	private static String text(JsonElement object, String key) {
		return object.getAsJsonObject().get(key).getAsString();
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

}
