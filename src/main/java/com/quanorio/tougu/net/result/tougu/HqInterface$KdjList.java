/*
 * Wraps a repeated list of HqInterface$Kdj entries under field 1 and converts it to and from
 * protobuf bytes. In readField, each field-1 occurrence is decoded into a new entry through
 * readMessage and appended. writeTo writes each entry back in list order.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$KdjList extends HqMessage implements HqInterface$KdjListOrBuilder {
	public static final int KDJ_FIELD_NUMBER = 1;
	static final HqInterface$KdjList DEFAULT = new HqInterface$KdjList();

	/**
	 * Initialized empty, so a message without field 1 yields zero entries. The list getters return
	 * this live list rather than a copy.
	 */
	private List<HqInterface$Kdj> kdj = new ArrayList<HqInterface$Kdj>();

	public static HqInterface$KdjList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$KdjList(), data);
	}

	public HqInterface$KdjList getDefaultInstanceForType() {
		return DEFAULT;
	}

	public List<HqInterface$Kdj> getKdjList() {
		return kdj;
	}

	public HqInterface$Kdj getKdj(int index) {
		return kdj.get(index);
	}

	public int getKdjCount() {
		return kdj.size();
	}

	public List<? extends HqInterface$KdjOrBuilder> getKdjOrBuilderList() {
		return kdj;
	}

	public HqInterface$KdjOrBuilder getKdjOrBuilder(int index) {
		return kdj.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case KDJ_FIELD_NUMBER:
			// Appends without checking for duplicates, so two identical nested entries on the wire
			// become two list elements.
			kdj.add(readMessage(in, new HqInterface$Kdj()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		for (HqInterface$Kdj item : kdj)
			out.writeMessage(KDJ_FIELD_NUMBER, item);
	}
}
