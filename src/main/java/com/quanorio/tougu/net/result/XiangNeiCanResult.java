/*
 * Carries one neican report as a data object with four parts: the description, the adviser, the
 * sign state and the entry list. The three nested classes are plain holders read through getters,
 * and nothing here computes or checks a value. Because entries depend on a purchase, getList() can
 * be null while tips and user are filled.
 */
package com.quanorio.tougu.net.result;

import java.util.List;

/**
 * A neican report: its description (tips), its adviser (user), whether the user is signed with
 * the adviser, and the entries, which the server sends only to users who bought it.
 */
public class XiangNeiCanResult extends TouguBaseResult {

	private XiangNeicamList data;

	public XiangNeicamList getData() {
		return data;
	}

	public static class XiangNeicamList {

		private NeicanTips tips;
		private NeicanUser user;
		/**
		 * An int code rather than a boolean; its values are not interpreted in this class.
		 */
		private int signStatus;
		private List<XiangNeicamListItem> list;

		public NeicanTips getTips() {
			return tips;
		}

		public NeicanUser getUser() {
			return user;
		}

		public int getSignStatus() {
			return signStatus;
		}

		public List<XiangNeicamListItem> getList() {
			return list;
		}
	}

	public static class NeicanTips {

		private long id;
		private String title;
		private String img;
		private int status;
		private String tdesc;
		private long purchaseamount;
		private int yuanPrice;
		private int yuanSignprice;
		/**
		 * Both times are longs taken as raw numbers with no conversion here; an absent one reads
		 * as 0.
		 */
		private long dateBegintime;
		private long dateEndtime;
		/**
		 * Read through isBuy(); a response without it reads as false, the same as not bought.
		 */
		private boolean isBuy;

		public long getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getImg() {
			return img;
		}

		public int getStatus() {
			return status;
		}

		public String getTdesc() {
			return tdesc;
		}

		public long getPurchaseamount() {
			return purchaseamount;
		}

		public int getYuanPrice() {
			return yuanPrice;
		}

		public int getYuanSignprice() {
			return yuanSignprice;
		}

		public long getDateBegintime() {
			return dateBegintime;
		}

		public long getDateEndtime() {
			return dateEndtime;
		}

		public boolean isBuy() {
			return isBuy;
		}
	}

	public static class NeicanUser {

		private String userId;
		private String userName;
		private String headImage;
		private int signV;
		private String position;

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getHeadImage() {
			return headImage;
		}

		public int getSignV() {
			return signV;
		}

		public String getPosition() {
			return position;
		}
	}

	public static class XiangNeicamListItem {

		private long id;
		private String content;
		/**
		 * A ready-made time string, kept as sent with no parsing here.
		 */
		private String strCtime;

		public long getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public String getStrCtime() {
			return strCtime;
		}
	}
}
