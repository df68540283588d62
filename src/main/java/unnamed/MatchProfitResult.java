/*
 * Holds the parsed answer for one page of the master match ranking. Its nested data object carries
 * the ranked users together with the page number and page count the server sent.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the master match ranking.
 */
public class MatchProfitResult extends TouguBaseResult {

	/**
	 * Null until the result is filled in, so callers check it before reading the page.
	 */
	private MatchProfitData data;

	public MatchProfitData getData() {
		return data;
	}

	public void setData(MatchProfitData data) {
		this.data = data;
	}

	public static class MatchProfitData {
		private List<MatchRankUser> list;
		private int currentPageNo;
		private int pages;

		/**
		 * Creates an empty list on first read when none was set, so callers can loop without a
		 * null check.
		 */
		public List<MatchRankUser> getList() {
			if (list == null) {
				list = new ArrayList<MatchRankUser>();
			}
			return list;
		}

		public void setList(List<MatchRankUser> list) {
			this.list = list;
		}

		public int getCurrentPageNo() {
			return currentPageNo;
		}

		public void setCurrentPageNo(int currentPageNo) {
			this.currentPageNo = currentPageNo;
		}

		public int getPages() {
			return pages;
		}

		public void setPages(int pages) {
			this.pages = pages;
		}
	}
}
