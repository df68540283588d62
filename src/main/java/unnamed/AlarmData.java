package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A price alarm of the user as the alarm list gives it: the stock's code and alarm type (gp stock,
 * zs index, jj fund).
 */
public class AlarmData {

	private String alarmStockCode;
	private String alarmStype;

	public String getAlarmStockCode() {
		return alarmStockCode;
	}

	public String getAlarmStype() {
		return alarmStype;
	}

	/**
	 * The alarms of an alarm list answer {retCode, msg, stockList:[{stockCode, type, up, down,
	 * rate}]}; null when the answer is no list.
	 */
	public static List<AlarmData> creatDataFromJSON(String json) {
		try {
			JSONArray list = new JSONObject(json).getJSONArray("stockList");
			List<AlarmData> alarms = new ArrayList<AlarmData>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				AlarmData alarm = new AlarmData();
				alarm.alarmStockCode = o.optString("stockCode");
				alarm.alarmStype = o.optString("type");
				alarms.add(alarm);
			}
			return alarms;
		} catch (Exception e) {
			return null;
		}
	}
}
