/*
 * Holds one trade record, made of an int count, a float price, a time string and a trade type
 * enum, and converts it to and from protobuf wire bytes like the other HqMessage subclasses.
 * readField stores a value and read then marks it present, writeTo writes present fields only, and
 * Builder sets value and presence together.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$TradeDetail extends HqMessage implements HqInterface$TradeDetailOrBuilder {
	public static final int TRADE_NUM_FIELD_NUMBER = 1;
	public static final int TRADE_PX_FIELD_NUMBER = 2;
	public static final int TRADE_TIME_FIELD_NUMBER = 3;
	public static final int TRADE_TYPE_FIELD_NUMBER = 4;
	static final HqInterface$TradeDetail DEFAULT = new HqInterface$TradeDetail();

	private int tradeNum;
	private float tradePx;
	/**
	 * Empty by default, so getTradeTime on a message without the field returns "" rather than
	 * null.
	 */
	private String tradeTime = "";
	/**
	 * An absent trade type reads as Buy, so check hasTradeType to tell a missing type from a real
	 * Buy.
	 */
	private HqInterface$TradeType tradeType = HqInterface$TradeType.Buy;

	public static HqInterface$TradeDetail parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$TradeDetail(), data);
	}

	public HqInterface$TradeDetail getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasTradeNum() {
		return has(TRADE_NUM_FIELD_NUMBER);
	}

	public int getTradeNum() {
		return tradeNum;
	}

	public boolean hasTradePx() {
		return has(TRADE_PX_FIELD_NUMBER);
	}

	public float getTradePx() {
		return tradePx;
	}

	public boolean hasTradeTime() {
		return has(TRADE_TIME_FIELD_NUMBER);
	}

	public String getTradeTime() {
		return tradeTime;
	}

	/**
	 * Encodes tradeTime to UTF-8 afresh on each call.
	 */
	public ByteString getTradeTimeBytes() {
		return ByteString.copyFromUtf8(tradeTime);
	}

	public boolean hasTradeType() {
		return has(TRADE_TYPE_FIELD_NUMBER);
	}

	public HqInterface$TradeType getTradeType() {
		return tradeType;
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case TRADE_NUM_FIELD_NUMBER:
			tradeNum = in.readInt32();
			return true;
		case TRADE_PX_FIELD_NUMBER:
			tradePx = in.readFloat();
			return true;
		case TRADE_TIME_FIELD_NUMBER:
			tradeTime = in.readString();
			return true;
		case TRADE_TYPE_FIELD_NUMBER:
			// The wire carries the enum's number, which valueOf maps to a constant; what happens
			// to a number it does not know is decided by HqInterface$TradeType.
			tradeType = HqInterface$TradeType.valueOf(in.readEnum());
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(TRADE_NUM_FIELD_NUMBER))
			out.writeInt32(TRADE_NUM_FIELD_NUMBER, tradeNum);
		if (has(TRADE_PX_FIELD_NUMBER))
			out.writeFloat(TRADE_PX_FIELD_NUMBER, tradePx);
		if (has(TRADE_TIME_FIELD_NUMBER))
			out.writeString(TRADE_TIME_FIELD_NUMBER, tradeTime);
		// Writes the constant's number, the inverse of the mapping in readField.
		if (has(TRADE_TYPE_FIELD_NUMBER))
			out.writeEnum(TRADE_TYPE_FIELD_NUMBER, tradeType.getNumber());
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$TradeDetail message = new HqInterface$TradeDetail();

		public Builder setTradeNum(int value) {
			message.tradeNum = value;
			message.set(TRADE_NUM_FIELD_NUMBER);
			return this;
		}

		public Builder setTradePx(float value) {
			message.tradePx = value;
			message.set(TRADE_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeTime(String value) {
			message.tradeTime = value;
			message.set(TRADE_TIME_FIELD_NUMBER);
			return this;
		}

		public Builder setTradeType(HqInterface$TradeType value) {
			message.tradeType = value;
			message.set(TRADE_TYPE_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the instance being filled, so later setter calls still change it.
		 */
		public HqInterface$TradeDetail build() {
			return message;
		}
	}
}
