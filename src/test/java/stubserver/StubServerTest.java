package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.volley.StreamRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The proxy setting and the CONNECT/TLS front. */
public class StubServerTest extends AppTestBase {

	@Test
	public void httpAndHttpsThroughTheProxyReachTheHandlerWithTheUser() throws Exception {
		state().table("users").add(State.row("{userId:'u-proxy', accessToken:'t1', userName:'Proxy'}"));
		server.route("sso.example", "/stub-test/", req -> req.retCode(0, req.method() + " " + req.host(), req.user()));
		assertEquals("{\"retCode\":0,\"msg\":\"GET sso.example\",\"data\":{\"userId\":\"u-proxy\",\"accessToken\":\"t1\",\"userName\":\"Proxy\"}}",
				get("https://sso.example/stub-test/me?userId=u-proxy&accessToken=t1"));
		assertEquals("{\"retCode\":0,\"msg\":\"GET sso.example\"}", get("http://sso.example/stub-test/me?userId=u-proxy&accessToken=bad"));
	}

	@Test
	public void streamRequestComesBackAsAProtobufPackage() throws Exception {
		final byte[][] got = new byte[1][];
		NetManager.init(RuntimeEnvironment.getApplication()).send(new StreamRequest<byte[]>(0,
				"http://quotes.example/hq/snapshot/sh/stock/600000",
				new RequestHandlerListener<byte[]>(RuntimeEnvironment.getApplication()) {
					@Override
					public void onSuccess(String id, byte[] data) {
						got[0] = data;
					}
				}));
		assertTrue(waitFor(() -> got[0] != null));
		assertEquals("600000", HqInterface$HqPackage.parseFrom(got[0]).getSnapshot().getSecurityCode());
	}

	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = c.getInputStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
