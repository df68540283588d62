/*
 * Response model wrapping a list of UserDetailInfo. The list is created empty, so
 * getData().getList() is non-null until it is replaced.
 */
package unnamed;

import com.j256.ormlite.table.DatabaseTable;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;

public class UserListResult extends TouguBaseResult {

	private UserListData data=new UserListData();

	public UserListData getData() {
		return data;
	}

	public void setData(UserListData data) {
		this.data = data;
	}

	/**
	 * Adds no fields to ChatUser. The ORMLite annotation maps it to the user_detail_info table, so
	 * the same type can also be stored locally.
	 */
	@DatabaseTable(tableName = "user_detail_info")
	public static class UserDetailInfo extends ChatUser {
	}

	public class UserListData {

		private ArrayList<UserDetailInfo> list=new ArrayList<UserDetailInfo>();

		public ArrayList<UserDetailInfo> getList() {
			return list;
		}

		public void setList(ArrayList<UserDetailInfo> list) {
			this.list = list;
		}
	}
}
