/*
 * Carries eight optional fields: a HqInterface$MarketType enum, four strings (induCode, induName,
 * securityName, securityCode) and three floats. readField decodes one field per call by its
 * number. writeTo writes back only the fields the inherited has reports present, in ascending
 * number order. The Builder pairs each assignment with set so that the field counts as present.
 * Field numbers differ from HqInterface$InduSecuritySummary even where names match: securityName
 * is 7 here and 1 there, so the bytes of one type do not line up field for field with the other.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$InduSummary extends HqMessage implements HqInterface$InduSummaryOrBuilder {
	public static final int MARKET_TYPE_FIELD_NUMBER = 1;
	public static final int INDU_CODE_FIELD_NUMBER = 2;
	public static final int INDU_NAME_FIELD_NUMBER = 3;
	public static final int INDUPX_CHG_RADIO_FIELD_NUMBER = 4;
	public static final int LAST_PX_FIELD_NUMBER = 5;
	public static final int PX_CHG_RADIO_FIELD_NUMBER = 6;
	public static final int SECURITY_NAME_FIELD_NUMBER = 7;
	public static final int SECURITY_CODE_FIELD_NUMBER = 8;
	/**
	 * Shared instance returned by getDefaultInstanceForType; its marketType is SH and its strings
	 * are empty.
	 */
	static final HqInterface$InduSummary DEFAULT = new HqInterface$InduSummary();

	/**
	 * Starts at SH rather than at an undefined value, so getMarketType returns SH both when field
	 * 1 never arrived and when it carried SH's number; hasMarketType is the way to tell these
	 * apart.
	 */
	private HqInterface$MarketType marketType = HqInterface$MarketType.SH;
	private String induCode = "";
	private String induName = "";
	private float indupxChgRadio;
	private float lastPx;
	private float pxChgRadio;
	private String securityName = "";
	private String securityCode = "";

	public static HqInterface$InduSummary parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$InduSummary(), data);
	}

	public HqInterface$InduSummary getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasMarketType() {
		return has(MARKET_TYPE_FIELD_NUMBER);
	}

	public HqInterface$MarketType getMarketType() {
		return marketType;
	}

	public boolean hasInduCode() {
		return has(INDU_CODE_FIELD_NUMBER);
	}

	public String getInduCode() {
		return induCode;
	}

	/**
	 * Builds a new UTF-8 ByteString from induCode on every call.
	 */
	public ByteString getInduCodeBytes() {
		return ByteString.copyFromUtf8(induCode);
	}

	public boolean hasInduName() {
		return has(INDU_NAME_FIELD_NUMBER);
	}

	public String getInduName() {
		return induName;
	}

	public ByteString getInduNameBytes() {
		return ByteString.copyFromUtf8(induName);
	}

	public boolean hasIndupxChgRadio() {
		return has(INDUPX_CHG_RADIO_FIELD_NUMBER);
	}

	public float getIndupxChgRadio() {
		return indupxChgRadio;
	}

	public boolean hasLastPx() {
		return has(LAST_PX_FIELD_NUMBER);
	}

	public float getLastPx() {
		return lastPx;
	}

	public boolean hasPxChgRadio() {
		return has(PX_CHG_RADIO_FIELD_NUMBER);
	}

	public float getPxChgRadio() {
		return pxChgRadio;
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

	public boolean hasSecurityCode() {
		return has(SECURITY_CODE_FIELD_NUMBER);
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public ByteString getSecurityCodeBytes() {
		return ByteString.copyFromUtf8(securityCode);
	}

	/**
	 * Dispatches on a field number the caller has already read. Returns false for numbers outside
	 * 1 to 8, leaving that value to the caller. If a number appears twice, the later value
	 * replaces the earlier one.
	 */
	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case MARKET_TYPE_FIELD_NUMBER:
			// Reads the enum as a varint and converts it with valueOf; as field 1 with varint wire
			// type, its tag is 1<<3|0 = 8.
			marketType = HqInterface$MarketType.valueOf(in.readEnum());
			return true;
		case INDU_CODE_FIELD_NUMBER:
			induCode = in.readString();
			return true;
		case INDU_NAME_FIELD_NUMBER:
			induName = in.readString();
			return true;
		case INDUPX_CHG_RADIO_FIELD_NUMBER:
			indupxChgRadio = in.readFloat();
			return true;
		case LAST_PX_FIELD_NUMBER:
			lastPx = in.readFloat();
			return true;
		case PX_CHG_RADIO_FIELD_NUMBER:
			pxChgRadio = in.readFloat();
			return true;
		case SECURITY_NAME_FIELD_NUMBER:
			securityName = in.readString();
			return true;
		case SECURITY_CODE_FIELD_NUMBER:
			securityCode = in.readString();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Every field is gated by has rather than by comparison with its default, so a marked field
	 * holding an empty string or 0.0f is still written, while an unmarked one is omitted. String
	 * fields such as induName at field 3 carry tag 3<<3|2 = 26, then a length, then the UTF-8
	 * bytes.
	 */
	public void writeTo(CodedOutputStream out) throws IOException {
		if (has(MARKET_TYPE_FIELD_NUMBER))
			out.writeEnum(MARKET_TYPE_FIELD_NUMBER, marketType.getNumber());
		if (has(INDU_CODE_FIELD_NUMBER))
			out.writeString(INDU_CODE_FIELD_NUMBER, induCode);
		if (has(INDU_NAME_FIELD_NUMBER))
			out.writeString(INDU_NAME_FIELD_NUMBER, induName);
		if (has(INDUPX_CHG_RADIO_FIELD_NUMBER))
			out.writeFloat(INDUPX_CHG_RADIO_FIELD_NUMBER, indupxChgRadio);
		if (has(LAST_PX_FIELD_NUMBER))
			out.writeFloat(LAST_PX_FIELD_NUMBER, lastPx);
		if (has(PX_CHG_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_CHG_RADIO_FIELD_NUMBER, pxChgRadio);
		if (has(SECURITY_NAME_FIELD_NUMBER))
			out.writeString(SECURITY_NAME_FIELD_NUMBER, securityName);
		if (has(SECURITY_CODE_FIELD_NUMBER))
			out.writeString(SECURITY_CODE_FIELD_NUMBER, securityCode);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Setters write straight into the message that build later returns, without copying, so the
	 * builder and the result share one instance.
	 */
	public static final class Builder {
		private final HqInterface$InduSummary message = new HqInterface$InduSummary();

		/**
		 * Stores the enum and marks field 1 through set so that writeTo includes it.
		 */
		public Builder setMarketType(HqInterface$MarketType value) {
			message.marketType = value;
			message.set(MARKET_TYPE_FIELD_NUMBER);
			return this;
		}

		public Builder setInduCode(String value) {
			message.induCode = value;
			message.set(INDU_CODE_FIELD_NUMBER);
			return this;
		}

		public Builder setInduName(String value) {
			message.induName = value;
			message.set(INDU_NAME_FIELD_NUMBER);
			return this;
		}

		public Builder setIndupxChgRadio(float value) {
			message.indupxChgRadio = value;
			message.set(INDUPX_CHG_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setLastPx(float value) {
			message.lastPx = value;
			message.set(LAST_PX_FIELD_NUMBER);
			return this;
		}

		public Builder setPxChgRadio(float value) {
			message.pxChgRadio = value;
			message.set(PX_CHG_RADIO_FIELD_NUMBER);
			return this;
		}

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

		public HqInterface$InduSummary build() {
			return message;
		}
	}
}
