package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The start-up and foundation endpoints: the splash ad list (table "ads") and the usage-log upload,
 * whose lines are kept in table "point_logs".
 */
public final class CorePart implements StubServer.Part {

	@Override
	public void register(StubServer server) {
		server.route("cms.example", "/ad.json", req -> {
			JsonArray ads = new JsonArray();
			for (JsonObject ad : req.state.table("ads")) {
				ads.add(ad);
			}
			JsonObject fields = new JsonObject();
			fields.add("ads", ads);
			req.resultCode(0, "", fields);
		});
		server.route("app.advisor.example", "/log/upload.jspa", req -> {
			String log = req.param("log");
			if (log == null || log.trim().isEmpty()) {
				req.retCode(1, "日志为空", null);
				return;
			}
			List<JsonObject> logs = req.state.table("point_logs");
			for (String line : log.split("\n")) {
				if (!line.isEmpty()) {
					JsonObject row = new JsonObject();
					row.addProperty("line", line);
					row.addProperty("devid", req.header("devid"));
					logs.add(row);
				}
			}
			req.retCode(0, "", null);
		});
	}
}
