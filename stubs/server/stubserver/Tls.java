package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The certificates of the server replacement: the CA that the build makes with keytool
 * (target/stub-tls.p12, which is also the run's trust store) and, for each host the app CONNECTs
 * to, a certificate for that host name made at run time with the JDK's own APIs, signed by the CA.
 */
final class Tls {

	static final File STORE = new File("target/stub-tls.p12");
	private static final char[] PASS = "changeit".toCharArray();
	private static Tls instance;

	private final PrivateKey caKey;
	private final X509Certificate caCert;
	private final KeyPair leafKeys;
	private final Map<String, SSLContext> contexts = new ConcurrentHashMap<String, SSLContext>();

	static synchronized Tls get() {
		if (instance == null) {
			try {
				instance = new Tls();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	private Tls() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(STORE);
		ks.load(in, PASS);
		in.close();
		caKey = (PrivateKey) ks.getKey("ca", PASS);
		caCert = (X509Certificate) ks.getCertificate("ca-cert");
		leafKeys = newKeys();
	}

	/** Sets the trust store properties and the default SSL context so that the CA is trusted. */
	void trustInThisJvm() {
		try {
			System.setProperty("javax.net.ssl.trustStore", STORE.getAbsolutePath());
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
			KeyStore trust = KeyStore.getInstance("PKCS12");
			trust.load(null, null);
			trust.setCertificateEntry("ca", caCert);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trust);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(null, tmf.getTrustManagers(), null);
			SSLContext.setDefault(c);
			HttpsURLConnection.setDefaultSSLSocketFactory(c.getSocketFactory());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The server side of TLS for {@code host}, with a certificate made for that name. */
	SSLContext serverContext(String host) throws Exception {
		SSLContext c = contexts.get(host);
		if (c == null) {
			X509Certificate cert = certificate(host, leafKeys.getPublic(), caKey, caCert);
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
			ks.setKeyEntry(host, leafKeys.getPrivate(), PASS, new Certificate[] {cert, caCert});
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASS);
			c = SSLContext.getInstance("TLS");
			c.init(kmf.getKeyManagers(), null, null);
			contexts.put(host, c);
		}
		return c;
	}

	private static KeyPair newKeys() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		return g.generateKeyPair();
	}

	// ---- a minimal X.509 v3 certificate in DER: CN = name, and for a host a subjectAltName

	private static final byte[] SHA256_RSA = der(0x30, der(0x06, bytes(0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D, 1, 1, 11)), bytes(5, 0));

	private static X509Certificate certificate(String name, PublicKey key, PrivateKey signer, X509Certificate issuer)
			throws Exception {
		long now = System.currentTimeMillis();
		byte[] subject = nameOf(name);
		byte[] tbs = der(0x30,
				der(0xA0, der(0x02, bytes(2))),
				der(0x02, BigInteger.valueOf(now).shiftLeft(16).or(BigInteger.valueOf(System.nanoTime() & 0xFFFF)).toByteArray()),
				SHA256_RSA,
				issuer.getSubjectX500Principal().getEncoded(),
				der(0x30, time(now - 86400000L), time(now + 3650L * 86400000L)),
				subject,
				key.getEncoded(),
				der(0xA3, der(0x30, der(0x30,
						der(0x06, bytes(0x55, 0x1D, 0x11)),
						der(0x04, der(0x30, altName(name)))))));
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(signer);
		s.update(tbs);
		byte[] sig = s.sign();
		byte[] bits = new byte[sig.length + 1];
		System.arraycopy(sig, 0, bits, 1, sig.length);
		byte[] cert = der(0x30, tbs, SHA256_RSA, der(0x03, bits));
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(cert));
	}

	private static byte[] nameOf(String cn) throws Exception {
		return der(0x30, der(0x31, der(0x30, der(0x06, bytes(0x55, 4, 3)), der(0x0C, cn.getBytes("UTF-8")))));
	}

	/** dNSName, or iPAddress for a dotted IPv4 host. */
	private static byte[] altName(String host) throws Exception {
		if (host.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
			String[] p = host.split("\\.");
			return der(0x87, bytes(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3])));
		}
		return der(0x82, host.getBytes("US-ASCII"));
	}

	private static byte[] time(long t) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return der(0x17, f.format(new Date(t)).getBytes("US-ASCII"));
	}

	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte) v[i];
		}
		return b;
	}

	private static byte[] der(int tag, byte[]... parts) {
		ByteArrayOutputStream v = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			v.write(p, 0, p.length);
		}
		int n = v.size();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(tag);
		if (n < 0x80) {
			o.write(n);
		} else if (n < 0x100) {
			o.write(0x81);
			o.write(n);
		} else {
			o.write(0x82);
			o.write(n >> 8);
			o.write(n);
		}
		o.write(v.toByteArray(), 0, n);
		return o.toByteArray();
	}
}
