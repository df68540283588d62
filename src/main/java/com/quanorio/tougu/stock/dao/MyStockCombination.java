/*
 * Plain holder for one group row of a user in the local my-stock database, serialized whole to
 * JSON by LocalStockDbHelper. groupid is the server's key and, together with userid, what the
 * database matches on. id is overwritten from the _id column on every read, and mystock_count is
 * transient, so it is left out of the JSON.
 */
package com.quanorio.tougu.stock.dao;

import java.util.Date;

/**
 * One of the user's my-stock groups, as kept in the local store (id is the local row).
 */
public class MyStockCombination {

	/**
	 * 0 until inserted; LocalStockDbHelper.group sets it from insert, which returns -1 on failure.
	 */
	private long id;
	/**
	 * Server group id, on which SyncManager matches server and local groups.
	 */
	private long groupid;
	private String userid;
	private String groupName;
	private int groupTypeId;
	private int groupVisId;
	private int sn;
	/**
	 * Kept only locally: SyncManager copies it from the old row on each sync, so a group's color
	 * survives.
	 */
	private int color;
	private Date startTradeDate;
	/**
	 * SyncManager's group sync does not set these yield fields, so they keep whatever was set
	 * elsewhere or stay 0.
	 */
	private double groupNetValue;
	private double groupDayYld;
	private double groupTotalYld;
	private double group5dayYld;
	private double group20dayYld;
	private double groupMonthYld;
	private double groupQuarterYld;
	private double groupYearYld;
	/**
	 * ctime and utime come from the server's yyyy-MM-dd HH:mm:ss strings through DateUtils.parser
	 * in SyncManager.
	 */
	private Date ctime;
	private Date utime;
	/**
	 * Transient, so Gson skips it: it never reaches the json column and reads back as 0.
	 */
	private transient int mystock_count;

	public MyStockCombination() {
	}

	/**
	 * The constructor SyncManager uses; the remaining fields are set through the setters.
	 */
	public MyStockCombination(long groupid, String userid, String groupName) {
		this.groupid = groupid;
		this.userid = userid;
		this.groupName = groupName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getGroupid() {
		return groupid;
	}

	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupTypeId() {
		return groupTypeId;
	}

	public void setGroupTypeId(int groupTypeId) {
		this.groupTypeId = groupTypeId;
	}

	public int getGroupVisId() {
		return groupVisId;
	}

	public void setGroupVisId(int groupVisId) {
		this.groupVisId = groupVisId;
	}

	public int getSn() {
		return sn;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public Date getStartTradeDate() {
		return startTradeDate;
	}

	public void setStartTradeDate(Date startTradeDate) {
		this.startTradeDate = startTradeDate;
	}

	public double getGroupNetValue() {
		return groupNetValue;
	}

	public void setGroupNetValue(double groupNetValue) {
		this.groupNetValue = groupNetValue;
	}

	public double getGroupDayYld() {
		return groupDayYld;
	}

	public void setGroupDayYld(double groupDayYld) {
		this.groupDayYld = groupDayYld;
	}

	public double getGroupTotalYld() {
		return groupTotalYld;
	}

	public void setGroupTotalYld(double groupTotalYld) {
		this.groupTotalYld = groupTotalYld;
	}

	public double getGroup5dayYld() {
		return group5dayYld;
	}

	public void setGroup5dayYld(double group5dayYld) {
		this.group5dayYld = group5dayYld;
	}

	public double getGroup20dayYld() {
		return group20dayYld;
	}

	public void setGroup20dayYld(double group20dayYld) {
		this.group20dayYld = group20dayYld;
	}

	public double getGroupMonthYld() {
		return groupMonthYld;
	}

	public void setGroupMonthYld(double groupMonthYld) {
		this.groupMonthYld = groupMonthYld;
	}

	public double getGroupQuarterYld() {
		return groupQuarterYld;
	}

	public void setGroupQuarterYld(double groupQuarterYld) {
		this.groupQuarterYld = groupQuarterYld;
	}

	public double getGroupYearYld() {
		return groupYearYld;
	}

	public void setGroupYearYld(double groupYearYld) {
		this.groupYearYld = groupYearYld;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	/** The number of stocks in the group (filled by the local store). */
	public int getMystock_count() {
		return mystock_count;
	}

	public void setMystock_count(int mystock_count) {
		this.mystock_count = mystock_count;
	}

	public Date getUtime() {
		return utime;
	}

	public void setUtime(Date utime) {
		this.utime = utime;
	}
}
