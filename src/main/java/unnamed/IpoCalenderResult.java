package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of the new-stock calendar around today (sysDate), each with how many new stocks are
 * applied for and listed.
 */
public class IpoCalenderResult extends BaseResultWeb {

	private String sysDate;
	private List<IpoCalenderDate> data;

	public String getSysDate() {
		return sysDate;
	}

	public List<IpoCalenderDate> getData() {
		if (data == null) {
			data = new ArrayList<IpoCalenderDate>();
		}
		return data;
	}

	public static class IpoCalenderDate {

		private String date;
		private String dateDesc;
		private int applyNum;
		private int listNum;

		public String getDate() {
			return date;
		}

		public String getDateDesc() {
			return dateDesc;
		}

		public int getApplyNum() {
			return applyNum;
		}

		public int getListNum() {
			return listNum;
		}
	}
}
