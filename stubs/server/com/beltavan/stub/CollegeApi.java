// Stub server endpoints for colleges (search, detail, admission plan, admission scores) and majors
// (list, detail). Likes, favourites and comments on them are in ActionApi (objtypes 3 and 4).
package com.beltavan.stub;

import static com.beltavan.stub.StubServer.ok;

import com.beltavan.stub.StubServer.Fail;
import com.beltavan.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CollegeApi {
	static final String[] DETAIL = { "batch_code", "college_addr", "college_feature", "college_name", "college_no", "id",
			"picture_addr", "college_net", "college_location", "college_phone", "college_explain", "praise", "annual_code" };
	static final String[] MAJOR = { "id", "kind_code", "kind_major_class", "kind_major_class_type", "kind_name", "kind_type", "praise" };

	static void register(StubServer s) {
		s.on("searchColleges", CollegeApi::search);
		s.on("getCollegeDetil", r -> {
			JSONObject c = r.store.find("colleges", "id", r.need("id", "参数错误"));
			if (c == null)
				throw new Fail("院校不存在");
			JSONObject o = ok();
			for (String k : DETAIL)
				o.put(k.toUpperCase(), c.optString(k));
			return r.store.status(o.put("praise", c.optString("praise")), r.user(), "3", c.optString("id"));
		});
		s.on("getCollegePlan", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject p : r.store.rows("collegePlans"))
				if (is(r.param("r1"), p, "college_no") && is(r.param("r2"), p, "type") && is(r.param("r3"), p, "annual_code")
						&& is(r.param("r4"), p, "batch_code") && is(r.param("r5"), p, "major_name"))
					a.put(p);
			return ok().put("collegePlanList", a);
		});
		s.on("getcollegeenroll", r -> ok().put("collegeenrollList", enrolls(r, "collegeEnrolls")));
		s.on("getmajorenroll", r -> ok().put("majorenrollList", enrolls(r, "majorEnrolls")));
		s.on("getmajorkindlist", CollegeApi::majors);
		s.on("getmajorkinddetail", r -> {
			JSONObject m = r.store.find("majors", "id", r.need("id", "参数错误"));
			if (m == null)
				throw new Fail("专业不存在");
			JSONObject o = ok().put("kind_explain", m.optString("kind_explain"));
			for (String k : MAJOR)
				o.put(k, m.optString(k));
			return r.store.status(o, r.user(), "4", m.optString("id"));
		});
	}

	/** An empty filter matches everything; otherwise the row's field must equal it. */
	static boolean is(String want, JSONObject row, String key) {
		return want == null || want.equals(row.optString(key));
	}

	static boolean has(String want, JSONObject row, String key) {
		return want == null || row.optString(key).contains(want.trim());
	}

	/** r1 in/out of the province, r2 batch, r3 order (1 as stored, 2 batch, 3 praise), r4/r6 name
	 * keyword, r5 a major the college offers. With r7=Y the user's targets come marked isMytarget. */
	static JSONObject search(Req r) throws Exception {
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject c : r.store.rows("colleges"))
			if (is(r.param("r1"), c, "inprovince") && is(r.param("r2"), c, "batch_code") && has(r.param("r4"), c, "college_name")
					&& has(r.param("r6"), c, "college_name")
					&& (r.param("r5") == null || Arrays.asList(c.optString("majors").split(",")).contains(r.param("r5"))))
				hits.add(c);
		if ("2".equals(r.param("r3")))
			hits.sort(Comparator.comparing(c -> c.optString("batch_code")));
		else if ("3".equals(r.param("r3")))
			hits.sort(Comparator.comparingInt(c -> -Store.num(c, "praise")));
		JSONObject user = r.param("r7") == null ? null : r.user();
		List<String> targets = user == null ? List.of() : Arrays.asList(user.optString("targets").split(","));
		JSONArray a = new JSONArray();
		for (JSONObject c : StubServer.page(hits, r.pages()))
			a.put(r.store.collegeRow(c).put("isMytarget", targets.contains(c.optString("id")) ? "Y" : "N"));
		return ok().put("collegeList", a);
	}

	/** Admission scores of a college, by exam type (kslb) and batch (pc); newest year first. */
	static JSONArray enrolls(Req r, String table) {
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject e : r.store.rows(table))
			if (e.optString("collegeno").equals(r.param("collegeno", "")) && is(r.param("kslb"), e, "kslb") && is(r.param("pc"), e, "pc"))
				hits.add(e);
		hits.sort(Comparator.comparing((JSONObject e) -> e.optString("annual_code")).reversed());
		return new JSONArray(StubServer.page(hits, r.pages()));
	}

	/** zb kind type, zylb major class, keyword in the name; orderBy 2 本科 first, 3 by praise. */
	static JSONObject majors(Req r) throws Exception {
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject m : r.store.rows("majors"))
			if (is(r.param("zb"), m, "kind_type") && is(r.param("zylb"), m, "kind_major_class") && has(r.param("keyword"), m, "kind_name"))
				hits.add(m);
		if ("2".equals(r.param("orderBy")))
			hits.sort(Comparator.comparing(m -> !m.optString("kind_type").equals("本科")));
		else if ("3".equals(r.param("orderBy")))
			hits.sort(Comparator.comparingInt(m -> -Store.num(m, "praise")));
		JSONArray a = new JSONArray();
		for (JSONObject m : StubServer.page(hits, r.pages())) {
			JSONObject o = new JSONObject();
			for (String k : MAJOR)
				o.put(k, m.optString(k));
			a.put(o);
		}
		return ok().put("majorkindList", a);
	}
}
