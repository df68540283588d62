/*
 * Carries the stocks of one user group, nested as data.myStocks. Each StockItem is Parcelable, so
 * it can be flattened into a Parcel and rebuilt elsewhere: writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. A few setters let the app overwrite identity and display fields after parsing, while ids,
 * prices, counts and yields stay read-only.
 */
package com.quanorio.tougu.net.result.newstock;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.List;

/**
 * The stocks of one of the user's groups: {retCode, msg, data:{myStocks:[{id, userid, groupid,
 * stockid, stockCode, stockName, mrkt, stockType, sn, addPrice, ...}]}}.
 */
public class StockListByGroupResult extends BaseResultWeb {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<StockItem> myStocks;

		public List<StockItem> getMyStocks() {
			return myStocks;
		}
	}

	public static class StockItem implements Parcelable {
		private long id;
		private String userid;
		private long groupid;
		private String stockid;
		private String stockCode;
		private String stockName;
		private String mrkt;
		private String stockType;
		private int sn;
		private double addPrice;
		private double addPriceAfterRight;
		private String sourceType;
		private String sourceTitle;
		private String sourceLink;
		private Double stockYield;
		private int position_days;
		private int wgCount;

		/**
		 * Leaves every field at its Java default (0, 0.0, false or null).
		 */
		public StockItem() {
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no
		 * names, so reordering, adding or dropping a field on only one side shifts every later
		 * read onto the wrong data.
		 */
		protected StockItem(Parcel in) {
			id = in.readLong();
			userid = in.readString();
			groupid = in.readLong();
			stockid = in.readString();
			stockCode = in.readString();
			stockName = in.readString();
			mrkt = in.readString();
			stockType = in.readString();
			sn = in.readInt();
			addPrice = in.readDouble();
			addPriceAfterRight = in.readDouble();
			sourceType = in.readString();
			sourceTitle = in.readString();
			sourceLink = in.readString();
			// stockYield is a boxed Double that may be null, so it goes through readValue, which
			// restores the null that writeValue recorded. readDouble has no way to return null.
			stockYield = (Double) in.readValue(Double.class.getClassLoader());
			position_days = in.readInt();
			wgCount = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writing must stay in step with the Parcel constructor: same fields, same types, same
			// order.
			dest.writeLong(id);
			dest.writeString(userid);
			dest.writeLong(groupid);
			dest.writeString(stockid);
			dest.writeString(stockCode);
			dest.writeString(stockName);
			dest.writeString(mrkt);
			dest.writeString(stockType);
			dest.writeInt(sn);
			dest.writeDouble(addPrice);
			dest.writeDouble(addPriceAfterRight);
			dest.writeString(sourceType);
			dest.writeString(sourceTitle);
			dest.writeString(sourceLink);
			// writeValue tags the value's type and handles null, which pairs with the readValue
			// call in the constructor.
			dest.writeValue(stockYield);
			dest.writeInt(position_days);
			dest.writeInt(wgCount);
		}

		@Override
		public int describeContents() {
			// 0 declares that a flattened item holds no file descriptors.
			return 0;
		}

		/**
		 * The Android framework looks up this static field by the name CREATOR to rebuild items
		 * from a Parcel. Parcelable classes must provide it.
		 */
		public static final Creator<StockItem> CREATOR = new Creator<StockItem>() {
			@Override
			public StockItem createFromParcel(Parcel in) {
				return new StockItem(in);
			}

			@Override
			public StockItem[] newArray(int size) {
				// Returns an array of nulls of the requested size, for reading a typed array of
				// items from a Parcel.
				return new StockItem[size];
			}
		};

		public long getId() {
			return id;
		}

		public String getUserid() {
			return userid;
		}

		/**
		 * Setters exist only for userid, stockid, stockCode, stockName, mrkt, stockType and
		 * sourceTitle. Every other field keeps the value it was parsed or unparcelled with.
		 */
		public void setUserid(String userid) {
			this.userid = userid;
		}

		public long getGroupid() {
			return groupid;
		}

		public String getStockid() {
			return stockid;
		}

		public void setStockid(String stockid) {
			this.stockid = stockid;
		}

		public String getStockCode() {
			return stockCode;
		}

		public void setStockCode(String stockCode) {
			this.stockCode = stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public void setStockName(String stockName) {
			this.stockName = stockName;
		}

		public String getMrkt() {
			return mrkt;
		}

		public void setMrkt(String mrkt) {
			this.mrkt = mrkt;
		}

		public String getStockType() {
			return stockType;
		}

		public void setStockType(String stockType) {
			this.stockType = stockType;
		}

		public int getSn() {
			return sn;
		}

		public double getAddPrice() {
			return addPrice;
		}

		public double getAddPriceAfterRight() {
			return addPriceAfterRight;
		}

		public String getSourceType() {
			return sourceType;
		}

		public String getSourceTitle() {
			return sourceTitle;
		}

		public void setSourceTitle(String sourceTitle) {
			this.sourceTitle = sourceTitle;
		}

		public String getSourceLink() {
			return sourceLink;
		}

		public Double getStockYield() {
			return stockYield;
		}

		public int getPosition_days() {
			return position_days;
		}

		public int getWgCount() {
			return wgCount;
		}
	}
}
