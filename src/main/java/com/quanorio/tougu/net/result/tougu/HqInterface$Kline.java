/*
 * Carries one entry of sixteen optional fields: the strings id and time, nine floats, two doubles
 * for tradeVolume and tradeValue, and three int32 values, minIndex, buyPoint and trend. parseFrom
 * passes a new instance to the inherited parse, and readField decodes one field per call by its
 * number. writeTo writes back, in ascending number order, only the fields the inherited has
 * reports present. The Builder assigns a value and marks it with set. HqInterface$KlineList
 * decodes each of its entries into this type.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$Kline extends HqMessage implements HqInterface$KlineOrBuilder {
	public static final int ID_FIELD_NUMBER = 1;
	public static final int PX_CHG_RATIO_FIELD_NUMBER = 2;
	public static final int PRE_CLOSE_PX_FIELD_NUMBER = 3;
	public static final int TRADE_VOLUME_FIELD_NUMBER = 4;
	public static final int TRADE_VALUE_FIELD_NUMBER = 5;
	public static final int OPEN_PX_FIELD_NUMBER = 6;
	public static final int LAST_PX_FIELD_NUMBER = 7;
	public static final int HIGH_PX_FIELD_NUMBER = 8;
	public static final int LOW_PX_FIELD_NUMBER = 9;
	public static final int AVG5_PX_FIELD_NUMBER = 10;
	public static final int AVG10_PX_FIELD_NUMBER = 11;
	public static final int AVG20_PX_FIELD_NUMBER = 12;
	public static final int TIME_FIELD_NUMBER = 13;
	public static final int MIN_INDEX_FIELD_NUMBER = 14;
	public static final int BUY_POINT_FIELD_NUMBER = 15;
	public static final int TREND_FIELD_NUMBER = 16;
	/**
	 * Shared instance returned by getDefaultInstanceForType, with empty strings and zero numbers.
	 */
	static final HqInterface$Kline DEFAULT = new HqInterface$Kline();

	private String id = "";
	private float pxChgRatio;
	private float preClosePx;
	/**
	 * tradeVolume and tradeValue are doubles, read and written as fixed 64-bit values, while the
	 * other nine non-integer fields are 32-bit floats. A float holds whole numbers exactly only up
	 * to 2^24 = 16,777,216, whereas a double goes to 2^53.
	 */
	private double tradeVolume;
	private double tradeValue;
	private float openPx;
	private float lastPx;
	private float highPx;
	private float lowPx;
	private float avg5Px;
	private float avg10Px;
	private float avg20Px;
	private String time = "";
	/**
	 * minIndex, buyPoint and trend are plain int32 varints; a negative value such as -1 is
	 * sign-extended and takes ten bytes on the wire.
	 */
	private int minIndex;
	private int buyPoint;
	private int trend;

	public static HqInterface$Kline parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$Kline(), data);
	}

	public HqInterface$Kline getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasId() {
		return has(ID_FIELD_NUMBER);
	}

	public String getId() {
		return id;
	}

	/**
	 * Encodes id into a new UTF-8 ByteString on every call.
	 */
	public ByteString getIdBytes() {
		return ByteString.copyFromUtf8(id);
	}

	public boolean hasPxChgRatio() {
		return has(PX_CHG_RATIO_FIELD_NUMBER);
	}

	public float getPxChgRatio() {
		return pxChgRatio;
	}

	public boolean hasPreClosePx() {
		return has(PRE_CLOSE_PX_FIELD_NUMBER);
	}

	public float getPreClosePx() {
		return preClosePx;
	}

	public boolean hasTradeVolume() {
		return has(TRADE_VOLUME_FIELD_NUMBER);
	}

	public double getTradeVolume() {
		return tradeVolume;
	}

	public boolean hasTradeValue() {
		return has(TRADE_VALUE_FIELD_NUMBER);
	}

	public double getTradeValue() {
		return tradeValue;
	}

	public boolean hasOpenPx() {
		return has(OPEN_PX_FIELD_NUMBER);
	}

	public float getOpenPx() {
		return openPx;
	}

	public boolean hasLastPx() {
		return has(LAST_PX_FIELD_NUMBER);
	}

	public float getLastPx() {
		return lastPx;
	}

	public boolean hasHighPx() {
		return has(HIGH_PX_FIELD_NUMBER);
	}

	public float getHighPx() {
		return highPx;
	}

	public boolean hasLowPx() {
		return has(LOW_PX_FIELD_NUMBER);
	}

	public float getLowPx() {
		return lowPx;
	}

	public boolean hasAvg5Px() {
		return has(AVG5_PX_FIELD_NUMBER);
	}

	public float getAvg5Px() {
		return avg5Px;
	}

	public boolean hasAvg10Px() {
		return has(AVG10_PX_FIELD_NUMBER);
	}

	public float getAvg10Px() {
		return avg10Px;
	}

	public boolean hasAvg20Px() {
		return has(AVG20_PX_FIELD_NUMBER);
	}

	public float getAvg20Px() {
		return avg20Px;
	}

	public boolean hasTime() {
		return has(TIME_FIELD_NUMBER);
	}

	public String getTime() {
		return time;
	}

	public ByteString getTimeBytes() {
		return ByteString.copyFromUtf8(time);
	}

	public boolean hasMinIndex() {
		return has(MIN_INDEX_FIELD_NUMBER);
	}

	public int getMinIndex() {
		return minIndex;
	}

	public boolean hasBuyPoint() {
		return has(BUY_POINT_FIELD_NUMBER);
	}

	public int getBuyPoint() {
		return buyPoint;
	}

	public boolean hasTrend() {
		return has(TREND_FIELD_NUMBER);
	}

	public int getTrend() {
		return trend;
	}

	/**
	 * Takes a field number the caller already read and consumes the value of that field. Returns
	 * false for numbers outside 1 to 16, so that value stays for the caller to handle. A field
	 * read twice keeps only the last value.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case ID_FIELD_NUMBER:
			id = in.readString();
			return true;
		case PX_CHG_RATIO_FIELD_NUMBER:
			pxChgRatio = in.readFloat();
			return true;
		case PRE_CLOSE_PX_FIELD_NUMBER:
			preClosePx = in.readFloat();
			return true;
		case TRADE_VOLUME_FIELD_NUMBER:
			// Doubles use wire type 1: field 4 carries tag 4<<3|1 = 33, then eight bytes.
			tradeVolume = in.readDouble();
			return true;
		case TRADE_VALUE_FIELD_NUMBER:
			tradeValue = in.readDouble();
			return true;
		case OPEN_PX_FIELD_NUMBER:
			openPx = in.readFloat();
			return true;
		case LAST_PX_FIELD_NUMBER:
			lastPx = in.readFloat();
			return true;
		case HIGH_PX_FIELD_NUMBER:
			highPx = in.readFloat();
			return true;
		case LOW_PX_FIELD_NUMBER:
			lowPx = in.readFloat();
			return true;
		case AVG5_PX_FIELD_NUMBER:
			avg5Px = in.readFloat();
			return true;
		case AVG10_PX_FIELD_NUMBER:
			avg10Px = in.readFloat();
			return true;
		case AVG20_PX_FIELD_NUMBER:
			avg20Px = in.readFloat();
			return true;
		case TIME_FIELD_NUMBER:
			time = in.readString();
			return true;
		case MIN_INDEX_FIELD_NUMBER:
			// Int32 fields are varints; field 14 has tag 14<<3|0 = 112, which still fits in one
			// byte.
			minIndex = in.readInt32();
			return true;
		case BUY_POINT_FIELD_NUMBER:
			buyPoint = in.readInt32();
			return true;
		case TREND_FIELD_NUMBER:
			// Field 16 is the first number whose tag, 16<<3|0 = 128, needs two varint bytes.
			trend = in.readInt32();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Every field is gated by has, not by its value, so a field set to 0 or to an empty string is
	 * still emitted, and an unmarked field is left out. Output order follows field number, 1
	 * through 16, matching the constant declarations.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(ID_FIELD_NUMBER))
			out.writeString(ID_FIELD_NUMBER, id);
		if (has(PX_CHG_RATIO_FIELD_NUMBER))
			out.writeFloat(PX_CHG_RATIO_FIELD_NUMBER, pxChgRatio);
		if (has(PRE_CLOSE_PX_FIELD_NUMBER))
			out.writeFloat(PRE_CLOSE_PX_FIELD_NUMBER, preClosePx);
		if (has(TRADE_VOLUME_FIELD_NUMBER))
			out.writeDouble(TRADE_VOLUME_FIELD_NUMBER, tradeVolume);
		if (has(TRADE_VALUE_FIELD_NUMBER))
			out.writeDouble(TRADE_VALUE_FIELD_NUMBER, tradeValue);
		if (has(OPEN_PX_FIELD_NUMBER))
			out.writeFloat(OPEN_PX_FIELD_NUMBER, openPx);
		if (has(LAST_PX_FIELD_NUMBER))
			out.writeFloat(LAST_PX_FIELD_NUMBER, lastPx);
		if (has(HIGH_PX_FIELD_NUMBER))
			out.writeFloat(HIGH_PX_FIELD_NUMBER, highPx);
		if (has(LOW_PX_FIELD_NUMBER))
			out.writeFloat(LOW_PX_FIELD_NUMBER, lowPx);
		if (has(AVG5_PX_FIELD_NUMBER))
			out.writeFloat(AVG5_PX_FIELD_NUMBER, avg5Px);
		if (has(AVG10_PX_FIELD_NUMBER))
			out.writeFloat(AVG10_PX_FIELD_NUMBER, avg10Px);
		if (has(AVG20_PX_FIELD_NUMBER))
			out.writeFloat(AVG20_PX_FIELD_NUMBER, avg20Px);
		if (has(TIME_FIELD_NUMBER))
			out.writeString(TIME_FIELD_NUMBER, time);
		if (has(MIN_INDEX_FIELD_NUMBER))
			out.writeInt32(MIN_INDEX_FIELD_NUMBER, minIndex);
		if (has(BUY_POINT_FIELD_NUMBER))
			out.writeInt32(BUY_POINT_FIELD_NUMBER, buyPoint);
		if (has(TREND_FIELD_NUMBER))
			out.writeInt32(TREND_FIELD_NUMBER, trend);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Setters assign into one message that build returns as is, so the builder and its result stay
	 * linked after build.
	 */
	public static final class Builder {
		private final HqInterface$Kline message = new HqInterface$Kline();

		public Builder setId(String value) {
			message.id = value;
			message.set(ID_FIELD_NUMBER);
			return this;
		}

		public Builder setPxChgRatio(float value) {
			message.pxChgRatio = value;
			message.set(PX_CHG_RATIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPreClosePx(float value) {
			message.preClosePx = value;
			message.set(PRE_CLOSE_PX_FIELD_NUMBER);
			return this;
		}

		/**
		 * Sets the double and marks field 4, so writeTo sends it as a fixed 64-bit value.
		 */
		public Builder setTradeVolume(double value) {
			message.tradeVolume = value;
			message.set(TRADE_VOLUME_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeValue(double value) {
			message.tradeValue = value;
			message.set(TRADE_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setOpenPx(float value) {
			message.openPx = value;
			message.set(OPEN_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setLastPx(float value) {
			message.lastPx = value;
			message.set(LAST_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setHighPx(float value) {
			message.highPx = value;
			message.set(HIGH_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setLowPx(float value) {
			message.lowPx = value;
			message.set(LOW_PX_FIELD_NUMBER);
			return this;
		}

		/**
		 * time is stored as given and later written as a length-delimited string at field 13, with
		 * tag 13<<3|2 = 106.
		 */
		public Builder setTime(String value) {
			message.time = value;
			message.set(TIME_FIELD_NUMBER);
			return this;
		}

		/**
		 * Any int is accepted with no range check; the value is stored and marked exactly as
		 * given.
		 */
		public Builder setMinIndex(int value) {
			message.minIndex = value;
			message.set(MIN_INDEX_FIELD_NUMBER);
			return this;
		}

		public Builder setBuyPoint(int value) {
			message.buyPoint = value;
			message.set(BUY_POINT_FIELD_NUMBER);
			return this;
		}

		public Builder setTrend(int value) {
			message.trend = value;
			message.set(TREND_FIELD_NUMBER);
			return this;
		}

		public HqInterface$Kline build() {
			return message;
		}
	}
}
