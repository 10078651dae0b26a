// Stub server endpoints for news (stands in for the backend's news service).
package com.beltavan.stub;

import static com.beltavan.stub.StubServer.ok;

import com.beltavan.stub.StubServer.Fail;
import com.beltavan.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsApi {
	static void register(StubServer s) {
		s.on("getNewType", r -> {
			JSONObject o = ok();
			for (int i = 0; i < 4; i++)
				if (r.store.params.has("NEWS_TYPE" + i))
					o.put("NEWS_TYPE" + i, r.store.params.getString("NEWS_TYPE" + i));
			return o;
		});
		s.on("searchNews", NewsApi::search);
		s.on("getNewsDetail", NewsApi::detail);
	}

	/** Filters by ntype, tab name (type) and keyword; newest first, paged. */
	static JSONObject search(Req r) throws Exception {
		String type = r.param("type"), kw = r.param("keyword"), ntype = r.param("ntype");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject n : r.store.rows("news"))
			if ((ntype == null || ntype.equals(n.optString("ntype"))) && (type == null || type.equals(n.optString("typename")))
					&& (kw == null || (n.optString("title") + n.optString("notes") + n.optString("content")).contains(kw.trim())))
				hits.add(n);
		hits.sort((a, b) -> b.optString("publishtime").compareTo(a.optString("publishtime")));
		JSONArray a = new JSONArray();
		for (JSONObject n : StubServer.page(hits, r.pages())) {
			JSONObject row = new JSONObject(n.toString());
			row.remove("content");
			a.put(row);
		}
		return ok().put("newsList", a);
	}

	/** Counts a view; a=all adds the whole news, commendcount and the users who liked it. */
	static JSONObject detail(Req r) throws Exception {
		String id = r.need("id", "参数错误");
		JSONObject n = r.store.find("news", "id", id);
		if (n == null)
			throw new Fail("该资讯不存在");
		Store.inc(n, "viewcount", 1);
		JSONObject o = ok().put("content", n.optString("content"));
		if ("all".equals(r.param("a"))) {
			o = new JSONObject(n.toString()).put("resultCode", "1000").put("reason", "成功").put("commendcount", n.optString("commentcount", "0"));
			JSONArray lovers = new JSONArray();
			for (JSONObject l : r.store.rows("likes"))
				if (l.optString("objtype").equals("1") && l.optString("objid").equals(id))
					lovers.put(l);
			o.put("loveUserList", lovers);
		}
		return r.store.status(o, r.user(), "1", id);
	}
}
