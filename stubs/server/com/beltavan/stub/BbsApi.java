// Stub server endpoints for the forum (stands in for the backend's boards, topics, replies,
// subscriptions and reports).
package com.beltavan.stub;

import static com.beltavan.stub.StubServer.ok;

import com.beltavan.stub.StubServer.Fail;
import com.beltavan.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BbsApi {
	static final String[] TOPIC_KEYS = { "content", "contentsumm", "createrName", "createrTime", "imgurl1", "imgurl2", "imgurl3",
			"layout", "portrait", "title", "createrId", "ffcount", "id", "istop", "layoutid", "sccount", "status", "zhancount",
			"vcount", "isjh" };
	static final String[] REPLY_KEYS = { "cid", "createrId", "ffcount", "id", "reid", "status", "content", "createrName",
			"createrTime", "title", "portrait" };

	static void register(StubServer s) {
		s.on("getbbslayoutList", r -> {
			JSONObject user = r.user();
			List<JSONObject> mine = new ArrayList<>(), rest = new ArrayList<>();
			for (JSONObject b : r.store.rows("boards"))
				(subscription(r.store, user, b.optString("id")) != null ? mine : rest).add(board(r.store, user, b));
			mine.addAll(rest);
			return ok().put("layoutList", new JSONArray(mine));
		});
		s.on("getbbslayout", r -> ok().put("bbsLayout", board(r.store, r.user(), needBoard(r))));
		s.on("subscibe", r -> {
			JSONObject user = r.needUser(), b = needBoard(r);
			if (subscription(r.store, user, b.optString("id")) != null)
				throw new Fail("您已经订阅过该版块");
			r.store.rows("subscriptions").add(new JSONObject().put("userid", user.optString("id")).put("layoutid", b.optString("id")));
			Store.inc(b, "dycount", 1);
			return ok("订阅成功");
		});
		s.on("unsubscibe", r -> {
			JSONObject user = r.needUser(), b = needBoard(r), sub = subscription(r.store, user, b.optString("id"));
			if (sub == null)
				throw new Fail("您没有订阅该版块");
			r.store.rows("subscriptions").remove(sub);
			Store.inc(b, "dycount", -1);
			return ok("取消订阅成功");
		});
		s.on("getbbscontentList", BbsApi::topics);
		s.on("getmybbscontentList", r -> {
			String uid = r.needUser().optString("id");
			List<JSONObject> hits = new ArrayList<>();
			for (JSONObject t : r.store.rows("topics"))
				if (t.optString("createrId").equals(uid))
					hits.add(t);
			hits.sort(Comparator.comparing((JSONObject t) -> t.optString("createrTime")).thenComparingInt(t -> Store.num(t, "id")).reversed());
			return ok().put("bbsContentList", rows(StubServer.page(hits, r.pages()), TOPIC_KEYS));
		});
		s.on("getbbscontent", BbsApi::topic);
		s.on("getbbsReply", r -> {
			String cid = r.need("cid", "参数错误");
			List<JSONObject> hits = new ArrayList<>();
			for (JSONObject p : r.store.rows("replies"))
				if (p.optString("cid").equals(cid))
					hits.add(p);
			return ok().put("bbsReplyList", rows(StubServer.page(hits, r.pages()), REPLY_KEYS));
		});
		s.on("submitreply", BbsApi::reply);
		s.on("submittopic", BbsApi::submit);
		s.on("jb", r -> {
			JSONObject user = r.needUser(), t = r.store.find("topics", "id", r.need("cid", "参数错误"));
			if (t == null)
				throw new Fail("该话题不存在");
			r.store.rows("reports").add(new JSONObject().put("id", r.store.newId()).put("cid", t.optString("id"))
					.put("ctitle", r.param("ctitle", "")).put("typename", r.need("typename", "请选择举报类型")).put("content", r.param("content", ""))
					.put("c_id", r.param("c_id", "")).put("c_name", r.param("c_name", "")).put("userid", user.optString("id"))
					.put("username", r.param("username", "")).put("time", Store.now()));
			return ok("举报成功");
		});
	}

	static JSONObject needBoard(Req r) {
		JSONObject b = r.store.find("boards", "id", r.need("layoutid", "请选择版块"));
		if (b == null)
			throw new Fail("该版块不存在");
		return b;
	}

	static JSONObject subscription(Store st, JSONObject user, String layoutid) {
		if (user != null)
			for (JSONObject s : st.rows("subscriptions"))
				if (s.optString("userid").equals(user.optString("id")) && s.optString("layoutid").equals(layoutid))
					return s;
		return null;
	}

	static JSONObject board(Store st, JSONObject user, JSONObject b) throws Exception {
		return new JSONObject().put("id", b.optString("id")).put("title", b.optString("title")).put("logourl", b.optString("logourl"))
				.put("dycount", b.optString("dycount", "0")).put("htcount", b.optString("htcount", "0"))
				.put("substatus", subscription(st, user, b.optString("id")) != null ? "1" : "0");
	}

	static JSONArray rows(List<JSONObject> list, String[] keys) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject t : list) {
			JSONObject o = new JSONObject();
			for (String k : keys)
				o.put(k, t.optString(k, "0"));
			a.put(o);
		}
		return a;
	}

	/** layoutid 0 = every board; kw filters title and content; orderType 3 = hottest first, else pinned then newest. */
	static JSONObject topics(Req r) throws Exception {
		String layoutid = r.param("layoutid", "0"), kw = r.param("kw");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject t : r.store.rows("topics"))
			if ((layoutid.equals("0") || layoutid.equals(t.optString("layoutid")))
					&& (kw == null || (t.optString("title") + t.optString("content")).contains(kw.trim())))
				hits.add(t);
		Comparator<JSONObject> newest = Comparator.comparing((JSONObject t) -> t.optString("createrTime"))
				.thenComparingInt(t -> Store.num(t, "id")).reversed();
		hits.sort(r.param("orderType", "0").equals("3")
				? Comparator.comparingInt((JSONObject t) -> -(Store.num(t, "ffcount") * 10 + Store.num(t, "zhancount") * 5 + Store.num(t, "vcount"))).thenComparing(newest)
				: Comparator.comparingInt((JSONObject t) -> -Store.num(t, "istop")).thenComparing(newest));
		return ok().put("bbsContentList", rows(StubServer.page(hits, r.pages()), TOPIC_KEYS));
	}

	/** Counts a view; the topic with the user's favourite/like status and all its images. */
	static JSONObject topic(Req r) throws Exception {
		JSONObject t = r.store.find("topics", "id", r.need("cid", "参数错误"));
		if (t == null)
			throw new Fail("该话题不存在");
		Store.inc(t, "vcount", 1);
		JSONArray imgs = new JSONArray();
		JSONArray all = t.optJSONArray("imgs");
		for (int i = 0; i < (all != null ? all.length() : 3); i++) {
			String url = all != null ? all.getString(i) : t.optString("imgurl" + (i + 1));
			if (!url.isEmpty())
				imgs.put(new JSONObject().put("ctitle", t.optString("title")).put("imgurl", url));
		}
		JSONObject o = ok().put("bbsContent", rows(List.of(t), TOPIC_KEYS).getJSONObject(0)).put("bbsContentimgList", imgs);
		return r.store.status(o, r.user(), "2", t.optString("id"));
	}

	static JSONObject reply(Req r) throws Exception {
		JSONObject user = r.needUser();
		String content = r.need("content", "请说点什么吧"), reid = r.param("reid", "0");
		JSONObject t = r.store.find("topics", "id", r.need("cid", "参数错误"));
		if (t == null)
			throw new Fail("该话题不存在");
		r.store.rows("replies").add(new JSONObject().put("id", r.store.newId()).put("cid", t.optString("id")).put("reid", reid)
				.put("title", t.optString("title")).put("content", content).put("createrId", user.optString("id"))
				.put("createrName", name(user)).put("createrTime", Store.now()).put("portrait", user.optString("portrait"))
				.put("status", "1").put("ffcount", "0"));
		Store.inc(t, "ffcount", 1);
		Store.inc(r.store.find("replies", "id", reid), "ffcount", 1);
		return ok("提交成功");
	}

	/** imgsarray: JSON array text of the /uploadImg URLs; the first three also go to imgurl1..3. */
	static JSONObject submit(Req r) throws Exception {
		JSONObject user = r.needUser();
		String title = r.need("title", "请输入标题").trim(), content = r.need("content", "请输入内容");
		JSONObject b = needBoard(r);
		JSONArray imgs = new JSONArray(r.param("imgsarray", "[]"));
		JSONObject t = new JSONObject().put("id", r.store.newId()).put("layoutid", b.optString("id")).put("layout", b.optString("title"))
				.put("title", title).put("content", content).put("contentsumm", content.length() > 50 ? content.substring(0, 50) : content)
				.put("createrId", user.optString("id")).put("createrName", name(user)).put("createrTime", Store.now())
				.put("portrait", user.optString("portrait")).put("imgs", imgs).put("istop", "0").put("isjh", "0").put("status", "1")
				.put("sccount", "0").put("zhancount", "0").put("vcount", "0").put("ffcount", "0");
		for (int i = 0; i < 3; i++)
			t.put("imgurl" + (i + 1), i < imgs.length() ? imgs.getString(i) : "");
		r.store.rows("topics").add(t);
		Store.inc(b, "htcount", 1);
		return ok("发布成功");
	}

	static String name(JSONObject user) {
		String n = user.optString("name");
		return n.isEmpty() ? user.optString("username") : n;
	}
}
