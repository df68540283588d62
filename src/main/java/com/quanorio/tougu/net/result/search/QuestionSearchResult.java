package com.quanorio.tougu.net.result.search;

import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.common.UserInfoResult;

import java.util.List;

/**
 * Answered questions matching a keyword: {retCode, msg, total, data:[...]}.
 */
public class QuestionSearchResult extends TouguBaseResult {

	private int total;
	private List<QuestionSearchItem> data;

	public int getTotal() {
		return total;
	}

	public List<QuestionSearchItem> getData() {
		return data;
	}

	/**
	 * riseDrop above 0 is a rise call, below 0 a fall call; user is the answering adviser.
	 */
	public static class QuestionSearchItem {
		private int askId;
		private String askContent;
		private String answerContent;
		private int riseDrop;
		private String ctime;
		private UserInfoResult user;

		public int getAskId() {
			return askId;
		}

		public String getAskContent() {
			return askContent;
		}

		public String getAnswerContent() {
			return answerContent;
		}

		public int getRiseDrop() {
			return riseDrop;
		}

		public String getCtime() {
			return ctime;
		}

		public UserInfoResult getUser() {
			return user;
		}
	}
}
