// Part of the server replacement (see ApiServer): the account.* methods.
package stubserver;

import com.google.gson.JsonObject;

class AccountApi {

	static void register(ApiServer server) {
		server.open("account.login_do", request -> {
			String mobile = request.need("mobile", "手机号不能为空");
			String password = request.need("password", "密码不能为空");
			JsonObject member = server.member(mobile);
			if (member == null)
				throw new ApiServer.Fail("该手机号未注册");
			if (!password.equals(member.get("password").getAsString()))
				throw new ApiServer.Fail("密码错误");
			member.addProperty("token", ApiServer.newToken());
			return loginData(server, member);
		});
	}

	/** The signed-in member as the app's NetLoginBean reads it. */
	static JsonObject loginData(ApiServer server, JsonObject member) {
		JsonObject shop = server.shop(member.get("uid").getAsString());
		JsonObject data = new JsonObject();
		for (String key : new String[] { "uid", "token", "username", "mobile", "member_avatar_url" })
			data.add(key, member.get(key));
		data.addProperty("shop_name_status", shop != null);
		data.addProperty("shop_name", shop == null ? "" : shop.get("shop_name").getAsString());
		return data;
	}
}
