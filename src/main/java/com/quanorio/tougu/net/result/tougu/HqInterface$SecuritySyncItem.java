/*
 * Holds one security entry as a seven-field protobuf message: group id and name, market type,
 * order id, return code, security code and security type. Reading goes through the inherited parse
 * and readField. writeTo emits, in number order, only the fields has reports present. The Builder
 * assigns a field and marks its number with set.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$SecuritySyncItem extends HqMessage implements HqInterface$SecuritySyncItemOrBuilder {
	public static final int GROUP_ID_FIELD_NUMBER = 1;
	public static final int GROUP_NAME_FIELD_NUMBER = 2;
	public static final int MARKET_TYPE_FIELD_NUMBER = 3;
	public static final int ORDER_ID_FIELD_NUMBER = 4;
	public static final int RET_CODE_FIELD_NUMBER = 5;
	public static final int SECURITY_CODE_FIELD_NUMBER = 6;
	public static final int SECURITY_TYPE_FIELD_NUMBER = 7;
	static final HqInterface$SecuritySyncItem DEFAULT = new HqInterface$SecuritySyncItem();

	/**
	 * Unread fields keep 0, "", SH, NoError and SECURITY_TYPE_INDEX. In particular getRetCode
	 * returns NoError when no code was sent, so hasRetCode is the only way to tell an explicit
	 * NoError from a missing one.
	 */
	private int groupId;
	private String groupName = "";
	private HqInterface$MarketType marketType = HqInterface$MarketType.SH;
	private int orderId;
	private HqInterface$RetCode retCode = HqInterface$RetCode.NoError;
	private String securityCode = "";
	private HqInterface$SecurityType securityType = HqInterface$SecurityType.SECURITY_TYPE_INDEX;

	/**
	 * Parses into a new instance, leaving DEFAULT unchanged.
	 */
	public static HqInterface$SecuritySyncItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$SecuritySyncItem(), data);
	}

	public HqInterface$SecuritySyncItem getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasGroupId() {
		return has(GROUP_ID_FIELD_NUMBER);
	}

	public int getGroupId() {
		return groupId;
	}

	public boolean hasGroupName() {
		return has(GROUP_NAME_FIELD_NUMBER);
	}

	public String getGroupName() {
		return groupName;
	}

	public ByteString getGroupNameBytes() {
		return ByteString.copyFromUtf8(groupName);
	}

	public boolean hasMarketType() {
		return has(MARKET_TYPE_FIELD_NUMBER);
	}

	public HqInterface$MarketType getMarketType() {
		return marketType;
	}

	public boolean hasOrderId() {
		return has(ORDER_ID_FIELD_NUMBER);
	}

	public int getOrderId() {
		return orderId;
	}

	public boolean hasRetCode() {
		return has(RET_CODE_FIELD_NUMBER);
	}

	public HqInterface$RetCode getRetCode() {
		return retCode;
	}

	public boolean hasSecurityCode() {
		return has(SECURITY_CODE_FIELD_NUMBER);
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public ByteString getSecurityCodeBytes() {
		return ByteString.copyFromUtf8(securityCode);
	}

	public boolean hasSecurityType() {
		return has(SECURITY_TYPE_FIELD_NUMBER);
	}

	public HqInterface$SecurityType getSecurityType() {
		return securityType;
	}

	/**
	 * Numbers 1 to 7 are consumed, and a repeated number overwrites the previous value. Any other
	 * number returns false for the caller to handle. Enum fields go through each enum's valueOf on
	 * the raw number.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case GROUP_ID_FIELD_NUMBER:
			groupId = in.readInt32();
			return true;
		case GROUP_NAME_FIELD_NUMBER:
			groupName = in.readString();
			return true;
		case MARKET_TYPE_FIELD_NUMBER:
			marketType = HqInterface$MarketType.valueOf(in.readEnum());
			return true;
		case ORDER_ID_FIELD_NUMBER:
			orderId = in.readInt32();
			return true;
		case RET_CODE_FIELD_NUMBER:
			retCode = HqInterface$RetCode.valueOf(in.readEnum());
			return true;
		case SECURITY_CODE_FIELD_NUMBER:
			securityCode = in.readString();
			return true;
		case SECURITY_TYPE_FIELD_NUMBER:
			securityType = HqInterface$SecurityType.valueOf(in.readEnum());
			return true;
		default:
			return false;
		}
	}

	/**
	 * Enums are written as their getNumber values. The int32 fields are written as varints, where
	 * a negative value takes ten bytes.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(GROUP_ID_FIELD_NUMBER))
			out.writeInt32(GROUP_ID_FIELD_NUMBER, groupId);
		if (has(GROUP_NAME_FIELD_NUMBER))
			out.writeString(GROUP_NAME_FIELD_NUMBER, groupName);
		if (has(MARKET_TYPE_FIELD_NUMBER))
			out.writeEnum(MARKET_TYPE_FIELD_NUMBER, marketType.getNumber());
		if (has(ORDER_ID_FIELD_NUMBER))
			out.writeInt32(ORDER_ID_FIELD_NUMBER, orderId);
		if (has(RET_CODE_FIELD_NUMBER))
			out.writeEnum(RET_CODE_FIELD_NUMBER, retCode.getNumber());
		if (has(SECURITY_CODE_FIELD_NUMBER))
			out.writeString(SECURITY_CODE_FIELD_NUMBER, securityCode);
		if (has(SECURITY_TYPE_FIELD_NUMBER))
			out.writeEnum(SECURITY_TYPE_FIELD_NUMBER, securityType.getNumber());
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Setters assign the field and call set, returning this for chaining. build hands back the
	 * same instance rather than a copy.
	 */
	public static final class Builder {
		private final HqInterface$SecuritySyncItem message = new HqInterface$SecuritySyncItem();

		public Builder setGroupId(int value) {
			message.groupId = value;
			message.set(GROUP_ID_FIELD_NUMBER);
			return this;
		}

		public Builder setGroupName(String value) {
			message.groupName = value;
			message.set(GROUP_NAME_FIELD_NUMBER);
			return this;
		}

		public Builder setMarketType(HqInterface$MarketType value) {
			message.marketType = value;
			message.set(MARKET_TYPE_FIELD_NUMBER);
			return this;
		}

		public Builder setOrderId(int value) {
			message.orderId = value;
			message.set(ORDER_ID_FIELD_NUMBER);
			return this;
		}

		/**
		 * Setting NoError explicitly still marks field 5 present, so writeTo emits it even though
		 * it equals the default.
		 */
		public Builder setRetCode(HqInterface$RetCode value) {
			message.retCode = value;
			message.set(RET_CODE_FIELD_NUMBER);
			return this;
		}

		public Builder setSecurityCode(String value) {
			message.securityCode = value;
			message.set(SECURITY_CODE_FIELD_NUMBER);
			return this;
		}

		public Builder setSecurityType(HqInterface$SecurityType value) {
			message.securityType = value;
			message.set(SECURITY_TYPE_FIELD_NUMBER);
			return this;
		}

		public HqInterface$SecuritySyncItem build() {
			return message;
		}
	}
}
