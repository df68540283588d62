package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.bean.TouguUserBean;
import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * The adviser service's profile of a signed-in passport: the user, whether an adviser, and
 * new_user (2 for a user who has not yet answered the questionnaire).
 */
public class UserIdentifiedResult extends TouguBaseResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private TouguUserBean user;
		private int isAdviser;
		private int new_user;

		public TouguUserBean getUser() {
			return user;
		}

		public int getIsAdviser() {
			return isAdviser;
		}

		public int getNew_user() {
			return new_user;
		}
	}
}
