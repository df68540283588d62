package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of a live room's timeline: a post's time (HH:mm today, else MM-dd HH:mm) and the day bar
 * between posts of different days.
 */
public class TimelineTimeFormatter {

	private static final TimelineTimeFormatter INSTANCE = new TimelineTimeFormatter();

	public static TimelineTimeFormatter getIns() {
		return INSTANCE;
	}

	public static String getToShowTimelineGapTime(Long time) {
		if (time == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	public static String getGapTime(Long time) {
		return time == null ? "" : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
	}
}
