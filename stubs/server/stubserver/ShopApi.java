// Part of the server replacement (see ApiServer): the shop settings (shop.detail, shop.modify).
package stubserver;

import com.google.gson.JsonObject;

class ShopApi {
	/** Texts shop.modify takes as sent. */
	private static final String[] TEXTS = { "shop_name", "weixin_id", "shop_intro", "shop_address" };
	/** Choices of 1 or 2: goods order (1 time, 2 category), 7-day return (1 on, 2 off), stock (1 on order, 2 on payment). */
	private static final String[] CHOICES = { "goods_show_type", "refund_type", "stock_setting" };

	static void register(ApiServer server) {
		server.signed("shop.detail", request -> shopOf(server, request).deepCopy());
		// The app changes one setting a call; the shop's image becomes an image uploaded before (tool.upload_image).
		server.signed("shop.modify", request -> {
			JsonObject shop = shopOf(server, request);
			for (String key : TEXTS)
				if (request.get(key) != null)
					shop.addProperty(key, request.need(key, "内容不能为空"));
			for (String key : CHOICES)
				if (request.get(key) != null) {
					if (!request.get(key).matches("[12]"))
						throw new ApiServer.Fail("设置值错误");
					shop.addProperty(key, Integer.parseInt(request.get(key)));
				}
			String imageId = request.get("shop_image_id");
			if (imageId != null) {
				String url = null;
				for (String file : server.files.keySet())
					if (file.endsWith("/" + imageId + ".jpg"))
						url = file;
				if (url == null)
					throw new ApiServer.Fail("图片不存在");
				shop.addProperty("shop_image_id", imageId);
				shop.addProperty("shop_image_url", url);
			}
			return new JsonObject();
		});
	}

	private static JsonObject shopOf(ApiServer server, ApiServer.Request request) throws ApiServer.Fail {
		JsonObject shop = server.shop(request.member.get("uid").getAsString());
		if (shop == null)
			throw new ApiServer.Fail("还没有店铺");
		return shop;
	}
}
