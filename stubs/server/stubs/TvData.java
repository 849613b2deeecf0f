// Stand-in for the TV service's back end (accounts, sessions, channels, programs, videos,
// subscriptions, CA numbers, access log): the data of stubs/data.json and the rules that the
// answers of TvService are computed by.
package stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TvData {
	static final JSONObject DATA = load();
	static final Set<String> IMAGES = new HashSet<String>();

	/* The mutable state; only the copy of this class that the running server loaded is used. */
	static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>(); // live token -> custID
	static final Map<String, String> CURRENT = new ConcurrentHashMap<String, String>(); // custID -> newest token
	static final Map<String, String> SUPERSEDED = new ConcurrentHashMap<String, String>(); // old token -> custID
	static final Set<String> SUBS = ConcurrentHashMap.newKeySet(); // "custID/lc_num"
	static final Map<String, String> CA = new ConcurrentHashMap<String, String>(); // custID -> CA number
	static final Set<String> BLOCKED = ConcurrentHashMap.newKeySet(); // refused udids
	static final List<Map<String, String>> LOG = new CopyOnWriteArrayList<Map<String, String>>();
	static volatile String version;

	static {
		collectImages(DATA);
		reset();
	}

	private TvData() {
	}

	private static JSONObject load() {
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.data", "stubs/data.json"))),
					StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("stubs/data.json: " + e, e);
		}
	}

	private static void collectImages(Object o) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			for (String k : keys(j)) {
				collectImages(j.opt(k));
			}
		} else if (o instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) o).length(); i++) {
				collectImages(((JSONArray) o).opt(i));
			}
		} else if (o instanceof String && ((String) o).endsWith(".png")) {
			IMAGES.add(((String) o).replaceFirst("^https?://[^/]+", ""));
		}
	}

	private static List<String> keys(JSONObject j) {
		List<String> list = new ArrayList<String>();
		for (java.util.Iterator<String> it = j.keys(); it.hasNext();) {
			list.add(it.next());
		}
		return list;
	}

	// ---------------------------------------------------------------- state

	/** Back to the data file: no sessions, subscriptions or log events; its CA numbers and version. */
	static synchronized void reset() {
		SESSIONS.clear();
		CURRENT.clear();
		SUPERSEDED.clear();
		SUBS.clear();
		LOG.clear();
		CA.clear();
		for (JSONObject u : list(DATA, "users")) {
			if (u.optString("caNum").length() > 0) {
				CA.put(u.optString("custID"), u.optString("caNum"));
			}
		}
		BLOCKED.clear();
		for (int i = 0; i < DATA.optJSONArray("blocked_devices").length(); i++) {
			BLOCKED.add(DATA.optJSONArray("blocked_devices").optString(i));
		}
		version = DATA.optString("version");
	}

	// ---------------------------------------------------------------- data helpers

	static List<JSONObject> list(JSONObject o, String key) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.optJSONObject(i));
		}
		return l;
	}

	/** The "type" parameter: "0" simplified Chinese, "1" traditional, anything else English. */
	static String lang(String type) {
		return "0".equals(type) ? "cn" : "1".equals(type) ? "hk" : "en";
	}

	static String loc(JSONObject o, String key, String lang) {
		JSONObject l = o.optJSONObject(key);
		return l == null ? o.optString(key) : l.optString(lang);
	}

	/** key (simplified), key_hk and key_en, as the callers that read all three expect. */
	static void putAll(JSONObject out, JSONObject o, String key, String outKey) throws JSONException {
		out.put(outKey, loc(o, key, "cn"));
		out.put(outKey + "_hk", loc(o, key, "hk"));
		out.put(outKey + "_en", loc(o, key, "en"));
	}

	static JSONObject user(String field, String value) {
		for (JSONObject u : list(DATA, "users")) {
			if (u.optString(field).equals(value)) {
				return u;
			}
		}
		return null;
	}

	static JSONObject channel(String lcNum) {
		for (JSONObject c : list(DATA, "channels")) {
			try {
				if (c.getInt("id") == Integer.parseInt(lcNum.trim())) {
					return c;
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	static JSONObject video(String id) {
		for (JSONObject v : list(DATA, "videos")) {
			if (v.optString("id").equals(id)) {
				return v;
			}
		}
		return null;
	}

	static String typeName(String categoryId, String lang) {
		for (JSONObject t : list(DATA, "video_types")) {
			if (t.optString("id").equals(categoryId)) {
				return loc(t, "name", lang);
			}
		}
		return "";
	}

	// ---------------------------------------------------------------- sessions

	/** A sign-in of custID: a new token; the user's older token is superseded (double login). */
	static synchronized String newSession(String custID) {
		String token = UUID.randomUUID().toString().replace("-", "");
		String old = CURRENT.put(custID, token);
		if (old != null && SESSIONS.remove(old) != null) {
			SUPERSEDED.put(old, custID);
		}
		SESSIONS.put(token, custID);
		return token;
	}

	/** The customer of a live session token ("0" for a visitor), or null. */
	static String custOf(String token) {
		return token == null ? null : SESSIONS.get(token);
	}

	static boolean sessionOf(String token, String custID) {
		String c = custOf(token);
		return c != null && custID != null && c.equals(custID.trim());
	}

	static synchronized boolean endSession(String token) {
		String c = custOf(token);
		if (c == null) {
			return false;
		}
		SESSIONS.remove(token);
		CURRENT.remove(c, token);
		return true;
	}

	/** The user's JSON for a login name and password, or null if either is wrong. */
	static JSONObject checkPassword(String loginName, String password) {
		JSONObject u = loginName == null ? null : user("loginName", loginName.trim());
		return u != null && u.optString("password").equals(password) ? u : null;
	}

	static boolean subscribed(String custID, String lcNum) {
		return custID != null && SUBS.contains(custID + "/" + lcNum);
	}

	// ---------------------------------------------------------------- answers

	static JSONObject retno(String retno, String mesg) throws JSONException {
		return new JSONObject().put("retno", retno).put("retmesg", mesg);
	}

	static JSONObject result(String code, String mesg) throws JSONException {
		return new JSONObject().put("result",
				new JSONObject().put("resultCode", code).put("resultMessage", mesg));
	}

	static JSONObject invalidToken() throws JSONException {
		return retno("-1", "invalid or expired session token");
	}

	/** A live channel as livechannel / getLiveChannelList give it; lock per the token's customer. */
	static JSONObject liveChannel(JSONObject c, String lang, String custID) throws JSONException {
		String lc = c.optString("id");
		boolean free = "1".equals(c.optString("isfree"));
		return new JSONObject().put("lc_num", lc).put("lc_name", loc(c, "lc_name", lang))
				.put("lc_desc", loc(c, "lc_desc", lang)).put("isfree", c.optString("isfree"))
				.put("icon_url", c.optString("icon_url")).put("weight", c.optString("weight"))
				.put("plan", c.optString("plan")).put("lock", free || subscribed(custID, lc) ? "0" : "1")
				.put("islive", "0").put("showwhitelisted", "0")
				.put("isprotected", c.optString("isprotected", "0"));
	}

	static JSONObject liveChannels(String token, String type) throws JSONException {
		String cust = custOf(token);
		if (cust == null) {
			return invalidToken();
		}
		List<JSONObject> chs = list(DATA, "channels");
		chs.sort(Comparator.comparingInt(c -> c.optInt("weight")));
		JSONArray info = new JSONArray();
		for (JSONObject c : chs) {
			info.put(liveChannel(c, lang(type), cust));
		}
		return retno("0", "OK").put("info", info);
	}

	static JSONObject channelDetail(String token, String lcNum) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONObject c = lcNum == null ? null : channel(lcNum);
		if (c == null) {
			return retno("-2", "unknown channel");
		}
		JSONObject d = new JSONObject().put("lc_num", c.optString("id"))
				.put("isfree", c.optString("isfree")).put("icon_url", c.optString("icon_url"));
		putAll(d, c, "lc_name", "lc_name");
		putAll(d, c, "lc_desc", "lc_desc");
		return retno("0", "OK").put("info", new JSONArray().put(d));
	}

	/** Programs of today and the following days (the data holds up to two), dates computed now. */
	static JSONObject programs(String token, String lcNum, String daycount) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONObject c = lcNum == null ? null : channel(lcNum);
		if (c == null) {
			return retno("-2", "unknown channel");
		}
		int days = 1;
		try {
			days = Math.max(1, Integer.parseInt(daycount.trim()));
		} catch (Exception e) {
			// no or bad daycount: today only
		}
		JSONArray info = new JSONArray();
		List<JSONObject> ps = list(c, "programs");
		for (int i = 0; i < ps.size(); i++) {
			JSONObject p = ps.get(i);
			if (p.optInt("day") >= days) {
				continue;
			}
			JSONObject o = new JSONObject().put("cp_num", c.optString("id") + "-" + (i + 1))
					.put("lc_num", c.optString("id")).put("starttime", p.optString("time"))
					.put("showdate", LocalDate.now().plusDays(p.optInt("day")).toString())
					.put("duration", p.optString("min"));
			putAll(o, p, "name", "cp_name");
			info.put(o);
		}
		return retno("0", "OK").put("info", info);
	}

	static JSONObject reviewChannels(String token, String type) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONArray info = new JSONArray();
		for (JSONObject c : list(DATA, "channels")) {
			boolean hasVideos = false;
			for (JSONObject v : list(DATA, "videos")) {
				hasVideos |= v.optString("lc_num").equals(c.optString("id"));
			}
			if (hasVideos) {
				info.put(new JSONObject().put("lc_num", c.optString("id"))
						.put("lc_name", loc(c, "lc_name", lang(type)))
						.put("lc_desc", loc(c, "lc_desc", lang(type)))
						.put("isfree", c.optString("isfree")).put("icon_url", c.optString("icon_url")));
			}
		}
		return retno("0", "OK").put("info", info);
	}

	static JSONObject videoItem(JSONObject v, String lang) throws JSONException {
		JSONArray vs = v.optJSONArray("videos");
		Object first = vs.length() > 0 ? vs.opt(0) : "";
		String video = first instanceof JSONObject ? ((JSONObject) first).optString("video_path")
				: String.valueOf(first);
		return new JSONObject().put("id", v.optString("id")).put("title", loc(v, "title", lang))
				.put("summary", loc(v, "summary", lang)).put("content", loc(v, "content", lang))
				.put("weight", v.optString("weight")).put("image", v.optString("image_path"))
				.put("video", video);
	}

	/** Videos by weight, filtered by lc_num, category_id and media_type when sent, paged. */
	static JSONObject videoList(Map<String, String> p) throws JSONException {
		if (custOf(p.get("token")) == null) {
			return invalidToken();
		}
		int start = intOf(p.get("startRow"), 0);
		int count = intOf(p.get("rowCount"), 10);
		List<JSONObject> vs = new ArrayList<JSONObject>();
		for (JSONObject v : list(DATA, "videos")) {
			if (matches(p.get("lc_num"), v, "lc_num") && matches(p.get("category_id"), v, "category_id")
					&& matches(p.get("media_type"), v, "media_type")) {
				vs.add(v);
			}
		}
		vs.sort(Comparator.comparingInt(v -> v.optInt("weight")));
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, start); i < vs.size() && i < start + count; i++) {
			out.put(videoItem(vs.get(i), lang(p.get("type"))));
		}
		return retno("0", "OK").put("total", String.valueOf(vs.size())).put("videolist", out);
	}

	private static boolean matches(String wanted, JSONObject v, String field) {
		if (wanted == null || wanted.length() == 0) {
			return true;
		}
		if (field.equals("lc_num")) {
			JSONObject c = channel(wanted);
			return c != null && c.optString("id").equals(v.optString(field));
		}
		return wanted.equals(v.optString(field));
	}

	static int intOf(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/** Top videos by playnum ("hot") or by published date ("new"). */
	static JSONObject rankedVideos(String token, String type, boolean hot) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		List<JSONObject> vs = list(DATA, "videos");
		if (hot) {
			vs.sort(Comparator.comparingInt((JSONObject v) -> v.optInt("playnum")).reversed());
		} else {
			vs.sort(Comparator.comparing((JSONObject v) -> v.optString("published")).reversed());
		}
		JSONArray out = new JSONArray();
		for (int i = 0; i < vs.size() && i < 5; i++) {
			out.put(videoItem(vs.get(i), lang(type)));
		}
		return retno("0", "OK").put("videolist", out);
	}

	static JSONObject videoDetail(String token, String id) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONObject v = id == null ? null : video(id.trim());
		if (v == null) {
			return retno("-2", "unknown video");
		}
		JSONObject d = new JSONObject();
		for (String k : new String[] { "id", "media_type", "free", "published", "playnum",
				"duration", "keywords", "image_path" }) {
			d.put(k, v.optString(k));
		}
		for (String k : new String[] { "title", "summary", "content", "director", "actor", "script" }) {
			putAll(d, v, k, k);
		}
		d.put("genre_name", typeName(v.optString("category_id"), "cn"));
		d.put("genre_name_hk", typeName(v.optString("category_id"), "hk"));
		d.put("genre_name_en", typeName(v.optString("category_id"), "en"));
		JSONArray vs = v.optJSONArray("videos");
		JSONArray out = new JSONArray();
		for (int i = 0; i < vs.length(); i++) {
			JSONObject e = vs.optJSONObject(i);
			if (e == null) {
				out.put(vs.optString(i));
			} else {
				JSONObject o = new JSONObject().put("sub_id", e.optString("sub_id"))
						.put("video_path", e.optString("video_path"));
				putAll(o, e, "sub_title", "sub_title");
				out.put(o);
			}
		}
		d.put("totalnumber", String.valueOf(vs.length())).put("videos", out);
		return retno("0", "OK").put("info", new JSONArray().put(d));
	}

	static JSONObject videoTypes(String token, String type) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONArray out = new JSONArray();
		for (JSONObject t : list(DATA, "video_types")) {
			out.put(new JSONObject().put("id", t.optString("id")).put("name", loc(t, "name", lang(type)))
					.put("link_pic", t.optString("link_pic")).put("hover_pic", t.optString("hover_pic"))
					.put("weight", t.optString("weight")));
		}
		return retno("0", "OK").put("videotypelist", out);
	}

	/** All feature images, or (vod) only those of videos, without islive. */
	static JSONObject features(String token, boolean vod) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONArray out = new JSONArray();
		for (JSONObject f : list(DATA, "features")) {
			if (vod && !"0".equals(f.optString("islive"))) {
				continue;
			}
			JSONObject o = new JSONObject().put("fea_id", f.optString("fea_id"))
					.put("resource_num", f.optString("resource_num")).put("fea_url", f.optString("fea_url"));
			out.put(vod ? o : o.put("islive", f.optString("islive")));
		}
		return retno("0", "OK").put("info", out);
	}

	/** The channels the customer has subscribed to (billing: none unless a test granted one). */
	static JSONObject orderChannels(String custID, String token, String type) throws JSONException {
		if (!sessionOf(token, custID)) {
			return invalidToken();
		}
		JSONArray info = new JSONArray();
		for (JSONObject c : list(DATA, "channels")) {
			if (subscribed(custID.trim(), c.optString("id"))) {
				info.put(new JSONObject().put("lc_num", c.optString("id"))
						.put("lc_name", loc(c, "lc_name", lang(type)))
						.put("lc_desc", loc(c, "lc_desc", lang(type))).put("weight", c.optString("weight"))
						.put("plan", c.optString("plan")).put("isfree", c.optString("isfree"))
						.put("icon_url", c.optString("icon_url")));
			}
		}
		return retno("0", "OK").put("info", info);
	}

	/** custID 0 "Visitor": any device-made token starts a guest session; others need their own. */
	static JSONObject tokenWriteBack(Map<String, String> p) throws JSONException {
		String cust = p.get("custid") == null ? "" : p.get("custid").trim();
		String token = p.get("token");
		String udid = p.get("udid");
		if (udid == null || udid.length() == 0 || BLOCKED.contains(udid)) {
			return retno("-2", "device not allowed");
		}
		if (cust.equals("0") && "Visitor".equals(p.get("username"))) {
			if (token == null || !token.startsWith(udid + "-")) {
				return retno("-1", "invalid visitor token");
			}
			SESSIONS.put(token, "0");
			return retno("0", "OK");
		}
		JSONObject u = user("custID", cust);
		if (u == null || !u.optString("loginName").equals(p.get("username")) || !sessionOf(token, cust)) {
			return retno("-1", "token does not belong to this user");
		}
		return retno("0", "OK");
	}

	static JSONObject geoIpRegion(String token, String ip) throws JSONException {
		if (token != null && SUPERSEDED.containsKey(token)) {
			return retno("-4", "signed in on another device");
		}
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONObject r = DATA.optJSONObject("region");
		return retno("0", "OK").put("Code", r.optString("Code")).put("Name", r.optString("Name"))
				.put("IP", ip);
	}

	static JSONObject version(String token) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		return retno("0", "OK").put("info",
				new JSONArray().put(new JSONObject().put("name", "android").put("value", version)));
	}

	static JSONObject soapLogin(String username, String password) throws JSONException {
		JSONObject u = checkPassword(username, password);
		if (u == null) {
			return retno("-1", "wrong login name or password").put("token", "");
		}
		return retno("0", "OK").put("token", newSession(u.optString("custID")));
	}

	static JSONObject logout(String token) throws JSONException {
		return endSession(token) ? retno("0", "logged out") : invalidToken();
	}

	static JSONObject userInfo(String token) throws JSONException {
		String cust = custOf(token);
		if (cust == null) {
			return invalidToken();
		}
		JSONObject u = user("custID", cust);
		JSONObject info = new JSONObject().put("custID", Integer.parseInt(cust));
		if (u == null) {
			info.put("loginName", "Visitor");
		} else {
			info.put("loginName", u.optString("loginName")).put("name", u.optString("name"))
					.put("feeNotify", u.optString("feeNotify"));
		}
		return retno("0", "OK").put("info", info);
	}

	static JSONObject retrieveCa(String custID, String token) throws JSONException {
		if (!sessionOf(token, custID)) {
			return result("-3", "invalid session");
		}
		String ca = CA.get(custID.trim());
		if (ca == null) {
			return result("-1", "no CA number registered");
		}
		return result("0", "OK").put("ca", new JSONObject().put("caNum", ca));
	}

	/** A CA number is 16 digits; one held by another customer is refused. */
	static synchronized JSONObject registerCa(String custID, String caNum, String token) throws JSONException {
		if (!sessionOf(token, custID)) {
			return result("-3", "invalid session");
		}
		if (caNum == null || !caNum.matches("[0-9]{16}")) {
			return result("-5", "invalid CA number");
		}
		for (Map.Entry<String, String> e : CA.entrySet()) {
			if (e.getValue().equals(caNum) && !e.getKey().equals(custID.trim())) {
				return result("-6", "CA number already registered");
			}
		}
		CA.put(custID.trim(), caNum);
		return result("0", "OK");
	}

	static JSONObject resetPassword(String loginName) throws JSONException {
		JSONObject u = loginName == null ? null : user("loginName", loginName.trim());
		if (u == null) {
			return result("-1", "unknown login name");
		}
		if (!u.optString("loginName").contains("@")) {
			return result("-2", "login name is not an e-mail address");
		}
		return result("0", "a new password has been sent to " + u.optString("loginName"));
	}

	/** HTTP user/login. */
	static JSONObject httpLogin(String loginName, String passwd) throws JSONException {
		JSONObject u = checkPassword(loginName, passwd);
		if (u == null) {
			return result(loginName != null && user("loginName", loginName.trim()) != null ? "-2" : "-1",
					"wrong login name or password");
		}
		return result("0", "OK").put("user", new JSONObject().put("custID", u.optInt("custID"))
				.put("loginName", u.optString("loginName")).put("feeNotify", u.optString("feeNotify"))
				.put("sessionToken", newSession(u.optString("custID"))));
	}

	/** HTTP livechannel/streamurl: the channel's stream for a live session. */
	static JSONObject streamUrl(String token, String cid) throws JSONException {
		if (custOf(token) == null) {
			return invalidToken();
		}
		JSONObject c = cid == null ? null : channel(cid);
		if (c == null) {
			return retno("-2", "unknown channel");
		}
		return retno("0", "OK").put("info", c.optString("stream_url"));
	}

	static JSONObject accessLogEvent(Map<String, String> p, String path) throws JSONException {
		String file = p.get("file");
		if (file == null || !file.matches("playChannel|stopChannel|updateActive|removeActive")) {
			return retno("-1", "unknown event");
		}
		Map<String, String> e = new LinkedHashMap<String, String>(p);
		e.put("path", path);
		e.put("time", String.valueOf(System.currentTimeMillis()));
		LOG.add(e);
		return retno("0", "OK");
	}

	/** The DRM token endpoint (TokenAgent): a token for a known customer's live session, else null. */
	static String drmToken(String custID, String sessionToken, String channelCode) {
		if (custID == null || user("custID", custID.trim()) == null || !sessionOf(sessionToken, custID)) {
			return null;
		}
		return "tk-" + custID.trim() + "-" + channelCode + "-"
				+ UUID.nameUUIDFromBytes((sessionToken + "/" + channelCode).getBytes(StandardCharsets.UTF_8));
	}

	/** The smart-TV channel list (channel_id, short_name, path per channel). */
	static String smartTvXml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<channels>\n");
		for (JSONObject c : list(DATA, "channels")) {
			sb.append("  <channel>\n    <path>").append(xml(c.optString("stream_url")))
					.append("</path>\n    <channel_id>").append(c.optInt("id"))
					.append("</channel_id>\n    <short_name>").append(xml(c.optString("name")))
					.append("</short_name>\n  </channel>\n");
		}
		return sb.append("</channels>\n").toString();
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
