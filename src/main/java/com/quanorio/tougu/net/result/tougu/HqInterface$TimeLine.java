/*
 * Holds one record of two float prices, an int id, a time string and two double totals, and moves
 * it to and from protobuf wire bytes. parseFrom fills a new instance through HqMessage.read, which
 * hands each tag's number to readField and marks the field present when readField accepts it.
 * writeTo emits only present fields, in field-number order, and Builder fills a value and its
 * presence bit together. Presence is kept in the HqMessage bit set apart from the values, so each
 * has method and its getter must be read as a pair.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$TimeLine extends HqMessage implements HqInterface$TimeLineOrBuilder {
	public static final int AVG_PX_FIELD_NUMBER = 1;
	public static final int ID_FIELD_NUMBER = 2;
	public static final int LAST_PX_FIELD_NUMBER = 3;
	public static final int TIME_FIELD_NUMBER = 4;
	public static final int TRADE_VALUE_FIELD_NUMBER = 5;
	public static final int TRADE_VOLUME_FIELD_NUMBER = 6;
	/**
	 * A message with no field present: every getter returns 0 or the empty string and every has
	 * method returns false.
	 */
	static final HqInterface$TimeLine DEFAULT = new HqInterface$TimeLine();

	private float avgPx;
	private int id;
	private float lastPx;
	/**
	 * Starts empty so an absent time reads as "" rather than null.
	 */
	private String time = "";
	private double tradeValue;
	private double tradeVolume;

	public static HqInterface$TimeLine parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$TimeLine(), data);
	}

	public HqInterface$TimeLine getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * The getters return 0 for an absent number, so only the has method tells a missing value from
	 * a real zero.
	 */
	public boolean hasAvgPx() {
		return has(AVG_PX_FIELD_NUMBER);
	}

	public float getAvgPx() {
		return avgPx;
	}

	public boolean hasId() {
		return has(ID_FIELD_NUMBER);
	}

	public int getId() {
		return id;
	}

	public boolean hasLastPx() {
		return has(LAST_PX_FIELD_NUMBER);
	}

	public float getLastPx() {
		return lastPx;
	}

	public boolean hasTime() {
		return has(TIME_FIELD_NUMBER);
	}

	public String getTime() {
		return time;
	}

	/**
	 * Encodes the string to UTF-8 on every call; nothing is cached.
	 */
	public ByteString getTimeBytes() {
		return ByteString.copyFromUtf8(time);
	}

	public boolean hasTradeValue() {
		return has(TRADE_VALUE_FIELD_NUMBER);
	}

	public double getTradeValue() {
		return tradeValue;
	}

	public boolean hasTradeVolume() {
		return has(TRADE_VOLUME_FIELD_NUMBER);
	}

	public double getTradeVolume() {
		return tradeVolume;
	}

	/**
	 * Returns true once the value is consumed, so read marks the field present; false leaves the
	 * bytes for read to skip. A field that arrives twice keeps its last value.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case AVG_PX_FIELD_NUMBER:
			avgPx = in.readFloat();
			return true;
		case ID_FIELD_NUMBER:
			id = in.readInt32();
			return true;
		case LAST_PX_FIELD_NUMBER:
			lastPx = in.readFloat();
			return true;
		case TIME_FIELD_NUMBER:
			time = in.readString();
			return true;
		case TRADE_VALUE_FIELD_NUMBER:
			tradeValue = in.readDouble();
			return true;
		case TRADE_VOLUME_FIELD_NUMBER:
			tradeVolume = in.readDouble();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Each present float costs 5 bytes and each double 9 (a one-byte tag plus 4 or 8 value bytes),
	 * so a message with only avgPx and tradeVolume set serializes to 5 + 9 = 14 bytes.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(AVG_PX_FIELD_NUMBER))
			out.writeFloat(AVG_PX_FIELD_NUMBER, avgPx);
		if (has(ID_FIELD_NUMBER))
			out.writeInt32(ID_FIELD_NUMBER, id);
		if (has(LAST_PX_FIELD_NUMBER))
			out.writeFloat(LAST_PX_FIELD_NUMBER, lastPx);
		if (has(TIME_FIELD_NUMBER))
			out.writeString(TIME_FIELD_NUMBER, time);
		if (has(TRADE_VALUE_FIELD_NUMBER))
			out.writeDouble(TRADE_VALUE_FIELD_NUMBER, tradeValue);
		if (has(TRADE_VOLUME_FIELD_NUMBER))
			out.writeDouble(TRADE_VOLUME_FIELD_NUMBER, tradeVolume);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * build hands out the very instance being filled, not a copy, so a setter called after build
	 * changes the built message.
	 */
	public static final class Builder {
		private final HqInterface$TimeLine message = new HqInterface$TimeLine();

		public Builder setAvgPx(float value) {
			message.avgPx = value;
			message.set(AVG_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setId(int value) {
			message.id = value;
			message.set(ID_FIELD_NUMBER);
			return this;
		}

		public Builder setLastPx(float value) {
			message.lastPx = value;
			message.set(LAST_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setTime(String value) {
			message.time = value;
			message.set(TIME_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeValue(double value) {
			message.tradeValue = value;
			message.set(TRADE_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeVolume(double value) {
			message.tradeVolume = value;
			message.set(TRADE_VOLUME_FIELD_NUMBER);
			return this;
		}

		public HqInterface$TimeLine build() {
			return message;
		}
	}
}
