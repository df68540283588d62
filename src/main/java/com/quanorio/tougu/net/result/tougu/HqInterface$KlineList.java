/*
 * Wraps a repeated list of HqInterface$Kline entries under field 1 for protobuf decoding and
 * encoding. readField appends one newly decoded entry per field-1 occurrence, so the list keeps
 * wire order. writeTo writes every entry back in list order as a length-delimited field, and the
 * Builder appends entries to the same list.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$KlineList extends HqMessage implements HqInterface$KlineListOrBuilder {
	public static final int KLINE_FIELD_NUMBER = 1;
	static final HqInterface$KlineList DEFAULT = new HqInterface$KlineList();

	/**
	 * Starts empty and is exposed directly by getKlineList and getKlineOrBuilderList, so changes a
	 * caller makes to that list show up in the next writeTo.
	 */
	private List<HqInterface$Kline> kline = new ArrayList<HqInterface$Kline>();

	public static HqInterface$KlineList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$KlineList(), data);
	}

	public HqInterface$KlineList getDefaultInstanceForType() {
		return DEFAULT;
	}

	public List<HqInterface$Kline> getKlineList() {
		return kline;
	}

	public HqInterface$Kline getKline(int index) {
		return kline.get(index);
	}

	public int getKlineCount() {
		return kline.size();
	}

	public List<? extends HqInterface$KlineOrBuilder> getKlineOrBuilderList() {
		return kline;
	}

	public HqInterface$KlineOrBuilder getKlineOrBuilder(int index) {
		return kline.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case KLINE_FIELD_NUMBER:
			kline.add(readMessage(in, new HqInterface$Kline()));
			return true;
		// Any number other than 1 returns false, leaving that field's value for the caller.
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		for (HqInterface$Kline item : kline)
			out.writeMessage(KLINE_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * build returns the message the builder has been filling, not a copy, so later addKline calls
	 * still extend it.
	 */
	public static final class Builder {
		private final HqInterface$KlineList message = new HqInterface$KlineList();

		public Builder addKline(HqInterface$Kline value) {
			message.kline.add(value);
			return this;
		}

		public HqInterface$KlineList build() {
			return message;
		}
	}
}
