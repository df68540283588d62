/*
 * Wraps a repeated list of Macd messages under field number 1. Each field-1 entry in the input is
 * parsed into a new Macd and appended, so the list keeps wire order. writeTo writes the elements
 * back in that same order.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$MacdList extends HqMessage implements HqInterface$MacdListOrBuilder {
	public static final int MACD_FIELD_NUMBER = 1;
	static final HqInterface$MacdList DEFAULT = new HqInterface$MacdList();

	private List<HqInterface$Macd> macd = new ArrayList<HqInterface$Macd>();

	public static HqInterface$MacdList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$MacdList(), data);
	}

	public HqInterface$MacdList getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Returns the internal list itself, not a copy, so changes made through it alter what writeTo
	 * later emits. The OrBuilder views below return the same list.
	 */
	public List<HqInterface$Macd> getMacdList() {
		return macd;
	}

	public HqInterface$Macd getMacd(int index) {
		return macd.get(index);
	}

	public int getMacdCount() {
		return macd.size();
	}

	public List<? extends HqInterface$MacdOrBuilder> getMacdOrBuilderList() {
		return macd;
	}

	public HqInterface$MacdOrBuilder getMacdOrBuilder(int index) {
		return macd.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case MACD_FIELD_NUMBER:
			macd.add(readMessage(in, new HqInterface$Macd()));
			return true;
		default:
			return false;
		}
	}

	/**
	 * Each element is written as its own length-prefixed field 1, and an empty list writes
	 * nothing.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		for (HqInterface$Macd item : macd)
			out.writeMessage(MACD_FIELD_NUMBER, item);
	}
}
