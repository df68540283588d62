/*
 * Wraps a repeated list of trade details. Each field-1 entry on the wire is a length-prefixed
 * nested message, which HqMessage.readMessage parses into a new HqInterface$TradeDetail and which
 * is appended in arrival order. writeTo writes the entries back in list order.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$TradeDetailList extends HqMessage implements HqInterface$TradeDetailListOrBuilder {
	public static final int TRADE_DETAIL_FIELD_NUMBER = 1;
	static final HqInterface$TradeDetailList DEFAULT = new HqInterface$TradeDetailList();

	private List<HqInterface$TradeDetail> tradeDetail = new ArrayList<HqInterface$TradeDetail>();

	public static HqInterface$TradeDetailList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$TradeDetailList(), data);
	}

	public HqInterface$TradeDetailList getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Returns the message's own list, not a copy, so changes made through it change what writeTo
	 * sends.
	 */
	public List<HqInterface$TradeDetail> getTradeDetailList() {
		return tradeDetail;
	}

	public HqInterface$TradeDetail getTradeDetail(int index) {
		return tradeDetail.get(index);
	}

	public int getTradeDetailCount() {
		return tradeDetail.size();
	}

	/**
	 * The same list object, seen through the read-only interface type.
	 */
	public List<? extends HqInterface$TradeDetailOrBuilder> getTradeDetailOrBuilderList() {
		return tradeDetail;
	}

	public HqInterface$TradeDetailOrBuilder getTradeDetailOrBuilder(int index) {
		return tradeDetail.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case TRADE_DETAIL_FIELD_NUMBER:
			// Each occurrence adds one element; read then also sets the field-1 presence bit,
			// which this class never consults.
			tradeDetail.add(readMessage(in, new HqInterface$TradeDetail()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		// An empty list writes nothing, so it parses back as an empty list.
		for (HqInterface$TradeDetail item : tradeDetail)
			out.writeMessage(TRADE_DETAIL_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$TradeDetailList message = new HqInterface$TradeDetailList();

		public Builder addTradeDetail(HqInterface$TradeDetail value) {
			message.tradeDetail.add(value);
			return this;
		}

		public HqInterface$TradeDetailList build() {
			return message;
		}
	}
}
