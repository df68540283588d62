/*
 * Wraps a repeated list of industry summaries under field 1 for protobuf reading and writing.
 * readField appends one new entry per field-1 occurrence, keeping wire order. writeTo writes the
 * list back one length-delimited element at a time, and Builder.addItem appends to that same list.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$HotInduRank extends HqMessage implements HqInterface$HotInduRankOrBuilder {
	public static final int ITEM_FIELD_NUMBER = 1;
	static final HqInterface$HotInduRank DEFAULT = new HqInterface$HotInduRank();

	/**
	 * The list starts empty and needs no presence bit; an empty list writes no bytes.
	 */
	private List<HqInterface$InduSummary> item = new ArrayList<HqInterface$InduSummary>();

	public static HqInterface$HotInduRank parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$HotInduRank(), data);
	}

	public HqInterface$HotInduRank getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Returns the live list, so changes made through it affect what writeTo writes.
	 */
	public List<HqInterface$InduSummary> getItemList() {
		return item;
	}

	public HqInterface$InduSummary getItem(int index) {
		return item.get(index);
	}

	public int getItemCount() {
		return item.size();
	}

	public List<? extends HqInterface$InduSummaryOrBuilder> getItemOrBuilderList() {
		return item;
	}

	public HqInterface$InduSummaryOrBuilder getItemOrBuilder(int index) {
		return item.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case ITEM_FIELD_NUMBER:
			item.add(readMessage(in, new HqInterface$InduSummary()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		// The loop variable shadows the item field, so inside the loop item names one element.
		for (HqInterface$InduSummary item : item)
			out.writeMessage(ITEM_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$HotInduRank message = new HqInterface$HotInduRank();

		public Builder addItem(HqInterface$InduSummary value) {
			message.item.add(value);
			return this;
		}

		/**
		 * Returns the builder's own instance rather than a copy.
		 */
		public HqInterface$HotInduRank build() {
			return message;
		}
	}
}
