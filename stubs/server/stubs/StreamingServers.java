// Stand-in for the three servers of the streaming library (com.veltanex.android.Veltanex), which
// are not reachable from here; on 127.0.0.1, answering from the "channels" of the data (TvData):
// - channel server, ottchannel.service.example:20005 (TCP, ChannelControllerImpl's protocol):
//   "<len>|<device>|list|" gets one "<id>|<name>" line per channel whose id is below 600 (600 and
//   up come from the HTTP livechannel/streamurl service), then a zero byte. A channel with an
//   "internal_id" is listed as "<internal_id>|<name>|<id>": the library's own id, then the
//   external id the app knows. The "channel_server_only" channels (which the app hides) follow.
// - RP server, ottrp.service.example:20004 (TCP, VideoControllerImpl's protocol):
//   "<len>|<device>|url|<channelId>|<custID>|<sessID>|<protocol>|" gets the channel's stream_url in
//   the requested protocol, then a zero byte; an unknown channel gets an empty reply. A heartbeat
//   "<device>|heartbeat|<sessID>|" gets "ok". After setCipher, bodies and replies are Base64 of the
//   ciphertext.
// - DRM server, https://ottdrm.service.example:443 (DrmAgent): a licence server's stand-in, so
//   /drm/authenticate.php always refuses (401, no cookie), after noting the subscriber that the
//   request names (Basic authorization), and /drm/revoke.php, which never has a token to revoke,
//   answers 401 too. Every other path is the TV service's (TvService), whose SOAP interface the
//   app reaches over HTTPS. Its key and certificate (for ottdrm.service.example and
//   mobile.tvservice.example) are the keystore that the build makes with keytool: -Dstubs.keystore,
//   password -Djavax.net.ssl.trustStorePassword (the same file is the JVM's trust store).
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StreamingServers {
	private static final int CHANNEL_PORT = 20005;
	private static final int RP_PORT = 20004;
	private static final int DRM_PORT = 443;

	// Kept in the system properties, not a static field: a server started in one Robolectric
	// sandbox keeps serving tests of a later sandbox, whose copy of this class is another.
	private static final String CIPHER_KEY = "stubs.rp.ciphers";
	private static final String STARTED_KEY = "stubs.streaming.started";
	private static final String DRM_SUBSCRIBER_KEY = "stubs.drm.subscriber";

	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-streaming");
		t.setDaemon(true);
		return t;
	});

	private static boolean started;

	public static synchronized void start() {
		if (started) {
			return;
		}
		listen(CHANNEL_PORT, StreamingServers::channelList);
		listen(RP_PORT, StreamingServers::rp);
		startDrm();
		started = true;
		System.setProperty(STARTED_KEY, "true");
	}

	/** Up already when an earlier Robolectric sandbox of this JVM started it; else it is not ours. */
	private static void taken(int port) {
		if (System.getProperty(STARTED_KEY) == null) {
			System.err.println("stubs: port " + port + " is taken by another process, which answers instead");
		}
	}

	/**
	 * Sets the RP server's side of the app's Veltanex.setCipher(enCip, deCip): decryptRequests
	 * undoes the app's encrypt cipher, encryptReplies makes what the app's decrypt cipher undoes.
	 * Either may be null (that direction in plain text); setCipher(null, null) ends encryption.
	 */
	public static void setCipher(Cipher decryptRequests, Cipher encryptReplies) {
		System.getProperties().put(CIPHER_KEY, new Cipher[] { decryptRequests, encryptReplies });
	}

	/** The subscriber that the last DRM authentication request named; "" if it named none. */
	public static String drmSubscriber() {
		return System.getProperty(DRM_SUBSCRIBER_KEY);
	}

	private interface Answer {
		String reply(String body) throws Exception;
	}

	private static void listen(int port, Answer answer) {
		ServerSocket server;
		try {
			server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		} catch (BindException e) {
			taken(port);
			return;
		} catch (IOException e) {
			throw new IllegalStateException("port " + port, e);
		}
		pool.execute(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					pool.execute(() -> serve(socket, answer));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	/** Reads one "<len>|<body>" frame, answers it, ends the reply with a zero byte and closes. */
	private static void serve(Socket socket, Answer answer) {
		try (Socket s = socket) {
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			StringBuilder len = new StringBuilder();
			for (int b; (b = in.read()) != '|'; ) {
				if (b < 0) {
					return;
				}
				len.append((char) b);
			}
			byte[] body = in.readNBytes(Integer.parseInt(len.toString().trim()));
			String reply = answer.reply(new String(body, StandardCharsets.UTF_8));
			OutputStream out = s.getOutputStream();
			out.write(reply.getBytes(StandardCharsets.UTF_8));
			out.write(0);
			out.flush();
		} catch (Exception e) {
			System.err.println("stub streaming server: " + e);
		}
	}

	private static String channelList(String body) throws Exception {
		String[] f = body.split("\\|");
		if (f.length < 2 || !"list".equals(f[1])) {
			return "";
		}
		StringBuilder lines = new StringBuilder();
		JSONArray channels = channels();
		for (int i = 0; i < channels.length(); i++) {
			JSONObject c = channels.getJSONObject(i);
			if (c.getInt("id") >= 600) {
				continue;
			}
			if (c.has("internal_id")) {
				lines.append(c.getInt("internal_id")).append('|').append(c.getString("name"))
						.append('|').append(c.getInt("id"));
			} else {
				lines.append(c.getInt("id")).append('|').append(c.getString("name"));
			}
			lines.append('\n');
		}
		JSONArray hidden = TvData.DATA.getJSONArray("channel_server_only");
		for (int i = 0; i < hidden.length(); i++) {
			lines.append(hidden.getJSONObject(i).getInt("id")).append('|')
					.append(hidden.getJSONObject(i).getString("name")).append('\n');
		}
		return lines.toString();
	}

	private static String rp(String body) throws Exception {
		Cipher[] ciphers = (Cipher[]) System.getProperties().get(CIPHER_KEY);
		if (ciphers != null && ciphers[0] != null) {
			body = new String(run(ciphers[0], Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
		}
		String[] f = body.split("\\|");
		String reply = "";
		if (f.length >= 6 && "url".equals(f[1])) {
			JSONObject c = channel(Integer.parseInt(f[2]));
			if (c != null) {
				String url = c.getString("stream_url");
				reply = f[5] + url.substring(url.indexOf("://"));
			}
		} else if (f.length >= 2 && "heartbeat".equals(f[1])) {
			reply = "ok";
		}
		if (ciphers != null && ciphers[1] != null && !reply.isEmpty()) {
			reply = Base64.getEncoder().encodeToString(run(ciphers[1], reply.getBytes(StandardCharsets.UTF_8)));
		}
		return reply;
	}

	private static byte[] run(Cipher cipher, byte[] data) throws Exception {
		synchronized (cipher) {
			return cipher.doFinal(data);
		}
	}

	/** The channel that the streaming library knows by this id (internal_id, else id). */
	private static JSONObject channel(int id) throws Exception {
		JSONArray channels = channels();
		for (int i = 0; i < channels.length(); i++) {
			JSONObject c = channels.getJSONObject(i);
			if (c.optInt("internal_id", c.getInt("id")) == id) {
				return c;
			}
		}
		return null;
	}

	private static JSONArray channels() throws Exception {
		return TvData.DATA.getJSONArray("channels");
	}

	private static void startDrm() {
		HttpsServer server;
		try {
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", DRM_PORT), 0);
		} catch (BindException e) {
			taken(DRM_PORT);
			return;
		} catch (IOException e) {
			throw new IllegalStateException("port " + DRM_PORT, e);
		}
		try {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
			KeyStore keys = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
				keys.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		} catch (Exception e) {
			server.stop(0);
			throw new IllegalStateException("DRM stand-in needs -Dstubs.keystore (made by the build)", e);
		}
		HttpHandler refuse = exchange -> refuse(exchange);
		server.createContext("/drm/authenticate.php", exchange -> {
			String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
			String user = auth.startsWith("Basic ")
					? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8) : "";
			System.setProperty(DRM_SUBSCRIBER_KEY, user.contains(":") ? user.substring(0, user.indexOf(':')) : "");
			refuse(exchange);
		});
		server.createContext("/drm/revoke.php", refuse);
		server.createContext("/", TvService::handle);
		server.setExecutor(pool);
		server.start();
	}

	private static void refuse(HttpExchange exchange) throws IOException {
		byte[] text = "no licence".getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(401, text.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(text);
		}
		exchange.close();
	}
}
