// Stand-in for the video service the app calls (api-main, stats, support, upgrade, media-a, media-b .example):
// a JDK HttpServer on 127.0.0.1:80 answering from stubs/server/data.xml; stubs/server/hosts points the names here.
// Its records live in JDK collections under a System property, so every Robolectric sandbox sees one server.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class load reads data.xml once into the album, file, plan, app and hot-keyword lists, while
 * sessions, records and the id counter live in the shared STATE map. Every request goes through
 * handle, which folds repeated slashes, lower-cases the path and merges query parameters with a
 * POST body's form parameters. Then answer either builds an XML reply or passes pages, media,
 * covers and packages to page. Logon adds sessions, and register, subscribe, downinfo and order
 * add records that later answers read back, so a session's update list shrinks as downloads are
 * reported. Media and package bodies are generated bytes served with Range support, and covers are
 * solid-colour PNGs.
 */
public class VideoServer {
	static final String HEAD = "http://api-main.example/";
	static final Map<String, String> SERVICE = new LinkedHashMap<>();
	static final List<Map<String, String>> ALBUMS = new ArrayList<>(), FILES = new ArrayList<>(), PLANS = new ArrayList<>(),
			APPS = new ArrayList<>();
	static final List<String> HOT = new ArrayList<>();
	@SuppressWarnings("unchecked")
	static final Map<String, Object> STATE = (Map<String, Object>) System.getProperties().computeIfAbsent("stub.server.state",
			k -> new ConcurrentHashMap<String, Object>());

	static {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("stubs/server/data.xml"))
					.getDocumentElement();
			SERVICE.putAll(attrs(root));
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element)) continue;
				Element e = (Element) n;
				switch (e.getTagName()) {
				case "album":
					Map<String, String> al = attrs(e);
					int order = 0;
					for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
						if (c instanceof Element) {
							Map<String, String> f = attrs((Element) c);
							f.put("album", al.get("id"));
							f.put("order", String.valueOf(++order));
							FILES.add(f);
						}
					ALBUMS.add(al);
					break;
				case "hot": HOT.add(e.getTextContent().trim()); break;
				case "plan": PLANS.add(attrs(e)); break;
				case "app": APPS.add(attrs(e)); break;
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("stubs/server/data.xml", e);
		}
	}

	/** Starts the server once per JVM; later calls return at once. Waits up to 2 minutes while another JVM holds port 80. */
	public static void start() throws Exception {
		synchronized (STATE) {
			if (STATE.containsKey("server")) return;
			HttpServer server = null;
			for (int i = 0; server == null; i++) {
				try {
					server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api-main.example"), 80), 0);
				} catch (BindException e) {
					if (i == 60) throw e;
					Thread.sleep(2000);
				}
			}
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			server.createContext("/", VideoServer::handle);
			HttpServer s = server;
			Thread t = new Thread(s::start); // the dispatcher thread inherits daemon from this one
			t.setDaemon(true);
			t.start();
			t.join();
			STATE.put("server", server);
		}
	}

	/** What the server recorded, oldest first. Kinds: register, opstat, adstat, videoerror, downinfo, feedback, order, subscribe, unknown. */
	public static List<Map<String, String>> records(String kind) {
		List<Map<String, String>> l = list(kind);
		synchronized (l) {
			return new ArrayList<>(l);
		}
	}

	/** Live sessions made at logon: session id to imei, sdk (the SDK session id sent) and start (yyyyMMddHHmmss). */
	@SuppressWarnings("unchecked")
	public static Map<String, Map<String, String>> sessions() {
		return (Map<String, Map<String, String>>) STATE.computeIfAbsent("sessions", k -> new ConcurrentHashMap<String, Map<String, String>>());
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> list(String kind) {
		return (List<Map<String, String>>) STATE.computeIfAbsent("rec:" + kind, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
	}

	static Map<String, String> record(String kind, String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		list(kind).add(m);
		return m;
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String uri = ex.getRequestURI().toString(); // as sent: getRawPath() takes "//Service/x" for a host name
			int qi = uri.indexOf('?');
			String path = (qi < 0 ? uri : uri.substring(0, qi)).replaceAll("/+", "/").toLowerCase();
			if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
			Map<String, String> q = params(qi < 0 ? null : uri.substring(qi + 1));
			if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
				q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase();
			answer(ex, path, q, host);
		} catch (Exception e) {
			send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	static void answer(HttpExchange ex, String path, Map<String, String> q, String host) throws Exception {
		Map<String, String> ses = sessions().get(String.valueOf(q.get("sessionid")));
		Map<String, String> al = find(ALBUMS, "id", q.get("id"));
		String body;
		switch (path) {
		case "/video.ashx": body = newestOrHot(q); break;
		case "/video.ashx/gethotsearchkey":
			body = x("code", "0");
			for (String k : HOT.subList(0, Math.min(HOT.size(), num(q.get("cnt"), HOT.size())))) body = body.replace("</result>", " <item>" + esc(k) + "</item>\n</result>");
			break;
		case "/video.ashx/adconfig": body = x("code", "0", "ad", ad() == null ? "0" : "1"); break;
		case "/video.ashx/getadconfig":
			Map<String, String> ad = ad();
			body = ad == null ? x("code", "1") : x("code", "0", "url", apk(ad), "packagename", ad.get("package"), "size", ad.get("size"),
					"name", ad.get("name"), "adId", ad.get("ad"), "picPath", HEAD + "cover/ad" + ad.get("ad") + ".png");
			break;
		case "/video.ashx/addadstat": record("adstat", "id", q.get("id"), "platform", q.get("platform")); body = x("code", "0"); break;
		case "/video.ashx/reportopstat":
			body = q.containsKey("data") ? x("code", "0") : x("code", "1");
			if (q.containsKey("data")) record("opstat", "imei", q.get("imei"), "data", q.get("data"));
			break;
		case "/video.ashx/reportvideoerror": record("videoerror", "imei", q.get("imei"), "file", q.get("file"), "size", q.get("size")); body = x("code", "0"); break;
		case "/video.ashx/createviporder": body = order(q); break;
		case "/index.ashx": body = upgrade(q); break;
		case "/service/getresourcedata.aspx": body = register(q); break;
		case "/service/getresourcedataextend.aspx":
			if ("1000".equals(q.get("qt")) && al != null) body = albumInfo(al);
			else if ("1003".equals(q.get("qt")) && ses != null) body = x("code", "0", "updateNum", String.valueOf(updates(q.get("sessionid"), null).size()));
			else body = x("code", "1");
			break;
		case "/service/downinfoservice.aspx":
			body = x("code", q.containsKey("resid") ? "0" : "1");
			if (q.containsKey("resid")) record("downinfo", "imei", q.get("imei"), "sessionid", q.get("sessionid"), "resid", q.get("resid"));
			break;
		case "/getresourcedata.aspx": body = feedback(q); break;
		case "/account.ashx/logon": body = logon(q); break;
		case "/account.ashx/logout": body = x("code", sessions().remove(String.valueOf(q.get("sessionid"))) != null ? "0" : "1"); break;
		case "/account.ashx/isvip":
			ses = sessions().get(String.valueOf(q.get("sid")));
			body = ses == null ? x("code", "1") : x("code", "0", "isVip", "1", "isVipEnd", "0", "vipEndDate", ses.get("start"), "DateNow", now());
			break;
		case "/iphonevideo/myvideo.aspx":
			if (q.containsKey("xml")) { body = ses == null ? x("code", "1") : myVideoXml(q.get("sessionid")); break; }
			html(ex, myVideo(ses, q.get("sessionid")));
			return;
		default:
			if (path.endsWith(".aspx") || path.endsWith("goto.php") || path.startsWith("/v/") || path.startsWith("/cover/") || path.startsWith("/apk/")) {
				page(ex, path, q, host, ses, al);
				return;
			}
			record("unknown", "path", path, "host", host);
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	// HTML pages, media, covers and packages
	static void page(HttpExchange ex, String path, Map<String, String> q, String host, Map<String, String> ses, Map<String, String> al) throws Exception {
		String login = a(HEAD + "login.aspx", "Sign in");
		if (path.equals("/down.aspx") || path.equals("/goto.php")) {
			Map<String, String> f = find(FILES, "id", q.get("fid"));
			if (f != null) {
				ex.getResponseHeaders().set("Location", "http://" + host + "/v/" + f.get("album") + "/" + f.get("id") + "." + f.get("ext"));
				send(ex, 302, "text/plain", new byte[0]);
				return;
			}
		} else if (path.startsWith("/v/")) {
			String[] p = path.split("/");
			Map<String, String> f = p.length == 4 ? find(FILES, "id", p[3].replaceFirst("\\..*", "")) : null;
			if (f != null && f.get("album").equals(p[2]) && p[3].endsWith("." + f.get("ext"))) {
				if ("1".equals(f.get("topic")) && !host.startsWith("media-b")) {
					send(ex, 403, "text/plain", "VIP only".getBytes(StandardCharsets.UTF_8));
					return;
				}
				byte[] b = bytes(f.get("id"), num(f.get("size"), 0), new byte[] { 0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2' });
				if ("ndv".equals(f.get("ext"))) for (int i = 0; i < b.length; i++) b[i] ^= 0x5A;
				ranged(ex, b, "video/mp4");
				return;
			}
		} else if (path.startsWith("/cover/")) {
			String k = path.substring(7).replace(".png", "");
			boolean small = k.endsWith("s");
			String id = small ? k.substring(0, k.length() - 1) : k;
			if (find(ALBUMS, "id", id) != null || k.startsWith("ad") && find(APPS, "ad", k.substring(2)) != null) {
				BufferedImage img = new BufferedImage(small ? 60 : 120, small ? 80 : 160, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = img.getGraphics();
				g.setColor(new Color(Math.abs(id.hashCode() * 7919) & 0xFFFFFF));
				g.fillRect(0, 0, img.getWidth(), img.getHeight());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				send(ex, 200, "image/png", out.toByteArray());
				return;
			}
		} else if (path.startsWith("/apk/")) {
			String name = path.substring(5).replace(".apk", "");
			Map<String, String> app = find(APPS, "package", name);
			int size = app != null ? num(app.get("size"), 0) : name.equals("player-" + SERVICE.get("version")) ? num(SERVICE.get("apkSize"), 0) : -1;
			if (size >= 0) {
				ranged(ex, bytes(name, size, new byte[] { 'P', 'K', 3, 4 }), "application/vnd.android.package-archive");
				return;
			}
		} else {
			String t = null, b = "";
			switch (path) {
			case "/iphonevideo/index.aspx":
				t = "Recommended";
				b = "<h2>Newest</h2>" + albumList(sorted("date")) + "<h2>Hot</h2>" + albumList(sorted("plays"));
				break;
			case "/iphonevideo/rank.aspx": t = "Rank"; b = albumList(sorted("plays")).replace("ul>", "ol>"); break;
			case "/iphonevideo/cat.aspx":
				t = q.containsKey("cate") ? q.get("cate") : "Categories";
				if (q.containsKey("cate")) b = albumList(match(q.get("cate"), "cate"));
				else for (String c : categories()) b += "<p>" + a(HEAD + "iPhoneVideo/cat.aspx?mt=4&cate=" + enc(c), esc(c)) + "</p>";
				break;
			case "/searchpage.aspx":
				String kw = String.valueOf(q.get("keyword"));
				List<Map<String, String>> found = match(kw, "name", "actor", "director", "alias", "cate");
				t = "Search: " + kw;
				b = found.isEmpty() ? "<p>No videos match " + esc(kw) + ".</p>" : albumList(found);
				break;
			case "/iphonevideo/downloadlist.aspx": // its subscribe and cancel links load the same page in place, with the session
				if (al == null) break;
				t = al.get("name");
				String sid = q.get("sessionid");
				boolean cancel = q.containsKey("cancel");
				if ((cancel || q.containsKey("subscribe")) && ses == null) {
					b = "<p>Sign in to subscribe.</p>" + login;
					break;
				} else if (cancel || q.containsKey("subscribe")) {
					synchronized (list("subscribe")) {
						list("subscribe").removeIf(r -> r.get("sessionid").equals(sid) && r.get("id").equals(al.get("id")));
						if (!cancel) record("subscribe", "sessionid", sid, "id", al.get("id"));
					}
					b = "<script>alert('" + SERVICE.get(cancel ? "changed" : "subscribed") + "');</script>";
				}
				b += "<img src=\"" + HEAD + "cover/" + al.get("id") + ".png\"><p>" + esc(al.get("cate")) + ", " + al.get("year") + ". Director: "
						+ esc(al.get("director")) + ". Cast: " + esc(al.get("actor")) + ".</p><p>" + esc(al.get("intro")) + "</p><p>"
						+ (ses != null && subscribed(sid).contains(al) ? a(subscribeUrl(al, sid, "cancel"), "Cancel subscription")
								: a(subscribeUrl(al, ses == null ? null : sid, "subscribe"), "Subscribe")) + "</p><ul>";
				for (Map<String, String> f : FILES)
					if (f.get("album").equals(al.get("id")))
						b += "<li>" + a(downUrl(f), esc(f.get("name"))) + " (" + f.get("size") + " bytes)"
								+ ("1".equals(f.get("topic")) ? " " + a(HEAD + "iPhoneVideo/VIP.aspx?action=vipaction&serialtype=0", "VIP only") : "") + "</li>";
				b += "</ul>";
				break;
			case "/iphonevideo/vip.aspx":
				t = "VIP";
				b = "<p>You are not a VIP member.</p>" + (ses == null ? "<p>" + login + "</p>" : "") + "<ul>";
				for (Map<String, String> p : PLANS)
					b += "<li>" + a(HEAD + "iPhoneVideo/pay.aspx?ResID=" + p.get("id") + "&price=" + p.get("price") + "&ResName=" + enc(p.get("name")),
							esc(p.get("name")) + " - " + p.get("price")) + "</li>";
				b += "</ul>";
				break;
			case "/iphonevideo/userinfo.aspx":
				t = "My account";
				b = ses == null ? "<p>" + login + "</p>" : "<p>Signed in since " + ses.get("start") + " on device " + esc(ses.get("imei"))
						+ ".</p><p>Not a VIP member. " + a(HEAD + "iPhoneVideo/VIP.aspx", "Join VIP") + "</p><p>Subscriptions: "
						+ subscribed(q.get("sessionid")).size() + "</p>";
				break;
			case "/feedbacklist.aspx":
				t = "Feedback";
				for (Map<String, String> r : records("feedback"))
					if (r.get("imei").equals(q.get("imei"))) b += "<li>" + r.get("time") + ": " + esc(r.get("content")) + " - No reply yet.</li>";
				b = b.isEmpty() ? "<p>No feedback yet.</p>" : "<ul>" + b + "</ul>";
				break;
			default:
				if (path.startsWith("/overseasedition/") && path.endsWith("apply.aspx")) {
					t = "Apps";
					for (Map<String, String> p : APPS) b += "<li>" + a(apk(p), esc(p.get("name"))) + " (" + p.get("size") + " bytes)</li>";
					b = "<ul>" + b + "</ul>";
				}
			}
			if (t != null) {
				html(ex, "<html><head><meta charset=\"utf-8\"><title>" + esc(t) + "</title></head><body><h1>" + esc(t) + "</h1>" + b + "</body></html>");
				return;
			}
		}
		record("unknown", "path", path, "host", host);
		send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
	}

	static String newestOrHot(Map<String, String> q) {
		String key = "13".equals(q.get("sort")) ? "date" : "9".equals(q.get("sort")) ? "plays" : null;
		if (key == null) return x("code", "1");
		StringBuilder sb = new StringBuilder("<result>\n <code>0</code>\n");
		List<Map<String, String>> l = sorted(key);
		for (Map<String, String> al : l.subList(0, Math.min(l.size(), num(q.get("ps"), l.size()))))
			sb.append(" <item>").append(tags("id", al.get("id"), "name", al.get("name"), "cover", HEAD + "cover/" + al.get("id") + ".png",
					"smallCover", HEAD + "cover/" + al.get("id") + "s.png", "url", albumUrl(al), "fileUploadNum", String.valueOf(files(al).size()),
					"fileCount", al.get("count"))).append("</item>\n");
		return sb.append("</result>").toString();
	}

	static String albumInfo(Map<String, String> al) {
		long size = 0;
		for (Map<String, String> f : files(al)) size += num(f.get("size"), 0);
		return x("code", "0", "id", al.get("id"), "name", al.get("name"), "actor", al.get("actor"), "aliasname", al.get("alias"),
				"catename", al.get("cate"), "director", al.get("director"), "count", al.get("count"), "size", String.valueOf(size),
				"fileuploadnum", String.valueOf(files(al).size()), "introduction", al.get("intro"), "language", al.get("language"),
				"picUrl", HEAD + "cover/" + al.get("id") + ".png", "playtime", al.get("year"));
	}

	static String upgrade(Map<String, String> q) {
		String v = SERVICE.get("version");
		if (!"1502".equals(q.get("qt"))) return x("code", "1");
		if (!newer(v, q.get("version"))) return x("code", "0", "version", v);
		return x("code", "0", "version", v, "file", "http://upgrade.example/apk/player-" + v + ".apk", "content", SERVICE.get("update"),
				"updateAtOnce", SERVICE.get("updateAtOnce"));
	}

	static String register(Map<String, String> q) {
		if (!"601".equals(q.get("qt"))) return x("code", "1");
		String sid = null;
		for (Map<String, String> r : records("register"))
			if (q.containsKey("imei") && q.get("imei").equals(r.get("imei"))) sid = r.get("sessionid");
		if (sid == null) sid = "R" + counter().incrementAndGet();
		Map<String, String> r = record("register", "sessionid", sid);
		r.putAll(q);
		return x("code", "0", "sessionid", sid);
	}

	static String feedback(Map<String, String> q) throws Exception {
		String sign = md5("2115/" + q.get("imsi") + "/" + q.get("imei") + "//" + q.get("phoneversion") + "/" + q.get("softversion"));
		if (!"2115".equals(q.get("itemcode")) || !sign.equalsIgnoreCase(q.get("sign")) || !q.containsKey("bugcontent")) return x("code", "1");
		record("feedback", "imei", q.get("imei"), "contact", q.get("usercontact"), "content", q.get("bugcontent"), "phoneversion",
				q.get("phoneversion"), "softversion", q.get("softversion"), "time", now());
		return x("code", "0");
	}

	static String logon(Map<String, String> q) {
		String sdk = q.get("sessionid"), imei = String.valueOf(q.get("imei"));
		if (sdk == null || sdk.isEmpty()) return x("code", "1");
		synchronized (STATE) {
			String id = null;
			for (Map.Entry<String, Map<String, String>> e : sessions().entrySet())
				if (e.getValue().get("sdk").equals(sdk)) {
					if (!e.getValue().get("imei").equals(imei)) return x("code", "0", "logined", "0");
					id = e.getKey();
				}
			if (id == null) {
				id = "S" + counter().incrementAndGet();
				Map<String, String> s = new ConcurrentHashMap<>();
				s.put("imei", imei);
				s.put("sdk", sdk);
				s.put("start", now());
				sessions().put(id, s);
			}
			return x("code", "0", "logined", "1", "sessionId", id, "isvip", "1", "vipRemain", "0", "vipEndDate", sessions().get(id).get("start"));
		}
	}

	static String order(Map<String, String> q) {
		Map<String, String> plan = find(PLANS, "id", q.get("resid"));
		if (plan == null || q.get("uid") == null || q.get("uid").isEmpty()) return x("code", "1");
		String serial = "VO" + now() + counter().incrementAndGet();
		record("order", "serial", serial, "resid", plan.get("id"), "uid", q.get("uid"), "price", plan.get("price"), "platform", q.get("platform"), "paid", "0");
		return x("code", "0", "PrimaryOrderNumber", serial);
	}

	static String myVideoXml(String sid) {
		StringBuilder sb = new StringBuilder("<result>\n <code>0</code>\n <data>\n");
		for (Map<String, String> al : subscribed(sid)) {
			sb.append("  <album><id>").append(al.get("id")).append("</id><name><![CDATA[").append(al.get("name")).append("]]></name><updatefiles>");
			for (Map<String, String> f : updates(sid, al.get("id")))
				sb.append("<file><fileid>").append(f.get("id")).append("</fileid><name><![CDATA[").append(f.get("name")).append("]]></name><size>")
						.append(f.get("size")).append("</size><downloadurl><![CDATA[").append(downUrl(f)).append("]]></downloadurl></file>");
			sb.append("</updatefiles></album>\n");
		}
		return sb.append(" </data>\n</result>").toString();
	}

	static String myVideo(Map<String, String> ses, String sid) {
		String b = "";
		if (ses == null) b = "<p>Sign in to see your subscriptions.</p><p>" + a(HEAD + "login.aspx", "Sign in") + "</p>";
		else for (Map<String, String> al : subscribed(sid))
			b += "<li>" + a(albumUrl(al), esc(al.get("name"))) + " - " + updates(sid, al.get("id")).size() + " new - "
					+ a(subscribeUrl(al, sid, "cancel"), "Cancel") + "</li>";
		if (ses != null) b = b.isEmpty() ? "<p>No subscriptions yet.</p>" : "<ul>" + b + "</ul>";
		return "<html><head><meta charset=\"utf-8\"><title>My videos</title></head><body><h1>My videos</h1>" + b + "</body></html>";
	}

	/** The session's subscribed albums. */
	static List<Map<String, String>> subscribed(String sid) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> r : records("subscribe"))
			if (r.get("sessionid").equals(sid)) l.add(find(ALBUMS, "id", r.get("id")));
		return l;
	}

	/** Files of the session's subscribed albums (or of one album) that the session has not reported downloaded. */
	static List<Map<String, String>> updates(String sid, String albumId) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> al : subscribed(sid))
			if (albumId == null || al.get("id").equals(albumId))
				for (Map<String, String> f : files(al)) {
					boolean done = false;
					for (Map<String, String> r : records("downinfo")) done |= r.get("resid").equals(f.get("id")) && sid.equals(r.get("sessionid"));
					if (!done) l.add(f);
				}
		return l;
	}

	static List<Map<String, String>> files(Map<String, String> al) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> f : FILES) if (f.get("album").equals(al.get("id"))) l.add(f);
		return l;
	}

	static List<Map<String, String>> sorted(String key) {
		List<Map<String, String>> l = new ArrayList<>(ALBUMS);
		l.sort(Comparator.comparingLong((Map<String, String> m) -> Long.parseLong(m.get(key))).reversed());
		return l;
	}

	static List<Map<String, String>> match(String kw, String... keys) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> al : ALBUMS)
			for (String k : keys)
				if (!kw.trim().isEmpty() && String.valueOf(al.get(k)).toLowerCase().contains(kw.trim().toLowerCase())) { l.add(al); break; }
		return l;
	}

	static LinkedHashSet<String> categories() {
		LinkedHashSet<String> s = new LinkedHashSet<>();
		for (Map<String, String> al : ALBUMS) s.add(al.get("cate"));
		return s;
	}

	static Map<String, String> ad() {
		Map<String, String> ad = null;
		for (Map<String, String> p : APPS) if (p.containsKey("ad") && (ad == null || num(p.get("ad"), 0) > num(ad.get("ad"), 0))) ad = p;
		return ad;
	}

	static String albumUrl(Map<String, String> al) {
		return HEAD + "iPhoneVideo/DownloadList.aspx?id=" + al.get("id") + "&cname=" + enc(al.get("name"));
	}

	static String subscribeUrl(Map<String, String> al, String sid, String action) {
		return albumUrl(al) + "&" + action + "=1" + (sid == null ? "" : "&sessionid=" + sid);
	}

	static String downUrl(Map<String, String> f) {
		return "http://media-a.example/down.aspx?action=download&fid=" + f.get("id") + "&id=" + f.get("album") + "&filename=" + enc(f.get("name"))
				+ "&fileorders=" + f.get("order") + "&type=." + f.get("ext") + "&size=" + f.get("size") + "&topicid=" + f.getOrDefault("topic", "0");
	}

	static String apk(Map<String, String> app) {
		return HEAD + "apk/" + app.get("package") + ".apk";
	}

	static String albumList(List<Map<String, String>> l) {
		StringBuilder sb = new StringBuilder("<ul>");
		for (Map<String, String> al : l)
			sb.append("<li>").append(a(albumUrl(al), esc(al.get("name")))).append(" - ").append(esc(al.get("cate"))).append(", ").append(al.get("plays"))
					.append(" plays</li>");
		return sb.append("</ul>").toString();
	}

	/** Bytes of a served file: the head, then a pattern seeded by the name. */
	static byte[] bytes(String seed, int size, byte[] head) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) b[i] = i < head.length ? head[i] : (byte) (i * 31 + seed.hashCode());
		return b;
	}

	static void ranged(HttpExchange ex, byte[] b, String type) throws IOException {
		String r = ex.getRequestHeaders().getFirst("Range"); // FileFetch sends "RANGE"; header names are case-insensitive
		if (r == null || !r.trim().startsWith("bytes=")) {
			send(ex, 200, type, b);
			return;
		}
		String[] se = r.trim().substring(6).split("-", -1);
		int from = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
		int to = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(b.length - 1, Integer.parseInt(se[1].trim())) : b.length - 1;
		if (from >= b.length || from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
			send(ex, 416, type, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
		byte[] part = new byte[to - from + 1];
		System.arraycopy(b, from, part, 0, part.length);
		send(ex, 206, type, part);
	}

	static void html(HttpExchange ex, String page) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) ex.getResponseBody().write(b);
	}

	/** An XML answer: one tag a line under <result>, each line starting with a space (" <code>0</code>"). */
	static String x(String... kv) {
		return "<result>\n" + tags(kv).replace("<", "\n <").replace("\n </", "</").substring(1) + "\n</result>";
	}

	static String tags(String... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) sb.append('<').append(kv[i]).append('>').append(esc(kv[i + 1])).append("</").append(kv[i]).append('>');
		return sb.toString();
	}

	static String a(String href, String text) {
		return "<a href=\"" + href + "\">" + text + "</a>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** Query or form parameters, names lower-cased (the app sends sessionid, sessionId and Sid). */
	static Map<String, String> params(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i <= 0) continue;
				String v = p.substring(i + 1);
				try {
					v = URLDecoder.decode(v, StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					// keeps the raw value
				}
				m.put(p.substring(0, i).toLowerCase(), v);
			}
		return m;
	}

	static Map<String, String> attrs(Element e) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < e.getAttributes().getLength(); i++) m.put(e.getAttributes().item(i).getNodeName(), e.getAttributes().item(i).getNodeValue());
		return m;
	}

	static Map<String, String> find(List<Map<String, String>> l, String key, String value) {
		for (Map<String, String> m : l) if (value != null && value.equals(m.get(key))) return m;
		return null;
	}

	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
			if (d != 0) return d > 0;
		}
		return false;
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static AtomicInteger counter() {
		return (AtomicInteger) STATE.computeIfAbsent("counter", k -> new AtomicInteger());
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
		return sb.toString();
	}
}
