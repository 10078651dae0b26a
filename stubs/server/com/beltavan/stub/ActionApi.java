// Stub server endpoints for likes, favourites and comments on any object type
// (1 news, 2 topic, 3 college, 4 major).
package com.beltavan.stub;

import static com.beltavan.stub.StubServer.ok;

import com.beltavan.stub.StubServer.Fail;
import com.beltavan.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ActionApi {
	static void register(StubServer s) {
		s.on("optAction", ActionApi::opt);
		s.on("submitComment", ActionApi::comment);
		s.on("getCommentList", ActionApi::comments);
		s.on("getfavorites", r -> {
			JSONObject user = r.needUser();
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject f : r.store.rows("favorites"))
				if (f.optString("userid").equals(user.optString("id")) && (r.param("objtype") == null || r.param("objtype").equals(f.optString("objtype"))))
					mine.add(0, f);
			JSONArray a = new JSONArray();
			for (JSONObject f : StubServer.page(mine, r.pages()))
				a.put(new JSONObject().put("id", f.optString("id")).put("objvalue", f.optString("objvalue"))
						.put("objid", f.optString("objid")).put("objtype", f.optString("objtype")));
			return ok().put("favList", a);
		});
		s.on("delfavorite", r -> {
			JSONObject user = r.needUser();
			JSONObject f = r.store.find("favorites", "id", r.need("favid", "参数错误"));
			if (f == null || !f.optString("userid").equals(user.optString("id")))
				throw new Fail("该收藏不存在");
			r.store.rows("favorites").remove(f);
			Store.inc(r.store.object(f.optString("objtype"), f.optString("objid")), Store.FAV_COUNT[Store.type(f.optString("objtype"))], -1);
			return ok("删除成功");
		});
	}

	/** type 1 = favourite (objValue stored verbatim), 3 = like; once per user and object. */
	static JSONObject opt(Req r) throws Exception {
		JSONObject user = r.needUser();
		String objtype = r.need("objtype", "参数错误"), objid = r.need("objid", "参数错误"), type = r.param("type", "");
		JSONObject obj = r.store.object(objtype, objid);
		if (obj == null)
			throw new Fail("操作对象不存在");
		int t = Store.type(objtype);
		String uid = user.optString("id");
		if (type.equals("1")) {
			if (r.store.mark("favorites", user, objtype, objid) != null)
				throw new Fail("您已经收藏过了");
			r.store.rows("favorites").add(new JSONObject().put("id", r.store.newId()).put("userid", uid).put("objtype", objtype)
					.put("objid", objid).put("objvalue", r.param("objValue", "")).put("time", Store.now()));
			Store.inc(obj, Store.FAV_COUNT[t], 1);
			return ok("收藏成功");
		}
		if (type.equals("3")) {
			if (r.store.mark("likes", user, objtype, objid) != null)
				throw new Fail("您已经赞过了");
			r.store.rows("likes").add(new JSONObject().put("userid", uid).put("objtype", objtype).put("objid", objid)
					.put("name", r.param("name", user.optString("name"))).put("area", r.param("area", user.optString("area")))
					.put("portrait", r.param("portrait", user.optString("portrait"))));
			Store.inc(obj, Store.LOVE_COUNT[t], 1);
			return ok("点赞成功");
		}
		throw new Fail("不支持的操作");
	}

	static JSONObject comment(Req r) throws Exception {
		JSONObject user = r.needUser();
		String content = r.need("content", "请说点什么吧"), objtype = r.need("objtype", "参数错误"), objid = r.need("objid", "参数错误");
		JSONObject obj = r.store.object(objtype, objid);
		if (obj == null)
			throw new Fail("评论对象不存在");
		r.store.rows("comments").add(new JSONObject().put("id", r.store.newId()).put("cid", objid).put("objtype", objtype)
				.put("objid", objid).put("content", content).put("createrId", user.optString("id"))
				.put("createrName", r.param("creater_name", user.optString("name"))).put("createrTime", Store.now())
				.put("ffcount", "0").put("rcount", "0").put("zccount", "0").put("reid", r.param("reid", "0"))
				.put("title", r.param("title", "")).put("createrPortrait", r.param("creater_portrait", user.optString("portrait"))));
		Store.inc(obj, "commentcount", 1);
		return ok("提交成功");
	}

	/** Comments on one object, or with objtype "-1" this user's own; newest first. */
	static JSONObject comments(Req r) throws Exception {
		String objtype = r.need("objtype", "参数错误"), objid = r.param("objid", "");
		JSONObject user = objtype.equals("-1") ? r.needUser() : null;
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject c : r.store.rows("comments"))
			if (user != null ? c.optString("createrId").equals(user.optString("id"))
					: c.optString("objtype").equals(objtype) && c.optString("objid").equals(objid))
				hits.add(0, c);
		return ok().put("userCommentList", new JSONArray(StubServer.page(hits, r.pages())));
	}
}
