/*
 * Carries a repeated list of Rsi messages under field number 1. Every field-1 entry in the input
 * is parsed into its own Rsi and appended, keeping wire order, and writeTo writes them back in
 * that order.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$RsiList extends HqMessage implements HqInterface$RsiListOrBuilder {
	public static final int RSI_FIELD_NUMBER = 1;
	static final HqInterface$RsiList DEFAULT = new HqInterface$RsiList();

	private List<HqInterface$Rsi> rsi = new ArrayList<HqInterface$Rsi>();

	public static HqInterface$RsiList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$RsiList(), data);
	}

	public HqInterface$RsiList getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Hands out the internal list itself, so edits through it change the message. The OrBuilder
	 * variants return the same list.
	 */
	public List<HqInterface$Rsi> getRsiList() {
		return rsi;
	}

	public HqInterface$Rsi getRsi(int index) {
		return rsi.get(index);
	}

	/**
	 * Is 0 for an empty list, in which case getRsi(0) throws IndexOutOfBoundsException.
	 */
	public int getRsiCount() {
		return rsi.size();
	}

	public List<? extends HqInterface$RsiOrBuilder> getRsiOrBuilderList() {
		return rsi;
	}

	public HqInterface$RsiOrBuilder getRsiOrBuilder(int index) {
		return rsi.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case RSI_FIELD_NUMBER:
			rsi.add(readMessage(in, new HqInterface$Rsi()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		for (HqInterface$Rsi item : rsi)
			out.writeMessage(RSI_FIELD_NUMBER, item);
	}
}
