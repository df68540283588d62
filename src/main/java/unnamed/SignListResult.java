/*
 * Response model listing sign records, each a ChatUser with an added signTime. Both data and its
 * list start non-null and empty.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;

public class SignListResult extends TouguBaseResult {

	private SignListData data=new SignListData();

	public SignListData getData() {
		return data;
	}

	public void setData(SignListData data) {
		this.data = data;
	}
	/**
	 * Both nested classes are inner, so a SignRecord or a SignListData needs an enclosing
	 * SignListResult instance to be created.
	 */
	public class SignRecord extends ChatUser{
		long signTime;

		public long getSignTime() {
			return signTime;
		}

		public void setSignTime(long signTime) {
			this.signTime = signTime;
		}
	}

	public class SignListData {
		private ArrayList<SignRecord> list=new ArrayList<SignRecord>();

		public ArrayList<SignRecord> getList() {
			return list;
		}

		public void setList(ArrayList<SignRecord> list) {
			this.list = list;
		}
	}
}
