// In-memory data of the stub server (stands in for the backend's database): the seed.json tables
// plus accounts, sessions, likes, favourites, comments, notifications and files posted by clients.
package com.beltavan.stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {
	/** Tables of the objtypes 1 news, 2 topic, 3 college, 4 major, and their count fields. */
	static final String[] TABLE = { null, "news", "topics", "colleges", "majors" };
	static final String[] FAV_COUNT = { null, "favoritecount", "sccount", null, null };
	static final String[] LOVE_COUNT = { null, "lovecount", "zhancount", "praise", "praise" };

	public final String base;
	public final JSONObject params, version, exam;
	public final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> devices = new HashMap<>();
	public final Set<String> delivered = new HashSet<>();
	private int nextId = 10000;

	Store(String seedPath, String base) throws Exception {
		this.base = base;
		String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
		JSONObject seed = new JSONObject(text.replace("{base}", base));
		params = seed.getJSONObject("params");
		version = seed.getJSONObject("version");
		exam = seed.getJSONObject("exam");
		JSONObject f = seed.getJSONObject("files");
		for (Iterator<String> it = f.keys(); it.hasNext();) {
			String k = it.next();
			files.put(k, f.getString(k).getBytes(StandardCharsets.UTF_8));
		}
		for (Iterator<String> it = seed.keys(); it.hasNext();) {
			String k = it.next();
			if (seed.get(k) instanceof JSONArray) {
				JSONArray a = seed.getJSONArray(k);
				for (int i = 0; i < a.length(); i++)
					rows(k).add(a.getJSONObject(i));
			}
		}
	}

	public List<JSONObject> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	public JSONObject find(String table, String key, String value) {
		for (JSONObject row : rows(table))
			if (row.optString(key).equals(value))
				return row;
		return null;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static int num(JSONObject row, String key) {
		try {
			return Integer.parseInt(row.optString(key, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Adds d to a count kept as a numeric string. */
	public static void inc(JSONObject row, String key, int d) throws Exception {
		if (row != null && key != null)
			row.put(key, String.valueOf(Math.max(0, num(row, key) + d)));
	}

	public String login(JSONObject acc) {
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, acc.optString("id"));
		return key;
	}

	public boolean logout(String userkey) {
		return userkey != null && sessions.remove(userkey) != null;
	}

	public JSONObject session(String userkey) {
		String id = userkey == null ? null : sessions.get(userkey);
		return id == null ? null : find("accounts", "id", id);
	}

	/** The news/topic/college/major row of objtype 1..4, or null. */
	public JSONObject object(String objtype, String objid) {
		int t = type(objtype);
		return t == 0 ? null : find(TABLE[t], "id", objid);
	}

	static int type(String objtype) {
		try {
			int t = Integer.parseInt(objtype);
			return t >= 1 && t <= 4 ? t : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The user's row in "favorites" or "likes" for an object, or null. */
	public JSONObject mark(String table, JSONObject user, String objtype, String objid) {
		if (user != null)
			for (JSONObject row : rows(table))
				if (row.optString("userid").equals(user.optString("id")) && row.optString("objtype").equals(objtype)
						&& row.optString("objid").equals(objid))
					return row;
		return null;
	}

	/** Puts the favStatus/loveStatus pair of this user for an object. */
	public JSONObject status(JSONObject json, JSONObject user, String objtype, String objid) throws Exception {
		json.put("favStatus", mark("favorites", user, objtype, objid) != null ? "1" : "0");
		return json.put("loveStatus", mark("likes", user, objtype, objid) != null ? "1" : "0");
	}

	/** The seven keys of a college list row (jsonSearchCollegeList). */
	public JSONObject collegeRow(JSONObject c) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "batch_code", "college_addr", "college_feature", "college_name", "college_no", "id",
				"picture_addr", "praise" })
			o.put(k, c.optString(k));
		return o;
	}

	/** First day of the next (or current) exam, from seed exam {month, day, days}. */
	public LocalDate examStart() {
		LocalDate today = LocalDate.now();
		LocalDate start = LocalDate.of(today.getYear(), exam.optInt("month", 6), exam.optInt("day", 7));
		return today.isAfter(start.plusDays(exam.optInt("days", 3) - 1)) ? start.plusYears(1) : start;
	}

	/** Queues a notification for a device id ("*" = every device) and/or a user id. */
	public JSONObject push(String uuid, String userid, String title, String titledesc, int openflag, int objid) throws Exception {
		JSONObject n = new JSONObject().put("id", newId()).put("uuid", uuid).put("userid", userid).put("title", title)
				.put("titledesc", titledesc).put("openflag", String.valueOf(openflag)).put("objid", String.valueOf(objid))
				.put("openscope", "0").put("creatertime", now());
		rows("notifications").add(n);
		return n;
	}

	/** The oldest notification for this device not yet handed to it, marked as handed out. */
	public JSONObject nextNotification(String device, JSONObject user) {
		if (user != null)
			devices.put(device, user.optString("id"));
		for (JSONObject n : rows("notifications")) {
			String to = n.optString("uuid");
			boolean mine = to.equals("*") || to.equals(device)
					|| (user != null && n.optString("userid").equals(user.optString("id")));
			if (mine && delivered.add(n.optString("id") + "|" + device))
				return n;
		}
		return null;
	}

	/** Notifications for everyone, for this user, or for a device this user polled from; newest first. */
	public List<JSONObject> notificationsOf(JSONObject user) {
		List<JSONObject> out = new ArrayList<>();
		String uid = user == null ? null : user.optString("id");
		for (JSONObject n : rows("notifications")) {
			String to = n.optString("uuid");
			if (to.equals("*") || (uid != null && (uid.equals(n.optString("userid")) || uid.equals(devices.get(to)))))
				out.add(0, n);
		}
		return out;
	}

	public static JSONObject notification(JSONObject n) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "id", "objid", "openflag", "openscope", "title", "titledesc", "creatertime" })
			o.put(k, n.optString(k));
		return o;
	}
}
