/*
 * Response type extending TouguBaseResult that carries one Data payload describing a group: its
 * id, two names, a type, a page number, a total user count and a list of MessageUserInfo entries.
 */
package com.quanorio.tougu.layout.self.data;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

public class GroupInfoBean extends TouguBaseResult {

	/**
	 * Unlike FansList, this field is not created in a constructor, so getData() returns null until
	 * setData is called.
	 */
	Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {

		int id;
		String name;
		String originName;
		int pageNo;
		int totalUserNumbers;
		int type;
		List<MessageUserInfo> userList;
		final GroupInfoBean groupInfoBean;

		/**
		 * The only constructor needs the owning GroupInfoBean, which is kept in the final
		 * groupInfoBean field. Fields not set afterwards keep Java defaults: 0 for the ints and
		 * null for the strings and userList.
		 */
		public Data( GroupInfoBean groupInfoBean ){

			this.groupInfoBean = groupInfoBean;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getOriginName() {
			return originName;
		}

		public int getPageNo() {
			return pageNo;
		}

		public int getTotalUserNumbers() {
			return totalUserNumbers;
		}

		public int getType() {
			return type;
		}

		public List<MessageUserInfo> getUserList() {
			return userList;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOriginName(String originName) {
			this.originName = originName;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		public void setTotalUserNumbers(int totalUserNumbers) {
			this.totalUserNumbers = totalUserNumbers;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUserList(List<MessageUserInfo> userList) {
			this.userList = userList;
		}

	}
}
