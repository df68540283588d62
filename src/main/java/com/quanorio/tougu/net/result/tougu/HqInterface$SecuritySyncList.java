/*
 * Holds an ordered list of HqInterface$SecuritySyncItem messages and converts it to and from
 * protobuf wire bytes. parseFrom hands a new instance to the inherited parse, which passes field
 * numbers to readField. Each field 1 entry appends one decoded item, so list order follows wire
 * order and duplicates are kept. writeTo writes the items back under field 1 in list order, and
 * the Builder appends to one instance that build returns.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$SecuritySyncList extends HqMessage implements HqInterface$SecuritySyncListOrBuilder {
	public static final int SECURITY_SYNC_ITEM_FIELD_NUMBER = 1;
	static final HqInterface$SecuritySyncList DEFAULT = new HqInterface$SecuritySyncList();

	/**
	 * Starts empty, so bytes with no field 1 entries parse to a zero-length list, not null.
	 */
	private List<HqInterface$SecuritySyncItem> securitySyncItem = new ArrayList<HqInterface$SecuritySyncItem>();

	public static HqInterface$SecuritySyncList parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$SecuritySyncList(), data);
	}

	public HqInterface$SecuritySyncList getDefaultInstanceForType() {
		return DEFAULT;
	}

	/**
	 * Returns the live list, so changes made through it alter this message and what writeTo emits.
	 */
	public List<HqInterface$SecuritySyncItem> getSecuritySyncItemList() {
		return securitySyncItem;
	}

	public HqInterface$SecuritySyncItem getSecuritySyncItem(int index) {
		return securitySyncItem.get(index);
	}

	public int getSecuritySyncItemCount() {
		return securitySyncItem.size();
	}

	public List<? extends HqInterface$SecuritySyncItemOrBuilder> getSecuritySyncItemOrBuilderList() {
		return securitySyncItem;
	}

	public HqInterface$SecuritySyncItemOrBuilder getSecuritySyncItemOrBuilder(int index) {
		return securitySyncItem.get(index);
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case SECURITY_SYNC_ITEM_FIELD_NUMBER:
			securitySyncItem.add(readMessage(in, new HqInterface$SecuritySyncItem()));
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		for (HqInterface$SecuritySyncItem item : securitySyncItem)
			out.writeMessage(SECURITY_SYNC_ITEM_FIELD_NUMBER, item);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$SecuritySyncList message = new HqInterface$SecuritySyncList();

		public Builder addSecuritySyncItem(HqInterface$SecuritySyncItem value) {
			message.securitySyncItem.add(value);
			return this;
		}

		public Builder addSecuritySyncItem(HqInterface$SecuritySyncItem.Builder value) {
			return addSecuritySyncItem(value.build());
		}

		/**
		 * Returns the builder's own instance rather than a copy, so calling addSecuritySyncItem
		 * after build still grows the returned list.
		 */
		public HqInterface$SecuritySyncList build() {
			return message;
		}
	}
}
