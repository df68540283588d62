/*
 * Maps each scheme name to a Scheme, which pairs a socket factory with the port that scheme
 * defaults to. Lookups match the exact name used at registration.
 */
package com.quanorio.stock.trade.net;

import java.util.HashMap;
import java.util.Map;

import javax.net.SocketFactory;

/**
 * The URL schemes a ConnectionManager serves, each with the socket factory its connections use.
 */
public class SchemeRegistry {

	private final Map<String, Scheme> schemes = new HashMap<String, Scheme>();

	/**
	 * Entries are keyed by name, so registering a second scheme with the same name replaces the
	 * first.
	 */
	public void register(Scheme scheme) {
		schemes.put(scheme.getName(), scheme);
	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public Scheme getScheme(String name) {
		return schemes.get(name);
	}

	public static class Scheme {
		private final String name;
		private final SocketFactory socketFactory;
		private final int defaultPort;

		public Scheme(String name, SocketFactory socketFactory, int defaultPort) {
			this.name = name;
			this.socketFactory = socketFactory;
			this.defaultPort = defaultPort;
		}

		public String getName() {
			return name;
		}

		public SocketFactory getSocketFactory() {
			return socketFactory;
		}

		public int getDefaultPort() {
			return defaultPort;
		}
	}
}
