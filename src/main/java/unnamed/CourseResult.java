/*
 * Holds a web response whose payload is a course list, extending BaseResultWeb with a data field
 * that starts as an empty CourseData rather than null. CourseData carries a sign status, a tips
 * count and a list of CourseItem records. CourseItem is a flat record of public fields with
 * matching getters and setters. Both the field and the accessors read and write the same values,
 * so either route can be used.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseResult extends BaseResultWeb{
	/**
	 * Starts as an empty CourseData, so getData() returns a non-null object until setData is
	 * called with null.
	 */
	private CourseData data = new CourseData();
	
	public CourseData getData() {
		return data;
	}

	public void setData(CourseData data) {
		// Stores the given reference as is; a null argument makes later getData() calls return
		// null.
		this.data = data;
	}

	/**
	 * Static nested class, so it can be created without a CourseResult instance, unlike CourseItem
	 * below.
	 */
	public static class CourseData{
		/**
		 * Package-private with no initialiser, so signStatus and tipsCount read 0 until set.
		 */
		int signStatus;
		int tipsCount;
		
		/**
		 * Starts as an empty ArrayList, so a missing list reads as empty rather than null until
		 * setList replaces it.
		 */
		private List<CourseItem> list = new ArrayList<CourseItem>();

		public int getSignStatus() {
			return signStatus;
		}

		public void setSignStatus(int signStatus) {
			this.signStatus = signStatus;
		}

		public int getTipsCount() {
			return tipsCount;
		}

		public void setTipsCount(int tipsCount) {
			this.tipsCount = tipsCount;
		}

		public List<CourseItem> getList() {
			return list;
		}

		public void setList(List<CourseItem> list) {
			// Keeps the caller's list instance without copying it, so later changes to that list
			// show through getList().
			this.list = list;
		}
		
		
	}
	
	/**
	 * A non-static inner class, so code building one directly needs an enclosing instance, written
	 * as outer.new CourseItem().
	 */
	public class CourseItem implements Serializable{
		/**
		 * Times exist both as strings (begintime, endtime, strBegintime, strEndtime,
		 * strLastupdate) and as long values (dateBegintime, dateEndtime, ctime, mtime,
		 * lastupdate); no setter converts one form into the other.
		 */
		public String begintime;
		public long contentnum;
		public long ctime;
		public long dateBegintime;
		public long dateEndtime;
		public String endtime;
		public long id;
		public String img;
		/**
		 * Read by both isBuy() and getIsBuy(), and written by both setBuy and setIsBuy, so the two
		 * accessor pairs always agree.
		 */
		public boolean isBuy;
		public int isdel;
		public long lastupdate;
		public long mtime;
		/**
		 * price and signprice are float while yuanPrice and yuanSignprice are double; each is
		 * stored as given with no conversion between them.
		 */
		public float price;
		public long purchaseamount;
		public float signprice;
		public int status;
		public String statusStr;
		public String strBegintime;
		public String strEndtime;
		public String strLastupdate;
		public String tdesc;
		public String title;
		public int type;
		public long userid;
		public String username;
		public double yuanPrice;
		public double yuanSignprice;
		public String headimg;
		/**
		 * purchaseamountStr is kept separately from the numeric purchaseamount, and setting one
		 * does not update the other.
		 */
		public String purchaseamountStr;
		public String suittypeStr;

		public boolean isBuy() {
			return isBuy;
		}

		public String getPurchaseamountStr() {
			return purchaseamountStr;
		}

		public void setPurchaseamountStr(String purchaseamountStr) {
			this.purchaseamountStr = purchaseamountStr;
		}

		public String getHeadimg() {
			return headimg;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public void setBuy(boolean isBuy) {
			this.isBuy = isBuy;
		}

		public String getBegintime() {
			return begintime;
		}
		public void setBegintime(String begintime) {
			this.begintime = begintime;
		}
		public long getContentnum() {
			return contentnum;
		}
		public void setContentnum(long contentnum) {
			this.contentnum = contentnum;
		}
		public long getCtime() {
			return ctime;
		}
		public void setCtime(long ctime) {
			this.ctime = ctime;
		}
		public long getDateBegintime() {
			return dateBegintime;
		}
		public void setDateBegintime(long dateBegintime) {
			this.dateBegintime = dateBegintime;
		}
		public long getDateEndtime() {
			return dateEndtime;
		}
		public void setDateEndtime(long dateEndtime) {
			this.dateEndtime = dateEndtime;
		}
		public String getEndtime() {
			return endtime;
		}
		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public boolean getIsBuy() {
			return isBuy;
		}
		public void setIsBuy(boolean isBuy) {
			this.isBuy = isBuy;
		}
		public int getIsdel() {
			return isdel;
		}
		public void setIsdel(int isdel) {
			this.isdel = isdel;
		}
		public long getLastupdate() {
			return lastupdate;
		}
		public void setLastupdate(long lastupdate) {
			this.lastupdate = lastupdate;
		}
		public long getMtime() {
			return mtime;
		}
		public void setMtime(long mtime) {
			this.mtime = mtime;
		}
		public float getPrice() {
			return price;
		}
		public void setPrice(float price) {
			this.price = price;
		}
		public long getPurchaseamount() {
			return purchaseamount;
		}
		public void setPurchaseamount(long purchaseamount) {
			this.purchaseamount = purchaseamount;
		}
		public float getSignprice() {
			return signprice;
		}
		public void setSignprice(float signprice) {
			this.signprice = signprice;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getStatusStr() {
			return statusStr;
		}
		public void setStatusStr(String statusStr) {
			this.statusStr = statusStr;
		}
		public String getStrBegintime() {
			return strBegintime;
		}
		public void setStrBegintime(String strBegintime) {
			this.strBegintime = strBegintime;
		}
		public String getStrEndtime() {
			return strEndtime;
		}
		public void setStrEndtime(String strEndtime) {
			this.strEndtime = strEndtime;
		}
		public String getStrLastupdate() {
			return strLastupdate;
		}
		public void setStrLastupdate(String strLastupdate) {
			this.strLastupdate = strLastupdate;
		}
		public String getTdesc() {
			return tdesc;
		}
		public void setTdesc(String tdesc) {
			this.tdesc = tdesc;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public long getUserid() {
			return userid;
		}
		public void setUserid(long userid) {
			this.userid = userid;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public double getYuanPrice() {
			return yuanPrice;
		}
		public void setYuanPrice(double yuanPrice) {
			this.yuanPrice = yuanPrice;
		}
		public double getYuanSignprice() {
			return yuanSignprice;
		}
		public void setYuanSignprice(double yuanSignprice) {
			this.yuanSignprice = yuanSignprice;
		}

		/**
		 * Plain setter; suittypeStr has no numeric counterpart in this record.
		 */
		public void setSuittypeStr(String suittypeStr) {
			this.suittypeStr = suittypeStr;
		}

		public String getSuittypeStr() {
			return suittypeStr;
		}
	}
	
	
}
