package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the server replacement: what the app sent (host, path, query/form/JSON params,
 * headers, the signed-in user) and the answers in the envelopes the app parses.
 */
public final class Req {

	public static final Gson GSON = new Gson();

	public final HttpExchange ex;
	public final State state;
	private byte[] body;
	private Map<String, String> params;
	private JsonObject json;

	Req(HttpExchange ex, State state) {
		this.ex = ex;
		this.state = state;
	}

	public String method() {
		return ex.getRequestMethod();
	}

	/** The host the app asked for (Host header, else the absolute URI's host), without port. */
	public String host() {
		String h = header("Host");
		if (h == null) {
			h = ex.getRequestURI().getHost();
		}
		if (h == null) {
			return "";
		}
		int colon = h.lastIndexOf(':');
		return colon > 0 && h.indexOf(']') < colon ? h.substring(0, colon) : h;
	}

	public String path() {
		return ex.getRequestURI().getPath();
	}

	/** The path's segments after {@code prefix}, e.g. "/hq/snapshot/" of "/hq/snapshot/sh/s/600000". */
	public String[] pathAfter(String prefix) {
		String rest = path().substring(prefix.length());
		return rest.length() == 0 ? new String[0] : rest.split("/");
	}

	public String header(String name) {
		return ex.getRequestHeaders().getFirst(name);
	}

	public byte[] body() {
		if (body == null) {
			try {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				body = out.toByteArray();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return body;
	}

	public String bodyText() {
		try {
			return new String(body(), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The body as a JSON object (empty when the body is no JSON object). */
	public JsonObject json() {
		if (json == null) {
			String t = bodyText().trim();
			json = t.startsWith("{") ? JsonParser.parseString(t).getAsJsonObject() : new JsonObject();
		}
		return json;
	}

	/** Query and form params, then the JSON body's plain top-level fields. */
	public Map<String, String> params() {
		if (params == null) {
			params = new LinkedHashMap<String, String>();
			for (Map.Entry<String, JsonElement> e : json().entrySet()) {
				if (e.getValue().isJsonPrimitive()) {
					params.put(e.getKey(), e.getValue().getAsString());
				}
			}
			String type = header("Content-Type");
			if (type != null && type.contains("form-urlencoded")) {
				decode(bodyText(), params);
			}
			decode(ex.getRequestURI().getRawQuery(), params);
		}
		return params;
	}

	private static void decode(String query, Map<String, String> into) {
		if (query == null || query.length() == 0) {
			return;
		}
		try {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A param, else a header of that name, else null. */
	public String param(String name) {
		String v = params().get(name);
		return v != null ? v : header(name);
	}

	public int intParam(String name, int dflt) {
		String v = param(name);
		return v == null || v.length() == 0 ? dflt : Integer.parseInt(v.trim());
	}

	/** The first of these params or headers that the request holds. */
	public String firstParam(String... names) {
		for (String n : names) {
			String v = param(n);
			if (v != null && v.length() > 0) {
				return v;
			}
		}
		return null;
	}

	/**
	 * The signed-in user the request names (userId/userid/passportId, in params or headers), or
	 * null; when the request carries an accessToken it must be that user's.
	 */
	public JsonObject user() {
		return state.user(firstParam("userId", "userid", "user_id", "passportId", "passportid"),
				firstParam("accessToken", "access_token"));
	}

	// ---- answers

	/** {retCode, msg, data}: TouguBaseResult / BaseResultWeb. */
	public void retCode(int retCode, String msg, Object data) {
		json(envelope("retCode", retCode, "msg", msg, data));
	}

	/** {retcode, msg, data}: the broker gateway. */
	public void retcode(int retcode, String msg, Object data) {
		json(envelope("retcode", retcode, "msg", msg, data));
	}

	/** {resultCode, resultMsg, ...fields}: the login service. */
	public void resultCode(int resultCode, String resultMsg, JsonObject fields) {
		JsonObject o = envelope("resultCode", resultCode, "resultMsg", resultMsg, null);
		if (fields != null) {
			for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
				o.add(e.getKey(), e.getValue());
			}
		}
		json(o);
	}

	private static JsonObject envelope(String codeName, int code, String msgName, String msg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty(codeName, code);
		o.addProperty(msgName, msg);
		if (data != null) {
			o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		}
		return o;
	}

	/** Any object (JsonElement, Map, bean) as JSON. */
	public void json(Object o) {
		String s = o instanceof JsonElement ? o.toString() : GSON.toJson(o);
		send(200, "application/json; charset=UTF-8", utf8(s));
	}

	public void text(String s) {
		send(200, "text/plain; charset=UTF-8", utf8(s));
	}

	/** Raw bytes, e.g. an encoded protobuf message. */
	public void bytes(byte[] b) {
		send(200, "application/octet-stream", b);
	}

	/** An HTTP error status with a short text. */
	public void status(int code, String msg) {
		send(code, "text/plain; charset=UTF-8", utf8(msg));
	}

	public void send(int code, String contentType, byte[] b) {
		try {
			ex.getResponseHeaders().set("Content-Type", contentType);
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			ex.getResponseBody().write(b);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
