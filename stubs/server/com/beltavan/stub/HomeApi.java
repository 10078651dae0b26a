// Stub server endpoints for the home screen, parameters, version, adverts, targets and notifications.
package com.beltavan.stub;

import static com.beltavan.stub.StubServer.ok;

import com.beltavan.stub.StubServer.Fail;
import com.beltavan.stub.StubServer.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeApi {
	static void register(StubServer s) {
		s.on("getParameters", r -> params(r.store, ok()));
		s.on("checkVersion", r -> {
			JSONObject o = ok();
			for (String k : new String[] { "intro", "url", "versionName", "versionCode" })
				o.put(k, r.store.version.optString(k));
			return o;
		});
		s.on("getAdvList", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject adv : r.store.rows("adverts"))
				if (r.param("typeid") == null || r.param("typeid").equals(adv.optString("typeid")))
					a.put(adv);
			return ok().put("advList", a);
		});
		s.on("gethomeinfo", HomeApi::home);
		s.on("setmytarget", HomeApi::setTarget);
		s.on("getmytargetlist", r -> ok().put("collegeList", targets(r.store, knownUser(r))));
		s.on("getnotifis", r -> {
			JSONObject n = r.param("uuid") == null ? null : r.store.nextNotification(r.param("uuid"), r.user());
			return n == null ? ok() : ok().put("notification", Store.notification(n));
		});
		s.on("getnotifiList", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject n : StubServer.page(r.store.notificationsOf(knownUser(r)), r.pages()))
				a.put(Store.notification(n));
			return ok().put("notificationList", a);
		});
		// Admin: queue a notification (uuid = device id, "*" = every device; or userid).
		s.on("pushnotifi", r -> ok().put("id", r.store.push(r.param("uuid", r.param("userid") == null ? "*" : ""), r.param("userid", ""),
				r.need("title", "请输入标题"), r.param("titledesc", ""), r.intParam("openflag", 0), r.intParam("objid", 0)).getString("id")));
	}

	/** The user, null when no userkey was sent; a userkey the server does not know fails. */
	static JSONObject knownUser(Req r) {
		return r.param("userkey") == null ? null : r.needUser();
	}

	static JSONObject params(Store store, JSONObject o) throws Exception {
		for (Iterator<String> it = store.params.keys(); it.hasNext();) {
			String k = it.next();
			o.put(k, store.params.get(k));
		}
		return o;
	}

	static JSONArray targets(Store store, JSONObject user) throws Exception {
		JSONArray a = new JSONArray();
		if (user != null)
			for (String id : user.optString("targets").split(",")) {
				JSONObject c = store.find("colleges", "id", id);
				if (c != null)
					a.put(store.collegeRow(c).put("isMytarget", "Y"));
			}
		return a;
	}

	/** value = college ids joined by commas (trailing comma), at most 3; replaces the user's targets. */
	static JSONObject setTarget(Req r) throws Exception {
		JSONObject user = r.needUser();
		Set<String> ids = new LinkedHashSet<>();
		for (String id : r.param("value", "").split(","))
			if (!id.trim().isEmpty()) {
				if (r.store.find("colleges", "id", id.trim()) == null)
					throw new Fail("院校不存在");
				ids.add(id.trim());
			}
		if (ids.size() > 3)
			throw new Fail("最多只能选择3所目标院校");
		user.put("targets", String.join(",", ids));
		return ok("设置成功");
	}

	static JSONObject home(Req r) throws Exception {
		Store st = r.store;
		JSONObject user = r.user();
		JSONObject o = params(st, ok());
		for (JSONObject adv : st.rows("adverts"))
			if (adv.optString("typeid").equals("1")) {
				o.put("homeadv", adv);
				break;
			}
		LocalDate today = LocalDate.now(), start = st.examStart();
		long days = ChronoUnit.DAYS.between(today, start);
		o.put("gkday", Math.max(0, days)).put("gkyyyy", String.valueOf(start.getYear()))
				.put("gkstatus", days > 0 ? "备考中" : "考试中").put("thisdate", today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
		String first = null;
		for (JSONObject line : st.rows("timeline")) {
			JSONArray subs = line.optJSONArray("gkDatelinelist");
			for (int i = 0; subs != null && i < subs.length(); i++) {
				JSONObject sub = subs.getJSONObject(i);
				if (first == null)
					first = sub.optString("title");
				if (!o.has("gkdatelinetitle") && !start.plusDays(sub.optInt("offset")).isBefore(today))
					o.put("gkdatelinetitle", sub.optString("title"));
			}
		}
		if (!o.has("gkdatelinetitle") && first != null)
			o.put("gkdatelinetitle", first);
		List<JSONObject> topics = st.rows("topics");
		if (!topics.isEmpty()) {
			JSONObject love = topics.get(0), newest = topics.get(0), ym = null;
			for (JSONObject t : topics) {
				if (Store.num(t, "zhancount") > Store.num(love, "zhancount"))
					love = t;
				if (t.optString("createrTime").compareTo(newest.optString("createrTime")) > 0)
					newest = t;
				if (ym == null && t.optString("isjh").equals("1"))
					ym = t;
			}
			o.put("loveTopic", love).put("newTopic", newest).put("ymTopic", ym == null ? topics.get(0) : ym);
		}
		JSONArray colleges = new JSONArray(), majors = new JSONArray();
		for (JSONObject c : st.rows("colleges"))
			if (c.optString("commend").equals("1"))
				colleges.put(st.collegeRow(c));
		for (JSONObject m : st.rows("majors"))
			if (m.optString("commend").equals("1"))
				majors.put(m.optString("kind_name"));
		o.put("commendCollegelist", colleges).put("commendZylist", majors);
		if (user != null)
			o.put("mytargetlist", targets(st, user));
		return o;
	}
}
