// Stand-in for the TV service the app calls (not reachable from here): its SOAP interface
// (services/TVInterface), its HTTP JSON service (user/login, livechannel, livechannel/streamurl,
// livechannel/program_list), the access log (dispmob.php), the channel icons and video images,
// the smart-TV channel XML and the DRM token endpoint (smarttv/generateToken.php). One HTTP server
// on 127.0.0.1:80 answers for every host name that stubs/hosts points here, and the HTTPS server on
// 443 that StreamingServers starts answers for mobile.tvservice.example (the SOAP interface); they
// dispatch on the path. Answers come from stubs/data.json and the request (TvData).
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TvService {
	/** Where a test points Constant.SmartTVChannelList. */
	public static final String SMART_TV_CHANNEL_LIST = "http://app1.streamhub.example/stv/dc/downloads/channels3.xml";

	private static HttpServer server;

	/** Serves on 127.0.0.1:80; does nothing if that port is already taken by an earlier start. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			s.createContext("/", TvService::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "tv-service");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
		} catch (BindException e) {
			// started already: by another sandbox's copy of this class (Robolectric), or another run
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- for tests
	/*
	 * These go to the running server over HTTP (path /stubs/admin): Robolectric loads a copy of
	 * this class per sandbox, and only the copy that bound the port holds the state.
	 */

	/** Billing's stand-in: the only way a subscription is granted (userId is the custID). */
	public static void grantSubscription(String userId, String lcNum) {
		admin("op", "grant", "userId", userId, "lcNum", lcNum);
	}

	/** A sign-in as from another device; the user's older token gets GeoIPRegion retno -4. */
	public static String signIn(String loginName, String password) {
		String t = admin("op", "signIn", "loginName", loginName, "password", password);
		return t.isEmpty() ? null : t;
	}

	/** The user's newest live session token, or null. */
	public static String currentToken(String userId) {
		String t = admin("op", "currentToken", "userId", userId);
		return t.isEmpty() ? null : t;
	}

	/** The events the access log recorded, oldest first: every form field sent, plus "path". */
	public static List<Map<String, String>> accessLog() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONArray a = new JSONArray(admin("op", "accessLog"));
			for (int i = 0; i < a.length(); i++) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				for (Iterator<String> k = a.getJSONObject(i).keys(); k.hasNext();) {
					String key = k.next();
					m.put(key, a.getJSONObject(i).isNull(key) ? null : a.getJSONObject(i).getString(key));
				}
				list.add(m);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	/** The version getVersion answers (at first: that of the data file). */
	public static void setVersion(String version) {
		admin("op", "setVersion", "version", version);
	}

	/** tokenWriteBackEx refuses this device (udid) from now on. */
	public static void blockDevice(String udid) {
		admin("op", "blockDevice", "udid", udid);
	}

	/** Back to the data file: no sessions, subscriptions, log events or blocked devices. */
	public static void reset() {
		admin("op", "reset");
	}

	private static String admin(String... kv) {
		start();
		StringBuilder q = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			q.append(i == 0 ? "" : "&").append(kv[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(kv[i + 1]), StandardCharsets.UTF_8));
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/stubs/admin?" + q)
					.openConnection(Proxy.NO_PROXY);
			try (InputStream in = c.getInputStream()) {
				return new String(readAll(in), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException("TV service stand-in: " + e, e);
		}
	}

	private static String adminOp(Map<String, String> p) {
		switch (String.valueOf(p.get("op"))) {
		case "grant":
			TvData.SUBS.add(p.get("userId") + "/" + p.get("lcNum"));
			return "";
		case "signIn":
			JSONObject u = TvData.checkPassword(p.get("loginName"), p.get("password"));
			return u == null ? "" : TvData.newSession(u.optString("custID"));
		case "currentToken":
			return String.valueOf(TvData.CURRENT.getOrDefault(p.get("userId"), ""));
		case "accessLog":
			JSONArray a = new JSONArray();
			for (Map<String, String> e : TvData.LOG) {
				a.put(new JSONObject(e));
			}
			return a.toString();
		case "setVersion":
			TvData.version = p.get("version");
			return "";
		case "blockDevice":
			TvData.BLOCKED.add(p.get("udid"));
			return "";
		case "reset":
			TvData.reset();
			return "";
		default:
			throw new IllegalArgumentException("unknown admin op " + p.get("op"));
		}
	}

	// ---------------------------------------------------------------- HTTP plumbing

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (path.endsWith("/services/TVInterface")) {
				soap(ex, body);
				return;
			}
			if (path.endsWith("/smarttv/generateToken.php")) {
				JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
				String token = TvData.drmToken(req.optString("custID", null), req.optString("sessionToken", null),
						req.optString("channelCode"));
				send(ex, token == null ? 403 : 200, "text/plain", token == null ? "refused" : token);
				return;
			}
			if (path.endsWith("/downloads/channels3.xml")) {
				send(ex, 200, "text/xml; charset=utf-8", TvData.smartTvXml());
				return;
			}
			if (path.startsWith("/images/") && TvData.IMAGES.contains(path)) {
				send(ex, 200, "image/png", png(0x404040 | (path.hashCode() & 0xbfbfbf), 48, 48));
				return;
			}
			Map<String, String> p = form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
			p.putAll(form(new String(body, StandardCharsets.ISO_8859_1), charset(type)));
			if (path.equals("/stubs/admin")) {
				send(ex, 200, "text/plain; charset=utf-8", adminOp(p));
				return;
			}
			JSONObject answer;
			if (path.endsWith("/user/login")) {
				answer = TvData.httpLogin(p.get("loginName"), p.get("passwd"));
			} else if (path.endsWith("/livechannel/streamurl")) {
				answer = TvData.streamUrl(p.get("token"), p.get("cid"));
			} else if (path.endsWith("/livechannel/program_list")) {
				answer = TvData.programs(p.get("token"), p.get("lc_num"), p.get("daycount"));
			} else if (path.endsWith("/livechannel")) {
				answer = TvData.liveChannels(p.get("token"), p.get("type"));
			} else if (path.endsWith("/dispmob.php")) {
				answer = TvData.accessLogEvent(p, path);
			} else {
				send(ex, 404, "text/plain", "not found");
				return;
			}
			send(ex, 200, "application/json; charset=utf-8", answer.toString());
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Charset charset(String contentType) {
		int i = contentType.toLowerCase().indexOf("charset=");
		try {
			return i < 0 ? StandardCharsets.UTF_8 : Charset.forName(contentType.substring(i + 8).trim());
		} catch (Exception e) {
			return StandardCharsets.UTF_8;
		}
	}

	/** application/x-www-form-urlencoded; a name without "=" (a null value sent) maps to null. */
	private static Map<String, String> form(String s, Charset cs) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs);
			m.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), cs));
		}
		return m;
	}

	/** A plain one-colour RGB PNG. */
	private static byte[] png(int rgb, int w, int h) throws IOException {
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(int4(data.length));
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	// ---------------------------------------------------------------- SOAP

	/**
	 * SOAP 1.1: the operation is the Body's first element, its parameters that element's children.
	 * The answer is &lt;opResponse&gt;&lt;return&gt;JSON&lt;/return&gt;&lt;/opResponse&gt;.
	 */
	private static void soap(HttpExchange ex, byte[] body) throws IOException {
		String op;
		String ns;
		Map<String, String> p = new LinkedHashMap<String, String>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element env = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
			Element opEl = firstChild(firstChild(env, "Body"), null);
			op = opEl.getLocalName();
			ns = opEl.getNamespaceURI() == null ? "" : opEl.getNamespaceURI();
			for (Node n = opEl.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element e = (Element) n;
					boolean nil = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
					p.put(e.getLocalName(), nil ? null : e.getTextContent());
				}
			}
		} catch (Exception e) {
			fault(ex, "Client", "unreadable SOAP request: " + e.getMessage());
			return;
		}
		JSONObject answer;
		try {
			answer = operation(op, p, ex.getRemoteAddress().getAddress().getHostAddress());
		} catch (JSONException e) {
			fault(ex, "Server", e.getMessage());
			return;
		}
		if (answer == null) {
			fault(ex, "Client", "unknown operation " + op);
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + op + "Response xmlns:ns=\"" + TvData.xml(ns) + "\"><ns:return>"
				+ TvData.xml(answer.toString()) + "</ns:return></ns:" + op + "Response></soap:Body></soap:Envelope>");
	}

	private static JSONObject operation(String op, Map<String, String> p, String ip) throws JSONException {
		String token = p.get("token");
		switch (op) {
		case "tokenWriteBackEx":
			return TvData.tokenWriteBack(p);
		case "GeoIPRegion":
			return TvData.geoIpRegion(token, ip);
		case "getVersion":
			return TvData.version(token);
		case "login":
			return TvData.soapLogin(p.get("username"), p.get("password"));
		case "logout":
			return TvData.logout(token);
		case "getUserInfo":
			return TvData.userInfo(token);
		case "getLiveChannelList":
			return TvData.liveChannels(token, p.get("type"));
		case "getLiveChannelDetail":
			return TvData.channelDetail(token, p.get("lc_num"));
		case "getChannelPorgramList":
			return TvData.programs(token, p.get("lc_num"), p.get("Daycount"));
		case "getReviewChannelList":
			return TvData.reviewChannels(token, p.get("type"));
		case "getVideoList":
			return TvData.videoList(p);
		case "getVideoDetail":
			return TvData.videoDetail(token, p.get("Videoid"));
		case "getVideoTypeList":
			return TvData.videoTypes(token, p.get("type"));
		case "getHotVideoList":
			return TvData.rankedVideos(token, p.get("type"), true);
		case "getNewVideoList":
			return TvData.rankedVideos(token, p.get("type"), false);
		case "getFeatureImg":
			return TvData.features(token, false);
		case "getVODFeatureImg":
			return TvData.features(token, true);
		case "getOrderChannelList":
			return TvData.orderChannels(p.get("CustID"), token, p.get("type"));
		case "meRetrieveCANum":
			return TvData.retrieveCa(p.get("custID"), p.get("sessionToken"));
		case "meRegisterCANum":
			return TvData.registerCa(p.get("custID"), p.get("caNum"), p.get("sessionToken"));
		case "meResetPassword":
			return TvData.resetPassword(p.get("loginName"));
		default:
			return null;
		}
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no " + (localName == null ? "operation" : localName) + " element");
	}

	private static void fault(HttpExchange ex, String code, String message) throws IOException {
		send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:" + code + "</faultcode><faultstring>" + TvData.xml(message)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
	}
}
