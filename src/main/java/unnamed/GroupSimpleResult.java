package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * A group's id and type (ptype 1: a plain group, else a match group).
 */
public class GroupSimpleResult extends TouguBaseResult {

	private GroupSimpleData data;

	public GroupSimpleData getData() {
		return data;
	}

	public void setData(GroupSimpleData data) {
		this.data = data;
	}

	public static class GroupSimpleData {
		private int pid;
		private int ptype;

		public int getPid() {
			return pid;
		}

		public void setPid(int pid) {
			this.pid = pid;
		}

		public int getPtype() {
			return ptype;
		}

		public void setPtype(int ptype) {
			this.ptype = ptype;
		}
	}
}
