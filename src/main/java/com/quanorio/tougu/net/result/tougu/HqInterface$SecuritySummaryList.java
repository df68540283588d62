/*
 * Wraps a repeated list of SecuritySummary messages under field number 1. Parsing appends one
 * SecuritySummary per field-1 entry in wire order. writeTo writes each element back as a
 * length-prefixed message in list order, and writes nothing for an empty list. The Builder appends
 * entries through addSummary.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$SecuritySummaryList extends HqMessage implements HqInterface$SecuritySummaryListOrBuilder {
	public static final int SUMMARY_FIELD_NUMBER = 1;
	static final HqInterface$SecuritySummaryList DEFAULT = new HqInterface$SecuritySummaryList();

	private List<HqInterface$SecuritySummary> summary = new ArrayList<HqInterface$SecuritySummary>();

	public static HqInterface$SecuritySummaryList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$SecuritySummaryList(), data);
	}

	public HqInterface$SecuritySummaryList getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Returns the internal list, so callers can modify the message through it. The OrBuilder
	 * variants hand out the same list.
	 */
	public List<HqInterface$SecuritySummary> getSummaryList() {
		return summary;
	}

	public HqInterface$SecuritySummary getSummary(int index) {
		return summary.get(index);
	}

	public int getSummaryCount() {
		return summary.size();
	}

	public List<? extends HqInterface$SecuritySummaryOrBuilder> getSummaryOrBuilderList() {
		return summary;
	}

	public HqInterface$SecuritySummaryOrBuilder getSummaryOrBuilder(int index) {
		return summary.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case SUMMARY_FIELD_NUMBER:
			summary.add(readMessage(in, new HqInterface$SecuritySummary()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		for (HqInterface$SecuritySummary item : summary)
			out.writeMessage(SUMMARY_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * The builder's only operation appends to the message's list, so entries keep the order of the
	 * addSummary calls and duplicates are kept. build returns that same instance, so addSummary
	 * calls made after build still grow its list.
	 */
	public static final class Builder {
		private final HqInterface$SecuritySummaryList message = new HqInterface$SecuritySummaryList();

		public Builder addSummary(HqInterface$SecuritySummary value) {
			message.summary.add(value);
			return this;
		}

		public HqInterface$SecuritySummaryList build() {
			return message;
		}
	}
}
