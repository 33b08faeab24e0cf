/* Stand-in for the HTTP work of the native Wi-Fi file server miniserver (stubs/native/miniserver.c calls it):
 * serves the pages copied to <doc>/tmp ("/" is index.html) and stores files posted as multipart/form-data in <root>. */
package stub.miniserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One JDK HttpServer runs at a time: start stops any earlier one, binds ip and port, and returns
 * -1 if that fails. POST requests go to the multipart parser and all other requests to the page
 * reader. Each uploaded part streams straight into a file under root, which is deleted if the body
 * ends before the part's delimiter. The flag behind uploading is set while an upload runs.
 */
public class MiniServer {
	private static HttpServer server;
	private static volatile boolean receiving;

	public static synchronized int start(String root, String doc, String ip, int port) {
		stop();
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ip), port), 0);
		} catch (IOException e) {
			return -1;
		}
		server.createContext("/", ex -> {
			try {
				if ("POST".equals(ex.getRequestMethod()))
					upload(ex, root);
				else
					page(ex, new File(doc, "tmp"));
			} finally {
				ex.close();
			}
		});
		server.start();
		return 0;
	}

	public static synchronized int stop() {
		if (server != null)
			server.stop(0);
		server = null;
		return 0;
	}

	public static synchronized int port() {
		return server == null ? 0 : server.getAddress().getPort();
	}

	public static int uploading() {
		return receiving ? 1 : 0;
	}

	private static void page(HttpExchange ex, File dir) throws IOException {
		String path = ex.getRequestURI().getPath();
		File f = new File(dir, path.equals("/") ? "index.html" : path);
		if (path.contains("..") || !f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		if (f.getName().endsWith(".html"))
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(200, f.length());
		Files.copy(f.toPath(), ex.getResponseBody());
	}

	private static void upload(HttpExchange ex, String root) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			ex.sendResponseHeaders(400, -1);
			return;
		}
		byte[] delimiter = ("\r\n--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
		InputStream in = new BufferedInputStream(ex.getRequestBody());
		receiving = true;
		try {
			String line = readLine(in); // the first boundary
			while (line != null) {
				String name = "";
				while ((line = readLine(in)) != null && !line.isEmpty()) {
					int f = line.indexOf("filename=\"");
					if (f >= 0)
						name = new File(line.substring(f + 10, line.lastIndexOf('"')).replace('\\', '/')).getName();
				}
				File file = name.isEmpty() ? null : new File(root, name);
				boolean done = false;
				try (OutputStream out = file == null ? OutputStream.nullOutputStream()
						: new BufferedOutputStream(new FileOutputStream(file))) {
					done = copyPart(in, out, delimiter);
				} finally {
					if (!done && file != null)
						file.delete();
				}
				line = done ? readLine(in) : null; // "--" after the last part
				if (line != null && line.startsWith("--"))
					break;
			}
		} finally {
			receiving = false;
		}
		ex.getResponseHeaders().set("Location", "/");
		ex.sendResponseHeaders(303, -1);
	}

	/** Copies up to the delimiter (which holds '\r' only first); false when the body ends before it. */
	private static boolean copyPart(InputStream in, OutputStream out, byte[] d) throws IOException {
		int m = 0, c;
		while ((c = in.read()) != -1) {
			if (c == d[m]) {
				if (++m == d.length)
					return true;
				continue;
			}
			if (m > 0) {
				out.write(d, 0, m);
				m = c == '\r' ? 1 : 0;
				if (m == 1)
					continue;
			}
			out.write(c);
		}
		return false;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			if (c != '\r')
				line.write(c);
		return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
	}
}
