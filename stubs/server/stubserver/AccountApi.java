// Part of the server replacement (see ApiServer): the account.* methods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers the sign-in, registration, password-reset and third-party binding methods on the
 * in-process server. Each handler reads and changes the members and oauth arrays in server.state.
 * The checked codes are compared with the code sendSms last kept for the mobile, and no code is
 * actually texted. A new token is issued at login and on binding, and loginData shapes every
 * sign-in reply.
 */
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

		server.open("account.check_mobile_isreg", request -> {
			if (server.member(request.need("mobile", "手机号不能为空")) != null)
				throw new ApiServer.Fail("该手机号已注册");
			return new JsonObject();
		});

		// sms_type 1 registers (a new number), 2 resets the password and 3 binds (a registered number).
		server.open("account.send_verify_code", request -> {
			String mobile = request.need("mobile", "手机号不能为空");
			boolean registered = server.member(mobile) != null;
			if ("1".equals(request.get("sms_type")) && registered)
				throw new ApiServer.Fail("该手机号已注册");
			if (!"1".equals(request.get("sms_type")) && !registered)
				throw new ApiServer.Fail("该手机号未注册");
			server.sendSms(mobile);
			return new JsonObject();
		});

		server.open("account.check_sms_code", request -> {
			checkCode(server, request);
			return new JsonObject();
		});

		server.open("account.register_do", request -> {
			String mobile = request.need("mobile", "手机号不能为空");
			if (server.member(mobile) != null)
				throw new ApiServer.Fail("该手机号已注册");
			String password = request.need("pwd", "请输入密码");
			checkCode(server, request);
			JsonObject member = newMember(server, mobile, password);
			if (request.get("agent_mobile") != null)
				member.addProperty("agent_mobile", request.get("agent_mobile"));
			return loginData(server, member);
		});

		server.open("account.password", request -> {
			JsonObject member = server.member(request.need("mobile", "手机号不能为空"));
			if (member == null)
				throw new ApiServer.Fail("该手机号未注册");
			String password = request.need("password", "请输入新密码");
			checkCode(server, request);
			member.addProperty("password", password);
			return new JsonObject();
		});

		// A third-party identity (platform + openid) is kept with its oauth_id and, once bound, the member's uid.
		server.open("oauth.access_token", request -> {
			String type = request.need("oauth_type", "缺少oauth_type");
			String openid = request.need("openid", "授权失败");
			request.need("access_token", "授权失败");
			JsonArray identities = server.state.getAsJsonArray("oauth");
			JsonObject identity = null;
			for (JsonElement e : identities)
				if (type.equals(e.getAsJsonObject().get("oauth_type").getAsString())
						&& openid.equals(e.getAsJsonObject().get("openid").getAsString()))
					identity = e.getAsJsonObject();
			if (identity == null) {
				identity = new JsonObject();
				// Ids follow the list length, so with 2 identities already kept the new one gets
				// 7003.
				identity.addProperty("oauth_id", String.valueOf(7001 + identities.size()));
				identity.addProperty("oauth_type", type);
				identity.addProperty("openid", openid);
				identity.addProperty("uid", "");
				identities.add(identity);
			}
			JsonObject member = null;
			for (JsonElement e : server.state.getAsJsonArray("members"))
				if (e.getAsJsonObject().get("uid").getAsString().equals(identity.get("uid").getAsString()))
					member = e.getAsJsonObject();
			JsonObject data = new JsonObject();
			data.addProperty("bind", member != null);
			data.add("oauth_id", identity.get("oauth_id"));
			if (member != null)
				member.addProperty("token", ApiServer.newToken());
			JsonObject none = new JsonObject();
			for (String key : new String[] { "uid", "token", "username", "mobile", "member_avatar_url", "shop_name" })
				none.addProperty(key, "");
			none.addProperty("shop_name_status", false);
			data.add("member_info", member != null ? loginData(server, member) : none);
			return data;
		});

		server.open("oauth.bind_account", request -> {
			JsonObject member = server.member(request.need("mobile", "请输入手机号"));
			if (member == null)
				throw new ApiServer.Fail("该手机号未注册");
			JsonObject identity = identity(server, request);
			checkCode(server, request);
			identity.add("uid", member.get("uid"));
			member.addProperty("token", ApiServer.newToken());
			return loginData(server, member);
		});

		server.open("oauth.bind_new_account", request -> {
			String mobile = request.need("mobile", "请输入手机号");
			if (server.member(mobile) != null)
				throw new ApiServer.Fail("该手机号已注册");
			JsonObject identity = identity(server, request);
			checkCode(server, request);
			JsonObject member = newMember(server, mobile, "");
			identity.add("uid", member.get("uid"));
			return loginData(server, member);
		});
	}

	/** The code last texted to the request's mobile must equal its sms_captcha. */
	private static void checkCode(ApiServer server, ApiServer.Request request) throws ApiServer.Fail {
		// The kept code is not cleared on success, so the same code passes again until another is
		// sent.
		String code = server.sms.get(request.get("mobile"));
		if (code == null || !code.equals(request.need("sms_captcha", "请输入验证码")))
			throw new ApiServer.Fail("验证码错误");
	}

	private static JsonObject identity(ApiServer server, ApiServer.Request request) throws ApiServer.Fail {
		String id = request.need("oauth_id", "授权信息已失效");
		for (JsonElement e : server.state.getAsJsonArray("oauth"))
			if (id.equals(e.getAsJsonObject().get("oauth_id").getAsString()))
				return e.getAsJsonObject();
		throw new ApiServer.Fail("授权信息已失效");
	}

	/** A new signed-in member (no shop yet), uid after the highest one. */
	private static JsonObject newMember(ApiServer server, String mobile, String password) {
		JsonArray members = server.state.getAsJsonArray("members");
		int uid = 0;
		for (JsonElement e : members)
			uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
		JsonObject member = new JsonObject();
		member.addProperty("uid", String.valueOf(uid + 1));
		member.addProperty("mobile", mobile);
		member.addProperty("password", password);
		member.addProperty("username", mobile);
		member.addProperty("member_avatar_url", "");
		member.addProperty("token", ApiServer.newToken());
		members.add(member);
		return member;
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
