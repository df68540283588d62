package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;

/**
 * Stands in for the app's servers (quotes, login, content, broker gateway ...): one small HTTP
 * server on 127.0.0.1, used by the app as its HTTP and HTTPS proxy (see {@link #useAsProxy()}).
 * Plain requests arrive with their absolute URI; https requests come as CONNECT, are answered with
 * TLS under a certificate made for the asked host ({@link Tls}), and then served the same way.
 * Answers come from the handlers that each part registers with {@link #route}; every class of this
 * package whose name ends in "Part" and that implements {@link Part} is registered on start.
 */
public final class StubServer {

	/** Answers one request; see {@link Req} for reading it and for the answers. */
	public interface Handler {
		void handle(Req req) throws Exception;
	}

	/** A part's handler file: a class of this package named ...Part, with a public no-arg constructor. */
	public interface Part {
		void register(StubServer server);
	}

	private static final class Route {
		final String host, prefix;
		final Handler handler;

		Route(String host, String prefix, Handler handler) {
			this.host = host;
			this.prefix = prefix;
			this.handler = handler;
		}
	}

	private static StubServer instance;

	public final State state = new State();
	private final List<Route> routes = new ArrayList<Route>();
	private final Tls tls = Tls.get();
	private final AtomicInteger busy = new AtomicInteger();
	private HttpServer http;
	private ServerSocket front;

	/** The running server of this class loader, started (and its parts registered) on first call. */
	public static synchronized StubServer get() {
		if (instance == null) {
			try {
				instance = new StubServer();
				instance.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/** The proxy port (plain requests and CONNECT). */
	public int port() {
		return front.getLocalPort();
	}

	/** The number of requests being answered now. */
	public int busy() {
		return busy.get();
	}

	/**
	 * Routes requests for {@code host} ("*" for any host) whose path starts with {@code pathPrefix}
	 * to the handler; the longest matching prefix wins, an exact host before "*".
	 */
	public synchronized void route(String host, String pathPrefix, Handler handler) {
		routes.add(new Route(host, pathPrefix, handler));
	}

	/** Points the JVM's http and https traffic at this server and trusts its certificates. */
	public void useAsProxy() {
		String p = String.valueOf(port());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", p);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", p);
		tls.trustInThisJvm();
	}

	private void start() throws Exception {
		registerParts();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
		http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				dispatch(ex);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool(DAEMON));
		http.start();
		front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		DAEMON.newThread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket s = front.accept();
						DAEMON.newThread(new Runnable() {
							@Override
							public void run() {
								serve(s);
							}
						}).start();
					} catch (Exception e) {
						return;
					}
				}
			}
		}).start();
	}

	private void registerParts() throws Exception {
		File dir = new File(StubServer.class.getResource("StubServer.class").toURI()).getParentFile();
		String[] names = dir.list();
		Arrays.sort(names);
		for (String name : names) {
			if (name.endsWith("Part.class") && name.indexOf('$') < 0) {
				Class<?> c = Class.forName("stubserver." + name.substring(0, name.length() - 6));
				if (Part.class.isAssignableFrom(c)) {
					((Part) c.getDeclaredConstructor().newInstance()).register(this);
				}
			}
		}
	}

	private void dispatch(HttpExchange ex) {
		busy.incrementAndGet();
		Req req = new Req(ex, state);
		Route best = null;
		synchronized (this) {
			for (Route r : routes) {
				if ((r.host.equals(req.host()) || r.host.equals("*")) && req.path().startsWith(r.prefix)
						&& (best == null || r.prefix.length() > best.prefix.length()
						|| r.prefix.length() == best.prefix.length() && best.host.equals("*"))) {
					best = r;
				}
			}
		}
		try {
			if (best == null) {
				req.status(404, "no handler for " + req.host() + req.path());
			} else {
				best.handler.handle(req);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				req.status(500, String.valueOf(t));
			} catch (Throwable sent) {
				// the answer had begun
			}
		} finally {
			ex.close();
			busy.decrementAndGet();
		}
	}

	/**
	 * The proxy front: a CONNECT is answered, then TLS is spoken with the asked host's
	 * certificate; either way the HTTP inside is passed on to the HttpServer.
	 */
	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			String first = readLine(in, head);
			if (first.length() == 0) {
				close(s);
				return;
			}
			Socket client = s;
			if (first.startsWith("CONNECT ")) {
				while (readLine(in, head).length() > 0) {
				}
				String target = first.split(" ")[1];
				String host = target.substring(0, target.lastIndexOf(':'));
				s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
				SSLSocket ssl = (SSLSocket) tls.serverContext(host).getSocketFactory()
						.createSocket(s, host, s.getPort(), true);
				ssl.setUseClientMode(false);
				ssl.startHandshake();
				client = ssl;
				head.reset();
			}
			Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
			back.getOutputStream().write(head.toByteArray());
			pump(client.getInputStream(), back.getOutputStream(), back, client);
			pump(back.getInputStream(), client.getOutputStream(), client, back);
		} catch (Exception e) {
			close(s);
		}
	}

	private static String readLine(InputStream in, ByteArrayOutputStream copy) throws Exception {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			copy.write(c);
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		copy.write('\n');
		return sb.toString();
	}

	private static void pump(final InputStream from, final OutputStream to, final Socket a, final Socket b) {
		DAEMON.newThread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[8192];
				try {
					int n;
					while ((n = from.read(buf)) > 0) {
						to.write(buf, 0, n);
						to.flush();
					}
				} catch (Exception e) {
					// one side closed
				}
				close(a);
				close(b);
			}
		}).start();
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (Exception e) {
			// already closed
		}
	}

	private static final ThreadFactory DAEMON = new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}
	};
}
