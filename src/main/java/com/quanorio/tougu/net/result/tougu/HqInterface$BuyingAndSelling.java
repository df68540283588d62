/*
 * Holds two trade-detail lists, buy under field 1 and sell under field 2, and converts them to and
 * from the protobuf wire format. parseFrom passes a new instance and the bytes to the base parse
 * routine, which hands each field number to readField. writeTo writes a field only when has
 * reports its number. Each Builder setter assigns the value and calls set with the same number,
 * which is what writeTo checks.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$BuyingAndSelling extends HqMessage implements HqInterface$BuyingAndSellingOrBuilder {
	public static final int BUY_FIELD_NUMBER = 1;
	public static final int SELL_FIELD_NUMBER = 2;
	/**
	 * Shared instance returned by getDefaultInstanceForType. It is built with the no-argument
	 * constructor, so both of its lists are the TradeDetailList default.
	 */
	static final HqInterface$BuyingAndSelling DEFAULT = new HqInterface$BuyingAndSelling();

	/**
	 * Until a value is assigned, buy and sell point at the shared TradeDetailList default rather
	 * than null. Use hasBuy and hasSell to tell a sent list from that default.
	 */
	private HqInterface$TradeDetailList buy = HqInterface$TradeDetailList.DEFAULT;
	private HqInterface$TradeDetailList sell = HqInterface$TradeDetailList.DEFAULT;

	public static HqInterface$BuyingAndSelling parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$BuyingAndSelling(), data);
	}

	public HqInterface$BuyingAndSelling getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasBuy() {
		return has(BUY_FIELD_NUMBER);
	}

	public HqInterface$TradeDetailList getBuy() {
		return buy;
	}

	public HqInterface$TradeDetailListOrBuilder getBuyOrBuilder() {
		return buy;
	}

	public boolean hasSell() {
		return has(SELL_FIELD_NUMBER);
	}

	public HqInterface$TradeDetailList getSell() {
		return sell;
	}

	public HqInterface$TradeDetailListOrBuilder getSellOrBuilder() {
		return sell;
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case BUY_FIELD_NUMBER:
			// Each occurrence decodes into a new list and replaces the field, so a second field-1
			// entry overwrites the first instead of merging with it.
			buy = readMessage(in, new HqInterface$TradeDetailList());
			return true;
		case SELL_FIELD_NUMBER:
			sell = readMessage(in, new HqInterface$TradeDetailList());
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(BUY_FIELD_NUMBER))
			out.writeMessage(BUY_FIELD_NUMBER, buy);
		if (has(SELL_FIELD_NUMBER))
			out.writeMessage(SELL_FIELD_NUMBER, sell);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$BuyingAndSelling message = new HqInterface$BuyingAndSelling();

		public Builder setBuy(HqInterface$TradeDetailList value) {
			message.buy = value;
			message.set(BUY_FIELD_NUMBER);
			return this;
		}

		public Builder setSell(HqInterface$TradeDetailList value) {
			message.sell = value;
			message.set(SELL_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the builder's own instance, not a copy, so calling a setter after build still
		 * changes the returned message.
		 */
		public HqInterface$BuyingAndSelling build() {
			return message;
		}
	}
}
