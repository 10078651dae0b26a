// Stub server endpoints for the tools: score saving, recommendation, score lines, the exam timeline
// with subscriptions, and the exam score / admission search (stands in for the backend's tool service).
package com.beltavan.stub;

import static com.beltavan.stub.StubServer.ok;

import com.beltavan.stub.StubServer.Fail;
import com.beltavan.stub.StubServer.Req;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ToolsApi {
	static void register(StubServer s) {
		s.on("updateBkfs", r -> {
			JSONObject acc = r.needUser();
			String score = r.need("r1", "请输入报考分数").trim();
			if (!score.matches("\\d{1,3}"))
				throw new Fail("分数请输入数字.");
			acc.put("bkfs", score);
			return ok("保存成功");
		});
		s.on("getCollegeCommendList", ToolsApi::commend);
		s.on("getScoreList", r -> {
			List<JSONObject> hits = new ArrayList<>();
			for (JSONObject l : r.store.rows("scoreLines"))
				if (eq(r.param("r1"), l, "type") && eq(r.param("r2"), l, "annual_code") && eq(r.param("r3"), l, "batch_code"))
					hits.add(l);
			hits.sort(Comparator.comparing((JSONObject l) -> l.optString("annual_code")).reversed()
					.thenComparing(l -> l.optString("batch_code")));
			return ok().put("scoreList", new JSONArray(hits));
		});
		s.on("getGkDatelineList", ToolsApi::timeline);
		s.on("subscibegkdl", r -> {
			JSONObject user = r.needUser();
			String id = r.need("id", "参数错误");
			if (sub(r.store, id) == null)
				throw new Fail("该日程不存在");
			if (subscribed(r.store, user, id))
				throw new Fail("您已经订阅过了");
			r.store.rows("gkdlSubscriptions").add(new JSONObject().put("userid", user.getString("id")).put("id", id).put("time", Store.now()));
			return ok("订阅成功");
		});
		s.on("searchKs", ToolsApi::searchKs);
	}

	/** An empty filter matches every row. */
	static boolean eq(String want, JSONObject row, String key) {
		return want == null || want.equals(row.optString(key));
	}

	/**
	 * Colleges with a latest admission line (per batch) for this exam type (r2) at or below the score
	 * (r1), each with its highest such line as total_score; r3 "1" puts the closest line first.
	 */
	static JSONObject commend(Req r) throws Exception {
		r.needUser();
		int score;
		try {
			score = Integer.parseInt(r.need("r1", "请先填写报考分数").trim());
		} catch (NumberFormatException e) {
			throw new Fail("请先填写报考分数");
		}
		Map<String, JSONObject> latest = new HashMap<>();
		for (JSONObject e : r.store.rows("collegeEnrolls"))
			if (eq(r.param("r2"), e, "kslb")) {
				JSONObject old = latest.get(e.optString("collegeno") + "|" + e.optString("pc"));
				if (old == null || e.optString("annual_code").compareTo(old.optString("annual_code")) > 0)
					latest.put(e.optString("collegeno") + "|" + e.optString("pc"), e);
			}
		Map<String, JSONObject> best = new HashMap<>();
		for (JSONObject e : latest.values()) {
			JSONObject c = r.store.find("colleges", "college_no", e.optString("collegeno")), old = best.get(e.optString("collegeno"));
			if (c != null && Store.num(e, "sta_score") <= score && (old == null || Store.num(e, "sta_score") > Store.num(old, "total_score")))
				best.put(e.optString("collegeno"), r.store.collegeRow(c).put("total_score", e.optString("sta_score")));
		}
		List<JSONObject> hits = new ArrayList<>(best.values());
		int dir = "1".equals(r.param("r3")) ? -1 : 1;
		hits.sort((a, b) -> dir * (Store.num(a, "total_score") - Store.num(b, "total_score")));
		return ok().put("collegeList", new JSONArray(StubServer.page(hits, r.pages())));
	}

	/** Timeline groups of the coming exam; each entry's date is the exam's first day plus its offset. */
	static JSONObject timeline(Req r) throws Exception {
		JSONObject user = r.user();
		LocalDate start = r.store.examStart(), today = LocalDate.now();
		JSONArray a = new JSONArray();
		for (JSONObject g : r.store.rows("timeline")) {
			JSONObject o = new JSONObject().put("id", g.optString("id")).put("title", g.optString("title"))
					.put("months", g.optString("months")).put("remake", g.optString("remake")).put("year", String.valueOf(start.getYear()));
			JSONArray subs = new JSONArray(), seed = g.optJSONArray("gkDatelinelist");
			for (int i = 0; seed != null && i < seed.length(); i++) {
				JSONObject e = seed.getJSONObject(i);
				long days = ChronoUnit.DAYS.between(today, start.plusDays(e.optInt("offset")));
				subs.put(new JSONObject().put("id", e.optString("id")).put("title", e.optString("title"))
						.put("datelineunit", e.optString("datelineunit")).put("dateline", String.valueOf(Math.max(0, days)))
						.put("content", e.optString("content")).put("issubscibe", subscribed(r.store, user, e.optString("id"))));
			}
			a.put(o.put("gkDatelinelist", subs));
		}
		return ok().put("gkDatelineList", a);
	}

	static JSONObject sub(Store store, String id) throws Exception {
		for (JSONObject g : store.rows("timeline")) {
			JSONArray subs = g.optJSONArray("gkDatelinelist");
			for (int i = 0; subs != null && i < subs.length(); i++)
				if (subs.getJSONObject(i).optString("id").equals(id))
					return subs.getJSONObject(i);
		}
		return null;
	}

	static boolean subscribed(Store store, JSONObject user, String id) {
		if (user != null)
			for (JSONObject s : store.rows("gkdlSubscriptions"))
				if (s.optString("userid").equals(user.optString("id")) && s.optString("id").equals(id))
					return true;
		return false;
	}

	/** type 4 = exam scores, 6 = admission; found by exam number, birth date and name. */
	static JSONObject searchKs(Req r) throws Exception {
		r.needUser();
		String zkzh = r.need("zkzh", "请填写准考证号"), csny = r.need("csny", "请填写出生年月"), name = r.need("ksxm", "请输入真实姓名");
		for (JSONObject k : r.store.rows("ksResults")) {
			JSONObject res = k.getJSONObject("result");
			if (k.optString("type").equals(r.param("type")) && k.optString("zkzh").equals(zkzh.trim())
					&& k.optString("csny").equals(csny.trim()) && res.optString("姓名：").equals(name.trim()))
				return ok().put("ksResult", res);
		}
		throw new Fail("没有查询到相关信息");
	}
}
