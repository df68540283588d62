/*
 * Carries one entry of nine optional fields: two strings, five floats and two enums of type
 * HqInterface$TradingStatus and HqInterface$MarketType. readField decodes one field per call by
 * its number. writeTo emits, in ascending field-number order, only the fields for which the
 * inherited has reports presence. The Builder stores a value together with its presence mark
 * through set. This type is the element of both the HqInterface$IncRank and
 * HqInterface$InduStockRank lists, which decode it through readMessage.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$InduSecuritySummary extends HqMessage implements HqInterface$InduSecuritySummaryOrBuilder {
	public static final int SECURITY_NAME_FIELD_NUMBER = 1;
	public static final int SECURITY_CODE_FIELD_NUMBER = 2;
	public static final int LAST_PX_FIELD_NUMBER = 3;
	public static final int PX_INC_RADIO_FIELD_NUMBER = 4;
	public static final int PX_VIB_RADIO_FIELD_NUMBER = 5;
	public static final int PX_TURNOVER_RADIO_FIELD_NUMBER = 6;
	public static final int PX_SLIDE_RADIO_FIELD_NUMBER = 7;
	public static final int TRADING_STATUS_FIELD_NUMBER = 8;
	public static final int MARKET_TYPE_FIELD_NUMBER = 9;
	/**
	 * Shared instance returned by getDefaultInstanceForType, with empty strings, zero floats and
	 * the enum starting values below.
	 */
	static final HqInterface$InduSecuritySummary DEFAULT = new HqInterface$InduSecuritySummary();

	private String securityName = "";
	private String securityCode = "";
	private float lastPx;
	private float pxIncRadio;
	private float pxVibRadio;
	private float pxTurnoverRadio;
	private float pxSlideRadio;
	/**
	 * The enum fields start at TRADING_STATUS_UNDEF and SH, and their getters return these until
	 * readField or a Builder setter replaces them.
	 */
	private HqInterface$TradingStatus tradingStatus = HqInterface$TradingStatus.TRADING_STATUS_UNDEF;
	private HqInterface$MarketType marketType = HqInterface$MarketType.SH;

	public static HqInterface$InduSecuritySummary parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$InduSecuritySummary(), data);
	}

	public HqInterface$InduSecuritySummary getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasSecurityName() {
		return has(SECURITY_NAME_FIELD_NUMBER);
	}

	public String getSecurityName() {
		return securityName;
	}

	/**
	 * Encodes securityName into a new UTF-8 ByteString on each call, while the String getter
	 * returns the stored value with no conversion.
	 */
	public ByteString getSecurityNameBytes() {
		return ByteString.copyFromUtf8(securityName);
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

	public boolean hasLastPx() {
		return has(LAST_PX_FIELD_NUMBER);
	}

	public float getLastPx() {
		return lastPx;
	}

	public boolean hasPxIncRadio() {
		return has(PX_INC_RADIO_FIELD_NUMBER);
	}

	public float getPxIncRadio() {
		return pxIncRadio;
	}

	public boolean hasPxVibRadio() {
		return has(PX_VIB_RADIO_FIELD_NUMBER);
	}

	public float getPxVibRadio() {
		return pxVibRadio;
	}

	public boolean hasPxTurnoverRadio() {
		return has(PX_TURNOVER_RADIO_FIELD_NUMBER);
	}

	public float getPxTurnoverRadio() {
		return pxTurnoverRadio;
	}

	public boolean hasPxSlideRadio() {
		return has(PX_SLIDE_RADIO_FIELD_NUMBER);
	}

	public float getPxSlideRadio() {
		return pxSlideRadio;
	}

	public boolean hasTradingStatus() {
		return has(TRADING_STATUS_FIELD_NUMBER);
	}

	public HqInterface$TradingStatus getTradingStatus() {
		return tradingStatus;
	}

	public boolean hasMarketType() {
		return has(MARKET_TYPE_FIELD_NUMBER);
	}

	public HqInterface$MarketType getMarketType() {
		return marketType;
	}

	/**
	 * Called with the field number already taken from the tag. Returns true once it has consumed
	 * that field's value, and false for any number outside 1 to 9, leaving the unread value to the
	 * caller. A number that appears twice overwrites the earlier value, so the last one read wins.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case SECURITY_NAME_FIELD_NUMBER:
			securityName = in.readString();
			return true;
		case SECURITY_CODE_FIELD_NUMBER:
			securityCode = in.readString();
			return true;
		case LAST_PX_FIELD_NUMBER:
			lastPx = in.readFloat();
			return true;
		case PX_INC_RADIO_FIELD_NUMBER:
			pxIncRadio = in.readFloat();
			return true;
		case PX_VIB_RADIO_FIELD_NUMBER:
			pxVibRadio = in.readFloat();
			return true;
		case PX_TURNOVER_RADIO_FIELD_NUMBER:
			pxTurnoverRadio = in.readFloat();
			return true;
		case PX_SLIDE_RADIO_FIELD_NUMBER:
			pxSlideRadio = in.readFloat();
			return true;
		case TRADING_STATUS_FIELD_NUMBER:
			// The enum arrives as a varint int that valueOf maps to a constant; field 8 with
			// varint wire type has tag 8<<3|0 = 64.
			tradingStatus = HqInterface$TradingStatus.valueOf(in.readEnum());
			return true;
		case MARKET_TYPE_FIELD_NUMBER:
			marketType = HqInterface$MarketType.valueOf(in.readEnum());
			return true;
		default:
			return false;
		}
	}

	/**
	 * Each field is gated by has, not by its value, so a field holding an empty string or 0.0f is
	 * still written if it was marked, and any field has reports absent is skipped whatever it
	 * holds. Floats go out as fixed 32-bit values, so lastPx at field 3 carries tag 3<<3|5 = 29
	 * followed by four bytes.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(SECURITY_NAME_FIELD_NUMBER))
			out.writeString(SECURITY_NAME_FIELD_NUMBER, securityName);
		if (has(SECURITY_CODE_FIELD_NUMBER))
			out.writeString(SECURITY_CODE_FIELD_NUMBER, securityCode);
		if (has(LAST_PX_FIELD_NUMBER))
			out.writeFloat(LAST_PX_FIELD_NUMBER, lastPx);
		if (has(PX_INC_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_INC_RADIO_FIELD_NUMBER, pxIncRadio);
		if (has(PX_VIB_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_VIB_RADIO_FIELD_NUMBER, pxVibRadio);
		if (has(PX_TURNOVER_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_TURNOVER_RADIO_FIELD_NUMBER, pxTurnoverRadio);
		if (has(PX_SLIDE_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_SLIDE_RADIO_FIELD_NUMBER, pxSlideRadio);
		if (has(TRADING_STATUS_FIELD_NUMBER))
			out.writeEnum(TRADING_STATUS_FIELD_NUMBER, tradingStatus.getNumber());
		if (has(MARKET_TYPE_FIELD_NUMBER))
			out.writeEnum(MARKET_TYPE_FIELD_NUMBER, marketType.getNumber());
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Mutates the single message created with the builder, and build returns that same instance,
	 * so setter calls made after build still change the returned message.
	 */
	public static final class Builder {
		private final HqInterface$InduSecuritySummary message = new HqInterface$InduSecuritySummary();

		/**
		 * Each setter stores the value and then marks its field number through set, which is the
		 * mark writeTo checks before emitting the field.
		 */
		public Builder setSecurityName(String value) {
			message.securityName = value;
			message.set(SECURITY_NAME_FIELD_NUMBER);
			return this;
		}

		public Builder setSecurityCode(String value) {
			message.securityCode = value;
			message.set(SECURITY_CODE_FIELD_NUMBER);
			return this;
		}

		public Builder setLastPx(float value) {
			message.lastPx = value;
			message.set(LAST_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setPxIncRadio(float value) {
			message.pxIncRadio = value;
			message.set(PX_INC_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxVibRadio(float value) {
			message.pxVibRadio = value;
			message.set(PX_VIB_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxTurnoverRadio(float value) {
			message.pxTurnoverRadio = value;
			message.set(PX_TURNOVER_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxSlideRadio(float value) {
			message.pxSlideRadio = value;
			message.set(PX_SLIDE_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setTradingStatus(HqInterface$TradingStatus value) {
			message.tradingStatus = value;
			message.set(TRADING_STATUS_FIELD_NUMBER);
			return this;
		}

		public Builder setMarketType(HqInterface$MarketType value) {
			message.marketType = value;
			message.set(MARKET_TYPE_FIELD_NUMBER);
			return this;
		}

		public HqInterface$InduSecuritySummary build() {
			return message;
		}
	}
}
