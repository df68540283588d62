/*
 * Holds one security entry as a 16-field protobuf record: two int32 fields, eight floats, three
 * strings and three enums. parseFrom builds a new instance, and the inherited parse passes each
 * field to readField. writeTo emits only the fields has reports present, in number order from 1 to
 * 16. The nested Builder fills one instance by assigning a field and marking its number with set.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$SecuritySummary extends HqMessage implements HqInterface$SecuritySummaryOrBuilder {
	/**
	 * These numbers are what goes on the wire. readField and writeTo both switch on them, so
	 * changing one makes this class misread data from any peer that still uses the old number.
	 */
	public static final int GROUP_ID_FIELD_NUMBER = 1;
	public static final int GROUP_NAME_FIELD_NUMBER = 2;
	public static final int LAST_PX_FIELD_NUMBER = 3;
	public static final int MARKET_TYPE_FIELD_NUMBER = 4;
	public static final int MARKET_VALUE_FIELD_NUMBER = 5;
	public static final int NPX_CHG_FIELD_NUMBER = 6;
	public static final int ORDER_ID_FIELD_NUMBER = 7;
	public static final int PX_CHG_RADIO_FIELD_NUMBER = 8;
	public static final int PX_INC_RADIO_FIELD_NUMBER = 9;
	public static final int PX_SLIDE_RADIO_FIELD_NUMBER = 10;
	public static final int PX_TURNOVER_RADIO_FIELD_NUMBER = 11;
	public static final int PX_VIB_RADIO_FIELD_NUMBER = 12;
	public static final int SECURITY_CODE_FIELD_NUMBER = 13;
	public static final int SECURITY_NAME_FIELD_NUMBER = 14;
	public static final int SECURITY_TYPE_FIELD_NUMBER = 15;
	public static final int TRADING_STATUS_FIELD_NUMBER = 16;
	static final HqInterface$SecuritySummary DEFAULT = new HqInterface$SecuritySummary();

	/**
	 * Defaults are 0 for ints and floats, "" for strings, and SH, SECURITY_TYPE_INDEX and
	 * TRADING_STATUS_UNDEF for the enums. Getters return these when a field was never read or set,
	 * so a real 0 or SH can only be told apart through the has methods.
	 */
	private int groupId;
	private String groupName = "";
	private float lastPx;
	private HqInterface$MarketType marketType = HqInterface$MarketType.SH;
	private float marketValue;
	private float nPxChg;
	private int orderId;
	private float pxChgRadio;
	private float pxIncRadio;
	private float pxSlideRadio;
	private float pxTurnoverRadio;
	private float pxVibRadio;
	private String securityCode = "";
	private String securityName = "";
	private HqInterface$SecurityType securityType = HqInterface$SecurityType.SECURITY_TYPE_INDEX;
	private HqInterface$TradingStatus tradingStatus = HqInterface$TradingStatus.TRADING_STATUS_UNDEF;

	/**
	 * Parses into a new instance, so the shared DEFAULT is never written here.
	 */
	public static HqInterface$SecuritySummary parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$SecuritySummary(), data);
	}

	/**
	 * Returns the one shared empty instance, not a new one on each call.
	 */
	public HqInterface$SecuritySummary getDefaultInstanceForType() {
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

	/**
	 * Each call encodes the current group name to UTF-8 into a new ByteString. The code and name
	 * byte getters below work the same way.
	 */
	public ByteString getGroupNameBytes() {
		return ByteString.copyFromUtf8(groupName);
	}

	public boolean hasLastPx() {
		return has(LAST_PX_FIELD_NUMBER);
	}

	public float getLastPx() {
		return lastPx;
	}

	public boolean hasMarketType() {
		return has(MARKET_TYPE_FIELD_NUMBER);
	}

	public HqInterface$MarketType getMarketType() {
		return marketType;
	}

	public boolean hasMarketValue() {
		return has(MARKET_VALUE_FIELD_NUMBER);
	}

	public float getMarketValue() {
		return marketValue;
	}

	public boolean hasNPxChg() {
		return has(NPX_CHG_FIELD_NUMBER);
	}

	public float getNPxChg() {
		return nPxChg;
	}

	public boolean hasOrderId() {
		return has(ORDER_ID_FIELD_NUMBER);
	}

	public int getOrderId() {
		return orderId;
	}

	public boolean hasPxChgRadio() {
		return has(PX_CHG_RADIO_FIELD_NUMBER);
	}

	public float getPxChgRadio() {
		return pxChgRadio;
	}

	public boolean hasPxIncRadio() {
		return has(PX_INC_RADIO_FIELD_NUMBER);
	}

	public float getPxIncRadio() {
		return pxIncRadio;
	}

	public boolean hasPxSlideRadio() {
		return has(PX_SLIDE_RADIO_FIELD_NUMBER);
	}

	public float getPxSlideRadio() {
		return pxSlideRadio;
	}

	public boolean hasPxTurnoverRadio() {
		return has(PX_TURNOVER_RADIO_FIELD_NUMBER);
	}

	public float getPxTurnoverRadio() {
		return pxTurnoverRadio;
	}

	public boolean hasPxVibRadio() {
		return has(PX_VIB_RADIO_FIELD_NUMBER);
	}

	public float getPxVibRadio() {
		return pxVibRadio;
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

	public boolean hasSecurityName() {
		return has(SECURITY_NAME_FIELD_NUMBER);
	}

	public String getSecurityName() {
		return securityName;
	}

	public ByteString getSecurityNameBytes() {
		return ByteString.copyFromUtf8(securityName);
	}

	public boolean hasSecurityType() {
		return has(SECURITY_TYPE_FIELD_NUMBER);
	}

	public HqInterface$SecurityType getSecurityType() {
		return securityType;
	}

	public boolean hasTradingStatus() {
		return has(TRADING_STATUS_FIELD_NUMBER);
	}

	public HqInterface$TradingStatus getTradingStatus() {
		return tradingStatus;
	}

	/**
	 * int32 fields are read as varints, floats as fixed 32-bit values and strings as UTF-8. Enums
	 * convert the raw number with each enum's valueOf. A number appearing twice overwrites the
	 * first value, and any number outside 1 to 16 returns false.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case GROUP_ID_FIELD_NUMBER:
			groupId = in.readInt32();
			return true;
		case GROUP_NAME_FIELD_NUMBER:
			groupName = in.readString();
			return true;
		case LAST_PX_FIELD_NUMBER:
			lastPx = in.readFloat();
			return true;
		case MARKET_TYPE_FIELD_NUMBER:
			marketType = HqInterface$MarketType.valueOf(in.readEnum());
			return true;
		case MARKET_VALUE_FIELD_NUMBER:
			marketValue = in.readFloat();
			return true;
		case NPX_CHG_FIELD_NUMBER:
			nPxChg = in.readFloat();
			return true;
		case ORDER_ID_FIELD_NUMBER:
			orderId = in.readInt32();
			return true;
		case PX_CHG_RADIO_FIELD_NUMBER:
			pxChgRadio = in.readFloat();
			return true;
		case PX_INC_RADIO_FIELD_NUMBER:
			pxIncRadio = in.readFloat();
			return true;
		case PX_SLIDE_RADIO_FIELD_NUMBER:
			pxSlideRadio = in.readFloat();
			return true;
		case PX_TURNOVER_RADIO_FIELD_NUMBER:
			pxTurnoverRadio = in.readFloat();
			return true;
		case PX_VIB_RADIO_FIELD_NUMBER:
			pxVibRadio = in.readFloat();
			return true;
		case SECURITY_CODE_FIELD_NUMBER:
			securityCode = in.readString();
			return true;
		case SECURITY_NAME_FIELD_NUMBER:
			securityName = in.readString();
			return true;
		case SECURITY_TYPE_FIELD_NUMBER:
			securityType = HqInterface$SecurityType.valueOf(in.readEnum());
			return true;
		case TRADING_STATUS_FIELD_NUMBER:
			tradingStatus = HqInterface$TradingStatus.valueOf(in.readEnum());
			return true;
		default:
			return false;
		}
	}

	/**
	 * Fields are written in ascending number order. writeInt32 encodes a negative groupId or
	 * orderId as a ten-byte varint, which is the standard protobuf int32 behaviour. Enums go out
	 * as their getNumber values.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(GROUP_ID_FIELD_NUMBER))
			out.writeInt32(GROUP_ID_FIELD_NUMBER, groupId);
		if (has(GROUP_NAME_FIELD_NUMBER))
			out.writeString(GROUP_NAME_FIELD_NUMBER, groupName);
		if (has(LAST_PX_FIELD_NUMBER))
			out.writeFloat(LAST_PX_FIELD_NUMBER, lastPx);
		if (has(MARKET_TYPE_FIELD_NUMBER))
			out.writeEnum(MARKET_TYPE_FIELD_NUMBER, marketType.getNumber());
		if (has(MARKET_VALUE_FIELD_NUMBER))
			out.writeFloat(MARKET_VALUE_FIELD_NUMBER, marketValue);
		if (has(NPX_CHG_FIELD_NUMBER))
			out.writeFloat(NPX_CHG_FIELD_NUMBER, nPxChg);
		if (has(ORDER_ID_FIELD_NUMBER))
			out.writeInt32(ORDER_ID_FIELD_NUMBER, orderId);
		if (has(PX_CHG_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_CHG_RADIO_FIELD_NUMBER, pxChgRadio);
		if (has(PX_INC_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_INC_RADIO_FIELD_NUMBER, pxIncRadio);
		if (has(PX_SLIDE_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_SLIDE_RADIO_FIELD_NUMBER, pxSlideRadio);
		if (has(PX_TURNOVER_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_TURNOVER_RADIO_FIELD_NUMBER, pxTurnoverRadio);
		if (has(PX_VIB_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_VIB_RADIO_FIELD_NUMBER, pxVibRadio);
		if (has(SECURITY_CODE_FIELD_NUMBER))
			out.writeString(SECURITY_CODE_FIELD_NUMBER, securityCode);
		if (has(SECURITY_NAME_FIELD_NUMBER))
			out.writeString(SECURITY_NAME_FIELD_NUMBER, securityName);
		if (has(SECURITY_TYPE_FIELD_NUMBER))
			out.writeEnum(SECURITY_TYPE_FIELD_NUMBER, securityType.getNumber());
		if (has(TRADING_STATUS_FIELD_NUMBER))
			out.writeEnum(TRADING_STATUS_FIELD_NUMBER, tradingStatus.getNumber());
	}

	/**
	 * Each call gives a Builder with its own fresh message.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Setters assign the private field directly and call set with the matching number, so the
	 * value and its presence change together. Each returns this so calls chain.
	 */
	public static final class Builder {
		private final HqInterface$SecuritySummary message = new HqInterface$SecuritySummary();

		public Builder setGroupId(int value) {
			message.groupId = value;
			message.set(GROUP_ID_FIELD_NUMBER);
			return this;
		}

		/**
		 * The string is stored as given, and writeTo later encodes it as UTF-8.
		 */
		public Builder setGroupName(String value) {
			message.groupName = value;
			message.set(GROUP_NAME_FIELD_NUMBER);
			return this;
		}

		public Builder setLastPx(float value) {
			message.lastPx = value;
			message.set(LAST_PX_FIELD_NUMBER);
			return this;
		}

		/**
		 * writeTo calls getNumber on the stored enum, so a null passed here throws
		 * NullPointerException at write time once the field counts as present.
		 */
		public Builder setMarketType(HqInterface$MarketType value) {
			message.marketType = value;
			message.set(MARKET_TYPE_FIELD_NUMBER);
			return this;
		}

		public Builder setMarketValue(float value) {
			message.marketValue = value;
			message.set(MARKET_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setNPxChg(float value) {
			message.nPxChg = value;
			message.set(NPX_CHG_FIELD_NUMBER);
			return this;
		}

		public Builder setOrderId(int value) {
			message.orderId = value;
			message.set(ORDER_ID_FIELD_NUMBER);
			return this;
		}

		public Builder setPxChgRadio(float value) {
			message.pxChgRadio = value;
			message.set(PX_CHG_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxIncRadio(float value) {
			message.pxIncRadio = value;
			message.set(PX_INC_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxSlideRadio(float value) {
			message.pxSlideRadio = value;
			message.set(PX_SLIDE_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxTurnoverRadio(float value) {
			message.pxTurnoverRadio = value;
			message.set(PX_TURNOVER_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxVibRadio(float value) {
			message.pxVibRadio = value;
			message.set(PX_VIB_RADIO_FIELD_NUMBER);
			return this;
		}

		/**
		 * The code is stored and written exactly as passed, with no trimming or checking.
		 */
		public Builder setSecurityCode(String value) {
			message.securityCode = value;
			message.set(SECURITY_CODE_FIELD_NUMBER);
			return this;
		}

		public Builder setSecurityName(String value) {
			message.securityName = value;
			message.set(SECURITY_NAME_FIELD_NUMBER);
			return this;
		}

		public Builder setSecurityType(HqInterface$SecurityType value) {
			message.securityType = value;
			message.set(SECURITY_TYPE_FIELD_NUMBER);
			return this;
		}

		public Builder setTradingStatus(HqInterface$TradingStatus value) {
			message.tradingStatus = value;
			message.set(TRADING_STATUS_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the builder's own message, not a copy, so a setter called after build still
		 * changes that message. Use a new Builder for each message.
		 */
		public HqInterface$SecuritySummary build() {
			return message;
		}
	}
}
