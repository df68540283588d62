/*
 * Wraps a repeated list of FundNetValue entries under field 1 for protobuf reading and writing.
 * readField decodes each field-1 occurrence into a new FundNetValue and appends it, so the list
 * keeps wire order. writeTo writes every element back as its own length-delimited entry, and
 * Builder adds to the same list.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$FundNetValueList extends HqMessage implements HqInterface$FundNetValueListOrBuilder {
	public static final int FUND_NET_VALUE_FIELD_NUMBER = 1;
	static final HqInterface$FundNetValueList DEFAULT = new HqInterface$FundNetValueList();

	/**
	 * This field has no presence bit: an empty list writes nothing and reads back empty. Each
	 * instance, DEFAULT included, owns its own list.
	 */
	private List<HqInterface$FundNetValue> fundNetValue = new ArrayList<HqInterface$FundNetValue>();

	public static HqInterface$FundNetValueList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$FundNetValueList(), data);
	}

	public HqInterface$FundNetValueList getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Returns the live list rather than a copy, so edits made through it change what writeTo
	 * writes.
	 */
	public List<HqInterface$FundNetValue> getFundNetValueList() {
		return fundNetValue;
	}

	public HqInterface$FundNetValue getFundNetValue(int index) {
		return fundNetValue.get(index);
	}

	public int getFundNetValueCount() {
		return fundNetValue.size();
	}

	public List<? extends HqInterface$FundNetValueOrBuilder> getFundNetValueOrBuilderList() {
		return fundNetValue;
	}

	public HqInterface$FundNetValueOrBuilder getFundNetValueOrBuilder(int index) {
		return fundNetValue.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case FUND_NET_VALUE_FIELD_NUMBER:
			fundNetValue.add(readMessage(in, new HqInterface$FundNetValue()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		// Each element gets tag (1 << 3) | 2 = 10, a length prefix and its encoded fields, in list
		// order.
		for (HqInterface$FundNetValue item : fundNetValue)
			out.writeMessage(FUND_NET_VALUE_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$FundNetValueList message = new HqInterface$FundNetValueList();

		public Builder addFundNetValue(HqInterface$FundNetValue value) {
			message.fundNetValue.add(value);
			return this;
		}

		/**
		 * Returns the builder's own instance; later addFundNetValue calls still change it.
		 */
		public HqInterface$FundNetValueList build() {
			return message;
		}
	}
}
