package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.List;

/**
 * A page of the news of the user's stocks: {retCode, msg, data:[{title, name, code such as
 * sh600519, newstype s|i, contentdate, js_interface}]}.
 */
public class NewsListResult extends BaseResultWeb {

	private List<NewsItem> data;

	public List<NewsItem> getData() {
		return data;
	}

	public static class NewsItem {
		private String title;
		private String name;
		private String code;
		private String newstype;
		private String contentdate;
		private String js_interface;

		public String getTitle() {
			return title;
		}

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public String getNewstype() {
			return newstype;
		}

		public String getContentdate() {
			return contentdate;
		}

		public String getJs_interface() {
			return js_interface;
		}
	}
}
