// Stub server endpoints for accounts (stands in for the backend's account service).
package com.beltavan.stub;

import static com.beltavan.stub.StubServer.ok;

import com.beltavan.stub.StubServer.Fail;
import com.beltavan.stub.StubServer.Req;

import org.json.JSONObject;

class AccountApi {
	/** The keys jsonToLogin reads, each kept under the same name in an "accounts" row. */
	static final String[] USER_KEYS = { "id", "birthdaynnyy", "name", "password", "phone", "zkzh", "email", "gknf", "area",
			"portrait", "jdgz", "kslx", "kgpm", "bkfs" };

	static void register(StubServer s) {
		s.on("loginAccount", AccountApi::login);
		s.on("loginAccountPlatform", AccountApi::loginPlatform);
		s.on("logoutAccount", r -> {
			if (!r.store.logout(r.param("userKey", r.param("userkey"))))
				throw new Fail("验证失败!");
			return ok("注销成功");
		});
		s.on("regBys", AccountApi::reg);
		s.on("userEditbys", AccountApi::edit);
		s.on("getAccount", r -> ok().put("userAccount", new JSONObject().put("uuid", r.needUser().getString("id"))));
		s.on("resetPassword", AccountApi::resetPassword);
		s.on("getPassword", AccountApi::getPassword);
		s.on("feedfack", r -> {
			JSONObject u = r.user();
			r.store.rows("feedback").add(new JSONObject().put("id", r.store.newId()).put("content", r.need("content", "请输入返馈内容"))
					.put("phone", r.param("phone", "")).put("userid", u == null ? "" : u.getString("id")).put("time", Store.now()));
			return ok("感谢您的意见，我们会尽快处理。");
		});
	}

	static JSONObject account(JSONObject acc, String userkey) throws Exception {
		JSONObject o = ok("登录成功").put("userkey", userkey);
		for (String k : USER_KEYS)
			o.put(k, acc.optString(k));
		return o;
	}

	static JSONObject login(Req r) throws Exception {
		String name = r.need("phone", "请输入登录账号"), pwd = r.need("password", "请输入密码");
		for (JSONObject acc : r.store.rows("accounts"))
			if ((name.equals(acc.optString("username")) || name.equals(acc.optString("phone"))) && pwd.equals(acc.optString("password")))
				return account(acc, r.store.login(acc));
		throw new Fail("账号或密码错误");
	}

	static JSONObject loginPlatform(Req r) throws Exception {
		String plat = r.need("platName", "授权失败"), uid = r.need("userId", "授权失败");
		JSONObject acc = null;
		for (JSONObject a : r.store.rows("accounts"))
			if (plat.equals(a.optString("platName")) && uid.equals(a.optString("platUserId")))
				acc = a;
		if (acc == null) {
			acc = blank(r.store.newId(), plat + "_" + uid).put("platName", plat).put("platUserId", uid)
					.put("name", r.param("userName", "")).put("portrait", r.param("userIcon", ""));
			r.store.rows("accounts").add(acc);
		}
		return account(acc, r.store.login(acc));
	}

	static JSONObject blank(String id, String username) throws Exception {
		JSONObject acc = new JSONObject().put("username", username);
		for (String k : USER_KEYS)
			acc.put(k, "");
		return acc.put("id", id).put("phone", username);
	}

	static JSONObject reg(Req r) throws Exception {
		String username = r.need("username", "请输入用户名").trim(), email = r.need("email", "请输入电子邮箱");
		String name = r.need("name", "请输入真实姓名"), pwd = r.need("password", "请输入密码");
		if (username.length() < 2)
			throw new Fail("用户名不能小于2位");
		if (email.indexOf('@') < 1)
			throw new Fail("请输入正确的电子邮箱");
		if (pwd.length() < 6)
			throw new Fail("密码不能小于6位");
		if (r.store.find("accounts", "username", username) != null || r.store.find("accounts", "phone", username) != null)
			throw new Fail("该用户名已被注册");
		r.store.rows("accounts").add(blank(r.store.newId(), username).put("email", email).put("name", name).put("password", pwd));
		return ok("注册成功");
	}

	/** userEditbys: the sent names map to the stored (and returned) keys; empty values keep the old one. */
	static JSONObject edit(Req r) throws Exception {
		JSONObject acc = r.needUser();
		String[][] map = { { "location", "area" }, { "school", "jdgz" }, { "gknf", "gknf" }, { "zkzh", "zkzh" },
				{ "csny", "birthdaynnyy" }, { "kslx", "kslx" }, { "gkpm", "kgpm" }, { "picUrl", "portrait" }, { "name", "name" },
				{ "email", "email" } };
		for (String[] m : map)
			if (r.param(m[0]) != null)
				acc.put(m[1], r.param(m[0]));
		return account(acc, r.param("userkey")).put("reason", "修改成功");
	}

	static JSONObject resetPassword(Req r) throws Exception {
		JSONObject acc = r.needUser();
		if (!r.param("phone", acc.optString("phone")).equals(acc.optString("phone")))
			throw new Fail("验证失败!");
		if (!r.param("oldpwd", "").equals(acc.optString("password")))
			throw new Fail("旧密码不正确");
		if (r.param("newpwd", "").length() < 6)
			throw new Fail("新密码不能小于6位");
		acc.put("password", r.param("newpwd"));
		return ok("修改成功");
	}

	/** Checks the pair and records the mail that would be sent in the "mails" table. */
	static JSONObject getPassword(Req r) throws Exception {
		String email = r.need("email", "请输入注册邮箱"), username = r.need("username", "请输入注册账号");
		for (JSONObject acc : r.store.rows("accounts"))
			if ((username.equals(acc.optString("username")) || username.equals(acc.optString("phone"))) && email.equals(acc.optString("email"))) {
				r.store.rows("mails").add(new JSONObject().put("to", email).put("content", "您的密码是：" + acc.optString("password")).put("time", Store.now()));
				return ok("密码已发送到您的注册邮箱" + email + "，请查收。");
			}
		throw new Fail("账号与邮箱不匹配");
	}
}
