package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The quote endpoints' protobuf answers, read by the app's HqInterface messages. */
public class QuotePartTest extends AppTestBase {

	@Test
	public void snapshotComesFromTheStoredBarsAndAnUnknownCodeIsARetCode() throws Exception {
		JsonArray days = state().find("quotes", "code", "600000").getAsJsonArray("days");
		JsonArray last = days.get(days.size() - 1).getAsJsonArray();
		HqInterface$HqPackage pk = HqInterface$HqPackage.parseFrom(get("http://quotes.example/hq/snapshot/sh/stock/600000"));
		HqInterface$Snapshot s = pk.getSnapshot();
		assertEquals(HqInterface$RetCode.NoError, pk.getRetCode());
		assertEquals("浦发银行", s.getSecurityName());
		assertEquals(last.get(4).getAsFloat(), s.getLastPx(), 0);
		assertEquals(days.get(days.size() - 2).getAsJsonArray().get(4).getAsFloat(), s.getPreClosePx(), 0);
		assertEquals(last.get(5).getAsDouble(), s.getTradeVolume(), 0);
		assertEquals(HqInterface$RetCode.StockNotExist,
				HqInterface$HqPackage.parseFrom(get("http://quotes.example/hq/snapshot/sh/stock/699999")).getRetCode());
	}

	@Test
	public void quotationsServeTheBookToBothReaders() throws Exception {
		byte[] body = get("http://quotes.example/hq/quotations/sz/stock/000001");
		float bid1 = HqInterface$HqPackage.parseFrom(body).getBuyingAndSelling().getBuy().getTradeDetail(0).getTradePx();
		String text = new String(body, "UTF-8");
		int start = text.indexOf("var stock_price={");
		JSONObject o = new JSONObject(text.substring(start + 16, text.indexOf("]};", start) + 2));
		assertTrue(start >= 0);
		assertEquals(bid1, o.getJSONArray("HqData").getJSONArray(0).getDouble(o.getJSONObject("Column").getInt("bp1")), 1e-6);
	}

	private static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openConnection().getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
