package stubserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quanorio.tougu.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The proxy setting and the CONNECT/TLS front; the plain Application is enough for it. */
@Config(application = Application.class)
public class StubServerTest extends AppTestBase {

	@Test
	public void httpAndHttpsThroughTheProxyReachTheHandlerWithTheUser() throws Exception {
		state().table("users").add(State.row("{userId:'u-proxy', accessToken:'t1', userName:'Proxy'}"));
		server.route("sso.example", "/stub-test/", req -> req.retCode(0, req.method() + " " + req.host(), req.user()));
		assertEquals("{\"retCode\":0,\"msg\":\"GET sso.example\",\"data\":{\"userId\":\"u-proxy\",\"accessToken\":\"t1\",\"userName\":\"Proxy\"}}",
				get("https://sso.example/stub-test/me?userId=u-proxy&accessToken=t1"));
		assertEquals("{\"retCode\":0,\"msg\":\"GET sso.example\"}", get("http://sso.example/stub-test/me?userId=u-proxy&accessToken=bad"));
	}

	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = c.getInputStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
