/*
 * Holds a date string and three floats, netValue, pxChgRadio and pxChg, as protobuf fields 1 to 4.
 * readField decodes each field by number, using readString for the date and readFloat for the
 * rest, and replaces any earlier value. writeTo writes each field only when has reports it, in
 * ascending field order. Each Builder setter stores the value and calls set with the matching
 * number, which is what writeTo checks.
 */
package com.quanorio.tougu.net.result.tougu;

import java.io.IOException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public final class HqInterface$FundNetValue extends HqMessage implements HqInterface$FundNetValueOrBuilder {
	public static final int DATE_FIELD_NUMBER = 1;
	public static final int NET_VALUE_FIELD_NUMBER = 2;
	public static final int PX_CHG_RADIO_FIELD_NUMBER = 3;
	public static final int PX_CHG_FIELD_NUMBER = 4;
	static final HqInterface$FundNetValue DEFAULT = new HqInterface$FundNetValue();

	private String date = "";
	/**
	 * Unset floats stay 0.0f, which cannot be told apart from a sent zero except through the has
	 * methods.
	 */
	private float netValue;
	private float pxChgRadio;
	private float pxChg;

	public static HqInterface$FundNetValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return parse(new HqInterface$FundNetValue(), data);
	}

	public HqInterface$FundNetValue getDefaultInstanceForType() {
		return DEFAULT;
	}

	public boolean hasDate() {
		return has(DATE_FIELD_NUMBER);
	}

	public String getDate() {
		return date;
	}

	public ByteString getDateBytes() {
		// Builds a new UTF-8 copy of date on every call rather than caching it.
		return ByteString.copyFromUtf8(date);
	}

	public boolean hasNetValue() {
		return has(NET_VALUE_FIELD_NUMBER);
	}

	public float getNetValue() {
		return netValue;
	}

	public boolean hasPxChgRadio() {
		return has(PX_CHG_RADIO_FIELD_NUMBER);
	}

	public float getPxChgRadio() {
		return pxChgRadio;
	}

	public boolean hasPxChg() {
		return has(PX_CHG_FIELD_NUMBER);
	}

	public float getPxChg() {
		return pxChg;
	}

	boolean readField(CodedInputStream in, int number) throws IOException {
		switch (number) {
		case DATE_FIELD_NUMBER:
			date = in.readString();
			return true;
		case NET_VALUE_FIELD_NUMBER:
			// Each float takes one tag byte plus four fixed bytes. Field 2's tag is (2 << 3) | 5 =
			// 21.
			netValue = in.readFloat();
			return true;
		case PX_CHG_RADIO_FIELD_NUMBER:
			pxChgRadio = in.readFloat();
			return true;
		case PX_CHG_FIELD_NUMBER:
			pxChg = in.readFloat();
			return true;
		default:
			return false;
		}
	}

	public void writeTo(CodedOutputStream out) throws IOException {
		// The has checks make a field set to zero differ from an untouched one on the wire.
		// setNetValue(0.0f) still writes five bytes, while an unset field writes none.
		if (has(DATE_FIELD_NUMBER))
			out.writeString(DATE_FIELD_NUMBER, date);
		if (has(NET_VALUE_FIELD_NUMBER))
			out.writeFloat(NET_VALUE_FIELD_NUMBER, netValue);
		if (has(PX_CHG_RADIO_FIELD_NUMBER))
			out.writeFloat(PX_CHG_RADIO_FIELD_NUMBER, pxChgRadio);
		if (has(PX_CHG_FIELD_NUMBER))
			out.writeFloat(PX_CHG_FIELD_NUMBER, pxChg);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final HqInterface$FundNetValue message = new HqInterface$FundNetValue();

		public Builder setDate(String value) {
			message.date = value;
			message.set(DATE_FIELD_NUMBER);
			return this;
		}

		public Builder setNetValue(float value) {
			message.netValue = value;
			message.set(NET_VALUE_FIELD_NUMBER);
			return this;
		}

		public Builder setPxChgRadio(float value) {
			message.pxChgRadio = value;
			message.set(PX_CHG_RADIO_FIELD_NUMBER);
			return this;
		}

		public Builder setPxChg(float value) {
			message.pxChg = value;
			message.set(PX_CHG_FIELD_NUMBER);
			return this;
		}

		/**
		 * Returns the builder's own instance, so further setter calls change the built message.
		 */
		public HqInterface$FundNetValue build() {
			return message;
		}
	}
}
