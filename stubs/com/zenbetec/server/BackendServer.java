package com.zenbetec.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the shop's backend (the server behind api_root_url): a small HTTP server on
 * 127.0.0.1:18080 that answers the app's calls from its own data file (stubs/server/backend-data.json)
 * and the state the calls build up (users, saved albums, orders, uploaded photos).
 * Every endpoint is {@code /api/<Utility field name>} (e.g. /api/LANGUAGEUPDATE, /api/lOGIN_URL),
 * plus {@code /health.html} and the info pages {@code /pages/<name>.html}. The answers follow the
 * keys the app's parsers read (see Backend).
 *
 * Start it with {@code java -cp <classes> com.zenbetec.server.BackendServer [port]}, or in-process
 * with {@link #start()} / {@link #stop()} (tests).
 */
public class BackendServer {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 18080;

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static BackendServer running;

	private final HttpServer server;
	private final ExecutorService executor;
	private final Backend backend;

	private BackendServer(int port, Backend backend) throws IOException {
		this.backend = backend;
		server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	/** Starts the server on 127.0.0.1:18080 (once; a second call returns the running one). */
	public static synchronized BackendServer start() throws IOException {
		return start(PORT);
	}

	public static synchronized BackendServer start(int port) throws IOException {
		if (running == null) {
			BackendServer s = new BackendServer(port, new Backend(Backend.loadData(findDataFile())));
			s.server.start();
			running = s;
			System.out.println("BackendServer: listening on http://" + HOST + ":" + s.server.getAddress().getPort() + "/");
		}
		return running;
	}

	/** Stops the running server and forgets its state (uploads are deleted). */
	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running.executor.shutdownNow();
			running.backend.close();
			running = null;
		}
	}

	public static synchronized BackendServer getRunning() {
		return running;
	}

	public Backend getBackend() {
		return backend;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				BackendServer.stop();
			}
		});
		// The HTTP threads are not daemons, so the process keeps serving until it is stopped.
	}

	/**
	 * The data file: system property backend.data, else stubs/server/backend-data.json below the
	 * working directory, else the same path below the project folder the classes were built in
	 * (target/classes or target/test-classes -> ../..).
	 */
	static File findDataFile() {
		String property = System.getProperty("backend.data");
		if (property != null && property.length() > 0) {
			return new File(property);
		}
		File local = new File("stubs/server/backend-data.json");
		if (local.isFile()) {
			return local;
		}
		try {
			File classes = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			File project = classes.getParentFile() != null ? classes.getParentFile().getParentFile() : null;
			if (project != null) {
				File file = new File(project, "stubs/server/backend-data.json");
				if (file.isFile()) {
					return file;
				}
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return local;
	}

	private void answer(HttpExchange exchange) throws IOException {
		Backend.Response response;
		try {
			Backend.Request request = readRequest(exchange);
			response = backend.handle(request);
		} catch (Exception e) {
			e.printStackTrace();
			JsonObject error = new JsonObject();
			error.addProperty("success", false);
			error.addProperty("message", "Server error: " + e);
			response = Backend.Response.json(500, error);
		}
		byte[] body = response.body;
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	/** Decodes the three kinds of request the app sends: JSON, url-encoded form, multipart. */
	static Backend.Request readRequest(HttpExchange exchange) throws IOException {
		Backend.Request request = new Backend.Request();
		request.method = exchange.getRequestMethod();
		request.path = exchange.getRequestURI().getPath();
		request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		request.contentType = contentType == null ? "" : contentType;
		byte[] body = readAll(exchange.getRequestBody());
		String type = request.contentType.toLowerCase();
		if (exchange.getRequestURI().getRawQuery() != null) {
			parseForm(exchange.getRequestURI().getRawQuery(), request.form);
		}
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, boundaryOf(request.contentType), request);
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, UTF8), request.form);
		} else if (body.length > 0) {
			String text = new String(body, UTF8).trim();
			try {
				JsonElement element = JsonParser.parseString(text);
				if (element.isJsonObject()) {
					request.json = element.getAsJsonObject();
				}
			} catch (RuntimeException e) {
				// not JSON: a form body sent without its content type
				parseForm(text, request.form);
			}
		}
		return request;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		return out.toByteArray();
	}

	private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String boundaryOf(String contentType) {
		for (String part : contentType.split(";")) {
			String p = part.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				String b = p.substring("boundary=".length());
				if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return "";
	}

	/** Splits a multipart body into text fields (request.form) and file parts (request.files). */
	static void parseMultipart(byte[] body, String boundary, Backend.Request request) {
		if (boundary.length() == 0) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes(UTF8);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			// "--" after the delimiter closes the body
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
			if (headerEnd < 0 || headerEnd > next) {
				pos = next;
				continue;
			}
			String headers = new String(body, start, headerEnd - start, UTF8);
			int contentStart = headerEnd + 4;
			int contentEnd = next;
			// the line end before the next delimiter belongs to the delimiter
			if (contentEnd - 2 >= contentStart && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			}
			byte[] content = new byte[contentEnd - contentStart];
			System.arraycopy(body, contentStart, content, 0, content.length);
			String name = headerParam(headers, "name");
			String fileName = headerParam(headers, "filename");
			if (name != null) {
				if (fileName != null) {
					request.files.put(name, content);
					request.fileNames.put(name, fileName);
				} else {
					request.form.put(name, new String(content, UTF8));
				}
			}
			pos = next;
		}
	}

	private static int skipLineEnd(byte[] body, int pos) {
		if (pos < body.length && body[pos] == '\r') {
			pos++;
		}
		if (pos < body.length && body[pos] == '\n') {
			pos++;
		}
		return pos;
	}

	private static String headerParam(String headers, String param) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String part : line.split(";")) {
				String p = part.trim();
				if (p.startsWith(param + "=")) {
					String value = p.substring(param.length() + 1);
					if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
						value = value.substring(1, value.length() - 1);
					}
					return value;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
