/*
 * Wraps one repeated field of industry security summaries under field 1 for protobuf reading and
 * writing. readField decodes each field-1 occurrence into a new entry and appends it, so the list
 * keeps wire order. writeTo writes the list back one element at a time, and Builder.addItem
 * appends to the same list.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$ChangeRank extends HqMessage implements HqInterface$ChangeRankOrBuilder {
	public static final int ITEM_FIELD_NUMBER = 1;
	static final HqInterface$ChangeRank DEFAULT = new HqInterface$ChangeRank();

	/**
	 * A repeated field has no presence bit; the list itself is the state. An empty list writes
	 * nothing and reads back as empty.
	 */
	private List<HqInterface$InduSecuritySummary> item = new ArrayList<HqInterface$InduSecuritySummary>();

	public static HqInterface$ChangeRank parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$ChangeRank(), data);
	}

	public HqInterface$ChangeRank getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Returns the live list rather than a copy, so edits made through it change what writeTo
	 * writes.
	 */
	public List<HqInterface$InduSecuritySummary> getItemList() {
		return item;
	}

	public HqInterface$InduSecuritySummary getItem(int index) {
		return item.get(index);
	}

	public int getItemCount() {
		return item.size();
	}

	public List<? extends HqInterface$InduSecuritySummaryOrBuilder> getItemOrBuilderList() {
		return item;
	}

	public HqInterface$InduSecuritySummaryOrBuilder getItemOrBuilder(int index) {
		return item.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case ITEM_FIELD_NUMBER:
			item.add(readMessage(in, new HqInterface$InduSecuritySummary()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		// The loop variable shadows the item field, so inside the loop item names one element.
		// Each element gets tag (1 << 3) | 2 = 10, then a length prefix and its body.
		for (HqInterface$InduSecuritySummary item : item)
			out.writeMessage(ITEM_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$ChangeRank message = new HqInterface$ChangeRank();

		public Builder addItem(HqInterface$InduSecuritySummary value) {
			message.item.add(value);
			return this;
		}

		/**
		 * Returns the builder's own instance, so later addItem calls on the same builder keep
		 * adding to it.
		 */
		public HqInterface$ChangeRank build() {
			return message;
		}
	}
}
